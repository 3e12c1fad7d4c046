// Stand-in for the simulation runtime's ODESolverInterpolator interface, written from the project's own callers.
package org.opensourcephysics.numerics;

/** A solver that advances the state of its ODE with an adaptive internal step. */
public interface ODESolverInterpolator {
  ODE getODE();

  double getInternalStepSize();

  /** The size of the next internal step to try. */
  void setInternalStepSize(double stepSize);

  void setTolerances(double absoluteTolerance, double relativeTolerance);

  /**
   * One step of size h from y, written to out. Returns the error estimate divided by the
   * tolerances, so that at most 1 is within them.
   */
  double step(double[] y, double h, double[] out);

  /**
   * Advances y in place by one step of at most max whose error is within the tolerances, and
   * adapts the internal step size. Returns the size of the step taken, or 0 if none could be.
   */
  double internalStep(double[] y, double max);
}

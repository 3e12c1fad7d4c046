// Stand-in for the simulation runtime's EJSODE interface, written from the project's own callers.
package org.opensourcephysics.numerics;

/** An ODE of a model's evolution page, with its own solver and event solver. */
public interface EJSODE extends ODE {
  ODEInterpolatorEventSolver getEventSolver();

  void setSolverClass(Class<?> solverClass);

  /** Chooses the solver from a short name and returns its class name, or null for an unknown name. */
  String setSolverClass(String solverName);

  /** Hands the solver the page's step size, tolerances and enabled events. */
  void initializeSolver();

  /** Advances the model's variables by one step and returns the time advanced. */
  double step();

  /** A disabled ODE does not move when stepped. */
  void setEnabled(boolean enabled);
}

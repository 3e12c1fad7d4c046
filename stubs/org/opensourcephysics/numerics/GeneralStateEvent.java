// Stand-in for the simulation runtime's GeneralStateEvent interface, written from the project's own callers.
package org.opensourcephysics.numerics;

/** An event where a function of the state goes from positive to zero or below. */
public interface GeneralStateEvent {
  double evaluate(double[] state);

  /** Runs at the event. It may change the ODE's state array, and the solver goes on from there. */
  boolean action();

  /** 0 locates the event by bisection, 1 by regula falsi. */
  int getRootFindingMethod();

  /** The event is located where the function lies between minus this value and zero. */
  double getTolerance();

  int getMaxIterations();
}

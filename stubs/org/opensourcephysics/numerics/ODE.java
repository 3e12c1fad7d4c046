// Stand-in for the simulation runtime's ODE interface, written from the project's own callers.
package org.opensourcephysics.numerics;

/** A system of first order equations. The independent variable is the last entry of the state. */
public interface ODE {
  /** The state array that the solvers advance in place. */
  double[] getState();

  /** Puts into rate the derivatives of every entry of state. */
  void getRate(double[] state, double[] rate);
}

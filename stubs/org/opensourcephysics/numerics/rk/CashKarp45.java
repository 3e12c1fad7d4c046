// Stand-in for the simulation runtime's CashKarp45 solver, written from the project's own callers.
package org.opensourcephysics.numerics.rk;

import org.opensourcephysics.numerics.ODE;
import org.opensourcephysics.numerics.ODESolverInterpolator;

/** The Cash-Karp embedded Runge-Kutta 4(5) pair: fifth order steps with a fourth order error estimate. */
public class CashKarp45 implements ODESolverInterpolator {
  private static final double[][] A = {{}, {1 / 5.0}, {3 / 40.0, 9 / 40.0}, {3 / 10.0, -9 / 10.0, 6 / 5.0},
      {-11 / 54.0, 5 / 2.0, -70 / 27.0, 35 / 27.0},
      {1631 / 55296.0, 175 / 512.0, 575 / 13824.0, 44275 / 110592.0, 253 / 4096.0}};
  private static final double[] B5 = {37 / 378.0, 0, 250 / 621.0, 125 / 594.0, 0, 512 / 1771.0};
  private static final double[] B4 = {2825 / 27648.0, 0, 18575 / 48384.0, 13525 / 55296.0, 277 / 14336.0, 1 / 4.0};
  private static final int MAX_REJECTIONS = 100;

  private final ODE ode;
  private double stepSize = 0.1, absoluteTolerance = 1e-6, relativeTolerance = 1e-6;
  private double[][] k = new double[6][0];
  private double[] work = new double[0], trial = new double[0];

  public CashKarp45(ODE ode) { this.ode = ode; }

  public ODE getODE() { return ode; }
  public double getInternalStepSize() { return stepSize; }
  public void setInternalStepSize(double stepSize) { this.stepSize = stepSize; }

  public void setTolerances(double absoluteTolerance, double relativeTolerance) {
    this.absoluteTolerance = absoluteTolerance;
    this.relativeTolerance = relativeTolerance;
  }

  public double step(double[] y, double h, double[] out) {
    int n = y.length;
    if (work.length != n) {
      k = new double[6][n];
      work = new double[n];
    }
    for (int s = 0; s < 6; s++) {
      for (int i = 0; i < n; i++) {
        double sum = y[i];
        for (int j = 0; j < s; j++) sum += h * A[s][j] * k[j][i];
        work[i] = sum;
      }
      ode.getRate(work, k[s]);
    }
    double error = 0;
    for (int i = 0; i < n; i++) {
      double high = y[i], low = y[i];
      for (int s = 0; s < 6; s++) {
        high += h * B5[s] * k[s][i];
        low += h * B4[s] * k[s][i];
      }
      double scale = absoluteTolerance + relativeTolerance * Math.max(Math.abs(y[i]), Math.abs(high));
      error = Math.max(error, Math.abs(high - low) / scale);
      out[i] = high;
    }
    return error;
  }

  public double internalStep(double[] y, double max) {
    if (trial.length != y.length) trial = new double[y.length];
    double h = Math.min(stepSize, max);
    for (int rejections = 0; rejections < MAX_REJECTIONS; rejections++) {
      double error = step(y, h, trial);
      if (error <= 1) {
        System.arraycopy(trial, 0, y, 0, y.length);
        double next = h * (error < 1e-10 ? 5 : Math.min(5, 0.9 * Math.pow(error, -0.2)));
        // A step cut short by max says nothing against the longer step tried before it.
        stepSize = h < stepSize ? Math.max(stepSize, next) : next;
        return h;
      }
      // A NaN error shrinks the step too, until the rejections run out.
      h *= error > 1 ? Math.max(0.2, 0.9 * Math.pow(error, -0.2)) : 0.2;
      stepSize = h;
    }
    return 0;
  }
}

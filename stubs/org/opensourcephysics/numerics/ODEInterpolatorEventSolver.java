// Stand-in for the simulation runtime's ODEInterpolatorEventSolver, written from the project's own callers.
package org.opensourcephysics.numerics;

import java.util.ArrayList;
import java.util.List;

/**
 * Advances the state array of its solver's ODE by the step size, in internal steps of the solver.
 * Where an event's function goes from positive to zero or below within an internal step, it
 * locates that point, moves the state there, runs the event's action and goes on to the end of the
 * step. Errors are kept as a code and a message, or thrown when exceptions are enabled.
 */
public class ODEInterpolatorEventSolver {
  private final ODESolverInterpolator solver;
  private final List<GeneralStateEvent> events = new ArrayList<GeneralStateEvent>();
  private double stepSize, internalStepSize;
  private int maximumInternalSteps = 10000;
  private boolean exceptions = false;
  private int errorCode = 0;
  private String errorMessage = "";

  public ODEInterpolatorEventSolver(ODESolverInterpolator solver) { this.solver = solver; }

  public ODESolverInterpolator getSolver() { return solver; }

  public void initialize(double stepSize) {
    this.stepSize = internalStepSize = stepSize;
    reinitialize();
  }

  /** Starts again from the state as it is now, with the given internal step size and no error. */
  public void reinitialize() {
    solver.setInternalStepSize(internalStepSize);
    errorCode = 0;
    errorMessage = "";
  }

  public void userReinitialize() { reinitialize(); }

  public void setStepSize(double stepSize) { this.stepSize = stepSize; }
  public void setInternalStepSize(double stepSize) { internalStepSize = stepSize; }
  public void setMaximumInternalSteps(int steps) { maximumInternalSteps = steps; }
  public void setTolerances(double absolute, double relative) { solver.setTolerances(absolute, relative); }
  public void setEnableExceptions(boolean enable) { exceptions = enable; }

  /** The state is never interpolated: events are located by stepping again from the last point. */
  public void setBestInterpolation(boolean best) { }

  /** The first internal step always tries the internal step size. */
  public void setEstimateFirstStep(boolean estimate) { }

  public void addEvent(GeneralStateEvent event) { events.add(event); }
  public void removeAllEvents() { events.clear(); }

  public int getErrorCode() { return errorCode; }
  public String getErrorMessage() { return errorMessage; }

  public double getIndependentVariableValue() {
    double[] state = solver.getODE().getState();
    return state[state.length - 1];
  }

  /** Advances the state by the step size and returns the time advanced. */
  public double step() { return advance(false); }

  /** Advances the state by one internal step, at most the step size, and returns its size. */
  public double maxStep() { return advance(true); }

  private double advance(boolean once) {
    errorCode = 0;
    errorMessage = "";
    double[] state = solver.getODE().getState();
    double[] start = new double[state.length], trial = new double[state.length];
    double[] before = new double[events.size()];
    double remaining = stepSize;
    for (int steps = 0; remaining > 0; steps++) {
      if (steps == maximumInternalSteps) {
        return fail(stepSize - remaining, 1, "More than " + maximumInternalSteps + " internal steps were needed");
      }
      System.arraycopy(state, 0, start, 0, state.length);
      for (int i = 0; i < before.length; i++) before[i] = events.get(i).evaluate(start);
      double full = solver.internalStep(state, remaining), h = full;
      if (full == 0) return fail(stepSize - remaining, 2, "The solver cannot keep within its tolerances");
      GeneralStateEvent first = null;
      for (int i = 0; i < before.length; i++) {
        GeneralStateEvent event = events.get(i);
        double after = event.evaluate(state);
        if (before[i] > 0 && after <= 0) {
          double at = locate(event, start, before[i], full, after, trial);
          if (first == null || at < h) {
            first = event;
            h = at;
          }
        }
      }
      if (first != null) {
        solver.step(start, h, state);
        first.action();
      }
      remaining -= h;
      if (once) break;
    }
    return stepSize - remaining;
  }

  /**
   * The point in (0, b] of the step from start where the event's function, fa at 0 and fb at b,
   * first lies within its tolerance below zero, found by bisection or by regula falsi (with the
   * Illinois weights, so that it does not stall at one end).
   */
  private double locate(GeneralStateEvent event, double[] start, double fa, double b, double fb, double[] trial) {
    boolean falsi = event.getRootFindingMethod() == 1;
    double a = 0, wa = fa, wb = fb;
    for (int i = 0, side = 0; i < event.getMaxIterations() && fb < -event.getTolerance(); i++) {
      double c = falsi ? b - wb * (b - a) / (wb - wa) : (a + b) / 2;
      solver.step(start, c, trial);
      double fc = event.evaluate(trial);
      if (fc > 0) {
        a = c;
        wa = fc;
        if (side > 0) wb /= 2;
        side = 1;
      } else {
        b = c;
        fb = wb = fc;
        if (side < 0) wa /= 2;
        side = -1;
      }
    }
    return b;
  }

  private double fail(double advanced, int code, String message) {
    errorCode = code;
    errorMessage = message + " at " + getIndependentVariableValue() + ".";
    if (exceptions) throw new IllegalStateException(errorMessage);
    return advanced;
  }
}

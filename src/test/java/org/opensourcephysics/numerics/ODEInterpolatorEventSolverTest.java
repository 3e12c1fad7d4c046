/*
 * Tests the event solver wrapped around a Cash-Karp stepper on a falling ball, whose exact path is
 * a parabola, and on an oscillator, whose solution is cos t. The solver helper sets the step,
 * equal absolute and relative tolerances, and turns exceptions off so failures are recorded. The
 * tests check results against closed forms, a bounce event found at its root, and the error state
 * left by a failed step.
 */
package org.opensourcephysics.numerics;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.opensourcephysics.numerics.rk.CashKarp45;

class ODEInterpolatorEventSolverTest {
  /** A ball falling under g = 9.8, with the state y, v, t. */
  static class Fall implements ODE {
    final double[] state;
    Fall(double y, double v) { state = new double[] {y, v, 0}; }
    public double[] getState() { return state; }
    /**
     * The rates are y' = v, v' = -9.8 and t' = 1, so the third component carries time.
     */
    public void getRate(double[] s, double[] rate) { rate[0] = s[1]; rate[1] = -9.8; rate[2] = 1; }
  }

  static ODEInterpolatorEventSolver solver(ODE ode, double dt, double tol) {
    ODEInterpolatorEventSolver solver = new ODEInterpolatorEventSolver(new CashKarp45(ode));
    solver.initialize(dt);
    solver.setTolerances(tol, tol);
    solver.setEnableExceptions(false);
    return solver;
  }

  @Test
  void stepsKeepToTheTolerances() {
    Fall fall = new Fall(10, 3);
    ODEInterpolatorEventSolver solver = solver(fall, 0.1, 1e-8);
    for (int i = 0; i < 10; i++) assertEquals(0.1, solver.step(), 1e-15);
    assertEquals(1, solver.getIndependentVariableValue(), 1e-12);
    // At t = 1, y = 10 + 3·1 - 4.9·1² = 8.1 and v = 3 - 9.8.
    assertEquals(10 + 3 - 4.9, fall.state[0], 1e-8);
    assertEquals(3 - 9.8, fall.state[1], 1e-8);
    // An oscillator with steps far too long for the tolerance: the internal steps shrink.
    double[] state = {1, 0, 0};
    ODE spring = new ODE() {
      public double[] getState() { return state; }
      public void getRate(double[] s, double[] rate) { rate[0] = s[1]; rate[1] = -s[0]; rate[2] = 1; }
    };
    solver = solver(spring, 1, 1e-10);
    for (int i = 0; i < 10; i++) solver.step();
    assertEquals(Math.cos(10), state[0], 1e-7);
    assertTrue(solver.getSolver().getInternalStepSize() < 0.5);
  }

  @Test
  void aBounceFiresOnceAtItsRootAndTheActionsChangeIsKept() {
    for (int method = 0; method < 2; method++) {
      Fall fall = new Fall(4.9, 0); // reaches the floor at t = sqrt(2h/g) = 1
      ODEInterpolatorEventSolver solver = solver(fall, 0.3, 1e-8);
      List<Double> times = new ArrayList<Double>();
      int rootMethod = method;
      solver.addEvent(new GeneralStateEvent() {
        // Returns the height only while falling and 1 otherwise. The sign change therefore happens
        // only on the way down, and the reversed velocity cannot fire the event again.
        public double evaluate(double[] s) { return s[1] < 0 ? s[0] : 1; }
        public boolean action() {
          times.add(fall.state[2]);
          fall.state[1] = -fall.state[1];
          return false;
        }
        public int getRootFindingMethod() { return rootMethod; }
        public double getTolerance() { return 1e-9; }
        public int getMaxIterations() { return 100; }
      });
      // Five steps of 0.3 end at t = 1.5, each returning its full length even though the event
      // falls inside one of them.
      for (int i = 0; i < 5; i++) assertEquals(0.3, solver.step(), 1e-12);
      assertEquals(List.of(1.0), times.stream().map(t -> Math.round(t * 1e6) / 1e6).toList());
      // Half a time unit after bouncing up at 9.8.
      assertEquals(4.9, fall.state[1], 1e-6);
      // y = 9.8·0.5 - 4.9·0.5² = 4.9 - 1.225 = 3.675.
      assertEquals(3.675, fall.state[0], 1e-6);
    }
  }

  @Test
  void aFailedStepKeepsAnErrorUnlessExceptionsAreOn() {
    Fall broken = new Fall(1, 0) {
      public void getRate(double[] s, double[] rate) { rate[0] = Double.NaN; rate[1] = 0; rate[2] = 1; }
    };
    ODEInterpolatorEventSolver solver = solver(broken, 0.1, 1e-6);
    // A NaN rate makes the step return 0 and leaves an error code and message instead of throwing.
    assertEquals(0, solver.step());
    assertNotEquals(0, solver.getErrorCode());
    assertFalse(solver.getErrorMessage().isEmpty());
    solver.setEnableExceptions(true);
    assertThrows(IllegalStateException.class, solver::step);
  }
}

/*
 * Drives the LorenzAttractorOrbits program through its Swing view and checks the model's state,
 * trails and windows. The helper edt runs an action on the event thread and then waits once more,
 * so work queued by that action has also finished before the assertions run. The results of
 * integration are compared with lorenz, a separate classical Runge-Kutta integrator that uses σ =
 * 10, ρ = 28 and β = 8/3. The tests cover named orbit choices, typed values, dragging the state
 * marker, the multi-curve mode, the data tool window, applet and launcher hosting, and ODE page
 * lookups. The cleanup in close pauses the model and disposes every open window.
 */
package CyraRio.ch06.LorenzAttractorOrbits_pkg;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.opensourcephysics.drawing3d.DrawingPanel3D;
import org.opensourcephysics.drawing3d.ElementTrail;
import org.opensourcephysics.numerics.rk.CashKarp45;

/** The LorenzAttractorOrbits program driven through its own view, as a user drives it. */
class LorenzAttractorOrbitsTest {
  /**
   * Initial state that the view loads for the orbit named "AB", as the assertions show.
   */
  private static final double[] AB = { -13.763610682134, -19.578751942452, 27 };
  private LorenzAttractorOrbits model;
  private LorenzAttractorOrbitsView view;

  private static void edt(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
    // The second, empty invokeAndWait runs only after anything the first action queued has run.
    SwingUtilities.invokeAndWait(() -> { });
  }

  private void start(String... args) {
    model = new LorenzAttractorOrbits(args);
    view = model._view;
  }

  private void type(JTextField field, String text) throws Exception {
    // Posting the action event makes the field commit its text the way pressing Enter does.
    edt(() -> { field.setText(text); field.postActionEvent(); });
  }

  private void choose(String orbit) throws Exception { edt(() -> view.experiment.setSelectedItem(orbit)); }

  private static double[][] points(ElementTrail trail) { return trail.getPoints3D(); }

  private double[] state() { return new double[] { model.x, model.y, model.z }; }

  @SuppressWarnings("unchecked")
  private static <T> T find(Component c, Class<T> type) {
    // Searches depth first and returns the first match, or null when there is none.
    if (type.isInstance(c)) return (T) c;
    if (c instanceof Container) for (Component child : ((Container) c).getComponents()) {
      T found = find(child, type);
      if (found != null) return found;
    }
    return null;
  }

  /** The Lorenz state after time t from s, by small classical Runge-Kutta steps. */
  private static double[] lorenz(double[] s, double t) {
    // 20000 steps make h small enough that the reference value is accurate to well within the 1e-9
    // tolerance used in the asserts.
    int n = 20000;
    double h = t / n;
    double[] y = s.clone();
    for (int i = 0; i < n; i++) {
      // Classical RK4: k2 and k3 are taken at half steps and k4 at a full step, then combined with
      // weights 1, 2, 2, 1 over 6.
      double[] k1 = rate(y), k2 = rate(add(y, k1, h / 2)), k3 = rate(add(y, k2, h / 2)), k4 = rate(add(y, k3, h));
      for (int j = 0; j < 3; j++) y[j] += h / 6 * (k1[j] + 2 * k2[j] + 2 * k3[j] + k4[j]);
    }
    return y;
  }

  private static double[] rate(double[] s) {
    return new double[] { 10 * (s[1] - s[0]), s[0] * (28 - s[2]) - s[1], s[0] * s[1] - 8.0 / 3 * s[2] };
  }

  private static double[] add(double[] s, double[] k, double h) {
    return new double[] { s[0] + h * k[0], s[1] + h * k[1], s[2] + h * k[2] };
  }

  @AfterEach void close() throws Exception {
    edt(() -> {
      if (model != null) model._pause();
      // Disposes every window, including those opened by the applet, the launcher and the data
      // tool.
      for (Window w : Window.getWindows()) w.dispose();
    });
  }

  @Test void opensWithTheAttractorAndPlayIntegratesTheLorenzEquations() throws Exception {
    start();
    assertEquals("Lorenz Attractor Orbits", ((javax.swing.JFrame) view.frame).getTitle());
    assertTrue(view.frame.isVisible());
    double[][] attractor = points(view.attractorTrail);
    assertEquals(10000, attractor.length);
    // Each attractor point has to stay in a plausible box, and the failing point is shown in the
    // message.
    for (double[] p : attractor) assertTrue(Math.abs(p[0]) < 20 && p[2] > 0 && p[2] < 50, java.util.Arrays.toString(p));
    assertArrayEquals(new double[] { 0.1, 0, 0 }, state());
    assertEquals(0, model.t);
    assertEquals("0.1000000", view.xField.getText());

    edt(view.stepButton::doClick);
    // One click advances t by 0.05.
    assertEquals(0.05, model.t, 1e-12);
    assertArrayEquals(lorenz(new double[] { 0.1, 0, 0 }, 0.05), state(), 1e-9);
    assertEquals(6, points(view.trajectoryTrail).length); // the start and each of the display's 5 steps

    edt(view.startStopButton::doClick);
    // Plays until t reaches 0.3, but for no more than 20 s.
    for (long end = System.currentTimeMillis() + 20000; model.t < 0.3 && System.currentTimeMillis() < end; ) Thread.sleep(20);
    edt(view.startStopButton::doClick);
    assertFalse(model._isPlaying());
    double[][] trajectory = points(view.trajectoryTrail);
    assertTrue(trajectory.length > 6);
    // The last trail point equals the model's current state.
    assertArrayEquals(state(), trajectory[trajectory.length - 1]);
    assertEquals(model._format(model.z, "0.0000000"), view.zField.getText());
    assertEquals(model._format(model.t, "0.00"), view.tField.getText());
  }

  @Test void theAbOrbitComesBackToItsStart() throws Exception {
    // One step covers spd × dt = 1000 × 0.001558652 ≈ 1.5587 time units, which is how long it
    // takes the AB orbit to come back.
    start("dt=0.001558652", "spd=1000", "b=15");
    assertEquals(10000, points(view.attractorTrail).length); // only the attractor of b=15
    choose("AB");
    assertArrayEquals(AB, state());
    assertArrayEquals(new double[] { 10, 28, 8.0 / 3 }, new double[] { model.a, model.b, model.c });
    assertEquals(0, model.t);
    assertArrayEquals(new double[][] { AB }, points(view.trajectoryTrail));
    edt(view.stepButton::doClick);
    assertEquals(1.559, model.t, 1e-3);
    double[] s = state();
    // The distance between the end state and AB has to be under 0.01.
    assertEquals(0, Math.hypot(Math.hypot(s[0] - AB[0], s[1] - AB[1]), s[2] - AB[2]), 0.01);
  }

  @Test void typedValuesAndDraggingClearTheOrbitAndChooseUserDefined() throws Exception {
    start();
    choose("AAB");
    edt(view.stepButton::doClick);
    type(view.bField, "15");
    assertEquals(15, model.b);
    // Typing a parameter switches the choice to "User Defined", which is item 0. It also resets t
    // and leaves a trail of one point at the current state.
    assertEquals("User Defined", model.initialConditions);
    assertEquals(0, view.experiment.getSelectedIndex());
    assertEquals(0, model.t);
    assertArrayEquals(new double[][] { state() }, points(view.trajectoryTrail));
    choose("ABB");
    assertEquals(28, model.b);
    type(view.zField, "30");
    // The typed z replaces only z, while x and y keep the ABB start.
    assertArrayEquals(new double[] { -14.426408025035, -21.1112300056994, 30 }, state());
    assertEquals("User Defined", view.experiment.getSelectedItem());
    choose("User Defined");
    assertEquals(30, model.z);

    choose("AB");
    DrawingPanel3D panel = view.drawingPanel3D;
    // The panel is painted once so its pixel mapping is ready before the marker's pixel position
    // is read.
    edt(() -> panel.paint(new java.awt.image.BufferedImage(panel.getWidth(), panel.getHeight(), 1).getGraphics()));
    int px = (int) panel.xToPix(view.stateMarker.getX()), py = (int) panel.yToPix(view.stateMarker.getY());
    edt(() -> {
      panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, px, py, 1, false, 1));
      panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON1_DOWN_MASK, px + 40, py - 30, 1, false, 1));
      panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_RELEASED, 0, 0, px + 40, py - 30, 1, false, 1));
    });
    // The drag moves x and z but leaves y unchanged. The projection of the new state lands on the
    // release pixel.
    assertEquals(AB[1], model.y);
    assertTrue(model.x > AB[0] && model.z > AB[2], java.util.Arrays.toString(state()));
    double[] shown = DrawingPanel3D.project(model.x, model.y, model.z);
    assertEquals(px + 40, panel.xToPix(shown[0]), 1e-6);
    assertEquals(py - 30, panel.yToPix(shown[1]), 1e-6);
    assertEquals("User Defined", view.experiment.getSelectedItem());
    assertArrayEquals(new double[][] { state() }, points(view.trajectoryTrail));
  }

  @Test void multiCurveAttractorResetTimeAndReset() throws Exception {
    start();
    edt(view.multipleCurvesCheck::doClick);
    edt(view.stepButton::doClick);
    double[][] first = points(view.trajectoryTrail);
    choose("AABB");
    double[][] both = points(view.trajectoryTrail);
    // With multiple curves on, the six points of the first step are kept and the new start is
    // added to them, and the color index moves to 1.
    assertEquals(7, both.length);
    assertArrayEquals(first, java.util.Arrays.copyOf(both, 6));
    assertEquals(1, model.colorIndex);
    edt(view.multipleCurvesCheck::doClick);
    // Turning multiple curves off drops the old curves and sets the color index back to 0.
    assertEquals(1, points(view.trajectoryTrail).length);
    assertEquals(0, model.colorIndex);

    edt(view.showAttractorCheck::doClick);
    assertFalse(view.attractorTrail.isVisible());
    edt(view.showAttractorCheck::doClick);
    assertTrue(view.attractorTrail.isVisible());

    edt(view.stepButton::doClick);
    edt(view.resetTime::doClick);
    // Reset time returns to the start of the chosen orbit, which is the AABB state here, and not
    // to the default state.
    assertArrayEquals(new double[] { -12.915137970311, -17.673100172646, 27 }, state());
    assertEquals(0, model.t);
    assertEquals(1, points(view.trajectoryTrail).length);

    edt(view.stepButton::doClick);
    edt(view.resetButton::doClick);
    // Reset restores the default state and turns off multiple curves.
    assertArrayEquals(new double[] { 0.1, 0, 0 }, state());
    assertEquals("User Defined", view.experiment.getSelectedItem());
    assertFalse(model.multipleCurves);
    assertEquals(10000, points(view.attractorTrail).length);
    assertEquals(1, points(view.trajectoryTrail).length);
  }

  @Test void toolButtonShowsTheTrajectoryInTheDataTool() throws Exception {
    start();
    choose("AB");
    edt(view.stepButton::doClick);
    edt(view.toolButton::doClick);
    Window tool = null;
    // Every visible window is cast to Frame.
    for (Window w : Window.getWindows()) if (w.isVisible() && ((java.awt.Frame) w).getTitle().startsWith("Data Tool")) tool = w;
    assertNotNull(tool);
    JTable table = find(tool, JTable.class);
    assertEquals(3, table.getColumnCount());
    assertEquals("z", table.getColumnName(2));
    assertEquals(6, table.getRowCount());
    // Table cells hold strings, so the value is compared with Double.toString.
    assertEquals(Double.toString(AB[1]), table.getValueAt(0, 1));
    assertEquals(Double.toString(model.x), table.getValueAt(5, 0));
  }

  @Test void runsAsAppletAndAsLauncherPane() throws Exception {
    LorenzAttractorOrbitsApplet applet = (LorenzAttractorOrbitsApplet) hosts.AppletViewer.show(new String[] { LorenzAttractorOrbitsApplet.class.getName() });
    model = (LorenzAttractorOrbits) applet._model;
    assertTrue(SwingUtilities.isDescendingFrom(model._view.drawingPanel3D, applet));
    javax.swing.JFrame frame = hosts.Launcher.show(new String[] { LorenzAttractorOrbits.class.getName() });
    DrawingPanel3D pane = find(frame, DrawingPanel3D.class);
    assertNotNull(pane);
    assertTrue(pane.isShowing());
  }

  @Test void pagesAndOdeLookUps() throws Exception {
    start();
    assertNotNull(model._getODE("Lorenz ODE"));
    assertNotNull(model._getEventSolver("Lorenz ODE"));
    assertNull(model._getODE("none"));
    // Looking a solver up by display name returns its class name.
    assertEquals("org.opensourcephysics.numerics.rk.CashKarp45", model._setSolverClass("Lorenz ODE", "Cash-Karp 4(5)"));
    model._setSolverClass("Lorenz ODE", CashKarp45.class);
    edt(view.stepButton::doClick);
    // After switching to Cash-Karp, one step still matches the RK4 reference.
    assertArrayEquals(lorenz(new double[] { 0.1, 0, 0 }, 0.05), state(), 1e-9);

    model._setPageEnabled("Lorenz ODE", false);
    double[] before = state();
    edt(view.stepButton::doClick);
    // With the ODE page disabled, a step does not move the state.
    assertArrayEquals(before, state());
    model._setPageEnabled("Lorenz ODE", true);
    model._setPageEnabled("Initialize Attractor", false);
    edt(model::_initialize);
    // With the initialize page disabled, _initialize leaves the state as it is, and the attractor
    // keeps its 10000 points.
    assertArrayEquals(before, state());
    assertEquals(10000, points(view.attractorTrail).length);
  }
}

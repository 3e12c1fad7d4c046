/*
 * Tests that start the pendulum program and drive its Swing view the way a user would: they click
 * buttons, type text and fire Enter, and send synthetic mouse press, drag and release events at
 * world coordinates. Each action runs on the event thread through edt, and the test then checks
 * model fields or the pixels a panel paints into an off-screen image. Some tests reach into the
 * model's fields or pages directly to set up a case. After each test, close pauses the model and
 * disposes every window so that no simulation or frame carries over into the next test.
 */
package CyraRio.ch06.DrivenPendulumPhaseSpace_pkg;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import java.util.function.Supplier;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.opensourcephysics.drawing2d.DrawingPanel2D;

/** The DrivenPendulumPhaseSpace program driven through its own view, as a user drives it. */
class DrivenPendulumPhaseSpaceTest {
  private DrivenPendulumPhaseSpace model;
  private DrivenPendulumPhaseSpaceView view;

  /**
   * The second, empty invokeAndWait returns only after the event queue has handled everything the
   * first runnable posted, such as invokeLater follow-ups, so the caller sees the settled state.
   */
  private static void edt(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
    SwingUtilities.invokeAndWait(() -> { });
  }

  private void start() {
    // _common_initialization must succeed before the model is built, and the view is read from the
    // model's _view field rather than built separately.
    assertTrue(DrivenPendulumPhaseSpace._common_initialization(new String[0]));
    model = new DrivenPendulumPhaseSpace(new String[0]);
    view = model._view;
  }

  private void type(JTextField field, String text) throws Exception {
    // postActionEvent fires the field's action listeners as pressing Enter would, so the typed
    // value reaches the model.
    edt(() -> { field.setText(text); field.postActionEvent(); });
  }

  private void click(javax.swing.AbstractButton button) throws Exception { edt(button::doClick); }

  /** A press at the world point that from gives (read on the event thread), a drag to (x, y) and a release. */
  private static void drag(DrawingPanel2D panel, Supplier<double[]> from, double x, double y) throws Exception {
    // The press, drag and release are sent in that order, each on the event thread. The press
    // point is read from the supplier at dispatch time, so it finds the bob where the running
    // simulation has it at that moment.
    for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_RELEASED }) {
      edt(() -> {
        double[] at = id == MouseEvent.MOUSE_PRESSED ? from.get() : new double[] { x, y };
        panel.dispatchEvent(new MouseEvent(panel, id, 0, 0, (int) Math.round(panel.xToPix(at[0])), (int) Math.round(panel.yToPix(at[1])), 1, false, MouseEvent.BUTTON1));
      });
    }
  }

  /**
   * The image takes the panel's current size, so the panel must already be laid out and showing.
   */
  private static BufferedImage shot(DrawingPanel2D panel) throws Exception {
    BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
    edt(() -> panel.paint(image.getGraphics()));
    return image;
  }

  private static boolean near(int rgb, Color color) {
    Color c = new Color(rgb);
    // The colours match when the summed per-channel difference is under 120; for example
    // (40,40,220) against pure blue gives 40+40+35 = 115, which matches.
    return Math.abs(c.getRed() - color.getRed()) + Math.abs(c.getGreen() - color.getGreen()) + Math.abs(c.getBlue() - color.getBlue()) < 120;
  }

  /** Whether the panel paints (nearly) the colour within a pixel of a world point. */
  private static boolean painted(DrawingPanel2D panel, double x, double y, Color color) throws Exception {
    BufferedImage image = shot(panel);
    int px = (int) Math.round(panel.xToPix(x)), py = (int) Math.round(panel.yToPix(y));
    // The 3x3 neighbourhood allows for rounding when world coordinates are converted to pixels.
    for (int i = -1; i <= 1; i++) for (int j = -1; j <= 1; j++) if (near(image.getRGB(px + i, py + j), color)) return true;
    return false;
  }

  /** The number of pixels that the panel paints (nearly) in the colour. */
  private static int count(DrawingPanel2D panel, Color color) throws Exception {
    BufferedImage image = shot(panel);
    int n = 0;
    for (int x = 0; x < image.getWidth(); x++) for (int y = 0; y < image.getHeight(); y++) if (near(image.getRGB(x, y), color)) n++;
    return n;
  }

  /**
   * The sum ω²/2 − cos θ, which the last test expects to stay constant to within model.tol.
   */
  private double energy() { return model.omega * model.omega / 2 - Math.cos(model.theta); }

  @AfterEach void close() throws Exception {
    edt(() -> {
      // The model is paused before the windows go, so nothing keeps stepping against a disposed
      // view.
      if (model != null) model._pause();
      for (Window w : Window.getWindows()) w.dispose();
    });
  }

  @Test void playSwingsUnderTheDriveAndPutsOnePoincarePointPerPeriod() throws Exception {
    start();
    assertEquals("Driven Pendulum", ((javax.swing.JFrame) view.pendulumFrame).getTitle());
    assertTrue(view.pendulumFrame.isShowing());
    // The force arrow a*cos(0) = 1.5 at the bob at 30 degrees, perpendicular to the rod.
    double s = Math.sin(Math.PI / 6), c = Math.cos(Math.PI / 6);
    assertTrue(painted(view.pendulumPanel, s + 0.5 * c, -c + 0.5 * s, Color.MAGENTA));
    click(view.phaseSpaceCheck);
    assertTrue(view.phaseSpaceFrame.isShowing());
    click(view.highSpeedCheckBox);
    click(view.startStopButton);
    // One drive period in time units is 2π/omegaD.
    double period = 2 * Math.PI / model.omegaD;
    // The loop polls until t passes 2.5 periods, with a 20-second wall-clock limit, and checks
    // while running that θ stays wrapped within ±π.
    for (long end = System.currentTimeMillis() + 20000; model.t < 2.5 * period && System.currentTimeMillis() < end; Thread.sleep(20)) {
      assertTrue(Math.abs(model.theta) <= Math.PI + 0.01, "theta " + model.theta);
    }
    click(view.startStopButton);
    assertTrue(model._isPaused());
    double[][] points = view.poincareTrail.getPoints();
    // Expects one Poincaré point per completed period, so t at 2.6 periods gives 2 points.
    assertEquals((int) (model.t / period), points.length);
    for (double[] p : points) assertTrue(Math.abs(p[0]) <= Math.PI + 0.01);
    assertTrue(painted(view.phaseSpacePanel, model.theta, model.omega, Color.BLUE));
    // More than ten blue pixels per unit of time shows that the trajectory is drawn as a
    // continuous curve.
    assertTrue(count(view.phaseSpacePanel, Color.BLUE) > 10 * model.t, "a curve, not a dot per display");
  }

  @Test void stepTimeResetResetHighSpeedAndTheAFieldEditableWhilePaused() throws Exception {
    start();
    click(view.stepButton);
    // A normal step advances t by 0.2, and a high-speed step adds 2.0 more, giving 2.2.
    assertEquals(0.2, model.t, 1e-9);
    click(view.highSpeedCheckBox);
    click(view.stepButton);
    assertEquals(2.2, model.t, 1e-9);
    assertTrue(view.aField.isEditable());
    click(view.startStopButton);
    assertFalse(view.aField.isEditable());
    click(view.startStopButton);
    assertTrue(view.aField.isEditable());
    type(view.aField, "1.2");
    assertEquals(1.2, model.a);
    // An entry of 12 is clamped to 10, and the field is rewritten with two decimals.
    type(view.aField, "12");
    assertEquals(10, model.a);
    assertEquals("10.00", view.aField.getText());
    click(view.resetTime);
    assertEquals(0, model.t);
    assertEquals(0, model.theta);
    assertEquals(0, model.omega);
    // Reset restores the initial values a = 1.5 and θ = π/6, along with the field text.
    click(view.resetButton);
    assertEquals(1.5, model.a);
    assertEquals(Math.PI / 6, model.theta, 1e-12);
    assertEquals("1.50", view.aField.getText());
  }

  @Test void draggingTheMassPausesAndRestartsFromThereAtRest() throws Exception {
    start();
    click(view.startStopButton);
    Thread.sleep(300);
    drag(view.pendulumPanel, () -> new double[] { model.x, model.y }, 0.7, 0.7);
    assertTrue(model._isPaused());
    // The drop point (0.7, 0.7) lies where x = sin θ and y = −cos θ, so θ = 3π/4.
    assertEquals(3 * Math.PI / 4, model.theta, 0.02);
    assertEquals(0, model.omega);
    assertEquals(0, model.t);
    assertEquals(Math.sin(model.theta), model.x, 1e-12);
    click(view.stepButton);
    assertTrue(model.omega != 0);
  }

  @Test void phaseSpaceClickClearPoincareOnlyAndTheParameterDialog() throws Exception {
    start();
    click(view.phaseSpaceCheck);
    for (int i = 0; i < 5; i++) click(view.stepButton);
    // A press and release at the same point (1, 2) acts as a click. It sets θ and ω, resets t and
    // moves to the next trajectory colour.
    drag(view.phaseSpacePanel, () -> new double[] { 1, 2 }, 1, 2);
    assertEquals(1, model.colorIndex);
    assertEquals(0, model.t);
    assertEquals(1, model.theta, 0.05);
    assertEquals(2, model.omega, 0.05);
    click(view.stepButton);
    assertTrue(painted(view.phaseSpacePanel, model.theta, model.omega, Color.RED));
    click(view.PoincareCheckBox);
    assertTrue(model.hideTrajectory);
    // With hideTrajectory set, the red trajectory is no longer painted.
    assertFalse(painted(view.phaseSpacePanel, model.theta, model.omega, Color.RED));
    click(view.PoincareCheckBox);
    // A point is added directly so that Clear has a Poincaré point to remove.
    view.poincareTrail.addPoint(0, 0);
    click(view.clearButton);
    assertEquals(0, model.colorIndex);
    assertEquals(0, view.poincareTrail.getPoints().length);
    assertFalse(painted(view.phaseSpacePanel, model.theta, model.omega, Color.RED));

    click(view.paramButton);
    assertTrue(view.paramDialog.isShowing());
    type(view.thetaField, "0.5");
    type(view.omegaField, "-1");
    type(view.omegaDField, "1");
    type(view.qField, "4");
    type(view.timeField, "3");
    type(view.dtField, "0.02");
    // Each dialog field writes its own model variable when its action event fires.
    assertArrayEquals(new double[] { 0.5, -1, 1, 4, 3, 0.02 }, new double[] { model.theta, model.omega, model.omegaD, model.q, model.t, model.dt });
    click(view.stepButton);
    assertEquals(3.4, model.t, 1e-9);
  }

  @Test void runsAsAppletAndLauncherPaneAndItsPagesAndOdeLookUpsWork() throws Exception {
    DrivenPendulumPhaseSpaceApplet applet = (DrivenPendulumPhaseSpaceApplet) hosts.AppletViewer.show(new String[] { DrivenPendulumPhaseSpaceApplet.class.getName() });
    model = (DrivenPendulumPhaseSpace) applet._model;
    assertTrue(SwingUtilities.isDescendingFrom(model._view.pendulumPanel, applet));
    assertNotNull(DrivenPendulumPhaseSpace._getHtmlPageClassInfo("Driven Pendulum", null));
    javax.swing.JFrame frame = hosts.Launcher.show(new String[] { DrivenPendulumPhaseSpace.class.getName() });
    assertTrue(frame.isShowing() && frame.getContentPane().getComponentCount() > 0);
    assertNotNull(model._getODE("Pendulum ODE"));
    assertNotNull(model._getEventSolver("Pendulum ODE"));
    assertNull(model._getODE("Other"));
    assertNull(model._getEventSolver("Other"));
    view = model._view;
    // With the Poincare page off, a step that carries phase past 2π leaves it unwrapped and adds
    // no point.
    model._setPageEnabled("Poincare", false);
    model.phase = 6.2;
    click(view.stepButton);
    assertTrue(model.phase > 2 * Math.PI);
    assertEquals(0, view.poincareTrail.getPoints().length);
    // θ = 3.1 moving at ω = 2 crosses π within one step. It wraps to a negative value only while
    // the Plus Pi page is enabled.
    for (boolean wraps : new boolean[] { true, false }) {
      model._setPageEnabled("Plus Pi", wraps);
      model.theta = 3.1;
      model.omega = 2;
      click(view.stepButton);
      assertEquals(wraps, model.theta < 0);
    }
    model._setPageEnabled("Compute derived variables", false);
    click(view.stepButton);
    // With the derived-variables page off, x is no longer updated to sin θ.
    assertNotEquals(Math.sin(model.theta), model.x);
    model._setPageEnabled("Pendulum ODE", false);
    double t = model.t;
    click(view.stepButton);
    // With the ODE page off, a step does not advance time.
    assertEquals(t, model.t);
  }

  @Test void solverKeepsTheEnergyOfTheUndampedUndrivenPendulum() throws Exception {
    start();
    // Zero drive and a very large q make the motion close to free, so the energy should be
    // conserved.
    type(view.aField, "0");
    click(view.paramButton);
    type(view.qField, "1e15");
    type(view.omegaField, "2.5");
    click(view.highSpeedCheckBox);
    double e0 = energy();
    for (int i = 0; i < 10; i++) {
      click(view.stepButton);
      assertEquals(e0, energy(), model.tol);
    }
    // Ten high-speed steps of 2.0 each bring t to 20.
    assertEquals(20, model.t, 1e-9);
  }
}

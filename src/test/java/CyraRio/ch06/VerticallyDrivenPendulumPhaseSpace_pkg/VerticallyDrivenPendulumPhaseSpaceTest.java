/*
 * Drives the vertically driven pendulum program only through its Swing view. Each test builds the
 * model, clicks its buttons, types into its fields and sends mouse events on the event dispatch
 * thread. It then checks the model's public variables, the point count of the Poincare trail and
 * the colours painted on the phase space plot. Every Swing call goes through edt, which returns
 * only after the events that call queued have run, so assertions read settled state. After each
 * test the model is paused and every window disposed.
 */
package CyraRio.ch06.VerticallyDrivenPendulumPhaseSpace_pkg;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.opensourcephysics.drawing2d.DrawingPanel2D;
import org.opensourcephysics.numerics.rk.CashKarp45;

/** The VerticallyDrivenPendulumPhaseSpace program driven through its own view, as a user drives it. */
class VerticallyDrivenPendulumPhaseSpaceTest {
  private VerticallyDrivenPendulumPhaseSpace model;
  private VerticallyDrivenPendulumPhaseSpaceView view;

  /**
   * Waits for r on the event dispatch thread, then for an empty task queued behind it, so events
   * that r's handlers posted are processed before the caller reads the model.
   */
  private static void edt(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
    SwingUtilities.invokeAndWait(() -> { });
  }

  private void start() {
    model = new VerticallyDrivenPendulumPhaseSpace(new String[0]);
    view = model._view;
  }

  private void steps(int n) throws Exception {
    for (int i = 0; i < n; i++) edt(view.stepButton::doClick);
  }

  /**
   * Maps world x, y to pixels with the panel's own mapping, rounded to whole pixels; that rounding
   * is why positions checked after a mouse event allow a small tolerance.
   */
  private static void mouse(DrawingPanel2D panel, int id, double x, double y) throws Exception {
    edt(() -> panel.dispatchEvent(new MouseEvent(panel, id, 0, 0, (int) Math.round(panel.xToPix(x)),
        (int) Math.round(panel.yToPix(y)), 1, false, MouseEvent.BUTTON1)));
  }

  private static void type(JTextField field, String text) throws Exception {
    // Firing the action as Enter would is what moves the typed value into the model, which the
    // assertions after each type call rely on.
    edt(() -> { field.setText(text); field.postActionEvent(); });
  }

  /** The pixels of the phase space plot in the colour of a raster index (0 blue, 1 red). */
  private int pixels(Color c) throws Exception {
    DrawingPanel2D p = view.phaseSpacePanel;
    // Renders at the panel's current size and counts only pixels exactly equal to c.
    BufferedImage image = new BufferedImage(p.getWidth(), p.getHeight(), BufferedImage.TYPE_INT_RGB);
    edt(() -> p.paint(image.getGraphics()));
    int n = 0;
    for (int i = 0; i < image.getWidth(); i++) for (int j = 0; j < image.getHeight(); j++) if (image.getRGB(i, j) == c.getRGB()) n++;
    return n;
  }

  private int poincarePoints() { return view.poincareTrail.getPoints().length; }

  /**
   * Pausing stops the play timer from stepping a model whose windows are gone. Dispose sends no
   * WINDOW_CLOSING, so the applet viewer's frame closes here without its listener ending the
   * program.
   */
  @AfterEach void close() throws Exception {
    edt(() -> {
      if (model != null) model._pause();
      for (Window w : Window.getWindows()) w.dispose();
    });
  }

  @Test void opensAtThirtyDegreesAndPlaySwingsThePendulum() throws Exception {
    start();
    assertEquals("Vertically Driven Pendulum", ((javax.swing.JFrame) view.pendulumFrame).getTitle());
    assertEquals(Math.PI / 6, model.theta, 1e-15);
    // The mass starts at x = sin(pi/6) = 0.5 on a rod of length 1.
    assertEquals(0.5, model.x, 1e-12);
    assertEquals("0.85 0.0", view.aField.getText() + " " + view.phaseField.getText());
    assertFalse(((Window) view.phaseSpaceFrame).isVisible());
    edt(view.startStopButton::doClick);
    // Polls every 20 ms until the timer-driven run reaches t = 0.6, giving up after 20 seconds so
    // a stalled run fails below instead of hanging.
    for (long end = System.currentTimeMillis() + 20000; model.t < 0.6 && System.currentTimeMillis() < end; ) Thread.sleep(20);
    edt(view.startStopButton::doClick);
    assertFalse(model._isPlaying());
    // Released from rest at pi/6, the pendulum swings down, so theta has dropped and omega is
    // negative.
    assertTrue(model.t >= 0.6 && model.theta < Math.PI / 6 && model.omega < 0, model.t + " " + model.theta);
    assertEquals(Math.sin(model.theta), model.x, 1e-12);
  }

  @Test void theWrappedTrajectoryFillsThePhaseSpaceWithOnePoincarePointPerPeriod() throws Exception {
    start();
    edt(view.phaseSpaceCheck::doClick);
    assertTrue(((Window) view.phaseSpaceFrame).isVisible());
    int wraps = 0;
    for (int i = 0; i < 100; i++) {
      double before = model.theta;
      steps(1);
      assertTrue(Math.abs(model.theta) <= Math.PI + 1e-3, "theta " + model.theta);
      // Theta is kept in [-pi, pi], so a change of more than pi between two steps can only be a
      // wrap.
      if (Math.abs(model.theta - before) > Math.PI) wraps++;
    }
    assertEquals(20, model.t, 1e-9);
    assertTrue(wraps > 0);
    // One Poincare point per whole multiple of pi in elapsed time: 20 / pi is about 6.37, so 6
    // points.
    assertEquals((int) (model.t / Math.PI), poincarePoints());
    assertTrue(pixels(Color.BLUE) > 50);
  }

  @Test void stepResetTimeAndReset() throws Exception {
    start();
    steps(1);
    assertEquals(0.2, model.t, 1e-12);
    assertEquals(0.4, model.phase, 1e-9);
    edt(view.resetTime::doClick);
    // Resetting time leaves the pendulum at rest hanging straight down, with the mass at (0, -1).
    assertEquals("0.0 0.0 0.0 0.0 -1.0", model.t + " " + model.theta + " " + model.omega + " " + model.x + " " + model.y);
    steps(1);
    assertEquals(0, model.theta);
    type(view.aField, "2");
    // Reset discards the typed A of 2 and restores the starting values: A 0.85, theta pi/6, t 0.
    edt(view.resetButton::doClick);
    assertEquals(Math.PI / 6, model.theta, 1e-15);
    assertEquals("0.85 0.0", model.A + " " + model.t);
  }

  @Test void draggingTheMassPausesAndRestartsFromRestWhereDropped() throws Exception {
    start();
    // With high speed on, one click advances t by 2 instead of 0.2, so three clicks collect
    // Poincare points.
    edt(view.highSpeedCheckBox::doClick);
    steps(3);
    assertTrue(poincarePoints() > 0);
    edt(view.startStopButton::doClick);
    DrawingPanel2D panel = view.pendulumPanel;
    edt(() -> panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0, (int) Math.round(panel.xToPix(model.x)),
        (int) Math.round(panel.yToPix(model.y)), 1, false, MouseEvent.BUTTON1)));
    assertFalse(model._isPlaying());
    mouse(panel, MouseEvent.MOUSE_DRAGGED, 0.6, 0);
    mouse(panel, MouseEvent.MOUSE_RELEASED, 0.6, 0);
    // Dropped at (0.6, 0), the mass is at theta pi/2, with 0.02 allowed for pixel rounding. It
    // starts from rest with t and the trail cleared.
    assertEquals(Math.PI / 2, model.theta, 0.02);
    assertEquals(1, Math.hypot(model.x, model.y), 1e-12);
    assertEquals("0.0 0.0 0", model.omega + " " + model.t + " " + poincarePoints());
    double theta = model.theta;
    edt(view.highSpeedCheckBox::doClick);
    steps(1);
    assertTrue(model.theta != theta && model.t > 0);
  }

  @Test void driveFieldsAreClampedAndEditableWhilePausedAndHighSpeedRuns200Steps() throws Exception {
    start();
    edt(view.startStopButton::doClick);
    assertFalse(view.aField.isEditable() || view.phaseField.isEditable());
    edt(view.startStopButton::doClick);
    assertTrue(view.aField.isEditable() && view.phaseField.isEditable());
    // A is clamped to [0, 10]: 12 becomes 10 and -1 becomes 0.
    type(view.aField, "12");
    assertEquals(10, model.A);
    type(view.aField, "-1");
    assertEquals(0, model.A);
    // The phase is typed in degrees and clamped to 359.9. The model keeps it in radians, and the
    // field shows the clamped text.
    type(view.phaseField, "400");
    assertEquals(Math.toRadians(359.9), model.phase, 1e-12);
    assertEquals("359.9", view.phaseField.getText());
    edt(view.highSpeedCheckBox::doClick);
    steps(1);
    assertEquals(2, model.t, 1e-9);
    edt(view.highSpeedCheckBox::doClick);
    steps(1);
    assertEquals(2.2, model.t, 1e-9);
  }

  @Test void aClickStartsANewColouredTrajectoryThatPoincareOnlyHidesAndClearEmpties() throws Exception {
    start();
    edt(view.phaseSpaceCheck::doClick);
    steps(20);
    DrawingPanel2D panel = view.phaseSpacePanel;
    // A press on the phase plot restarts at theta 1, omega 2 with t 0 and colour index 1, which
    // paints red.
    mouse(panel, MouseEvent.MOUSE_PRESSED, 1, 2);
    assertEquals("1 0.0", model.colorIndex + " " + model.t);
    assertEquals(1, model.theta, 0.05);
    assertEquals(2, model.omega, 0.05);
    steps(20);
    assertTrue(pixels(Color.RED) > 10 && pixels(Color.BLUE) > 10);
    // Turning this option on hides the data raster, so neither colour is painted.
    edt(view.poincareCheckBox::doClick);
    assertFalse(view.dataRaster.isVisible());
    assertEquals(0, pixels(Color.RED) + pixels(Color.BLUE));
    edt(view.poincareCheckBox::doClick);
    // Clear alone removes the red trajectory but keeps the blue one; at most one red pixel may
    // remain.
    edt(view.clearButton::doClick);
    assertTrue(pixels(Color.RED) <= 1 && pixels(Color.BLUE) > 10);
    // With clear all selected, clear also resets the colour index, t and the Poincare trail.
    edt(view.clearAllCheckBox::doClick);
    edt(view.clearButton::doClick);
    assertEquals("0 0.0 0", model.colorIndex + " " + model.t + " " + poincarePoints());
    assertTrue(pixels(Color.RED) == 0 && pixels(Color.BLUE) <= 1);
  }

  @Test void theParameterDialogSetsTheStateAndParameters() throws Exception {
    start();
    Window dialog = view.paramDialog;
    assertFalse(dialog.isVisible());
    edt(view.paramButton::doClick);
    assertTrue(dialog.isVisible());
    edt(view.highSpeedCheckBox::doClick);
    steps(2);
    assertTrue(poincarePoints() > 0);
    type(view.thetaField, "1");
    // Typing theta restarts the run: t returns to 0 and the Poincare trail empties.
    assertEquals("1.0 0.0 0", model.theta + " " + model.t + " " + poincarePoints());
    type(view.omegaField, "0.5");
    type(view.omegaDField, "3");
    type(view.gammaField, "0");
    type(view.timeField, "7");
    type(view.dtField, "0.02");
    assertEquals("0.5 3.0 0.0 7.0 0.02", model.omega + " " + model.omegaD + " " + model.gamma + " " + model.t + " " + model.dt);
    edt(view.highSpeedCheckBox::doClick);
    steps(1);
    // From t = 7, one high-speed click with dt 0.02 reaches 7.4.
    assertEquals(7.4, model.t, 1e-9);
    edt(() -> dialog.dispatchEvent(new java.awt.event.WindowEvent(dialog, java.awt.event.WindowEvent.WINDOW_CLOSING)));
    assertFalse(model.showParameters || dialog.isVisible());
  }

  @Test @SuppressWarnings("removal")
  void runsAsAppletAndAsLauncherPane() throws Exception {
    VerticallyDrivenPendulumPhaseSpaceApplet applet = (VerticallyDrivenPendulumPhaseSpaceApplet) hosts.AppletViewer
        .show(new String[] { VerticallyDrivenPendulumPhaseSpaceApplet.class.getName() });
    model = (VerticallyDrivenPendulumPhaseSpace) applet._model;
    assertTrue(SwingUtilities.isDescendingFrom(model._view.pendulumPanel, applet));
    javax.swing.JFrame frame = hosts.Launcher.show(new String[] { VerticallyDrivenPendulumPhaseSpace.class.getName(), "A=0.5" });
    assertTrue(frame.getContentPane().getComponent(0).isShowing());
  }

  @Test void theOdeItsSolverAndItsPagesByName() throws Exception {
    start();
    // An unknown page name gives null for both the ODE and its event solver.
    assertSame(model._getODE("Pendulum ODE").getEventSolver(), model._getEventSolver("Pendulum ODE"));
    assertNull(model._getODE("Newton's Law"));
    assertNull(model._getEventSolver("Newton's Law"));
    model._setSolverClass("Pendulum ODE", CashKarp45.class);
    // A solver can be chosen by its display name, which returns the class name; an unknown name
    // returns null.
    assertEquals(CashKarp45.class.getName(), model._setSolverClass("Pendulum ODE", "Cash-Karp"));
    assertNull(model._setSolverClass("Pendulum ODE", "no such solver"));
    edt(view.highSpeedCheckBox::doClick);
    model._setPageEnabled("Poincare", false);
    steps(3);
    assertEquals(0, poincarePoints());
    // With both of these pages off, theta is no longer wrapped and runs beyond pi + 1.
    model._setPageEnabled("Plus Pi", false);
    model._setPageEnabled("Minus PI", false);
    double reach = 0;
    for (int i = 0; i < 10; i++) {
      steps(1);
      reach = Math.max(reach, Math.abs(model.theta));
    }
    assertTrue(reach > Math.PI + 1, "" + reach);
    // With the ODE page off, a step leaves t unchanged.
    model._setPageEnabled("Pendulum ODE", false);
    double t = model.t;
    steps(1);
    assertEquals(t, model.t);
    model._setPageEnabled("no such page", true);
    model._setPageEnabled("Pendulum ODE", true);
    // With only this page off, t advances but x is no longer recomputed.
    model._setPageEnabled("Compute derived variables", false);
    double x = model.x;
    steps(1);
    assertTrue(model.t > t && model.x == x);
  }
}

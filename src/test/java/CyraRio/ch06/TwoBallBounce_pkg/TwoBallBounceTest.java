/*
 * Drives the TwoBallBounce program through its Swing view and checks ball motion, energy, the
 * Poincaré map and the UI controls. Steps are clicked on the event thread through edt, and mouse
 * sends press, drag and release events at world coordinates, which it turns into rounded pixels.
 * The worked numbers rely on a step of 0.1 with gravity 1, so one free-fall step lowers a ball at
 * rest by 0.005. The tests also cover the high-speed and reset buttons, dragging a ball with
 * clamping, the mass slider, the Poincaré window, typed values, applet and launcher hosting, and
 * turning ODE pages off by name.
 */
package CyraRio.ch06.TwoBallBounce_pkg;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.opensourcephysics.drawing2d.DrawingPanel2D;
import org.opensourcephysics.numerics.EJSODE;
import org.opensourcephysics.numerics.rk.CashKarp45;

/** The TwoBallBounce program driven through its own view, as a user drives it. */
class TwoBallBounceTest {
  private TwoBallBounce model;
  private TwoBallBounceView view;

  private static void edt(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
    // The empty second call waits until work queued by the action has also run.
    SwingUtilities.invokeAndWait(() -> { });
  }

  private void start() {
    model = new TwoBallBounce(new String[0]);
    view = model._view;
  }

  private void steps(int n) throws Exception {
    for (int i = 0; i < n; i++) edt(view.stepButton::doClick);
  }

  private static void mouse(DrawingPanel2D panel, int id, double x, double y) throws Exception {
    // Pixel positions are rounded, so the model sees the world point that the nearest pixel stands
    // for.
    edt(() -> panel.dispatchEvent(new MouseEvent(panel, id, 0, 0, (int) Math.round(panel.xToPix(x)),
        (int) Math.round(panel.yToPix(y)), 1, false, MouseEvent.BUTTON1)));
  }

  private static void type(JTextField field, String text) throws Exception {
    edt(() -> { field.setText(text); field.postActionEvent(); });
  }

  @AfterEach void close() throws Exception {
    edt(() -> {
      if (model != null) model._pause();
      for (Window w : Window.getWindows()) w.dispose();
    });
  }

  @Test void opensTheWindowAndARunKeepsTheEnergy() throws Exception {
    start();
    assertEquals("Falling Paricle Collision", ((javax.swing.JFrame) view.mainFrame).getTitle());
    assertArrayEquals(new double[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 }, model.ticks);
    assertEquals("8.0 0.0 4.0 0.0", view.y1Field.getText() + " " + view.v1Field.getText() + " "
        + view.y2Field.getText() + " " + view.v2Field.getText());
    assertEquals("m_{1}=6.00 m_{2}=1.00", model.m1Str + " " + model.m2Str);
    // The starting energy is 46, and the long run further down has to keep it within 1e-6.
    assertEquals(46, model.energy, 1e-12);
    edt(view.startStopButton::doClick);
    for (long end = System.currentTimeMillis() + 20000; model.t < 0.3 && System.currentTimeMillis() < end; ) Thread.sleep(20);
    edt(view.startStopButton::doClick);
    assertFalse(model._isPlaying());
    assertTrue(model.t >= 0.3);
    // A long run: ball 2 bounces on the floor and the balls collide, and no energy is lost.
    edt(view.highSpeedCheck::doClick);
    // Each step must keep ball 2 above the floor and ball 1 at least one unit above ball 2, with a
    // margin of 1e-6.
    for (int i = 0; i < 40; i++) {
      steps(1);
      assertTrue(model.y2 > -1e-6 && model.y1 - model.y2 > 1 - 1e-6, model.y1 + " " + model.y2);
    }
    assertTrue(view.poincareTrail.getPoints().length > 100);
    assertEquals(46, model.energy, 1e-6);
  }

  @Test void stepHighSpeedAndReset() throws Exception {
    start();
    steps(1);
    assertEquals(0.1, model.t, 1e-12);
    // Falling from rest for 0.1 lowers ball 1 by 0.1² / 2 = 0.005.
    assertEquals(8 - 0.005, model.y1, 1e-12);
    edt(view.highSpeedCheck::doClick);
    assertEquals(100, model.spd);
    steps(1);
    // High speed makes one click cover 100 × 0.1 = 10 time units, so t goes from 0.1 to 10.1.
    assertEquals(10.1, model.t, 1e-9);
    edt(view.highSpeedCheck::doClick);
    steps(1);
    assertEquals(10.2, model.t, 1e-9);
    assertTrue(view.poincareTrail.getPoints().length > 0);
    type(view.y1Field, "9");
    edt(view.resetButton::doClick);
    assertEquals(0, view.poincareTrail.getPoints().length);
    // Reset drops the typed y1 of 9 and restores t = 0, y1 = 8, y2 = 4 and speed 1.
    assertEquals("0.0 8.0 4.0 1", model.t + " " + model.y1 + " " + model.y2 + " " + model.spd);
    assertFalse(view.highSpeedCheck.isSelected());
  }

  @Test void draggingABallPausesMovesAndClampsIt() throws Exception {
    start();
    edt(view.startStopButton::doClick);
    DrawingPanel2D panel = view.bouncingBallPanel;
    mouse(panel, MouseEvent.MOUSE_PRESSED, 0, model.y1);
    // Pressing on a ball pauses a running simulation.
    assertFalse(model._isPlaying());
    mouse(panel, MouseEvent.MOUSE_DRAGGED, 0.3, 2);
    mouse(panel, MouseEvent.MOUSE_RELEASED, 0.3, 2);
    // Ball 1 was dragged to 2, below ball 2 + 1, so it is held one unit above ball 2, and x stays
    // 0.
    assertEquals(model.y2 + 1, model.y1, 1e-12);
    assertEquals(0, model.x);
    mouse(panel, MouseEvent.MOUSE_PRESSED, 0, model.y2);
    mouse(panel, MouseEvent.MOUSE_DRAGGED, 0, -3);
    mouse(panel, MouseEvent.MOUSE_RELEASED, 0, -3);
    // Ball 2 was dragged below the floor, so it is held at 0.
    assertEquals(0, model.y2);
    double y1 = model.y1, v1 = model.v1, t = model.t;
    steps(1);
    assertEquals(t + 0.1, model.t, 1e-12);
    // After the drag the motion goes on as free fall: y1 + v1·0.1 - 0.005.
    assertEquals(y1 + v1 * 0.1 - 0.005, model.y1, 1e-9);
  }

  @Test void theMassSliderSetsTheRatioAndClearsThePoincareMap() throws Exception {
    start();
    edt(view.highSpeedCheck::doClick);
    steps(1);
    assertTrue(view.poincareTrail.getPoints().length > 0);
    edt(() -> view.massSlider.setValue(0)); // ratioLog -1
    // A slider value of 0 gives a ratio of 10⁻¹ = 0.1, and the masses are relabeled as 1 and 10.
    assertEquals(0.1, model.ratio, 1e-12);
    assertEquals("m_{1}=1.00 m_{2}=10.00", model.m1Str + " " + model.m2Str);
    assertEquals(0, view.poincareTrail.getPoints().length);
  }

  @Test void thePoincareWindowShowsHidesAndStartsCurvesWhereClicked() throws Exception {
    start();
    Window poincare = (Window) view.poincareFrame;
    assertTrue(poincare.isVisible());
    edt(view.showPoincareCheck::doClick);
    assertFalse(poincare.isVisible());
    edt(view.showPoincareCheck::doClick);
    assertTrue(poincare.isVisible());
    // Closing the window hides it and unchecks its checkbox.
    edt(() -> poincare.dispatchEvent(new java.awt.event.WindowEvent(poincare, java.awt.event.WindowEvent.WINDOW_CLOSING)));
    assertFalse(poincare.isVisible());
    assertFalse(view.showPoincareCheck.isSelected());

    DrawingPanel2D panel = view.poincarePlottingPanel;
    // The expected first point is the world position of the pixel the click lands on.
    double x = panel.pixToX(Math.round(panel.xToPix(0.2))), y = panel.pixToY(Math.round(panel.yToPix(0.5)));
    mouse(panel, MouseEvent.MOUSE_PRESSED, 0.2, 0.5);
    // A valid click starts a new curve: the color index becomes 1, ball 2 is placed on the floor,
    // and the clicked point is added to the trail.
    assertEquals(1, model.colorIndex);
    assertEquals(0, model.y2);
    assertArrayEquals(new double[] { x, y }, view.poincareTrail.getPoints()[0], 1e-9);
    edt(view.highSpeedCheck::doClick);
    steps(3);
    assertTrue(view.poincareTrail.getPoints().length > 5);
    int points = view.poincareTrail.getPoints().length;
    double y1 = model.y1;
    mouse(panel, MouseEvent.MOUSE_PRESSED, 0.2, -0.1); // below 0
    mouse(panel, MouseEvent.MOUSE_PRESSED, 1.2, 0.5); // outside the curve
    assertEquals(1, model.colorIndex);
    assertEquals(y1, model.y1);
    // Both invalid clicks leave the color index, the state and the trail as they were.
    assertEquals(points, view.poincareTrail.getPoints().length);
    edt(view.clearPoincareButton::doClick);
    assertEquals(0, view.poincareTrail.getPoints().length);
    assertEquals(0, model.colorIndex);
  }

  @Test void typedValuesMoveTheRun() throws Exception {
    start();
    type(view.y1Field, "9");
    type(view.v2Field, "-1");
    assertEquals(9, model.y1);
    steps(1);
    assertEquals(9 - 0.005, model.y1, 1e-12);
    // One step with gravity 1 takes v2 from -1 to -1.1.
    assertEquals(-1.1, model.v2, 1e-12);
  }

  @Test @SuppressWarnings("removal")
  void runsAsAppletAndAsLauncherPane() throws Exception {
    TwoBallBounceApplet applet = (TwoBallBounceApplet) hosts.AppletViewer.show(new String[] { TwoBallBounceApplet.class.getName() });
    model = (TwoBallBounce) applet._model;
    assertTrue(SwingUtilities.isDescendingFrom(model._view.bouncingBallPanel, applet));
    javax.swing.JFrame frame = hosts.Launcher.show(new String[] { TwoBallBounce.class.getName() });
    Component pane = frame.getContentPane().getComponent(0);
    assertTrue(pane.isShowing());
    assertTrue(SwingUtilities.getAncestorOfClass(javax.swing.JFrame.class, pane) == frame);
  }

  @Test void theOdeItsSolverAndItsPagesByName() throws Exception {
    start();
    EJSODE ode = model._getODE("Newton's Law");
    // The model's event solver is the same object as the one the ODE returns.
    assertSame(ode.getEventSolver(), model._getEventSolver("Newton's Law"));
    assertNull(model._getODE("Lorenz ODE"));
    model._setSolverClass("Newton's Law", CashKarp45.class);
    assertNotNull(ode.getEventSolver());
    // The floor bounce at t = sqrt(2 y2 / g), with ball 1 then at 8 - 4, marked on the map.
    steps(29);
    // Ball 2 starts at 4 and hits the floor at t = √(2·4) = √8 ≈ 2.828, inside the 29th step.
    double root = Math.sqrt(8);
    // At the bounce the velocity goes from -√8 to +√8, and gravity then takes off 2.9 - √8, which
    // leaves 2√8 - 2.9.
    assertEquals(2 * root - 2.9, model.v2, 1e-6);
    assertArrayEquals(new double[] { Math.sqrt(6 / 46.0) * -root, 6 / 46.0 * 3 }, view.poincareTrail.getPoints()[0], 1e-6);
    assertEquals(1, view.poincareTrail.getPoints().length);
    // Without the collision page ball 2 passes through ball 1.
    model._setPageEnabled("collision", false);
    steps(11);
    // 11 more steps bring t to 4.0.
    assertTrue(model.y1 < model.y2);
    model._setPageEnabled("Newton's Law", false);
    steps(1);
    // With Newton's Law disabled, a step does not advance t.
    assertEquals(4, model.t, 1e-9);
    model._setPageEnabled("Newton's Law", true);
    // With dt = 0, a step leaves the position unchanged.
    model.dt = 0;
    double y1 = model.y1;
    steps(1);
    assertEquals(y1, model.y1);
  }
}

/*
 * Tests the kicked rotor program by stepping its model through the view's stepButton and fields
 * and checking the angle q, momentum p, time t and the Poincare section drawn in a separate
 * dialog. Between kicks q advances by p while p is constant; at each kick, reached after
 * STEPS_PER_KICK steps of 0.05 in t, p gains K sin q at the new angle, the standard map. The kick
 * values lastQ and lastP are brought into 0 to 2π by adding or subtracting 2π. Defaults are q = 1,
 * p = 0 and K = 1, and start and close share the started and windows lists for cleanup.
 */
package CyraRio.ch06.KickedRotorDynamics_pkg;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The KickedRotorDynamics program's jobs, driven through its own view as a user would. */
class KickedRotorDynamicsTest {
  private final List<KickedRotorDynamics> started = new ArrayList<>();
  private final List<java.awt.Window> windows = new ArrayList<>();

  /**
   * Static initialization must succeed before the model is built, and the list lets close pause it
   * afterwards.
   */
  private KickedRotorDynamics start(String... args) {
    assertTrue(KickedRotorDynamics._common_initialization(args));
    KickedRotorDynamics model = new KickedRotorDynamics(args);
    started.add(model);
    return model;
  }

  @AfterEach
  void close() {
    for (KickedRotorDynamics model : started) {
      model._pause();
      if (model._view.rotorFrame instanceof java.awt.Window) ((java.awt.Window) model._view.rotorFrame).dispose();
      // The Poincare dialog is a separate window, so it is disposed along with the rotor frame.
      model._view.poincareDialog.dispose();
    }
    for (java.awt.Window w : windows) w.dispose();
  }

  static void enter(JTextField field, String text) {
    field.setText(text);
    field.postActionEvent();
  }

  static void steps(KickedRotorDynamics model, int n) {
    // doClick(0) presses the button with no hold time, so many steps run quickly.
    for (int i = 0; i < n; i++) model._view.stepButton.doClick(0);
  }

  /** Paints the Poincare panel and tells whether a pixel near (q, p) has the colour c. */
  static boolean sectionShows(KickedRotorDynamics model, double q, double p, Color c) {
    var panel = model._view.poincarePanel;
    // Paints the panel into an offscreen image so pixel colours can be read back.
    BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
    panel.paint(image.createGraphics());
    int x = (int) panel.xToPix(q), y = (int) panel.yToPix(p);
    // Checks the 3 by 3 block around the point's pixel for an exact RGB match, allowing one pixel
    // of rounding.
    for (int i = x - 1; i <= x + 1; i++) for (int j = y - 1; j <= y + 1; j++) if (image.getRGB(i, j) == c.getRGB()) return true;
    return false;
  }

  @Test
  void startsWithTheRotorAndTheFirstKickGivesSin1() {
    KickedRotorDynamics model = start();
    assertEquals("Kicked Rotor", ((javax.swing.JFrame) model._view.rotorFrame).getTitle());
    assertEquals("1.00", model._view.qField.getText());
    // The rotor tip starts at (cos q, sin q) with q = 1.
    assertEquals(Math.cos(1), model.x, 1e-12);
    assertEquals(Math.sin(1), model.y, 1e-12);
    // Nineteen steps of 0.05 leave p at 0; the twentieth reaches t = 1.0 and applies the kick p =
    // 0 + sin 1 ≈ 0.8415.
    steps(model, 19);
    assertEquals(0, model.p);
    steps(model, 1);
    assertEquals(1.0, model.t, 1e-12);
    assertEquals("0.84", model._view.pField.getText());
    assertEquals(0.8415, model.p, 1e-4);
    // The tip velocity is p times the tangent (−sin q, cos q).
    assertEquals(-0.8415 * Math.sin(1), model.vx, 1e-4);
    assertEquals(0.8415 * Math.cos(1), model.vy, 1e-4);
    steps(model, 1);
    // Each step adds a point to the trace, so the step after the kick gives two.
    assertEquals(2, model._view.trace.getPoints().length);
  }

  @Test
  void withoutAKickTheMomentumNeverChanges() {
    // With K = 0 and p = 0.5, 60 steps span t = 3, moving q from 1 to 2.5 while p stays put.
    KickedRotorDynamics model = start("K=0", "p=0.5");
    steps(model, 60);
    assertEquals(0.5, model.p);
    assertEquals(2.5, model.q, 1e-9);
  }

  @Test
  void theKickRuleIsTheStandardMapModulo2Pi() {
    KickedRotorDynamics model = start();
    // Each pair is (q, p) after one more kick: q = 1 + 0 = 1, p = sin 1; then q = 1 + 0.8415 =
    // 1.8415, p = 0.8415 + sin 1.8415 ≈ 1.8051; and so on.
    double[][] kicks = { { 1.0, 0.8414709848078965 }, { 1.8414709848078965, 1.8050617093497299 },
        { 3.646532694157626, 1.3213067448599483 } };
    for (double[] kick : kicks) {
      steps(model, KickedRotorDynamics.STEPS_PER_KICK);
      assertEquals(kick[0], model.q, 1e-9);
      assertEquals(kick[1], model.p, 1e-9);
      assertEquals(kick[0], model.lastQ, 1e-9);
      assertEquals(kick[1], model.lastP, 1e-9);
    }
    // From q = −1, p = 7 the kick lands at q = 6 and p = 7 + sin 6 ≈ 6.72; lastQ stays 6 but lastP
    // drops by 2π.
    enter(model._view.qField, "-1");
    enter(model._view.pField, "7");
    steps(model, KickedRotorDynamics.STEPS_PER_KICK);
    assertEquals(7 + Math.sin(6), model.p, 1e-9);
    assertEquals(6, model.lastQ, 1e-9);
    assertEquals(7 + Math.sin(6) - 2 * Math.PI, model.lastP, 1e-9);
    // From q = −1, p = −1 the kick lands at q = −2, so lastQ becomes 2π − 2 and lastP is −1 +
    // sin(−2) raised by 2π.
    enter(model._view.qField, "-1");
    enter(model._view.pField, "-1");
    steps(model, KickedRotorDynamics.STEPS_PER_KICK);
    assertEquals(2 * Math.PI - 2, model.lastQ, 1e-9);
    assertEquals(2 * Math.PI - 1 + Math.sin(-2), model.lastP, 1e-9);
  }

  @Test
  void playTurnsTheRotorAndPressingAgainPauses() throws Exception {
    KickedRotorDynamics model = start("p=1");
    SwingUtilities.invokeAndWait(model._view.startStopButton::doClick);
    assertTrue(model._isPlaying());
    // Waits up to 20 seconds for play to pass a kick, so p is no longer 1, and to carry q past
    // 1.5.
    for (long end = System.currentTimeMillis() + 20000; (model.p == 1.0 || model.q <= 1.5) && System.currentTimeMillis() < end; ) Thread.sleep(20);
    SwingUtilities.invokeAndWait(model._view.startStopButton::doClick);
    assertTrue(model._isPaused());
    assertTrue(model.t > 0.5 && model.q > 1.5, "t = " + model.t);
    assertNotEquals(1.0, model.p);
    double q = model.q;
    Thread.sleep(300);
    // After pausing, q must not move during the 300 ms wait.
    assertEquals(q, model.q);
  }

  @Test
  void poincareSectionShowsKicksAClickStartsANewOrbitAndClearEmptiesIt() throws Exception {
    KickedRotorDynamics model = start();
    SwingUtilities.invokeAndWait(model._view.showPoincareCheck::doClick);
    assertTrue(model._view.poincareDialog.isShowing());
    assertEquals("Poincare Section", model._view.poincareDialog.getTitle());
    steps(model, 2 * KickedRotorDynamics.STEPS_PER_KICK);
    // After two kicks the first, (1, sin 1), is a blue dot, and lastKick holds the second kick's
    // angle 1.8415.
    SwingUtilities.invokeAndWait(() -> assertTrue(sectionShows(model, 1.0, 0.8414709848078965, Color.BLUE)));
    assertEquals(1.8414709848078965, model._view.lastKick.getX(), 1e-9);
    var panel = model._view.poincarePanel;
    // A press at the pixel of (3, 2) sets q and p there to within pixel rounding, starts a new
    // orbit with the next colour index and resets t.
    SwingUtilities.invokeAndWait(() -> panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED,
        0, 0, (int) panel.xToPix(3), (int) panel.yToPix(2), 1, false, MouseEvent.BUTTON1)));
    assertEquals(3, model.q, 0.05);
    assertEquals(2, model.p, 0.05);
    assertEquals(1, model.colorIndex);
    assertEquals(0, model.t);
    // Predicts the first kick of the new orbit with the same map; its dot should be red.
    double q1 = model.q + model.p, p1 = model.p + Math.sin(q1);
    steps(model, 2 * KickedRotorDynamics.STEPS_PER_KICK);
    SwingUtilities.invokeAndWait(() -> assertTrue(sectionShows(model, q1, p1, Color.RED)));
    // Clear resets the colour index and erases the dots of both orbits.
    model._view.clearButton.doClick();
    assertEquals(0, model.colorIndex);
    SwingUtilities.invokeAndWait(() -> assertFalse(sectionShows(model, 1.0, 0.8414709848078965, Color.BLUE)));
    SwingUtilities.invokeAndWait(() -> assertFalse(sectionShows(model, q1, p1, Color.RED)));
  }

  /** Momentum range over 2000 kicks at high speed, sampled every 10 kicks. */
  static double momentumRange(KickedRotorDynamics model) {
    double min = model.p, max = model.p;
    for (int i = 0; i < 200; i++) {
      model._view.stepButton.doClick(0);
      min = Math.min(min, model.p);
      max = Math.max(max, model.p);
    }
    return max - min;
  }

  @Test
  void orbitsAreBoundedForSmallKicksAndChaoticForLargeOnes() {
    // With highSpeed each click advances ten kicks, so momentumRange covers 2000 kicks.
    KickedRotorDynamics model = start("highSpeed=true");
    enter(model._view.kickField, "0.5");
    // K = 0.5 keeps p within a band narrower than 3.
    assertTrue(momentumRange(model) < 3);
    enter(model._view.kickField, "1.5");
    enter(model._view.qField, "1");
    enter(model._view.pField, "0");
    // With K = 1.5 from q = 1, p = 0, p spreads over more than 2π.
    assertTrue(momentumRange(model) > 2 * Math.PI);
  }

  @Test
  void fieldsStepResetAndHighSpeedDoWhatTheirTooltipsSay() {
    KickedRotorDynamics model = start();
    steps(model, 25);
    // Entering p restarts the orbit: t returns to 0, the colour index moves to 1 and the trace
    // keeps one point.
    enter(model._view.pField, "2");
    assertEquals(2, model.p);
    assertEquals(0, model.t);
    assertEquals(1, model.colorIndex);
    assertEquals(1, model._view.trace.getPoints().length);
    enter(model._view.qField, "1");
    enter(model._view.kickField, "0.5");
    assertEquals(0.5, model.K);
    // After the q and K edits the colour index is back to 0 while p keeps the typed 2.
    assertEquals(0, model.colorIndex);
    assertEquals(2, model.p);
    model._view.stepButton.doClick(0);
    assertEquals(0.05, model.t, 1e-12);
    // One step of 0.05 at p = 2 moves q from 1 to 1.1.
    assertEquals(1.1, model.q, 1e-12);
    model._view.highSpeedCheckBox.doClick();
    assertTrue(model.highSpeed);
    model._view.stepButton.doClick(0);
    // In high-speed mode one click advances t by 10, one per kick, adds ten ghost points and shows
    // the ghost instead of the trace.
    assertEquals(10.05, model.t, 1e-9);
    assertEquals(10, model._view.ghost.getPoints().length);
    assertTrue(model._view.ghost.isVisible());
    assertFalse(model._view.trace.isVisible());
    // Reset turns high speed off, restores K = 1 and p = 0, empties the ghost, and stepping goes
    // back to 0.05 per click.
    model._view.resetButton.doClick();
    assertFalse(model.highSpeed);
    assertEquals(1.0, model.K);
    assertEquals(0, model.p);
    assertEquals(0, model._view.ghost.getPoints().length);
    model._view.stepButton.doClick(0);
    assertEquals(0.05, model.t, 1e-12);
    assertEquals("Steps the simulation.", model._view.stepButton.getToolTipText());
    assertEquals("Advances multiple kicks.", model._view.highSpeedCheckBox.getToolTipText());
  }

  @Test
  @SuppressWarnings("removal")
  void runsAsAnAppletAndInTheLauncher() throws Exception {
    KickedRotorDynamicsApplet applet = (KickedRotorDynamicsApplet) hosts.AppletViewer.show(new String[] { KickedRotorDynamicsApplet.class.getName() });
    windows.add(applet.getParentFrame());
    KickedRotorDynamics inApplet = (KickedRotorDynamics) applet._model;
    started.add(inApplet);
    assertTrue(SwingUtilities.isDescendingFrom(inApplet._view.rotorPanel, applet));
    steps(inApplet, KickedRotorDynamics.STEPS_PER_KICK);
    // One kick from the default start gives p = sin 1.
    assertEquals(Math.sin(1), inApplet.p, 1e-9);

    // With K = 0.5 one kick gives p = 0.5 sin 1 ≈ 0.42; the momentum field is found by its
    // tooltip.
    javax.swing.JFrame frame = hosts.Launcher.show(new String[] { KickedRotorDynamics.class.getName(), "K=0.5" });
    windows.add(frame);
    JButton step = null;
    for (JButton b : buttons(frame.getContentPane(), new ArrayList<>())) if ("stepforward".equals(b.getText())) step = b;
    for (int i = 0; i < KickedRotorDynamics.STEPS_PER_KICK; i++) step.doClick(0);
    JTextField pField = null;
    for (JTextField f : fields(frame.getContentPane(), new ArrayList<>())) if ("Angular momentum".equals(f.getToolTipText())) pField = f;
    assertEquals("0.42", pField.getText());
  }

  /**
   * Depth-first collection of the JButtons below c; a button's own children are not searched.
   */
  static List<JButton> buttons(java.awt.Container c, List<JButton> found) {
    for (java.awt.Component child : c.getComponents()) {
      if (child instanceof JButton) found.add((JButton) child);
      else if (child instanceof java.awt.Container) buttons((java.awt.Container) child, found);
    }
    return found;
  }

  /**
   * The same walk as buttons, collecting JTextFields.
   */
  static List<JTextField> fields(java.awt.Container c, List<JTextField> found) {
    for (java.awt.Component child : c.getComponents()) {
      if (child instanceof JTextField) found.add((JTextField) child);
      else if (child instanceof java.awt.Container) fields((java.awt.Container) child, found);
    }
    return found;
  }
}

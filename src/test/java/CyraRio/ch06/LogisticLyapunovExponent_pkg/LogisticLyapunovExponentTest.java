/*
 * Drives the LogisticLyapunovExponent program through its Swing view, as a user would, and checks
 * the model's state and the pixels it paints. Each test calls start, which builds the model,
 * records it and its Lyapunov window for the cleanup in close, and waits until the bifurcation
 * panel is on screen. Buttons and fields are worked on the event thread through click and enter.
 * The panel is then painted into an image and read back through drawn and branches, and lambdaNear
 * reads values from the exponent trail. The last test runs the program in the applet viewer and
 * the launcher.
 */
package CyraRio.ch06.LogisticLyapunovExponent_pkg;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.opensourcephysics.drawing2d.PlottingPanel2D;

/** The LogisticLyapunovExponent program's jobs, driven through its own view as a user would. */
class LogisticLyapunovExponentTest {
  /**
   * Color.getRGB carries full alpha, and so does getRGB on a TYPE_INT_RGB image, so raster pixels
   * of this gray compare equal with ==.
   */
  private static final int RASTER = new java.awt.Color(64, 64, 64).getRGB();
  /**
   * Filled by start and the host test so close can pause every model and close its windows, even
   * after an assertion fails.
   */
  private final List<LogisticLyapunovExponent> started = new ArrayList<>();
  private final List<java.awt.Window> windows = new ArrayList<>();

  private LogisticLyapunovExponent start(String... args) throws Exception {
    // The static setup has to succeed before the constructor runs.
    assertTrue(LogisticLyapunovExponent._common_initialization(args));
    LogisticLyapunovExponent model = new LogisticLyapunovExponent(args);
    started.add(model);
    windows.add((java.awt.Window) model._view.lyaponovFrame);
    settle(model._view.bifrucationPlottingPanel);
    return model;
  }

  /** Waits until the window is shown and the resize events of its showing are handled. */
  private static void settle(Component c) throws Exception {
    // Polls for at most 50 × 50 ms = 2.5 s. The fixed 300 ms sleep and the empty invokeAndWait
    // then let the resize events from showing run before any pixels are read.
    for (int i = 0; i < 50 && !c.isShowing(); i++) Thread.sleep(50);
    Thread.sleep(300);
    SwingUtilities.invokeAndWait(() -> { });
  }

  @AfterEach
  void close() {
    for (LogisticLyapunovExponent model : started) {
      // Pausing first stops a running sweep from drawing into a window that is being disposed.
      model._pause();
      if (model._view.bifrucationFrame instanceof java.awt.Window) ((java.awt.Window) model._view.bifrucationFrame).dispose();
    }
    // Skips null entries.
    for (java.awt.Window w : windows) if (w != null) w.dispose();
  }

  static void enter(JTextField field, String text) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      field.setText(text);
      // postActionEvent fires the field's action listeners on the event thread, the same as
      // pressing Enter.
      field.postActionEvent();
    });
  }

  static void click(javax.swing.AbstractButton b) throws Exception { SwingUtilities.invokeAndWait(b::doClick); }

  static BufferedImage shot(PlottingPanel2D panel) throws Exception {
    BufferedImage img = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
    // Paints the panel off screen on the event thread, so the image holds exactly what the panel
    // would show.
    SwingUtilities.invokeAndWait(() -> panel.paint(img.getGraphics()));
    return img;
  }

  /** The number of separate raster branches drawn in the columns about r, inside the axes. */
  static int branches(PlottingPanel2D panel, double r) throws Exception {
    BufferedImage img = shot(panel);
    // Rows are scanned top to bottom, and a run is counted each time a dark row follows a light
    // one. For example, two dark bands with a gap between them give 2.
    int px = (int) Math.round(panel.xToPix(r)), runs = 0;
    boolean inRun = false;
    for (int y = 13; y < img.getHeight() - 43; y++) {
      boolean dark = false;
      // Looks at the three columns px-1..px+1, held inside the fixed left and right margins, so a
      // raster point one pixel off r still counts.
      for (int x = Math.max(px - 1, 59); x <= px + 1 && x < img.getWidth() - 17; x++) dark |= img.getRGB(x, y) == RASTER;
      if (dark && !inRun) runs++;
      inRun = dark;
    }
    return runs;
  }

  /** The number of raster pixels drawn inside the axes. */
  static int drawn(PlottingPanel2D panel) throws Exception {
    BufferedImage img = shot(panel);
    int n = 0;
    for (int x = 59; x < img.getWidth() - 17; x++) for (int y = 13; y < img.getHeight() - 43; y++) if (img.getRGB(x, y) == RASTER) n++;
    return n;
  }

  static double lambdaNear(LogisticLyapunovExponent model, double r) {
    // Returns NaN when the trail has no finite value. Otherwise it returns the λ whose r is
    // closest, and on a tie the first one found.
    double best = Double.NaN, d = Double.MAX_VALUE;
    for (double[] p : model._view.trail.getPoints()) {
      if (Double.isFinite(p[1]) && Math.abs(p[0] - r) < d) { d = Math.abs(p[0] - r); best = p[1]; }
    }
    return best;
  }

  @Test
  void mainOpensBothWindowsAndPlaySweepsToRmaxThenPauses() throws Exception {
    LogisticLyapunovExponent model = start();
    LogisticLyapunovExponentView view = model._view;
    assertEquals("Logistic Map", ((JFrame) view.bifrucationFrame).getTitle());
    assertEquals("Lyaponov  exponent", ((JFrame) view.lyaponovFrame).getTitle());
    assertTrue(view.lyaponovPlottingPanel.isShowing());
    assertEquals("\u0394r = ", view.drLabel.getText());
    assertEquals("0.5000", view.drField.getText());
    // Nothing is drawn before the first step.
    assertEquals(0, drawn(view.bifrucationPlottingPanel));
    while (model.r < 0.9) click(view.stepButton);
    // The map is 4·r·x·(1-x), so r = 0.73, 0.80 and 0.88 correspond to 2.92, 3.2 and 3.52 in the
    // usual logistic form, which gives one, two and four branches.
    assertEquals(1, branches(view.bifrucationPlottingPanel, 0.73));
    assertEquals(2, branches(view.bifrucationPlottingPanel, 0.80));
    assertEquals(4, branches(view.bifrucationPlottingPanel, 0.88));
    assertTrue(lambdaNear(model, 0.80) < -0.1);
    click(view.playButton);
    assertTrue(model._isPlaying());
    // Waits at most 300 × 100 ms = 30 s for the sweep to pause by itself. The empty invokeAndWait
    // then lets the button relabel run.
    for (int i = 0; i < 300 && model._isPlaying(); i++) Thread.sleep(100);
    javax.swing.SwingUtilities.invokeAndWait(() -> { });
    assertTrue(model._isPaused());
    // 601 × 0.0005 = 0.3005, so r ends at 1.0005.
    assertEquals(0.7 + 601 * 0.0005, model.r, 1e-9); // the step that reaches rmax is the last
    double[][] lambdas = view.trail.getPoints();
    assertEquals(1 + 601, lambdas.length); // the start and a value for each step
    assertTrue(Double.isFinite(lambdas[601][1]));
    // At r = 1 the map is 4x(1-x), whose Lyapunov exponent is ln 2 ≈ 0.693.
    assertEquals(Math.log(2), lambdaNear(model, 1.0), 0.08);
    assertEquals("play", view.playButton.getText());
  }

  @Test
  void stepAddsADisplayOfColumnsAndRangeFieldsEditWhilePausedAndRestartTheSweep() throws Exception {
    LogisticLyapunovExponent model = start();
    LogisticLyapunovExponentView view = model._view;
    click(view.stepButton);
    // A single click adds 5 × 0.0005 = 0.0025, so r goes from 0.7 to 0.7025.
    assertEquals(0.7 + 5 * 0.0005, model.r, 1e-12);
    assertTrue(Double.isFinite(lambdaNear(model, model.r)));
    assertTrue(branches(view.bifrucationPlottingPanel, 0.701) > 0);
    JTextField[] fields = { view.xminField, view.xmaxField, view.rminField, view.rmaxField, view.drField };
    for (JTextField f : fields) assertTrue(f.isEditable());
    click(view.playButton);
    // While playing, every range field is locked, and pausing unlocks them again.
    for (JTextField f : fields) assertFalse(f.isEditable());
    click(view.playButton);
    for (JTextField f : fields) assertTrue(f.isEditable());
    for (int i = 0; i < 10; i++) click(view.stepButton);
    enter(view.xmaxField, "0.9");
    // The xmax field sets model.ymax. Entering it also returns r to rmin and clears the drawing.
    assertEquals(0.9, model.ymax);
    assertEquals(model.rmin, model.r);
    assertEquals(0, drawn(view.bifrucationPlottingPanel));
    enter(view.rminField, "0.8");
    assertEquals(0.8, model.r);
    // The Δr field is read in thousandths here, so 0.5 gives increments of 0.0005 and 2 gives
    // 0.002.
    enter(view.drField, "2");
    click(view.stepButton);
    assertEquals(0.8 + 5 * 0.002, model.r, 1e-12);
    assertTrue(drawn(view.bifrucationPlottingPanel) > 0);
  }

  @Test
  void clearResizeAndANewMapRestartTheSweep() throws Exception {
    LogisticLyapunovExponent model = start();
    LogisticLyapunovExponentView view = model._view;
    for (int i = 0; i < 5; i++) click(view.stepButton);
    click(view.clearButton);
    assertEquals(0.7, model.r);
    assertEquals(0, drawn(view.bifrucationPlottingPanel));
    for (int i = 0; i < 5; i++) click(view.stepButton);
    SwingUtilities.invokeAndWait(() -> ((JFrame) view.bifrucationFrame).setSize(640, 420));
    // The resize is handled asynchronously, so this polls for up to 2.5 s until r is back at 0.7.
    for (int i = 0; i < 50 && model.r != 0.7; i++) Thread.sleep(50);
    assertEquals(0.7, model.r);
    assertEquals(0, drawn(view.bifrucationPlottingPanel));
    click(view.stepButton);
    // This function text cannot be parsed, so fstring keeps the default and the sweep is not
    // restarted.
    enter(view.mapFunction, "3.9*r*x*(1-");
    assertEquals("4*r*x*(1-x)", model.fstring);
    assertNotEquals(0.7, model.r);
    enter(view.mapFunction, "3.9*r*x*(1-x)");
    assertEquals("3.9*r*x*(1-x)", model.fstring);
    assertEquals(0.7, model.r);
    // 3.9 × 0.7 × 0.5 × 0.5 = 0.6825.
    assertEquals(3.9 * 0.7 * 0.25, model.map(0.5), 1e-12);
  }

  @Test
  void resetRestoresTheDefaults() throws Exception {
    LogisticLyapunovExponent model = start();
    LogisticLyapunovExponentView view = model._view;
    enter(view.rminField, "0.9");
    enter(view.drField, "1");
    enter(view.mapFunction, "3.9*r*x*(1-x)");
    click(view.stepButton);
    click(view.resetButton);
    assertEquals(0.7, model.rmin);
    assertEquals(0.7, model.r);
    assertEquals(0.5, model.dr);
    assertEquals("4*r*x*(1-x)", model.fstring);
    assertEquals("4*r*x*(1-x)", view.mapFunction.getText());
    // The rmin field shows two decimals.
    assertEquals("0.70", view.rminField.getText());
    assertEquals(0, drawn(view.bifrucationPlottingPanel));
    assertEquals(4 * 0.7 * 0.25, model.map(0.5), 1e-12);
  }

  /**
   * Searches depth first and collects every match at any depth, in component order.
   */
  static <T> List<T> find(Container c, Class<T> type, List<T> found) {
    for (Component child : c.getComponents()) {
      if (type.isInstance(child)) found.add(type.cast(child));
      if (child instanceof Container) find((Container) child, type, found);
    }
    return found;
  }

  @Test
  @SuppressWarnings("removal")
  void runsAsAnAppletAndInTheLauncher() throws Exception {
    LogisticLyapunovExponentApplet applet = (LogisticLyapunovExponentApplet) hosts.AppletViewer.show(new String[] { LogisticLyapunovExponentApplet.class.getName() });
    // The applet's host frame and the Lyapunov window are recorded so close disposes them.
    windows.add(applet.getParentFrame());
    LogisticLyapunovExponent inApplet = (LogisticLyapunovExponent) applet._model;
    started.add(inApplet);
    windows.add((java.awt.Window) inApplet._view.lyaponovFrame);
    assertTrue(SwingUtilities.isDescendingFrom(inApplet._view.bifrucationPlottingPanel, applet));
    settle(inApplet._view.bifrucationPlottingPanel);
    click(inApplet._view.stepButton);
    assertTrue(branches(inApplet._view.bifrucationPlottingPanel, 0.701) > 0);

    // The argument rmin=0.8 starts the sweep at 0.8. The test checks this through the "0.80" field
    // text and through a first step that draws near 0.801 but not at 0.9.
    JFrame frame = hosts.Launcher.show(new String[] { LogisticLyapunovExponent.class.getName(), "rmin=0.8" });
    windows.add(frame);
    PlottingPanel2D panel = find(frame.getContentPane(), PlottingPanel2D.class, new ArrayList<>()).get(0);
    settle(panel);
    // The model inside the launcher cannot be reached from here, so its Lyapunov window is found
    // by title and recorded for disposal.
    for (java.awt.Window w : java.awt.Window.getWindows()) if (w instanceof JFrame && "Lyaponov  exponent".equals(((JFrame) w).getTitle())) windows.add(w);
    assertTrue(find(frame.getContentPane(), JTextField.class, new ArrayList<>()).stream().anyMatch(f -> "0.80".equals(f.getText())));
    for (javax.swing.JButton b : find(frame.getContentPane(), javax.swing.JButton.class, new ArrayList<>())) if ("stepforward".equals(b.getText())) click(b);
    assertTrue(branches(panel, 0.801) > 0);
    assertEquals(0, branches(panel, 0.9));
  }
}

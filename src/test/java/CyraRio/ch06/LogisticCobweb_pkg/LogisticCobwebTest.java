/*
 * Tests the cobweb plot of the logistic map 4 r x (1 − x) by building the model with no arguments
 * and driving its view's buttons, fields and check boxes. Every interaction goes through edt, and
 * results are read from model fields and the points of the view's ElementTrail elements. Defaults
 * are r = 0.7, x0 = 0.25 and one iterate, so 4r = 2.8. close pauses the model and disposes every
 * open window, including those of the applet and launcher test.
 */
package CyraRio.ch06.LogisticCobweb_pkg;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.opensourcephysics.drawing2d.ElementTrail;
import org.opensourcephysics.drawing2d.PlottingPanel2D;

/** The LogisticCobweb program driven through its own view, as a user drives it. */
class LogisticCobwebTest {
  private LogisticCobweb model;
  private LogisticCobwebView view;

  /**
   * Runs r on the event thread, then waits for an empty task so work r queued for later on that
   * thread has finished too.
   */
  private static void edt(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
    SwingUtilities.invokeAndWait(() -> { });
  }

  private void start() {
    model = new LogisticCobweb(new String[0]);
    view = model._view;
  }

  private void type(JTextField field, String text) throws Exception {
    edt(() -> { field.setText(text); field.postActionEvent(); });
  }

  private static double[][] points(Object trail) { return ((ElementTrail) trail).getPoints(); }

  /**
   * Compares point counts first, then each point to within 1e-12.
   */
  private static void same(double[][] expected, Object trail) {
    double[][] actual = points(trail);
    assertEquals(expected.length, actual.length);
    for (int i = 0; i < expected.length; i++) assertArrayEquals(expected[i], actual[i], 1e-12);
  }

  @SuppressWarnings("unchecked")
  private static <T> T find(Component c, Class<T> type) {
    if (type.isInstance(c)) return (T) c;
    if (c instanceof Container) for (Component child : ((Container) c).getComponents()) {
      T found = find(child, type);
      if (found != null) return found;
    }
    return null;
  }

  @AfterEach void close() throws Exception {
    edt(() -> {
      if (model != null) model._pause();
      for (Window w : Window.getWindows()) w.dispose();
    });
  }

  @Test void opensCobwebPlotAndEachStepAddsTwoSegments() throws Exception {
    start();
    assertEquals("Cobweb Plot", ((javax.swing.JFrame) view.cobwebFrame).getTitle());
    assertTrue(view.cobwebFrame.isVisible());
    double[][] curve = points(view.logisticTrail);
    assertEquals(1000, curve.length);
    // Point 333 of the 1000-point curve is at x = 1/3, where the map gives 2.8 · (1/3) · (2/3).
    assertArrayEquals(new double[] { 1.0 / 3, 2.8 / 3 * 2 / 3 }, curve[333], 1e-9);
    same(new double[][] { { 0.25, 0 } }, view.cobwebTrace);
    PlottingPanel2D panel = view.cobwebPlottingPanel;
    BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
    edt(() -> panel.paint(image.getGraphics()));
    // The pixel at (0.3, 0.3) lies on the diagonal y = x, drawn in a grey whose red and blue are
    // equal and between 150 and 230.
    java.awt.Color diagonal = new java.awt.Color(image.getRGB((int) Math.round(panel.xToPix(0.3)), (int) Math.round(panel.yToPix(0.3))));
    assertTrue(diagonal.getRed() == diagonal.getBlue() && diagonal.getRed() > 150 && diagonal.getRed() < 230, diagonal.toString());

    edt(view.stepButton::doClick);
    // One step gives x = 2.8 · 0.25 · 0.75 = 0.525; the trace goes up to the curve at (0.25,
    // 0.525) and across to the diagonal at (0.525, 0.525).
    same(new double[][] { { 0.25, 0 }, { 0.25, 0.525 }, { 0.525, 0.525 } }, view.cobwebTrace);
    assertEquals("0.525", view.xField.getText());
  }

  @Test void enterInFieldsReplotsAndRestartsThenInitializeAndReset() throws Exception {
    start();
    edt(view.playButton::doClick);
    // Polls every 50 ms, for at most 20 seconds, until play has made two iterations.
    for (long end = System.currentTimeMillis() + 20000; model.n < 2 && System.currentTimeMillis() < end; ) Thread.sleep(50);
    edt(view.playButton::doClick);
    assertTrue(model.n >= 2);
    assertFalse(model._isPlaying());
    edt(view.stepButton::doClick);
    // Entering x0 restarts at n = 0 and cuts the trace back to its starting point.
    type(view.xField, "0.4");
    assertEquals(0.4, model.x0);
    assertEquals(0, model.n);
    same(new double[][] { { 0.4, 0 } }, view.cobwebTrace);
    edt(view.stepButton::doClick);
    // 2.8 · 0.4 · 0.6 = 0.672.
    assertEquals(0.672, model.x, 1e-12);

    type(view.recursionField, "2");
    // With the recursion set to 2 the curve shows the map applied twice, and the trace restarts.
    double x = points(view.logisticTrail)[333][0], once = 2.8 * x * (1 - x);
    assertEquals(2.8 * once * (1 - once), points(view.logisticTrail)[333][1], 1e-12);
    same(new double[][] { { 0.4, 0 } }, view.cobwebTrace);
    type(view.rField, "0.9");
    assertEquals(0.9, model.r);

    edt(view.stepButton::doClick);
    // Initialize goes back to n = 0 and the typed x0 of 0.4, while reset restores the defaults.
    edt(view.initializeButton::doClick);
    assertEquals(0, model.n);
    assertEquals(0.4, model.x);
    edt(view.resetButton::doClick);
    assertEquals(0.25, model.x);
    assertEquals(0.7, model.r);
    assertEquals(1, model.iterate);
    assertEquals("0.250", view.xField.getText());
  }

  @Test void checksOpenIteratesAndTableAndClearLogsTheCurrentRow() throws Exception {
    start();
    edt(view.iteratesCheck::doClick);
    assertTrue(view.iteratePlot.isVisible());
    edt(view.stepButton::doClick);
    edt(view.stepButton::doClick);
    // The population trace holds (n, x) for n = 0, 1 and 2.
    same(new double[][] { { 0, 0.25 }, { 1, 0.525 }, { 2, model.x } }, view.populationTrace);

    edt(view.tableCheck::doClick);
    assertTrue(view.dataTableFame.isVisible());
    JTable table = find(view.dataTable, JTable.class);
    assertEquals(3, table.getRowCount());
    // The table shows x with four decimals.
    assertEquals("0.5250", table.getValueAt(1, 1));
    Window tableWindow = (Window) view.dataTableFame;
    // Closing the table window hides it and also unticks the check box and the model flag.
    edt(() -> tableWindow.dispatchEvent(new java.awt.event.WindowEvent(tableWindow, java.awt.event.WindowEvent.WINDOW_CLOSING)));
    assertFalse(tableWindow.isVisible());
    assertFalse(view.tableCheck.isSelected());
    assertFalse(model.showIterateTable);

    // Clear keeps only the current row, n = 2, empties the cobweb trace and leaves the population
    // trace at the current point.
    edt(view.clearButton::doClick);
    assertEquals(1, table.getRowCount());
    assertEquals("2", table.getValueAt(0, 0));
    assertEquals(0, points(view.cobwebTrace).length);
    same(new double[][] { { 2, model.x } }, view.populationTrace);
  }

  @Test void runsAsAppletAndAsLauncherPane() throws Exception {
    // The program must run inside an applet host and as a launcher pane that is on screen.
    LogisticCobwebApplet applet = (LogisticCobwebApplet) hosts.AppletViewer.show(new String[] { LogisticCobwebApplet.class.getName() });
    model = (LogisticCobweb) applet._model;
    assertTrue(SwingUtilities.isDescendingFrom(model._view.cobwebPlottingPanel, applet));
    javax.swing.JFrame frame = hosts.Launcher.show(new String[] { LogisticCobweb.class.getName() });
    PlottingPanel2D pane = find(frame, PlottingPanel2D.class);
    assertNotNull(pane);
    assertTrue(pane.isShowing());
  }
}

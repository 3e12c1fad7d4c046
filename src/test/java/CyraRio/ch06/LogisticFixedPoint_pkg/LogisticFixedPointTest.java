/*
 * Tests the search for period-n points of the logistic map 4 r x (1 − x), driving the view's
 * fields, buttons, cursors and check box and reading the model's root and ranges. The helper f
 * gives the n-th iterate minus x, whose zeros are the points searched for, so expected values can
 * be computed here. Defaults are n = 5, r = 0.96, a plot from 0.01 to 0.99 over 2000 points and a
 * search range from 0.3 to 0.5. The fields keep xmin below xmax and xleft below xright by clamping
 * to 0.01 short of the other end.
 */
package CyraRio.ch06.LogisticFixedPoint_pkg;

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
import org.opensourcephysics.drawing2d.ElementTrail;
import org.opensourcephysics.drawing2d.PlottingPanel2D;

/** The LogisticFixedPoint program driven through its own view, as a user drives it. */
class LogisticFixedPointTest {
  private LogisticFixedPoint model;
  private LogisticFixedPointView view;

  private static void edt(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
    SwingUtilities.invokeAndWait(() -> { });
  }

  private void start(String... args) {
    model = new LogisticFixedPoint(args);
    view = model._view;
  }

  private void type(JTextField field, String text) throws Exception {
    edt(() -> { field.setText(text); field.postActionEvent(); });
  }

  private static double[][] curve(Object trail) { return ((ElementTrail) trail).getPoints(); }

  /**
   * Applies the map n times from x and subtracts x; for n = 1 and r = 0.96 the zeros are 0 and 1 −
   * 1/3.84.
   */
  private static double f(int n, double r, double x) {
    double xn = x;
    for (int i = 0; i < n; i++) xn = 4 * r * xn * (1 - xn);
    return xn - x;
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

  /**
   * True when c or any descendant is a text field whose text starts with the given text.
   */
  private static boolean shows(Component c, String text) {
    if (c instanceof JTextField && ((JTextField) c).getText().startsWith(text)) return true;
    if (c instanceof Container) for (Component child : ((Container) c).getComponents()) if (shows(child, text)) return true;
    return false;
  }

  @AfterEach void close() throws Exception {
    // Disposes every open window, which also removes the applet and launcher frames.
    edt(() -> { for (Window w : Window.getWindows()) w.dispose(); });
  }

  @Test void opensWithTheCurveOfTheFifthIterateAndItsRootInTheRange() throws Exception {
    start();
    assertEquals("Logistic Map Fixed Points", ((javax.swing.JFrame) view.mainFrame).getTitle());
    assertTrue(view.mainFrame.isVisible());
    double[][] points = curve(view.functionTrail);
    assertEquals(2000, points.length);
    // The first curve point is f at xmin = 0.01 with the defaults.
    assertArrayEquals(new double[] { 0.01, f(5, 0.96, 0.01) }, points[0], 1e-12);
    assertEquals(0.99, points[1999][0], 1e-9);
    // The root of f between 0.3 and 0.5, shown in its field to at least ten decimals.
    assertEquals(0.4279196, model.root, 1e-7);
    assertTrue(view.rootField.getText().startsWith("0.4279195588"), view.rootField.getText());
    assertEquals(0.3, view.rangeShape.getX());
    assertEquals(0.4279196, view.rootCursor.getX(), 1e-7);
    assertEquals(0.5, view.xrightCursor.getX());
  }

  @Test void periodOneGivesTheFixedPointAndBadInputIsKeptInBounds() throws Exception {
    start();
    // A period below 1 becomes 1.
    type(view.nField, "0");
    assertEquals(1, model.n);
    // For n = 1 the nonzero fixed point 1 − 1/3.84 ≈ 0.74 lies outside 0.3 to 0.5, so no root is
    // found, the root is NaN and the trajectory table is empty.
    assertTrue(Double.isNaN(model.root));
    assertEquals("NaN", view.rootField.getText());
    assertEquals(0, find(view.dataTable, JTable.class).getRowCount());
    // xright is widened first so that xleft = 0.7 still sits below it.
    type(view.xrightField, "0.8");
    type(view.xleftField, "0.7");
    edt(view.calcButton::doClick);
    assertEquals(1 - 1 / 3.84, model.root, 1e-12);
    // r above 1 is clamped to 1.0, which moves the root to 1 − 1/4 = 0.75 and replots the curve.
    type(view.rField, "1.5");
    assertEquals(1.0, model.r);
    assertEquals("1.00", view.rField.getText());
    assertEquals(0.75, model.root, 1e-12);
    double[] point = curve(view.functionTrail)[1000];
    assertEquals(f(1, 1.0, point[0]), point[1], 1e-12);
  }

  @Test void rangesStayInOrderAndThePlotRangeReplots() throws Exception {
    start();
    type(view.xleftField, "0.6");
    // 0.6 is past xright = 0.5, so xleft becomes 0.5 − 0.01.
    assertEquals(0.49, model.xleft, 1e-12);
    assertEquals("0.49", view.xleftField.getText());
    type(view.xrightField, "0.3");
    // 0.3 is below xleft = 0.49, so xright stays at 0.49 + 0.01.
    assertEquals(0.5, model.xright, 1e-12);
    type(view.xminField, "0.995");
    // xmin is kept 0.01 below xmax = 0.99.
    assertEquals(0.98, model.xmin, 1e-12);
    type(view.xminField, "0.2");
    type(view.xmaxField, "0.7");
    double[][] points = curve(view.functionTrail);
    assertEquals(2000, points.length);
    assertEquals(0.2, points[0][0], 1e-12);
    assertEquals(0.7, points[1999][0], 1e-9);
    // Shrinking the plot to end at 0.45 pulls xright to 0.45 and xleft to 0.01 below it.
    type(view.xmaxField, "0.45");
    assertEquals(0.45, model.xright, 1e-12);
    assertEquals(0.44, model.xleft, 1e-12);
  }

  @Test void aRangeCursorIsDraggedSidewaysOnly() throws Exception {
    start();
    PlottingPanel2D panel = view.functionPlottingPanel;
    // Paints the panel once before pixel coordinates are computed from it.
    edt(() -> panel.paint(new java.awt.image.BufferedImage(panel.getWidth(), panel.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB).getGraphics()));
    int y = (int) Math.round(panel.yToPix(0.5));
    int from = (int) Math.round(panel.xToPix(0.5)), to = (int) Math.round(panel.xToPix(0.8));
    edt(() -> {
      panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0, from, y, 1, false, MouseEvent.BUTTON1));
      // The drag ends 40 pixels lower, yet only the cursor's x follows; its y stays at −1.
      panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_DRAGGED, 0, 0, to, y + 40, 1, false, MouseEvent.BUTTON1));
      panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_RELEASED, 0, 0, to, y + 40, 1, false, MouseEvent.BUTTON1));
    });
    assertEquals(0.8, model.xright, 0.01);
    assertEquals(model.xright, view.xrightCursor.getX());
    assertEquals(-1, view.xrightCursor.getY());
    assertEquals(0.3, model.xleft);
    int left = (int) Math.round(panel.xToPix(0.3)), past = (int) Math.round(panel.xToPix(0.9));
    edt(() -> {
      panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0, left, y, 1, false, MouseEvent.BUTTON1));
      panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_DRAGGED, 0, 0, past, y, 1, false, MouseEvent.BUTTON1));
    });
    // Dragging xleft past xright stops it 0.01 short of xright.
    assertEquals(model.xright - 0.01, model.xleft, 1e-12);
  }

  @Test void trajectoryShowsTheCycleFromTheRoot() throws Exception {
    start();
    edt(view.trajectoryCheck::doClick);
    assertTrue(model.showTable);
    assertTrue(view.tableDialog.isVisible());
    assertEquals("Periodic logistic trajectory", view.tableDialog.getTitle());
    JTable table = find(view.dataTable, JTable.class);
    // Rows for iterations 0 to 5 of the period-5 cycle starting at the root.
    assertEquals(6, table.getRowCount());
    assertEquals("iteration", table.getColumnName(0));
    assertEquals("x", table.getColumnName(1));
    assertEquals("5", table.getValueAt(5, 0));
    double first = Double.parseDouble((String) table.getValueAt(0, 1));
    assertEquals(model.root, first, 1e-12);
    // Row 5 returns to the root, and row 1 is one map step from it with r = 0.96.
    assertEquals(first, Double.parseDouble((String) table.getValueAt(5, 1)), 1e-10);
    assertEquals(4 * 0.96 * first * (1 - first), Double.parseDouble((String) table.getValueAt(1, 1)), 1e-12);
    // Closing the dialog hides it and clears both the check box and the model flag.
    edt(() -> view.tableDialog.dispatchEvent(new java.awt.event.WindowEvent(view.tableDialog, java.awt.event.WindowEvent.WINDOW_CLOSING)));
    assertFalse(view.tableDialog.isVisible());
    assertFalse(view.trajectoryCheck.isSelected());
    assertFalse(model.showTable);
  }

  @Test void startArgumentsStartCleanAndResetRestoresTheDefaults() throws Exception {
    // npts and n given at start take effect at once; reset then restores every default, including
    // 2000 points.
    start("npts=30", "n=2");
    assertEquals(30, curve(view.functionTrail).length);
    assertEquals("2", view.nField.getText());
    type(view.rField, "0.9");
    type(view.xminField, "0.5");
    type(view.xleftField, "0.6");
    edt(view.resetButton::doClick);
    assertEquals(5, model.n);
    assertEquals(0.96, model.r);
    assertEquals(0.01, model.xmin);
    assertEquals(0.3, model.xleft);
    assertEquals(0.5, model.xright);
    assertEquals(0.4279196, model.root, 1e-7);
    assertEquals("5", view.nField.getText());
    assertEquals("0.30", view.xleftField.getText());
    assertEquals(0.01, curve(view.functionTrail)[0][0], 1e-12);
    assertEquals(2000, curve(view.functionTrail).length);
    // The table has six rows again, for the period-5 trajectory.
    assertEquals(6, find(view.dataTable, JTable.class).getRowCount());
  }

  @Test void runsAsAppletAndAsLauncherPane() throws Exception {
    LogisticFixedPointApplet applet = (LogisticFixedPointApplet) hosts.AppletViewer.show(new String[] { LogisticFixedPointApplet.class.getName() });
    model = (LogisticFixedPoint) applet._model;
    assertTrue(SwingUtilities.isDescendingFrom(model._view.functionPlottingPanel, applet));
    assertEquals(0.4279196, model.root, 1e-7);
    javax.swing.JFrame frame = hosts.Launcher.show(new String[] { LogisticFixedPoint.class.getName(), "n=1", "xleft=0.7", "xright=0.8" });
    PlottingPanel2D pane = find(frame, PlottingPanel2D.class);
    assertNotNull(pane);
    assertTrue(pane.isShowing());
    // With n = 1 and the range 0.7 to 0.8 the launcher shows the fixed point 1 − 1/3.84 =
    // 0.73958333….
    assertTrue(shows(frame, "0.7395833333333"));
  }
}

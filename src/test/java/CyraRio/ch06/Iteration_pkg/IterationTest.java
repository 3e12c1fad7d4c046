/*
 * Tests the Iteration program by building its model and driving the view's buttons and text fields
 * directly, then reading back model fields and the first two columns of the view's data table.
 * Each test starts its model through start, which records it so close can pause it and dispose its
 * frame afterwards, and windows collects extra host frames for the same cleanup. Expected numbers
 * follow from the default map r*x with r = 0.5 and x0 = 1, which halves x on each step.
 */
package CyraRio.ch06.Iteration_pkg;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The Iteration program's jobs, driven through its own view as a user would. */
class IterationTest {
  private final List<Iteration> started = new ArrayList<>();
  private final List<java.awt.Window> windows = new ArrayList<>();

  /**
   * Static initialization must succeed with the same arguments before the model is built, and
   * recording the model here is what lets close stop it.
   */
  private Iteration start(String... args) {
    assertTrue(Iteration._common_initialization(args));
    Iteration model = new Iteration(args);
    started.add(model);
    return model;
  }

  @AfterEach
  void close() {
    // Pausing first stops any play loop a test left running before its frame is disposed.
    for (Iteration model : started) {
      model._pause();
      if (model._view.IterateTableFame instanceof java.awt.Window) ((java.awt.Window) model._view.IterateTableFame).dispose();
    }
    for (java.awt.Window w : windows) w.dispose();
  }

  /**
   * Depth-first search of the component tree that returns the first JTable met, or null when there
   * is none.
   */
  static JTable table(Container c) {
    for (Component child : c.getComponents()) {
      if (child instanceof JTable) return (JTable) child;
      if (child instanceof Container) {
        JTable t = table((Container) child);
        if (t != null) return t;
      }
    }
    return null;
  }

  static List<String> rows(Iteration model) {
    TableModel t = table(model._view.dataTable).getModel();
    List<String> rows = new ArrayList<>();
    // Each row becomes column 0 and column 1 joined by one space, so the default start reads "0
    // 1.000".
    for (int r = 0; r < t.getRowCount(); r++) rows.add(t.getValueAt(r, 0) + " " + t.getValueAt(r, 1));
    return rows;
  }

  static void enter(javax.swing.JTextField field, String text) {
    // postActionEvent fires the field's action listeners as pressing Enter would, which is how the
    // program picks up the typed value.
    field.setText(text);
    field.postActionEvent();
  }

  @Test
  void startsWithTheMapWindowAndStepsTheDefaultMap() {
    Iteration model = start();
    assertEquals("Map", ((javax.swing.JFrame) model._view.IterateTableFame).getTitle());
    TableModel t = table(model._view.dataTable).getModel();
    assertEquals("n", t.getColumnName(0));
    assertEquals("x[n]", t.getColumnName(1));
    assertEquals(List.of("0 1.000"), rows(model));
    // Three steps from x = 1 with r = 0.5 give 0.5, 0.25 and 0.125, one new row each.
    for (int i = 0; i < 3; i++) model._view.stepButton.doClick();
    assertEquals(List.of("0 1.000", "1 0.500", "2 0.250", "3 0.125"), rows(model));
    assertEquals("0.50", model._view.rField.getText());
  }

  @Test
  void playAdvancesTheTableAndPressingAgainPauses() throws Exception {
    Iteration model = start();
    SwingUtilities.invokeAndWait(model._view.playButton::doClick);
    assertTrue(model._isPlaying());
    // Polls every 20 ms, for at most 20 seconds, until play has produced at least three rows.
    for (long end = System.currentTimeMillis() + 20000; rows(model).size() < 3 && System.currentTimeMillis() < end; ) Thread.sleep(20);
    SwingUtilities.invokeAndWait(model._view.playButton::doClick);
    assertTrue(model._isPaused());
    assertEquals(List.of("0 1.000", "1 0.500", "2 0.250"), rows(model).subList(0, 3));
    // With play paused, n must not move during the 700 ms wait.
    int n = model.n;
    Thread.sleep(700);
    assertEquals(n, model.n);
  }

  @Test
  void fieldsEditWhilePausedAndRestartFromTheTypedValues() throws Exception {
    Iteration model = start();
    model._view.stepButton.doClick();
    // Entering r discards the earlier step, leaving only the starting row and n at 0.
    enter(model._view.rField, "0.25");
    assertEquals(0.25, model.r);
    assertEquals(List.of("0 1.000"), rows(model));
    assertEquals(0, model.n);
    enter(model._view.xField, "0.5");
    assertEquals(0.5, model.x0);
    model._view.stepButton.doClick();
    // One step from x0 = 0.5 with r = 0.25 gives 0.125.
    assertEquals(0.125, model.x, 1e-12);
    enter(model._view.mapFunction, "4*r*x*(1-x)");
    assertEquals("4*r*x*(1-x)", model.fstring);
    model._view.stepButton.doClick();
    // The expected value applies the new map to the current 0.125, so editing the function keeps x
    // where it was.
    assertEquals(4 * 0.25 * 0.125 * 0.875, model.x, 1e-12);
    SwingUtilities.invokeAndWait(model._view.playButton::doClick);
    // While playing the fields are read-only, and an Enter in one leaves r at 0.25 and play
    // running.
    assertFalse(model._view.rField.isEditable());
    assertFalse(model._view.xField.isEditable());
    SwingUtilities.invokeAndWait(() -> enter(model._view.rField, "0.9"));
    assertTrue(model._isPlaying());
    assertEquals(0.25, model.r);
    SwingUtilities.invokeAndWait(model._view.playButton::doClick);
    assertTrue(model._view.rField.isEditable());
  }

  @Test
  void resetTimeResetAndClearDoWhatTheirTooltipsSay() {
    Iteration model = start();
    enter(model._view.rField, "0.8");
    enter(model._view.xField, "0.5");
    model._view.stepButton.doClick();
    model._view.stepButton.doClick();
    // r = 0.8 from x0 = 0.5 gives 0.4 then 0.32; resetTime goes back to n = 0 and x0 but keeps r.
    model._view.resetTime.doClick();
    assertEquals(List.of("0 0.500"), rows(model));
    assertEquals(0.8, model.r);
    model._view.stepButton.doClick();
    // Clear keeps only the current row, here n = 1 with x = 0.4.
    model._view.clearButton.doClick();
    assertEquals(1, model.n);
    assertEquals(List.of("1 0.400"), rows(model));
    model._view.resetButton.doClick();
    assertEquals(0.5, model.r);
    assertEquals(1.0, model.x0);
    assertEquals("r*x", model._view.mapFunction.getText());
    assertEquals(List.of("0 1.000"), rows(model));
  }

  @Test
  void startArgumentsSetTheStartAndTheLookAndFeel() throws Exception {
    // "-_lookAndFeel" followed by a name picks the Swing look and feel, while "name=value" pairs
    // set start values.
    Iteration model = start("r=0.8", "x0=0.5", "-_lookAndFeel", "Nimbus");
    try {
      assertEquals("Nimbus", javax.swing.UIManager.getLookAndFeel().getName());
      assertEquals(List.of("0 0.500"), rows(model));
      assertEquals("0.80", model._view.rField.getText());
    } finally {
      // Restores the cross-platform look and feel so the following tests do not inherit Nimbus.
      javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getCrossPlatformLookAndFeelClassName());
    }
  }

  @Test
  void buttonsWithoutImagesShowTheImageNames() {
    Iteration model = start();
    // With no icons found the buttons show their image names as text.
    assertEquals("play", model._view.playButton.getText());
    assertEquals("stepforward", model._view.stepButton.getText());
    assertEquals("reset1", model._view.resetTime.getText());
    assertEquals("reset", model._view.resetButton.getText());
    assertEquals("erase", model._view.clearButton.getText());
    model._view.playButton.doClick();
    // After play, update refreshes the view and the play button reads "pause".
    model._view.update();
    assertEquals("pause", model._view.playButton.getText());
  }

  @Test
  @SuppressWarnings("removal")
  void runsAsAnAppletAndInTheLauncher() throws Exception {
    // Hosts the program as an applet in a frame, registers both for cleanup, and checks the table
    // sits inside the applet.
    IterationApplet applet = (IterationApplet) hosts.AppletViewer.show(new String[] { IterationApplet.class.getName() });
    windows.add(applet.getParentFrame());
    Iteration inApplet = (Iteration) applet._model;
    started.add(inApplet);
    assertTrue(SwingUtilities.isDescendingFrom(inApplet._view.dataTable, applet));
    inApplet._view.stepButton.doClick();
    assertEquals(List.of("0 1.000", "1 0.500"), rows(inApplet));

    javax.swing.JFrame frame = hosts.Launcher.show(new String[] { Iteration.class.getName(), "r=0.8" });
    windows.add(frame);
    JButton step = null;
    // The launcher pane is searched for the button labelled "stepforward"; one step from x0 = 1
    // with r = 0.8 puts 0.800 in row 1.
    for (JButton b : buttons(frame.getContentPane(), new ArrayList<>())) if ("stepforward".equals(b.getText())) step = b;
    step.doClick();
    TableModel t = table(frame.getContentPane()).getModel();
    assertEquals("0.800", t.getValueAt(1, 1));
  }

  /**
   * Collects every JButton below c into found, depth-first; a button's own children are not
   * searched.
   */
  static List<JButton> buttons(Container c, List<JButton> found) {
    for (Component child : c.getComponents()) {
      if (child instanceof JButton) found.add((JButton) child);
      else if (child instanceof Container) buttons((Container) child, found);
    }
    return found;
  }

  @Test
  void unknownElementsAndPagesChangeNothingWhileADisabledPageStopsItsWork() {
    Iteration model = start();
    assertNull(model._view.getElement("noSuchElement"));
    // A page name that matches nothing leaves stepping unaffected, so x still halves to 0.5.
    model._setPageEnabled("no such page", false);
    model._view.stepButton.doClick();
    assertEquals(0.5, model.x);
    // With the "do map" page disabled a step changes neither x nor n.
    model._setPageEnabled("do map", false);
    model._view.stepButton.doClick();
    assertEquals(0.5, model.x);
    assertEquals(1, model.n);
  }
}

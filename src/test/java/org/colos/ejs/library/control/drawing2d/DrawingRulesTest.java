/*
 * Checks the drawing elements that views are built from by wiring them to a logging view. A trace
 * adds the current x, y on each update, and a trail takes whole input arrays. A draggable shape
 * writes its position back to view variables, while the panel handles presses that miss the shape.
 * The View subclass records every read and every action method called, so the tests can compare
 * the order of calls.
 */
package org.colos.ejs.library.control.drawing2d;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.control.displayejs.ControlTrace;
import org.colos.ejs.library.control.swing.ControlDrawingPanel;
import org.junit.jupiter.api.Test;
import org.opensourcephysics.drawing2d.DrawingPanel2D;
import org.opensourcephysics.drawing2d.ElementTrail;

/** The rules of the drawing elements that the programs' views rest on. */
class DrawingRulesTest {

  /** A view that logs what its elements call, as a program's view reads into its model. */
  static class View extends EjsControl {
    final List<String> calls = new ArrayList<String>();

    View() { super(null, null, null); }

    /**
     * Called through the listeners on px and py. Logging name=value records both the order of
     * reads and the value the drag wrote.
     */
    @Override public void read(String name) { calls.add(name + "=" + getDouble(name)); }
    void pressed() { calls.add("press"); }
    void dragged() { calls.add("drag"); }
    void clicked() { calls.add("click"); }
  }

  private final View view = new View();

  private static void mouse(java.awt.Component c, int id, int x, int y) {
    c.dispatchEvent(new MouseEvent(c, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
  }

  @Test void traceAddsAPointPerUpdateSkipsARepeatAndKeepsTheNewestMaxpoints() {
    view.setValue("a", 0.0);
    view.setValue("b", 1.0);
    ElementTrail trace = (ElementTrail) view.addElement(new ControlTrace(), "trace").setProperty("x", "a").setProperty("y", "b")
        .setProperty("norepeat", "true").setProperty("maxpoints", "3").getObject();
    view.update();
    // The second update finds the same (0, 1), and with norepeat it adds nothing.
    view.update();
    assertArrayEquals(new double[][] { { 0, 1 } }, trace.getPoints());
    for (int i = 1; i <= 3; i++) {
      view.setValue("a", (double) i);
      view.update();
    }
    // With maxpoints 3, the oldest point (0, 1) is dropped when a fourth arrives.
    assertArrayEquals(new double[][] { { 1, 1 }, { 2, 1 }, { 3, 1 } }, trace.getPoints());
  }

  @Test void trailInputArraysReplaceItsPoints() {
    view.setValue("xs", new double[] { 0, 1 });
    view.setValue("ys", new double[] { 2, 3 });
    ElementTrail trail = (ElementTrail) view.addElement(new ControlTrail2D(), "trail").setProperty("inputX", "xs").setProperty("inputY", "ys").getObject();
    view.update();
    // Input arrays replace the points rather than adding to them, so a repeated update still
    // leaves two points.
    view.update();
    assertArrayEquals(new double[][] { { 0, 2 }, { 1, 3 } }, trail.getPoints());
    view.setValue("ys", new double[] { 5, 6 });
    view.update();
    assertArrayEquals(new double[][] { { 0, 5 }, { 1, 6 } }, trail.getPoints());
  }

  @Test void aDraggedShapeWritesItsVariablesAndAPressElsewhereRunsThePanelAction() {
    view.setValue("px", 0.0);
    view.setValue("py", 0.0);
    view.addListener("px", "apply(\"px\")");
    view.addListener("py", "apply(\"py\")");
    DrawingPanel2D panel = (DrawingPanel2D) view.addElement(new ControlDrawingPanel(), "panel").setProperty("minimumX", "-1")
        .setProperty("maximumX", "1").setProperty("minimumY", "-1").setProperty("maximumY", "1").setProperty("pressaction", "clicked()").getObject();
    view.addElement(new ControlShape2D(), "ball").setProperty("parent", "panel").setProperty("x", "px").setProperty("y", "py")
        .setProperty("sizeX", "0.2").setProperty("sizeY", "0.2").setProperty("enabledPosition", "true")
        .setProperty("pressAction", "pressed()").setProperty("dragAction", "dragged()");
    panel.setSize(200, 200);
    // Painted once at 200 by 200, so pixels map the -1 to 1 range at 100 pixels per unit, with y
    // growing downwards.
    panel.paint(new java.awt.image.BufferedImage(200, 200, java.awt.image.BufferedImage.TYPE_INT_RGB).getGraphics());

    // Pixel (100, 100) is the origin, where the ball sits. Dragging to (150, 50) gives x = -1 +
    // 150/100 = 0.5 and y = 1 - 50/100 = 0.5, each read through its listener before the drag
    // action runs.
    mouse(panel, MouseEvent.MOUSE_PRESSED, 100, 100);
    mouse(panel, MouseEvent.MOUSE_DRAGGED, 150, 50);
    mouse(panel, MouseEvent.MOUSE_RELEASED, 150, 50);
    assertEquals(List.of("press", "px=0.5", "py=0.5", "drag"), view.calls);
    assertEquals(0.5, view.getDouble("px"));

    // A press at (20, 180), away from the ball, maps to (-0.8, -0.8) and runs the panel's press
    // action instead.
    mouse(panel, MouseEvent.MOUSE_PRESSED, 20, 180);
    assertEquals("click", view.calls.get(4));
    assertEquals(-0.8, panel.getMouseX(), 1e-12);
    assertEquals(-0.8, panel.getMouseY(), 1e-12);
  }
}

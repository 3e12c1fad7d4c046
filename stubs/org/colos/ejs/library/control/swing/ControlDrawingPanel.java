// Stand-in for the simulation runtime's drawing panel element, written from the project's callers.
package org.colos.ejs.library.control.swing;

import java.awt.Component;

import org.colos.ejs.library.control.ControlElement;
import org.opensourcephysics.drawing2d.DrawingPanel2D;
import org.opensourcephysics.drawing2d.Element;

/**
 * A DrawingPanel2D that holds its child drawables. Properties: minimumX, maximumX, minimumY,
 * maximumY, autoscaleX, autoscaleY, square, xMarginPercentage, yMarginPercentage, xFormat,
 * yFormat, showCoordinates; a press that drags no element runs pressaction and then action.
 */
public class ControlDrawingPanel extends ControlSwingElement {
  protected final DrawingPanel2D panel;
  private final double[] range = { Double.NaN, Double.NaN, Double.NaN, Double.NaN };

  public ControlDrawingPanel() { this(new DrawingPanel2D()); }

  protected ControlDrawingPanel(DrawingPanel2D panel) {
    this.panel = panel;
    panel.setListener(kind -> {
      runAction("pressaction");
      finishAction("action");
    });
  }

  @Override public Component getVisual() { return panel; }

  @Override protected void applyProperty(String property, Object value) {
    String p = property.toLowerCase();
    int i = java.util.Arrays.asList("minimumx", "maximumx", "minimumy", "maximumy").indexOf(p);
    if (i >= 0) {
      range[i] = toDouble(value);
      panel.setPreferredMinMax(range[0], range[1], range[2], range[3]);
      return;
    }
    switch (p) {
      case "autoscalex": panel.setAutoscaleX(toBoolean(value)); break;
      case "autoscaley": panel.setAutoscaleY(toBoolean(value)); break;
      case "square": panel.setSquareAspect(toBoolean(value)); break;
      case "xmarginpercentage": panel.setMarginX(toDouble(value)); break;
      case "ymarginpercentage": panel.setMarginY(toDouble(value)); break;
      case "xformat": panel.setXFormat(toText(value)); break;
      case "yformat": panel.setYFormat(toText(value)); break;
      case "showcoordinates": panel.setShowCoordinates(toBoolean(value)); break;
      default: super.applyProperty(property, value);
    }
  }

  @Override protected void addChild(ControlElement child) {
    if (child.getObject() instanceof Element) panel.addDrawable((Element) child.getObject());
  }

  @Override protected void afterUpdate() { panel.repaint(); }
}

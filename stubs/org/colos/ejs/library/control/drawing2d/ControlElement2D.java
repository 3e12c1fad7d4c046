// Stand-in for the simulation runtime's 2D drawing elements, written from the project's own callers.
package org.colos.ejs.library.control.drawing2d;

import org.colos.ejs.library.control.ControlElement;
import org.opensourcephysics.drawing2d.Element;

/**
 * A drawable of a drawing panel. Properties, in any case: x, y, sizeX, sizeY, visible, measured,
 * pixelSize, lineColor (or color), fillColor, lineWidth (or stroke), elementposition and
 * enabledPosition. A press on a draggable element runs pressAction; dragging it stores its new x
 * and y in their bound variables (a constant x or y stays), then runs dragAction.
 */
public abstract class ControlElement2D extends ControlElement {
  protected final Element element;

  protected ControlElement2D(Element element) {
    this.element = element;
    element.setListener(this::interacted);
  }

  @Override public Object getObject() { return element; }

  @Override protected void applyProperty(String property, Object value) { apply(element, property.toLowerCase(), value); }

  /** Gives a property that all drawables share (named in lower case) to an element. */
  protected static void apply(Element e, String property, Object value) {
    switch (property) {
      case "x": e.setX(toDouble(value)); break;
      case "y": e.setY(toDouble(value)); break;
      case "sizex": e.setSizeX(toDouble(value)); break;
      case "sizey": e.setSizeY(toDouble(value)); break;
      case "visible": e.setVisible(toBoolean(value)); break;
      case "measured": e.setMeasured(toBoolean(value)); break;
      case "pixelsize": e.setPixelSize(toBoolean(value)); break;
      case "linecolor": case "color": e.setLineColor(toColor(value)); break;
      case "fillcolor": e.setFillColor(toColor(value)); break;
      case "linewidth": case "stroke": e.setLineWidth(toDouble(value)); break;
      case "elementposition": e.setElementPosition(toText(value)); break;
      case "enabledposition": e.setEnabledPosition(toBoolean(value)); break;
      default: break;
    }
  }

  private double pressX, pressY;

  private void interacted(String kind) {
    if ("press".equals(kind)) {
      pressX = element.getX();
      pressY = element.getY();
    }
    if ("drag".equals(kind)) {
      // A coordinate given as a constant stays: the element moves along the other one only.
      if (!isBound("x")) element.setX(pressX);
      if (!isBound("y")) element.setY(pressY);
      setBoundValue("x", element.getX());
      setBoundValue("y", element.getY());
    }
    finishAction(kind + "Action");
  }
}

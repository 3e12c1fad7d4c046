// Stand-in for the simulation runtime's 2D trail element, written from the project's own callers.
package org.colos.ejs.library.control.drawing2d;

import org.opensourcephysics.drawing2d.ElementTrail;

/**
 * An ElementTrail. At each update, inputX and inputY arrays replace its points, and two numbers
 * add one point. Also maximumPoints, norepeat and connected; the view's clearData and resetTraces
 * empty it.
 */
public class ControlTrail2D extends ControlElement2D {
  private Object inputX = null, inputY = null;

  public ControlTrail2D() { this(new ElementTrail()); }

  protected ControlTrail2D(ElementTrail trail) { super(trail); }

  @Override protected void applyProperty(String property, Object value) {
    ElementTrail trail = (ElementTrail) element;
    switch (property.toLowerCase()) {
      case "inputx": inputX = value; break;
      case "inputy": inputY = value; break;
      case "maximumpoints": trail.setMaximumPoints(toInt(value)); break;
      case "norepeat": trail.setNorepeat(toBoolean(value)); break;
      case "connected": trail.setConnected(toBoolean(value)); break;
      default: super.applyProperty(property, value);
    }
  }

  @Override protected void afterUpdate() {
    ElementTrail trail = (ElementTrail) element;
    if (inputX instanceof double[] && inputY instanceof double[]) {
      trail.clear();
      trail.addPoints((double[]) inputX, (double[]) inputY);
    } else if (inputX != null && inputY != null) trail.addPoint(toDouble(inputX), toDouble(inputY));
  }

  @Override protected boolean collectsData() { return true; }

  @Override protected void clearData() { ((ElementTrail) element).clear(); }

  @Override protected void resetTrace() { clearData(); }
}

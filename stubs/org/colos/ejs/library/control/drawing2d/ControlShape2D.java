// Stand-in for the simulation runtime's 2D shape element, written from the project's own callers.
package org.colos.ejs.library.control.drawing2d;

import org.opensourcephysics.drawing2d.ElementShape;

/** An ElementShape; style ELLIPSE or RECTANGLE. */
public class ControlShape2D extends ControlElement2D {

  public ControlShape2D() { super(new ElementShape()); }

  @Override protected void applyProperty(String property, Object value) {
    if ("style".equalsIgnoreCase(property)) ((ElementShape) element).setStyle(toText(value));
    else super.applyProperty(property, value);
  }
}

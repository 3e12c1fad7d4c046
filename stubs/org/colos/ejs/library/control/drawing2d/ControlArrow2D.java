// Stand-in for the simulation runtime's 2D arrow element, written from the project's own callers.
package org.colos.ejs.library.control.drawing2d;

import org.opensourcephysics.drawing2d.ElementArrow;

/** An ElementArrow from (x, y) by (sizeX*scalex, sizeY*scaley); style ARROW or SEGMENT. */
public class ControlArrow2D extends ControlElement2D {

  public ControlArrow2D() { this(new ElementArrow()); }

  protected ControlArrow2D(ElementArrow arrow) { super(arrow); }

  @Override protected void applyProperty(String property, Object value) {
    ElementArrow arrow = (ElementArrow) element;
    switch (property.toLowerCase()) {
      case "style": arrow.setStyle(toText(value)); break;
      case "scalex": arrow.setScaleX(toDouble(value)); break;
      case "scaley": arrow.setScaleY(toDouble(value)); break;
      default: super.applyProperty(property, value);
    }
  }
}

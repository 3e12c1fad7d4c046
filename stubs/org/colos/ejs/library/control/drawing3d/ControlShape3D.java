// Stand-in for the simulation runtime's 3D shape element, written from the project's own callers.
package org.colos.ejs.library.control.drawing3d;

import org.colos.ejs.library.control.drawing2d.ControlElement2D;
import org.opensourcephysics.drawing3d.ElementShape;

/**
 * A 3D ElementShape at (x, y, z), drawn as a disc of diameter sizeX. Dragged, it moves in its
 * plane of constant y: the new x and z go to their bound variables, then dragAction runs.
 */
public class ControlShape3D extends ControlElement2D {

  public ControlShape3D() {
    super(new ElementShape());
    element.setListener(this::interacted);
  }

  @Override protected void applyProperty(String property, Object value) {
    int i = java.util.Arrays.asList("x", "y", "z").indexOf(property.toLowerCase());
    if (i >= 0) ((ElementShape) element).setCoordinate(i, toDouble(value));
    else super.applyProperty(property, value);
  }

  private void interacted(String kind) {
    if ("drag".equals(kind)) {
      double[] p = ((ElementShape) element).dropInPlane();
      setBoundValue("x", p[0]);
      setBoundValue("z", p[2]);
    }
    finishAction(kind + "Action");
  }
}

// Stand-in for the simulation runtime's 3D trail element, written from the project's own callers.
package org.colos.ejs.library.control.drawing3d;

import org.colos.ejs.library.control.ControlElement;
import org.colos.ejs.library.control.drawing2d.ControlTrail2D;
import org.opensourcephysics.drawing3d.ElementTrail;

/**
 * A 3D ElementTrail: inputX, inputY and inputZ add a point at each update; xLabel, yLabel and
 * zLabel name its columns in the data tool. The rest as for a 2D trail.
 */
public class ControlTrail3D extends ControlTrail2D {
  private final Object[] input = new Object[3];
  private final String[] labels = { "x", "y", "z" };

  public ControlTrail3D() { super(new ElementTrail()); }

  /** A label is always a text, even one that names a view variable. */
  @Override public ControlElement setProperty(String property, String value) {
    int i = java.util.Arrays.asList("xLabel", "yLabel", "zLabel").indexOf(property);
    if (i < 0) return super.setProperty(property, value);
    if (value != null) labels[i] = value;
    return this;
  }

  @Override protected void applyProperty(String property, Object value) {
    int i = java.util.Arrays.asList("inputx", "inputy", "inputz").indexOf(property.toLowerCase());
    if (i >= 0) input[i] = value;
    else super.applyProperty(property, value);
  }

  @Override protected void afterUpdate() {
    if (input[0] != null && input[1] != null && input[2] != null) {
      ((ElementTrail) getObject()).addPoint(toDouble(input[0]), toDouble(input[1]), toDouble(input[2]));
    }
  }

  @Override protected void showDataTool() {
    double[][] points = ((ElementTrail) getObject()).getPoints3D();
    org.opensourcephysics.tools.ToolForData.getTool().showDataTool(name, labels, java.util.Arrays.asList(points));
  }
}

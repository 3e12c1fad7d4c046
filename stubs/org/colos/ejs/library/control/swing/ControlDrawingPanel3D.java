// Stand-in for the simulation runtime's 3D drawing panel element, written from the project's callers.
package org.colos.ejs.library.control.swing;

import org.opensourcephysics.drawing3d.DrawingPanel3D;

/** A DrawingPanel3D that holds its 3D drawables; its box is minimumX..maximumZ. */
public class ControlDrawingPanel3D extends ControlDrawingPanel {
  private final double[] box = { -1, 1, -1, 1, -1, 1 };

  public ControlDrawingPanel3D() { super(new DrawingPanel3D()); }

  @Override protected void applyProperty(String property, Object value) {
    int i = java.util.Arrays.asList("minimumx", "maximumx", "minimumy", "maximumy", "minimumz", "maximumz").indexOf(property.toLowerCase());
    if (i < 0) {
      super.applyProperty(property, value);
      return;
    }
    box[i] = toDouble(value);
    ((DrawingPanel3D) panel).setPreferredMinMax(box[0], box[1], box[2], box[3], box[4], box[5]);
  }
}

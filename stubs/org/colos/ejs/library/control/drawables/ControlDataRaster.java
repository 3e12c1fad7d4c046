// Stand-in for the simulation runtime's data raster element, written from the project's callers.
package org.colos.ejs.library.control.drawables;

import org.colos.ejs.library.control.drawing2d.ControlElement2D;
import org.opensourcephysics.display2d.DataRaster;

/**
 * A DataRaster over minimumX..maximumY whose index colours default to the view's palette, so an
 * index gives the same colour as that int given to a colour property. With x and y, each update
 * appends (x, y) under index. The view's clearData empties it.
 */
public class ControlDataRaster extends ControlElement2D {
  private final double[] range = { 0, 1, 0, 1 };
  private Object x = null, y = null;
  private int index = 0;

  public ControlDataRaster() {
    super(new DataRaster());
    ((DataRaster) element).setDefaultColors(index -> toColor(index));
  }

  @Override protected void applyProperty(String property, Object value) {
    int i = java.util.Arrays.asList("minimumx", "maximumx", "minimumy", "maximumy").indexOf(property.toLowerCase());
    if (i < 0) {
      switch (property.toLowerCase()) {
        case "x": x = value; break;
        case "y": y = value; break;
        case "index": index = toInt(value); break;
        default: super.applyProperty(property, value);
      }
      return;
    }
    range[i] = toDouble(value);
    ((DataRaster) element).setMinMax(range[0], range[1], range[2], range[3]);
  }

  @Override protected void afterUpdate() {
    if (x != null && y != null) ((DataRaster) element).append(index, toDouble(x), toDouble(y));
  }

  @Override protected boolean collectsData() { return true; }

  @Override protected void clearData() { ((DataRaster) element).clear(); }
}

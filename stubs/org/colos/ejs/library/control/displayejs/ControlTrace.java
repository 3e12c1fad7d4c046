// Stand-in for the simulation runtime's trace element, written from the project's own callers.
package org.colos.ejs.library.control.displayejs;

import org.colos.ejs.library.control.drawing2d.ControlTrail2D;
import org.opensourcephysics.displayejs.InteractiveTrace;

/**
 * An InteractiveTrace that adds the point (x, y) at each update. Also maxpoints, norepeat,
 * connected, style, markersize, color and secondaryColor (the markers' fill).
 */
public class ControlTrace extends ControlTrail2D {

  public ControlTrace() { super(new InteractiveTrace()); }

  @Override protected void applyProperty(String property, Object value) {
    InteractiveTrace trace = (InteractiveTrace) getObject();
    switch (property.toLowerCase()) {
      case "x": super.applyProperty("inputX", value); break;
      case "y": super.applyProperty("inputY", value); break;
      case "maxpoints": super.applyProperty("maximumPoints", value); break;
      case "style": trace.setStyle(toText(value)); break;
      case "markersize": trace.setMarkerSize(toInt(value)); break;
      case "secondarycolor": trace.setSecondaryColor(toColor(value)); break;
      default: super.applyProperty(property, value);
    }
  }
}

// Stand-in for the simulation runtime's set of 2D segments, written from the project's own callers.
package org.colos.ejs.library.control.drawing2d;

import java.util.List;
import java.util.Map;

import org.opensourcephysics.drawing2d.Element;
import org.opensourcephysics.drawing2d.ElementSegment;
import org.opensourcephysics.drawing2d.Set;

/**
 * A Set of segments, one per entry of its longest array property (one when none is an array):
 * an array gives each segment its own entry, a single value is shared by all.
 */
public class ControlSegmentSet2D extends ControlElement2D {
  private final Map<String, Object> values = new java.util.LinkedHashMap<String, Object>();

  public ControlSegmentSet2D() { super(new Set()); }

  @Override protected void applyProperty(String property, Object value) {
    values.put(property.toLowerCase(), value);
    int n = -1;
    for (Object v : values.values()) if (v instanceof double[]) n = Math.max(n, ((double[]) v).length);
    if (n < 0) n = 1;
    List<Element> segments = ((Set) element).getElements();
    while (segments.size() > n) segments.remove(segments.size() - 1);
    while (segments.size() < n) segments.add(new ElementSegment());
    for (int i = 0; i < n; i++) {
      for (Map.Entry<String, Object> entry : values.entrySet()) {
        Object v = entry.getValue();
        if (v instanceof double[]) {
          if (i >= ((double[]) v).length) continue;
          v = ((double[]) v)[i];
        }
        apply(segments.get(i), entry.getKey(), v);
      }
    }
  }
}

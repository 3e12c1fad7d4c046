// Stand-in for the simulation runtime's set of 2D drawables, written from the project's own callers.
package org.opensourcephysics.drawing2d;

import java.awt.Graphics2D;
import java.util.List;

/** A group of elements drawn and measured together. */
public class Set extends Element {
  private final List<Element> elements = new java.util.concurrent.CopyOnWriteArrayList<Element>();

  public List<Element> getElements() { return elements; }

  @Override public void draw(Graphics2D g, DrawingPanel2D panel) {
    for (Element e : elements) if (e.visible) e.draw(g, panel);
  }

  @Override public double[] getBounds() {
    double[] bounds = null;
    for (Element e : elements) if (e.visible) bounds = DrawingPanel2D.union(bounds, e.getBounds());
    return bounds;
  }
}

// Stand-in for the simulation runtime's 2D shape, written from the project's own callers.
package org.opensourcephysics.drawing2d;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/** An ellipse (the default) or a RECTANGLE, filled with its fill colour and outlined. */
public class ElementShape extends Element {
  private String style = "ELLIPSE";

  public ElementShape() { fillColor = Color.BLUE; }

  public void setStyle(String style) { this.style = style.trim().toUpperCase(); }

  @Override public void draw(Graphics2D g, DrawingPanel2D panel) {
    Rectangle2D.Double box = pixelBox(panel);
    java.awt.Shape shape = style.contains("RECTANGLE") ? box : new java.awt.geom.Ellipse2D.Double(box.x, box.y, box.width, box.height);
    if (fillColor != null) {
      g.setColor(fillColor);
      g.fill(shape);
    }
    if (lineColor != null) {
      setStroke(g);
      g.setColor(lineColor);
      g.draw(shape);
    }
  }

  @Override public boolean isHit(DrawingPanel2D panel, int px, int py) {
    Rectangle2D.Double box = pixelBox(panel);
    box.add(box.getMaxX() + 2, box.getMaxY() + 2);
    box.add(box.x - 2, box.y - 2);
    return box.contains(px, py);
  }
}

// Stand-in for the simulation runtime's 2D arrow, written from the project's own callers.
package org.opensourcephysics.drawing2d;

import java.awt.Graphics2D;

/** A segment with a head at its end, filled with the fill colour; style SEGMENT drops the head. */
public class ElementArrow extends ElementSegment {
  private boolean head = true;

  public void setStyle(String style) { head = !"SEGMENT".equalsIgnoreCase(style.trim()); }

  @Override public void draw(Graphics2D g, DrawingPanel2D panel) {
    super.draw(g, panel);
    double x0 = panel.xToPix(x), y0 = panel.yToPix(y), x1 = panel.xToPix(endX()), y1 = panel.yToPix(endY());
    double length = Math.hypot(x1 - x0, y1 - y0);
    if (!head || length < 1) return;
    double ux = (x1 - x0) / length, uy = (y1 - y0) / length, l = Math.min(8 + 2 * lineWidth, length), w = l / 2.5;
    java.awt.geom.Path2D.Double tip = new java.awt.geom.Path2D.Double();
    tip.moveTo(x1, y1);
    tip.lineTo(x1 - l * ux + w * uy, y1 - l * uy - w * ux);
    tip.lineTo(x1 - l * ux - w * uy, y1 - l * uy + w * ux);
    tip.closePath();
    g.setColor(fillColor != null ? fillColor : lineColor);
    g.fill(tip);
    g.setColor(lineColor);
    g.draw(tip);
  }
}

// Stand-in for the simulation runtime's 2D segment, written from the project's own callers.
package org.opensourcephysics.drawing2d;

import java.awt.Graphics2D;

/** A line from (x, y) to (x + sizeX*scaleX, y + sizeY*scaleY). */
public class ElementSegment extends Element {
  protected double scaleX = 1, scaleY = 1;

  public void setScaleX(double scale) { scaleX = scale; }
  public void setScaleY(double scale) { scaleY = scale; }

  protected double endX() { return x + sizeX * scaleX; }
  protected double endY() { return y + sizeY * scaleY; }

  @Override public void draw(Graphics2D g, DrawingPanel2D panel) {
    setStroke(g);
    g.setColor(lineColor);
    g.draw(new java.awt.geom.Line2D.Double(panel.xToPix(x), panel.yToPix(y), panel.xToPix(endX()), panel.yToPix(endY())));
  }

  @Override public boolean isHit(DrawingPanel2D panel, int px, int py) {
    return new java.awt.geom.Line2D.Double(panel.xToPix(x), panel.yToPix(y), panel.xToPix(endX()), panel.yToPix(endY())).ptSegDist(px, py) <= 3;
  }

  @Override public double[] getBounds() {
    if (!measured) return null;
    return new double[] { Math.min(x, endX()), Math.max(x, endX()), Math.min(y, endY()), Math.max(y, endY()) };
  }
}

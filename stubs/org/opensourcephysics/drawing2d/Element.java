// Stand-in for the simulation runtime's 2D drawables, written from the project's own callers.
package org.opensourcephysics.drawing2d;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Something drawn in a DrawingPanel2D at the world point (x, y), with a world size (sizeX, sizeY)
 * or, with pixelSize, a size in pixels. Its elementposition (CENTER, NORTH, SOUTH_WEST...) says
 * which point of its box sits at (x, y). A measured element counts for autoscaling; one with
 * enabledPosition can be dragged, and tells its listener "press" and "drag".
 */
public abstract class Element {
  protected double x = 0, y = 0, sizeX = 1, sizeY = 1;
  protected boolean visible = true, measured = true, pixelSize = false, enabledPosition = false;
  protected Color lineColor = Color.BLACK, fillColor = null;
  protected float lineWidth = 1;
  protected String position = "CENTER";
  private java.util.function.Consumer<String> listener = null;

  public void setX(double x) { this.x = x; }
  public void setY(double y) { this.y = y; }
  public double getX() { return x; }
  public double getY() { return y; }
  public void setSizeX(double sizeX) { this.sizeX = sizeX; }
  public void setSizeY(double sizeY) { this.sizeY = sizeY; }
  public void setVisible(boolean visible) { this.visible = visible; }
  public boolean isVisible() { return visible; }
  public void setMeasured(boolean measured) { this.measured = measured; }
  public void setPixelSize(boolean pixelSize) { this.pixelSize = pixelSize; }
  public void setEnabledPosition(boolean enabled) { enabledPosition = enabled; }
  public void setLineColor(Color color) { lineColor = color; }
  public void setFillColor(Color color) { fillColor = color; }
  public void setLineWidth(double width) { lineWidth = (float) width; }
  public void setElementPosition(String position) { this.position = position.trim().toUpperCase(); }
  public void setListener(java.util.function.Consumer<String> listener) { this.listener = listener; }

  public abstract void draw(Graphics2D g, DrawingPanel2D panel);

  /** {xmin, xmax, ymin, ymax} in world units, for autoscaling; null when not measured. */
  public double[] getBounds() {
    if (!measured) return null;
    if (pixelSize) return new double[] { x, x, y, y };
    double w = Math.abs(sizeX), h = Math.abs(sizeY), x0 = x - alignX() * w, y1 = y + alignY() * h;
    return new double[] { x0, x0 + w, y1 - h, y1 };
  }

  /** True when the pixel (px, py) falls on the element. */
  public boolean isHit(DrawingPanel2D panel, int px, int py) { return false; }

  void interact(String kind) { if (listener != null) listener.accept(kind); }

  /** The part of the width that lies left of (x, y). */
  protected double alignX() { return position.contains("EAST") ? 1 : position.contains("WEST") ? 0 : 0.5; }

  /** The part of the height that lies above (x, y). */
  protected double alignY() { return position.startsWith("NORTH") ? 0 : position.startsWith("SOUTH") ? 1 : 0.5; }

  /** The element's box in pixels, its size taken in pixels or in world units. */
  protected Rectangle2D.Double pixelBox(DrawingPanel2D panel) {
    double w = Math.abs(pixelSize ? sizeX : sizeX * panel.getScaleX());
    double h = Math.abs(pixelSize ? sizeY : sizeY * panel.getScaleY());
    return new Rectangle2D.Double(panel.xToPix(x) - alignX() * w, panel.yToPix(y) - alignY() * h, w, h);
  }

  protected void setStroke(Graphics2D g) { g.setStroke(new BasicStroke(lineWidth)); }
}

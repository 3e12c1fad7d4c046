// Stand-in for the simulation runtime's trace, written from the project's own callers.
package org.opensourcephysics.displayejs;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * A trail whose points carry markers: style RECTANGLE or ELLIPSE (anything else: none), of side
 * twice markersize pixels, filled with the secondary colour and outlined with the line colour.
 */
public class InteractiveTrace extends org.opensourcephysics.drawing2d.ElementTrail {
  private String style = "NONE";
  private int markerSize = 3;
  private Color markerColor = null;

  public void setStyle(String style) { this.style = style.trim().toUpperCase(); }
  public void setMarkerSize(int size) { markerSize = size; }
  public void setSecondaryColor(Color color) { markerColor = color; }

  @Override protected void drawPoint(Graphics2D g, double px, double py, Color color) {
    double d = 2 * markerSize;
    java.awt.Shape marker;
    if (style.contains("RECTANGLE")) marker = new java.awt.geom.Rectangle2D.Double(px - d / 2, py - d / 2, d, d);
    else if (style.contains("ELLIPSE")) marker = new java.awt.geom.Ellipse2D.Double(px - d / 2, py - d / 2, d, d);
    else return;
    if (markerColor != null) {
      g.setColor(markerColor);
      g.fill(marker);
    }
    g.setColor(color);
    g.draw(marker);
  }
}

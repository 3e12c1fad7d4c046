// Stand-in for the simulation runtime's 2D plotting panel, written from the project's own callers.
package org.opensourcephysics.drawing2d;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * A drawing panel with axes: a frame with grid lines and labelled ticks, a title above and titles
 * below (x) and to the left (y). Polar axes draw circles and rays about the origin instead of the
 * grid lines.
 */
public class PlottingPanel2D extends DrawingPanel2D {
  private static final Color GRID = new Color(225, 225, 225);
  private String title = "", titleX = "", titleY = "";
  private boolean polar = false;

  public PlottingPanel2D() {
    left = 58;
    right = 16;
    top = 12;
    bottom = 42;
  }

  public void setTitle(String title) {
    this.title = title;
    top = title.trim().isEmpty() ? 12 : 28;
    repaint();
  }

  public void setTitleX(String title) { titleX = title; repaint(); }
  public void setTitleY(String title) { titleY = title; repaint(); }
  public void setAxesType(String type) { polar = type.trim().toLowerCase().startsWith("polar"); repaint(); }

  @Override protected void drawAxes(Graphics2D g, int w, int h) {
    double[] r = range;
    double stepX = step(r[1] - r[0], w / 70), stepY = step(r[3] - r[2], h / 35);
    g.setColor(GRID);
    if (polar) {
      Graphics2D polarGrid = (Graphics2D) g.create();
      polarGrid.clipRect(left, top, w + 1, h + 1);
      double cx = xToPix(0), cy = yToPix(0), reach = 0;
      for (int i = 0; i < 4; i++) reach = Math.max(reach, Math.hypot(r[i / 2], r[2 + i % 2]));
      double step = step(reach, 6);
      for (double radius = step; radius <= reach && reach / step < 50; radius += step) {
        polarGrid.draw(new java.awt.geom.Ellipse2D.Double(cx - radius * getScaleX(), cy - radius * getScaleY(), 2 * radius * getScaleX(), 2 * radius * getScaleY()));
      }
      for (int k = 0; k < 12; k++) {
        double a = k * Math.PI / 6;
        polarGrid.draw(new java.awt.geom.Line2D.Double(cx, cy, cx + reach * Math.cos(a) * getScaleX(), cy - reach * Math.sin(a) * getScaleY()));
      }
      polarGrid.dispose();
    }
    for (int i = 0; i < 2; i++) {
      double step = i == 0 ? stepX : stepY;
      for (double v = Math.ceil(r[2 * i] / step) * step, n = 0; v <= r[2 * i + 1] + step * 1e-6 && n < 100; v += step, n++) {
        String label = label(v, step);
        if (i == 0) {
          int px = (int) Math.round(xToPix(v));
          g.setColor(GRID);
          if (!polar) g.drawLine(px, top, px, top + h);
          g.setColor(Color.BLACK);
          g.drawLine(px, top + h, px, top + h + 4);
          drawText(g, label, px, top + h + 5, 0.5, 0);
        } else {
          int py = (int) Math.round(yToPix(v));
          g.setColor(GRID);
          if (!polar) g.drawLine(left, py, left + w, py);
          g.setColor(Color.BLACK);
          g.drawLine(left - 4, py, left, py);
          drawText(g, label, left - 6, py, 1, 0.5);
        }
      }
    }
    g.setColor(Color.BLACK);
    g.drawRect(left, top, w, h);
    drawText(g, title, left + w / 2.0, 5, 0.5, 0);
    drawText(g, titleX, left + w / 2.0, getHeight() - 3, 0.5, 1);
    Graphics2D turned = (Graphics2D) g.create();
    turned.rotate(-Math.PI / 2);
    drawText(turned, titleY, -(top + h / 2.0), 3, 0.5, 0);
    turned.dispose();
  }

  /** A round step (1, 2 or 5 times a power of ten) that cuts span into at most about n parts. */
  static double step(double span, int n) {
    if (!(span > 0) || Double.isInfinite(span)) return 1;
    double raw = span / Math.max(1, n), magnitude = Math.pow(10, Math.floor(Math.log10(raw))), f = raw / magnitude;
    return (f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10) * magnitude;
  }

  private static String label(double v, double step) {
    int decimals = Math.max(0, (int) -Math.floor(Math.log10(step) + 1e-9));
    return String.format(java.util.Locale.US, "%." + decimals + "f", Math.abs(v) < step * 1e-6 ? 0 : v);
  }
}

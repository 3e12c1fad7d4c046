// Stand-in for the simulation runtime's 2D trail, written from the project's own callers.
package org.opensourcephysics.drawing2d;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Points joined by lines (or, not connected, drawn as dots), in segments: newSegment starts a new
 * line, which takes the line colour from then on while the earlier ones keep theirs. With
 * norepeat a point equal to the last one is skipped; at most maximumPoints are kept (0: no limit),
 * the oldest going first.
 */
public class ElementTrail extends Element {
  private final List<Segment> segments = new ArrayList<Segment>();
  private int maximumPoints = 0, count = 0;
  private boolean norepeat = false;
  protected boolean connected = true;

  private static class Segment {
    final ArrayDeque<double[]> points = new ArrayDeque<double[]>();
    Color color = null;
  }

  public ElementTrail() { segments.add(new Segment()); }

  public void setMaximumPoints(int maximum) { maximumPoints = maximum; }
  public void setNorepeat(boolean norepeat) { this.norepeat = norepeat; }
  public void setConnected(boolean connected) { this.connected = connected; }

  private Segment last() { return segments.get(segments.size() - 1); }

  public void addPoint(double x, double y) { addPoint(new double[] { x, y }); }

  /** Adds a point whose first two entries are its x and y in the panel; a 3D trail keeps more. */
  protected synchronized void addPoint(double[] point) {
    if (norepeat && java.util.Arrays.equals(point, last().points.peekLast())) return;
    last().points.add(point);
    count++;
    while (maximumPoints > 0 && count > maximumPoints) {
      Segment first = segments.get(0);
      first.points.pollFirst();
      count--;
      if (first.points.isEmpty() && segments.size() > 1) segments.remove(0);
    }
  }

  public synchronized void addPoints(double[] xs, double[] ys) {
    for (int i = 0; i < xs.length && i < ys.length; i++) addPoint(xs[i], ys[i]);
  }

  /** Removes every point. */
  public synchronized void clear() {
    segments.clear();
    segments.add(new Segment());
    count = 0;
  }

  /** Removes the points of the current segment only. */
  public synchronized void initialize() {
    count -= last().points.size();
    last().points.clear();
  }

  /** The next point starts a new line, not joined to the last one. */
  public synchronized void newSegment() {
    if (last().points.isEmpty()) return;
    last().color = lineColor;
    segments.add(new Segment());
  }

  /** All points, as {x, y} pairs. */
  public synchronized double[][] getPoints() {
    List<double[]> all = new ArrayList<double[]>();
    for (Segment s : segments) all.addAll(s.points);
    return all.toArray(new double[0][]);
  }

  @Override public synchronized double[] getBounds() {
    double[] b = { Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY };
    for (Segment s : segments) {
      for (double[] p : s.points) {
        if (!Double.isFinite(p[0]) || !Double.isFinite(p[1])) continue;
        b[0] = Math.min(b[0], p[0]);
        b[1] = Math.max(b[1], p[0]);
        b[2] = Math.min(b[2], p[1]);
        b[3] = Math.max(b[3], p[1]);
      }
    }
    return measured && b[0] <= b[1] ? b : null;
  }

  @Override public synchronized void draw(Graphics2D g, DrawingPanel2D panel) {
    setStroke(g);
    for (Segment s : segments) {
      Color color = s.color != null ? s.color : lineColor;
      if (connected) {
        java.awt.geom.Path2D.Double path = new java.awt.geom.Path2D.Double();
        boolean start = true;
        for (double[] p : s.points) {
          double px = panel.xToPix(p[0]), py = panel.yToPix(p[1]);
          if (!Double.isFinite(px) || !Double.isFinite(py)) start = true;
          else if (start) { path.moveTo(px, py); start = false; }
          else path.lineTo(px, py);
        }
        g.setColor(color);
        g.draw(path);
      }
      for (double[] p : s.points) drawPoint(g, panel.xToPix(p[0]), panel.yToPix(p[1]), color);
    }
  }

  /** Marks one point; a trail that is not connected shows it as a dot of its line width. */
  protected void drawPoint(Graphics2D g, double px, double py, Color color) {
    if (connected) return;
    double d = lineWidth + 1;
    g.setColor(color);
    g.fill(new java.awt.geom.Rectangle2D.Double(px - d / 2, py - d / 2, d, d));
  }
}

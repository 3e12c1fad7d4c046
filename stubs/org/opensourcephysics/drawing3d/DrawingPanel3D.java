// Stand-in for the simulation runtime's 3D drawing panel, written from the project's own callers.
package org.opensourcephysics.drawing3d;

import java.awt.Color;
import java.awt.Graphics2D;

import org.opensourcephysics.drawing2d.DrawingPanel2D;

/**
 * Not a renderer: a 2D drawing panel that shows its box xmin..xmax, ymin..ymax, zmin..zmax and
 * its elements in one fixed orthographic projection, seen from the front left (azimuth -60°,
 * elevation 20°), with z up. The panel's own coordinates are those of the projection.
 */
public class DrawingPanel3D extends DrawingPanel2D {
  private static final double AZIMUTH = Math.toRadians(-60), ELEVATION = Math.toRadians(20);
  private static final double[] RIGHT = { -Math.sin(AZIMUTH), Math.cos(AZIMUTH), 0 };
  private static final double[] UP = { -Math.sin(ELEVATION) * Math.cos(AZIMUTH), -Math.sin(ELEVATION) * Math.sin(AZIMUTH), Math.cos(ELEVATION) };
  private final double[] box = { -1, 1, -1, 1, -1, 1 };

  public DrawingPanel3D() {
    setSquareAspect(true);
    setShowCoordinates(false);
    setPreferredMinMax(-1, 1, -1, 1, -1, 1);
  }

  /** The point (x, y, z) in the panel's coordinates: {across, up}. */
  public static double[] project(double x, double y, double z) {
    return new double[] { RIGHT[0] * x + RIGHT[1] * y, UP[0] * x + UP[1] * y + UP[2] * z };
  }

  /** The point of the plane of constant y that projects to the panel point (u, v). */
  public static double[] unproject(double u, double v, double y) {
    double x = (u - RIGHT[1] * y) / RIGHT[0];
    return new double[] { x, y, (v - UP[0] * x - UP[1] * y) / UP[2] };
  }

  /** Sets the box and shows its whole projection. */
  public void setPreferredMinMax(double xmin, double xmax, double ymin, double ymax, double zmin, double zmax) {
    double[] b = { xmin, xmax, ymin, ymax, zmin, zmax };
    System.arraycopy(b, 0, box, 0, 6);
    double[] r = { Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE };
    for (int i = 0; i < 8; i++) {
      double[] p = corner(i);
      r[0] = Math.min(r[0], p[0]);
      r[1] = Math.max(r[1], p[0]);
      r[2] = Math.min(r[2], p[1]);
      r[3] = Math.max(r[3], p[1]);
    }
    double pad = 0.06 * Math.max(r[1] - r[0], r[3] - r[2]);
    setPreferredMinMax(r[0] - pad, r[1] + pad, r[2] - pad, r[3] + pad);
  }

  /** The projection of corner i of the box: bit 0 picks x, bit 1 y, bit 2 z. */
  private double[] corner(int i) {
    return project(box[i & 1], box[2 + (i >> 1 & 1)], box[4 + (i >> 2 & 1)]);
  }

  /** Draws the box's edges and names the axes at the ends of the three edges from its first corner. */
  @Override protected void drawAxes(Graphics2D g, int w, int h) {
    g.setColor(Color.GRAY);
    for (int i = 0; i < 8; i++) {
      for (int bit = 1; bit < 8; bit <<= 1) {
        if ((i & bit) != 0) continue;
        double[] a = corner(i), b = corner(i | bit);
        g.drawLine((int) xToPix(a[0]), (int) yToPix(a[1]), (int) xToPix(b[0]), (int) yToPix(b[1]));
      }
    }
    g.setColor(Color.BLACK);
    String[] names = { "X", "Y", "Z" };
    for (int k = 0; k < 3; k++) {
      double[] p = corner(1 << k);
      g.drawString(names[k], (int) xToPix(p[0]) + 4, (int) yToPix(p[1]) + (k == 2 ? 0 : 14));
    }
  }
}

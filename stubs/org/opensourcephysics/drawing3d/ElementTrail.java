// Stand-in for the simulation runtime's 3D trail, written from the project's own callers.
package org.opensourcephysics.drawing3d;

/** A 2D trail of the projections of its 3D points, which it keeps for the data tool. */
public class ElementTrail extends org.opensourcephysics.drawing2d.ElementTrail {

  public void addPoint(double x, double y, double z) {
    double[] p = DrawingPanel3D.project(x, y, z);
    addPoint(new double[] { p[0], p[1], x, y, z });
  }

  /** The 3D points, as {x, y, z}. */
  public double[][] getPoints3D() {
    double[][] points = getPoints();
    for (int i = 0; i < points.length; i++) points[i] = java.util.Arrays.copyOfRange(points[i], 2, 5);
    return points;
  }
}

// Stand-in for the simulation runtime's 3D shape, written from the project's own callers.
package org.opensourcephysics.drawing3d;

/** A 2D shape drawn at the projection of its 3D point (x, y, z); its size is in world units. */
public class ElementShape extends org.opensourcephysics.drawing2d.ElementShape {
  private final double[] point = new double[3];

  /** Sets coordinate 0 (x), 1 (y) or 2 (z) of the point. */
  public void setCoordinate(int axis, double value) {
    point[axis] = value;
    double[] p = DrawingPanel3D.project(point[0], point[1], point[2]);
    setX(p[0]);
    setY(p[1]);
  }

  public double[] getPoint() { return point.clone(); }

  /** After a drag, the point of the shape's plane of constant y under the shape: it moves there. */
  public double[] dropInPlane() {
    double[] p = DrawingPanel3D.unproject(getX(), getY(), point[1]);
    System.arraycopy(p, 0, point, 0, 3);
    return point.clone();
  }
}

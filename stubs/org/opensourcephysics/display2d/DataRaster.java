// Stand-in for the simulation runtime's data raster, written from the project's own callers.
package org.opensourcephysics.display2d;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.opensourcephysics.drawing2d.DrawingPanel2D;

/**
 * An image over the world range [xmin, xmax] x [ymin, ymax], one cell per screen pixel: append
 * colours the cell of a point with its index's colour (set by setColor, else a default one). When
 * the range's size on screen changes the cells are carried over; a new range empties it.
 */
public class DataRaster extends org.opensourcephysics.drawing2d.Element {
  private double xmin = 0, xmax = 1, ymin = 0, ymax = 1;
  private final java.util.Map<Integer, Color> colors = new java.util.HashMap<Integer, Color>();
  private java.util.function.IntFunction<Color> defaultColors = index -> Color.BLACK;
  private byte[] cells = null;
  private BufferedImage image = null;
  private int width = 300, height = 300;

  public void setDefaultColors(java.util.function.IntFunction<Color> colors) { defaultColors = colors; }

  public synchronized void setMinMax(double xmin, double xmax, double ymin, double ymax) {
    if (xmin == this.xmin && xmax == this.xmax && ymin == this.ymin && ymax == this.ymax) return;
    this.xmin = xmin;
    this.xmax = xmax;
    this.ymin = ymin;
    this.ymax = ymax;
    clear();
  }

  public synchronized void append(int index, double x, double y) {
    double i = Math.floor((x - xmin) / (xmax - xmin) * width), j = Math.floor((ymax - y) / (ymax - ymin) * height);
    if (i >= 0 && j >= 0 && i < width && j < height) set((int) i, (int) j, Math.floorMod(index, 255) + 1);
  }

  private void set(int i, int j, int cell) {
    if (cells == null) {
      cells = new byte[width * height];
      image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }
    cells[j * width + i] = (byte) cell;
    image.setRGB(i, j, cell == 0 ? 0 : color(cell - 1).getRGB());
  }

  private Color color(int index) {
    Color c = colors.get(index);
    return c != null ? c : defaultColors.apply(index);
  }

  /** Empties every cell. */
  public synchronized void clear() {
    cells = null;
    image = null;
  }

  /** Empties the cells of one index. */
  public synchronized void clear(int index) { recolor(Math.floorMod(index, 255) + 1, 0); }

  public synchronized void setColor(int index, Color color) {
    colors.put(Math.floorMod(index, 255), color);
    recolor(Math.floorMod(index, 255) + 1, Math.floorMod(index, 255) + 1);
  }

  private void recolor(int cell, int to) {
    if (cells == null) return;
    for (int k = 0; k < cells.length; k++) if ((cells[k] & 0xff) == cell) set(k % width, k / width, to);
  }

  @Override public double[] getBounds() { return measured ? new double[] { xmin, xmax, ymin, ymax } : null; }

  @Override public synchronized void draw(Graphics2D g, DrawingPanel2D panel) {
    int x0 = (int) Math.round(panel.xToPix(xmin)), y0 = (int) Math.round(panel.yToPix(ymax));
    int w = (int) Math.round(panel.xToPix(xmax)) - x0, h = (int) Math.round(panel.yToPix(ymin)) - y0;
    if (w < 1 || h < 1 || w > 4000 || h > 4000) return;
    if (w != width || h != height) {
      byte[] old = cells;
      int oldWidth = width, oldHeight = height;
      clear();
      width = w;
      height = h;
      for (int k = 0; old != null && k < old.length; k++) {
        if (old[k] != 0) set((int) ((long) (k % oldWidth) * w / oldWidth), (int) ((long) (k / oldWidth) * h / oldHeight), old[k] & 0xff);
      }
    }
    if (image != null) g.drawImage(image, x0, y0, null);
  }
}

// Stand-in for the simulation runtime's 2D drawing panel, written from the project's own callers.
package org.opensourcephysics.drawing2d;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.text.AttributedString;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JPanel;

/**
 * A panel that draws its elements in world coordinates. Each range is fixed or, autoscaled, takes
 * in the measured elements and the given range plus a margin in percent; square gives both axes
 * the same unit. A press
 * records the world point (getMouseX/getMouseY) and, while the button is down, shows it; it drags
 * the topmost element with enabledPosition under it, or else tells the panel's listener.
 */
public class DrawingPanel2D extends JPanel {
  private static final Pattern GREEK = Pattern.compile("\\$?\\\\([A-Za-z]+)\\$?");

  private final List<Element> elements = new java.util.concurrent.CopyOnWriteArrayList<Element>();
  /** The given range; NaN where none is given (a fixed axis then shows -1 to 1). */
  private final double[] preferred = { Double.NaN, Double.NaN, Double.NaN, Double.NaN };
  /** The shown range: xmin, xmax, ymin, ymax. */
  protected final double[] range = { -1, 1, -1, 1 };
  private final boolean[] autoscale = { false, false };
  private final double[] margin = { 0, 0 };
  private boolean square = false;
  /** The room in pixels around the drawing area. */
  protected int left = 0, right = 0, top = 0, bottom = 0;
  private double scaleX = 1, scaleY = 1;
  private double mouseX = 0, mouseY = 0;
  private boolean pressed = false, showCoordinates = true;
  private java.text.DecimalFormat xFormat = format("x = 0.00"), yFormat = format("y = 0.00");
  private Element dragged = null;
  private java.util.function.Consumer<String> listener = null;

  public DrawingPanel2D() {
    setBackground(Color.WHITE);
    MouseAdapter mouse = new MouseAdapter() {
      @Override public void mousePressed(MouseEvent e) { mouse(e, "press"); }
      @Override public void mouseDragged(MouseEvent e) { mouse(e, "drag"); }
      @Override public void mouseReleased(MouseEvent e) { mouse(e, "release"); }
    };
    addMouseListener(mouse);
    addMouseMotionListener(mouse);
  }

  public void addDrawable(Element element) {
    elements.remove(element);
    elements.add(element);
    repaint();
  }

  public void setPreferredMinMax(double xmin, double xmax, double ymin, double ymax) {
    preferred[0] = xmin;
    preferred[1] = xmax;
    preferred[2] = ymin;
    preferred[3] = ymax;
    repaint();
  }

  public void setAutoscaleX(boolean autoscale) { this.autoscale[0] = autoscale; repaint(); }
  public void setAutoscaleY(boolean autoscale) { this.autoscale[1] = autoscale; repaint(); }
  public void setSquareAspect(boolean square) { this.square = square; repaint(); }
  public void setMarginX(double percent) { margin[0] = percent; }
  public void setMarginY(double percent) { margin[1] = percent; }
  public void setShowCoordinates(boolean show) { showCoordinates = show; }
  public void setXFormat(String pattern) { xFormat = format(pattern); }
  public void setYFormat(String pattern) { yFormat = format(pattern); }
  public void setListener(java.util.function.Consumer<String> listener) { this.listener = listener; }

  /** The world point of the last press or drag. */
  public double getMouseX() { return mouseX; }
  public double getMouseY() { return mouseY; }

  public double getScaleX() { return scaleX; }
  public double getScaleY() { return scaleY; }
  public double xToPix(double x) { return left + (x - range[0]) * scaleX; }
  public double yToPix(double y) { return top + (range[3] - y) * scaleY; }
  public double pixToX(double px) { return range[0] + (px - left) / scaleX; }
  public double pixToY(double py) { return range[3] - (py - top) / scaleY; }

  private static java.text.DecimalFormat format(String pattern) {
    if (pattern == null || pattern.trim().isEmpty() || "null".equals(pattern.trim())) return null;
    int k = pattern.replaceAll("[0#].*", "").length();
    if (!pattern.contains(";")) pattern += ";" + pattern.substring(0, k) + "-" + pattern.substring(k);
    return new java.text.DecimalFormat(pattern, java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US));
  }

  private void mouse(MouseEvent e, String kind) {
    mouseX = pixToX(e.getX());
    mouseY = pixToY(e.getY());
    pressed = !"release".equals(kind);
    if ("press".equals(kind)) {
      dragged = null;
      for (int i = elements.size() - 1; i >= 0 && dragged == null; i--) {
        Element element = elements.get(i);
        if (element.visible && element.enabledPosition && element.isHit(this, e.getX(), e.getY())) dragged = element;
      }
      if (dragged != null) dragged.interact("press");
      else if (listener != null) listener.accept("press");
    } else if ("drag".equals(kind) && dragged != null) {
      dragged.setX(mouseX);
      dragged.setY(mouseY);
      dragged.interact("drag");
    } else if ("release".equals(kind)) dragged = null;
    repaint();
  }

  /** The union of two bounds, skipping one that is null or not finite. */
  static double[] union(double[] a, double[] b) {
    if (b == null) return a;
    for (double v : b) if (!Double.isFinite(v)) return a;
    if (a == null) return b.clone();
    return new double[] { Math.min(a[0], b[0]), Math.max(a[1], b[1]), Math.min(a[2], b[2]), Math.max(a[3], b[3]) };
  }

  private void computeRange(int w, int h) {
    double[] r = preferred.clone();
    double[] bounds = null;
    if (autoscale[0] || autoscale[1]) for (Element e : elements) if (e.visible) bounds = union(bounds, e.getBounds());
    for (int i = 0; i < 4; i += 2) {
      if (autoscale[i / 2] && bounds != null) {
        fit(r, i, Double.isNaN(r[i]) ? bounds[i] : Math.min(r[i], bounds[i]), Double.isNaN(r[i + 1]) ? bounds[i + 1] : Math.max(r[i + 1], bounds[i + 1]), margin[i / 2]);
      }
      if (Double.isNaN(r[i])) r[i] = -1;
      if (Double.isNaN(r[i + 1])) r[i + 1] = 1;
      if (!(r[i + 1] > r[i])) fit(r, i, r[i], r[i], 0);
    }
    scaleX = w / (r[1] - r[0]);
    scaleY = h / (r[3] - r[2]);
    if (square) {
      scaleX = scaleY = Math.min(scaleX, scaleY);
      widen(r, 0, w / scaleX);
      widen(r, 2, h / scaleY);
    }
    System.arraycopy(r, 0, range, 0, 4);
  }

  private static void fit(double[] r, int i, double min, double max, double marginPercent) {
    double pad = max > min ? (max - min) * marginPercent / 100 : Math.max(Math.abs(min), 1) * 0.1;
    r[i] = min - pad;
    r[i + 1] = max + pad;
  }

  private static void widen(double[] r, int i, double span) {
    double center = (r[i] + r[i + 1]) / 2;
    r[i] = center - span / 2;
    r[i + 1] = center + span / 2;
  }

  @Override protected void paintComponent(Graphics graphics) {
    super.paintComponent(graphics);
    Graphics2D g = (Graphics2D) graphics.create();
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    int w = Math.max(1, getWidth() - left - right), h = Math.max(1, getHeight() - top - bottom);
    computeRange(w, h);
    drawAxes(g, w, h);
    Graphics2D clipped = (Graphics2D) g.create();
    clipped.clipRect(left, top, w + 1, h + 1);
    for (Element e : elements) if (e.visible) e.draw(clipped, this);
    clipped.dispose();
    if (pressed && showCoordinates && xFormat != null && yFormat != null) {
      String text = xFormat.format(mouseX) + "  " + yFormat.format(mouseY);
      int tw = g.getFontMetrics().stringWidth(text) + 8, th = g.getFontMetrics().getHeight() + 2;
      g.setColor(new Color(255, 255, 200));
      g.fillRect(left, top + h - th, tw, th);
      g.setColor(Color.BLACK);
      g.drawRect(left, top + h - th, tw, th);
      g.drawString(text, left + 4, top + h - 4 - g.getFontMetrics().getDescent());
    }
    g.dispose();
  }

  /** Draws what lies behind the elements; a plain drawing panel has no axes. */
  protected void drawAxes(Graphics2D g, int w, int h) { }

  /**
   * Draws text with its box placed so that (x, y) is at the part (ax, ay) of it: (0, 0) is its top
   * left. "_{..}" and "^{..}" (or one character) are sub- and superscripts; "$\lambda$" is a Greek
   * letter.
   */
  public static void drawText(Graphics2D g, String text, double x, double y, double ax, double ay) {
    if (text == null) return;
    String t = greekText(text).replace("$", "");
    StringBuilder plain = new StringBuilder();
    List<int[]> scripts = new java.util.ArrayList<int[]>();
    for (int i = 0; i < t.length(); i++) {
      char c = t.charAt(i);
      if ((c == '_' || c == '^') && i + 1 < t.length()) {
        boolean braced = t.charAt(i + 1) == '{';
        int end = braced ? t.indexOf("}", i) : i + 2;
        if (end < 0) end = t.length();
        int start = plain.length();
        plain.append(t, braced ? i + 2 : i + 1, end);
        scripts.add(new int[] { start, plain.length(), c == '_' ? TextAttribute.SUPERSCRIPT_SUB : TextAttribute.SUPERSCRIPT_SUPER });
        i = braced ? end : end - 1;
      } else plain.append(c);
    }
    if (plain.length() == 0) return;
    Font font = g.getFont();
    AttributedString styled = new AttributedString(plain.toString());
    styled.addAttribute(TextAttribute.FONT, font);
    for (int[] s : scripts) {
      if (s[1] > s[0]) styled.addAttribute(TextAttribute.FONT, font.deriveFont(java.util.Map.of(TextAttribute.SUPERSCRIPT, s[2])), s[0], s[1]);
    }
    TextLayout layout = new TextLayout(styled.getIterator(), g.getFontRenderContext());
    double height = layout.getAscent() + layout.getDescent();
    layout.draw(g, (float) (x - ax * layout.getAdvance()), (float) (y - ay * height + layout.getAscent()));
  }

  /** The text with each TeX Greek name ("$\\Delta$", "\\lambda") shown as its letter. */
  public static String greekText(String text) {
    Matcher m = GREEK.matcher(text);
    StringBuffer t = new StringBuffer();
    while (m.find()) m.appendReplacement(t, Matcher.quoteReplacement(greek(m.group(1))));
    return m.appendTail(t).toString();
  }

  /** The Greek letter of a TeX name such as lambda or Delta; the name itself when there is none. */
  private static String greek(String name) {
    String kind = Character.isUpperCase(name.charAt(0)) ? "CAPITAL" : "SMALL";
    String letter = name.toUpperCase().replace("LAMBDA", "LAMDA");
    try { return new String(Character.toChars(Character.codePointOf("GREEK " + kind + " LETTER " + letter))); }
    catch (IllegalArgumentException exc) { return name; }
  }
}

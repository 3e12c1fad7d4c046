// Stand-in for the simulation runtime's Swing elements, written from the project's own callers.
package org.colos.ejs.library.control.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

import org.colos.ejs.library.control.ControlElement;

/** The properties that all Swing elements share: size, tooltip, colours, font, border. */
public abstract class ControlSwingElement extends ControlElement {

  public abstract Component getVisual();

  @Override public Object getObject() { return getVisual(); }

  @Override protected void applyProperty(String property, Object value) {
    Component c = getVisual();
    JComponent j = c instanceof JComponent ? (JComponent) c : null;
    switch (property) {
      case "visible": c.setVisible(toBoolean(value)); break;
      case "enabled": c.setEnabled(toBoolean(value)); break;
      case "size":
        if (j != null) {
          j.setPreferredSize(null);
          j.setPreferredSize(toDimension(value, j.getPreferredSize()));
          j.revalidate();
        }
        break;
      case "tooltip": if (j != null) j.setToolTipText(toText(value)); break;
      case "background": c.setBackground(toColor(value)); break;
      case "foreground": c.setForeground(toColor(value)); break;
      case "font": c.setFont(toFont(toText(value), c.getFont())); break;
      case "borderType": if (j != null) j.setBorder(toBorder(toText(value))); break;
      default: break;
    }
  }

  /** "w,h"; a zero keeps the width or height of the given default. */
  protected static Dimension toDimension(Object value, Dimension defaultSize) {
    String[] parts = toText(value).split(",");
    int w = (int) Math.round(Double.parseDouble(parts[0].trim()));
    int h = parts.length > 1 ? (int) Math.round(Double.parseDouble(parts[1].trim())) : 0;
    return new Dimension(w > 0 ? w : defaultSize.width, h > 0 ? h : defaultSize.height);
  }

  /** "name,style,size", style being PLAIN, BOLD, ITALIC or BOLD_ITALIC. */
  private static Font toFont(String text, Font current) {
    String[] parts = text.split(",");
    String family = parts[0].trim();
    int style = Font.PLAIN;
    if (parts.length > 1) {
      String s = parts[1].trim().toUpperCase();
      if (s.contains("BOLD")) style |= Font.BOLD;
      if (s.contains("ITALIC")) style |= Font.ITALIC;
    }
    int size = parts.length > 2 ? Integer.parseInt(parts[2].trim()) : (current == null ? 12 : current.getSize());
    return new Font(family, style, size);
  }

  private static javax.swing.border.Border toBorder(String type) {
    switch (type.toUpperCase()) {
      case "LOWERED_ETCHED": return BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED);
      case "RAISED_ETCHED": return BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED);
      case "LOWERED_BEVEL": return BorderFactory.createLoweredBevelBorder();
      case "RAISED_BEVEL": return BorderFactory.createRaisedBevelBorder();
      case "LINE": return BorderFactory.createLineBorder(java.awt.Color.BLACK);
      default: return BorderFactory.createEmptyBorder();
    }
  }

  /** LEFT, CENTER or RIGHT as a SwingConstants value. */
  protected static int toAlignment(Object value) {
    String s = toText(value).toUpperCase();
    if (s.contains("LEFT")) return SwingConstants.LEFT;
    if (s.contains("RIGHT")) return SwingConstants.RIGHT;
    return SwingConstants.CENTER;
  }

  /** The image at path, or null when it cannot be found. */
  protected static javax.swing.Icon toIcon(Object value) {
    java.net.URL url = org.opensourcephysics.tools.ResourceLoader.getResource(toText(value));
    return url == null ? null : new javax.swing.ImageIcon(url);
  }

  /** The name of an image file without folder and extension: what a button shows without it. */
  protected static String baseName(Object value) {
    String s = toText(value);
    s = s.substring(s.lastIndexOf('/') + 1);
    int dot = s.lastIndexOf('.');
    return dot > 0 ? s.substring(0, dot) : s;
  }
}

// Stand-in for the simulation runtime's label element, written from the project's own callers.
package org.colos.ejs.library.control.swing;

import java.awt.Component;

import javax.swing.JLabel;

/** A JLabel with text (a TeX Greek name such as $\Delta$ shows as its letter), alignment and image. */
public class ControlLabel extends ControlSwingElement {
  private final JLabel label = new JLabel();

  @Override public Component getVisual() { return label; }

  @Override protected void applyProperty(String property, Object value) {
    switch (property) {
      case "text": label.setText(org.opensourcephysics.drawing2d.DrawingPanel2D.greekText(toText(value))); break;
      case "alignment": label.setHorizontalAlignment(toAlignment(value)); break;
      case "image": label.setIcon(toIcon(value)); break;
      default: super.applyProperty(property, value);
    }
  }
}

// Stand-in for the simulation runtime's button element, written from the project's own callers.
package org.colos.ejs.library.control.swing;

import java.awt.Component;

import javax.swing.JButton;

/** A JButton that runs its action. Without its image it shows the image file's base name. */
public class ControlButton extends ControlSwingElement {
  protected final JButton button = new JButton();

  public ControlButton() {
    button.addActionListener(e -> clicked());
    button.addComponentListener(new java.awt.event.ComponentAdapter() {
      @Override public void componentResized(java.awt.event.ComponentEvent e) { fitText(); }
    });
  }

  /** Shrinks the font of a text shown instead of an image until it fits its cell of a grid. */
  private void fitText() {
    String text = button.getText();
    if (button.getIcon() != null || text == null || text.isEmpty() || button.getWidth() <= 0) return;
    if (button.getParent() == null || !(button.getParent().getLayout() instanceof java.awt.GridLayout)) return;
    java.awt.Insets insets = button.getInsets();
    int room = button.getWidth() - insets.left - insets.right - 2;
    java.awt.Font font = javax.swing.UIManager.getFont("Button.font");
    for (float size = font.getSize2D(); size > 5 && button.getFontMetrics(font).stringWidth(text) > room; size -= 0.5f) {
      font = font.deriveFont(size - 0.5f);
    }
    button.setFont(font);
  }

  protected void clicked() { finishAction("action"); }

  @Override public Component getVisual() { return button; }

  /** Shows the image at path, or its base name as text when it cannot be loaded. */
  protected void showImage(Object path) {
    javax.swing.Icon icon = toIcon(path);
    button.setIcon(icon);
    if (icon == null) {
      button.setMargin(new java.awt.Insets(0, 0, 0, 0));
      javax.swing.UIDefaults narrow = new javax.swing.UIDefaults();
      narrow.put("Button.contentMargins", new java.awt.Insets(0, 1, 0, 1));
      button.putClientProperty("Nimbus.Overrides", narrow);
      button.setText(baseName(path));
      fitText();
    } else button.setText(null);
  }

  @Override protected void applyProperty(String property, Object value) {
    switch (property) {
      case "text": button.setText(toText(value)); break;
      case "image": showImage(value); break;
      case "alignment": button.setHorizontalAlignment(toAlignment(value)); break;
      default: super.applyProperty(property, value);
    }
  }
}

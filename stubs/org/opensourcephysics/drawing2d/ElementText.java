// Stand-in for the simulation runtime's 2D text, written from the project's own callers.
package org.opensourcephysics.drawing2d;

import java.awt.Font;
import java.awt.Graphics2D;

/** A text placed at (x, y) as its elementposition says, in its line colour and font. */
public class ElementText extends Element {
  private String text = "";
  private Font font = null;

  public ElementText() { pixelSize = true; }

  public void setText(String text) { this.text = text; }
  public void setFont(Font font) { this.font = font; }

  @Override public void draw(Graphics2D g, DrawingPanel2D panel) {
    g.setColor(lineColor);
    if (font != null) g.setFont(font);
    DrawingPanel2D.drawText(g, text, panel.xToPix(x), panel.yToPix(y), alignX(), alignY());
  }
}

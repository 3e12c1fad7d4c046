// Stand-in for the simulation runtime's 2D text element, written from the project's own callers.
package org.colos.ejs.library.control.drawing2d;

import org.opensourcephysics.drawing2d.ElementText;

/** An ElementText; font as "name,style,size". */
public class ControlText2D extends ControlElement2D {

  public ControlText2D() { super(new ElementText()); }

  @Override protected void applyProperty(String property, Object value) {
    ElementText text = (ElementText) element;
    switch (property.toLowerCase()) {
      case "text": text.setText(toText(value)); break;
      case "font": text.setFont(java.awt.Font.decode(toText(value).replace(',', '-'))); break;
      default: super.applyProperty(property, value);
    }
  }
}

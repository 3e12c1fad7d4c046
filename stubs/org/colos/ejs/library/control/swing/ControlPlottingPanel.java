// Stand-in for the simulation runtime's plotting panel element, written from the project's callers.
package org.colos.ejs.library.control.swing;

import org.opensourcephysics.drawing2d.PlottingPanel2D;

/** A drawing panel with axes (a PlottingPanel2D): also title, titleX, titleY and axesType. */
public class ControlPlottingPanel extends ControlDrawingPanel {

  public ControlPlottingPanel() { super(new PlottingPanel2D()); }

  @Override protected void applyProperty(String property, Object value) {
    PlottingPanel2D plot = (PlottingPanel2D) panel;
    switch (property.toLowerCase()) {
      case "title": plot.setTitle(toText(value)); break;
      case "titlex": plot.setTitleX(toText(value)); break;
      case "titley": plot.setTitleY(toText(value)); break;
      case "axestype": plot.setAxesType(toText(value)); break;
      default: super.applyProperty(property, value);
    }
  }
}

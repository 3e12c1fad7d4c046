// Stand-in for the simulation runtime's slider element, written from the project's own callers.
package org.colos.ejs.library.control.swing;

import java.awt.Component;

/**
 * A JSliderDouble bound to a number variable, from minimum to maximum; orientation VERTICAL or
 * HORIZONTAL. A press runs pressaction; moving it stores the value and runs dragaction; the
 * release runs action.
 */
public class ControlSlider extends ControlSwingElement {
  private final JSliderDouble slider = new JSliderDouble();
  private double value = 0;
  private boolean setting = false;

  public ControlSlider() {
    slider.addChangeListener(e -> {
      if (setting) return;
      value = slider.getDoubleValue();
      setBoundValue("variable", value);
      finishAction("dragaction");
    });
    slider.addMouseListener(new java.awt.event.MouseAdapter() {
      @Override public void mousePressed(java.awt.event.MouseEvent e) { finishAction("pressaction"); }
      @Override public void mouseReleased(java.awt.event.MouseEvent e) { finishAction("action"); }
    });
  }

  @Override public Component getVisual() { return slider; }

  @Override protected void applyProperty(String property, Object v) {
    switch (property.toLowerCase()) {
      case "variable": case "value": value = toDouble(v); break;
      case "minimum": slider.setDoubleMinimum(toDouble(v)); break;
      case "maximum": slider.setDoubleMaximum(toDouble(v)); break;
      case "orientation":
        slider.setOrientation(toText(v).toUpperCase().startsWith("VERT") ? javax.swing.SwingConstants.VERTICAL : javax.swing.SwingConstants.HORIZONTAL);
        return;
      default: super.applyProperty(property, v); return;
    }
    setting = true;
    slider.setDoubleValue(value);
    setting = false;
  }
}

// Stand-in for the simulation runtime's check box element, written from the project's own callers.
package org.colos.ejs.library.control.swing;

import java.awt.Component;

import javax.swing.JCheckBox;

/** A JCheckBox bound to a boolean variable; a click stores it and runs action, actionOn or actionOff. */
public class ControlCheckBox extends ControlSwingElement {
  private final JCheckBox checkBox = new JCheckBox();

  public ControlCheckBox() {
    checkBox.addActionListener(e -> {
      boolean selected = checkBox.isSelected();
      setBoundValue("variable", selected);
      runAction("action");
      finishAction(selected ? "actionOn" : "actionOff");
    });
  }

  @Override public Component getVisual() { return checkBox; }

  @Override protected void applyProperty(String property, Object value) {
    switch (property) {
      case "variable": case "selected": checkBox.setSelected(toBoolean(value)); break;
      case "text": checkBox.setText(toText(value)); break;
      case "alignment": checkBox.setHorizontalAlignment(toAlignment(value)); break;
      default: super.applyProperty(property, value);
    }
  }
}

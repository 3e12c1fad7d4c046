// Stand-in for the simulation runtime's combo box element, written from the project's own callers.
package org.colos.ejs.library.control.swing;

import java.awt.Component;

import javax.swing.JComboBox;

/**
 * A JComboBox of the options (separated by ';') bound to a String variable. When the selection
 * changes to another option, by the user or by the program, the option is stored in the variable
 * and the action runs; showing the variable's value changes nothing else.
 */
public class ControlComboBox extends ControlSwingElement {
  private final JComboBox<String> combo = new JComboBox<String>();
  private Object value = null;
  private boolean showing = false;

  public ControlComboBox() {
    combo.addActionListener(e -> chosen());
  }

  private void chosen() {
    Object item = combo.getSelectedItem();
    if (showing || item == null || item.equals(value)) return;
    value = item;
    setBoundValue("variable", item);
    finishAction("action");
  }

  private void show(Runnable change) {
    showing = true;
    try {
      change.run();
      if (value != null) combo.setSelectedItem(value);
    } finally {
      showing = false;
    }
  }

  @Override public Component getVisual() { return combo; }

  @Override protected void applyProperty(String property, Object v) {
    switch (property) {
      case "variable": value = toText(v); show(() -> { }); break;
      case "options":
        show(() -> {
          combo.removeAllItems();
          for (String option : toText(v).split(";")) combo.addItem(option);
        });
        break;
      default: super.applyProperty(property, v);
    }
  }
}

// Stand-in for the simulation runtime's function element, written from the project's own callers.
package org.colos.ejs.library.control.swing;

import java.awt.Component;

/**
 * A FunctionTextField bound to a String variable. Enter stores the typed function when it parses
 * and runs the action; otherwise the text turns red and the last good function stays in use.
 */
public class ControlFunction extends ControlSwingElement {
  private final FunctionTextField field = new FunctionTextField();
  private final java.awt.Color normal = field.getForeground();

  public ControlFunction() {
    field.addActionListener(e -> {
      String text = field.getText();
      if (!field.parse(text)) {
        field.setForeground(java.awt.Color.RED);
        java.awt.Toolkit.getDefaultToolkit().beep();
        return;
      }
      field.setForeground(normal);
      setBoundValue("variable", text);
      finishAction("action");
    });
  }

  @Override public Component getVisual() { return field; }

  @Override protected void applyProperty(String property, Object value) {
    switch (property) {
      case "variable":
        field.setText(toText(value));
        field.setForeground(field.parse(toText(value)) ? normal : java.awt.Color.RED);
        break;
      case "independent":
        field.setForeground(field.setVariables(toText(value).replace(" ", "").split(",")) ? normal : java.awt.Color.RED);
        break;
      case "editable": field.setEditable(toBoolean(value)); break;
      case "javaSyntax": break;
      default: super.applyProperty(property, value);
    }
  }
}

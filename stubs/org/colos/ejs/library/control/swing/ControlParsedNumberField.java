// Stand-in for the simulation runtime's number field, written from the project's own callers.
package org.colos.ejs.library.control.swing;

import java.awt.Component;

import javax.swing.JTextField;

/**
 * A JTextField bound to a number variable and shown with a DecimalFormat pattern. Enter, while
 * it is editable, parses the text (a number or an expression such as 8/3), stores it and runs the
 * action; text that does not parse is replaced by the variable's value again. While the user
 * types, updates leave the text alone.
 */
public class ControlParsedNumberField extends ControlSwingElement {
  private final JTextField field = new JTextField();
  private java.text.DecimalFormat format = null;
  private Object value = 0.0;
  private boolean editing = false;
  private boolean showing = false;

  public ControlParsedNumberField() {
    field.addActionListener(e -> commit());
    field.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {
      public void insertUpdate(javax.swing.event.DocumentEvent e) { typed(); }
      public void removeUpdate(javax.swing.event.DocumentEvent e) { typed(); }
      public void changedUpdate(javax.swing.event.DocumentEvent e) { }
    });
    field.addFocusListener(new java.awt.event.FocusAdapter() {
      @Override public void focusLost(java.awt.event.FocusEvent e) { editing = false; show(); }
    });
  }

  private void typed() { if (!showing) editing = true; }

  private void commit() {
    if (!field.isEditable()) return;
    double typed;
    try {
      typed = new net.objecthunter.exp4j.ExpressionBuilder(field.getText().trim()).build().evaluate();
    } catch (RuntimeException exc) {
      java.awt.Toolkit.getDefaultToolkit().beep();
      editing = false;
      show();
      return;
    }
    editing = false;
    value = typed;
    setBoundValue("variable", typed);
    finishAction("action");
    show();
  }

  private void show() {
    if (editing) return;
    showing = true;
    if (value instanceof Number) {
      double d = ((Number) value).doubleValue();
      field.setText(format != null ? format.format(d) : value.toString());
    } else field.setText(toText(value));
    field.setCaretPosition(0); // a number wider than the field shows its first digits
    showing = false;
  }

  @Override public Component getVisual() { return field; }

  @Override protected void applyProperty(String property, Object v) {
    switch (property) {
      case "variable": value = v; show(); break;
      case "format":
        format = new java.text.DecimalFormat(toText(v).trim(), java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US));
        show();
        break;
      case "editable": field.setEditable(toBoolean(v)); break;
      case "columns": field.setColumns(toInt(v)); break;
      case "alignment": field.setHorizontalAlignment(toAlignment(v)); break;
      default: super.applyProperty(property, v);
    }
  }
}

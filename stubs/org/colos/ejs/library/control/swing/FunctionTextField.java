// Stand-in for the simulation runtime's function field, written from the project's own callers.
package org.colos.ejs.library.control.swing;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;

/** A text field holding a function of named variables, parsed by exp4j. */
public class FunctionTextField extends javax.swing.JTextField {
  private String[] variables = new String[0];
  private Expression expression = null;

  boolean setVariables(String[] names) {
    variables = names;
    return parse(getText());
  }

  /** Parses text as the function; false, keeping the last good function, when it does not parse. */
  boolean parse(String text) {
    try {
      Expression parsed = new ExpressionBuilder(text.trim()).variables(variables).build();
      if (!parsed.validate(false).isValid()) return false;
      expression = parsed;
      return true;
    } catch (RuntimeException exc) {
      return false;
    }
  }

  /** The function at the given values of its variables, in their order; NaN when undefined. */
  public double evaluate(double... values) {
    if (expression == null) return Double.NaN;
    try {
      for (int i = 0; i < values.length && i < variables.length; i++) expression.setVariable(variables[i], values[i]);
      return expression.evaluate();
    } catch (RuntimeException exc) {
      return Double.NaN;
    }
  }
}

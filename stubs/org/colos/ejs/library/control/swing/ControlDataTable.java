// Stand-in for the simulation runtime's data table element, written from the project's callers.
package org.colos.ejs.library.control.swing;

import java.awt.Component;

import org.opensourcephysics.display.DataPanel;

/** A DataPanel that adds the row its input gives at each update of the view. */
public class ControlDataTable extends ControlSwingElement {
  private final DataPanel panel = new DataPanel();
  private double[] input = null;

  @Override public Component getVisual() { return panel; }

  @Override protected void applyProperty(String property, Object value) {
    switch (property) {
      case "input": input = value instanceof double[] ? (double[]) value : null; break;
      case "maxPoints": panel.setMaxPoints(toInt(value)); break;
      case "norepeat": panel.setNorepeat(toBoolean(value)); break;
      case "showRowNumber": panel.setShowRowNumber(toBoolean(value)); break;
      case "columnNames": panel.setColumnNames(toText(value)); break;
      case "columnFormat": panel.setColumnFormats(toText(value)); break;
      default: super.applyProperty(property, value);
    }
  }

  @Override protected void afterUpdate() {
    if (input != null) panel.addInput(input);
  }

  @Override protected boolean collectsData() { return true; }

  @Override protected void clearData() { panel.clear(); }
}

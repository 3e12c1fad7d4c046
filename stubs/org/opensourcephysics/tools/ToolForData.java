// Stand-in for the simulation runtime's data tool registry, written from the project's callers.
package org.opensourcephysics.tools;

/**
 * The data tool that the programs use; set once when a model class loads. This stand-in for a
 * data tool shows the data it is given as a table in a window of its own.
 */
public class ToolForData {
  private static ToolForData tool = new ToolForData();
  private javax.swing.JFrame window = null;

  public static void setTool(ToolForData newTool) { if (newTool != null) tool = newTool; }

  public static ToolForData getTool() { return tool; }

  /** Shows the rows under the column names in the tool's window, in place of what it showed. */
  public javax.swing.JFrame showDataTool(String title, String[] columnNames, java.util.List<double[]> rows) {
    org.opensourcephysics.display.DataPanel table = new org.opensourcephysics.display.DataPanel();
    table.setShowRowNumber(false);
    table.setColumnNames("row," + String.join(",", columnNames));
    for (double[] row : rows) table.appendRow(row);
    if (window == null) {
      window = new javax.swing.JFrame();
      window.setSize(480, 500);
      window.setLocationRelativeTo(null);
    }
    window.setTitle("Data Tool: " + title);
    window.getContentPane().removeAll();
    window.getContentPane().add(table);
    window.revalidate();
    window.setVisible(true);
    window.toFront();
    return window;
  }
}

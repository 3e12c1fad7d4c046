// Stand-in for the simulation runtime's data table panel, written from the project's own callers.
package org.opensourcephysics.display;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * A table of rows of numbers. The first of the column names and formats belongs to the row-number
 * column, which shows only when asked for. At most maxPoints rows are kept (the oldest go first);
 * with norepeat, an input row equal to the last one is not added again.
 */
public class DataPanel extends javax.swing.JPanel {
  private final List<double[]> rows = new ArrayList<double[]>();
  private String[] names = new String[0];
  private java.text.DecimalFormat[] formats = new java.text.DecimalFormat[0];
  private boolean showRowNumber = true;
  private boolean norepeat = false;
  private int maxPoints = 0;
  private int columns = 0;
  private double[] lastInput = null;
  private final Model model = new Model();

  public DataPanel() {
    super(new java.awt.BorderLayout());
    JTable table = new JTable(model);
    table.setAutoCreateRowSorter(false);
    add(new JScrollPane(table), java.awt.BorderLayout.CENTER);
  }

  /** Adds a row. */
  public synchronized void appendRow(double[] row) {
    double[] copy = row.clone();
    rows.add(copy);
    lastInput = copy;
    if (maxPoints > 0) while (rows.size() > maxPoints) rows.remove(0);
    changed(copy.length);
  }

  /** Empties the table; the next input row is added even if it repeats the last one. */
  public synchronized void clear() {
    rows.clear();
    lastInput = null;
    changed(columns);
  }

  /** Empties the table, still remembering the last row for norepeat. */
  public synchronized void clearData() {
    rows.clear();
    changed(columns);
  }

  /** The row the view's input gives at an update. */
  public synchronized void addInput(double[] row) {
    if (row == null) return;
    if (norepeat && java.util.Arrays.equals(row, lastInput)) return;
    appendRow(row);
  }

  public void setColumnNames(String text) {
    names = text.split(",");
    changed(-1);
  }

  public void setColumnFormats(String text) {
    String[] patterns = text.split(",");
    java.text.DecimalFormat[] parsed = new java.text.DecimalFormat[patterns.length];
    for (int i = 0; i < patterns.length; i++) {
      parsed[i] = new java.text.DecimalFormat(patterns[i].trim(), java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US));
    }
    formats = parsed; // published only when filled, as the table may be painting meanwhile
    changed(-1);
  }

  public void setShowRowNumber(boolean show) { showRowNumber = show; changed(-1); }
  public void setNorepeat(boolean norepeat) { this.norepeat = norepeat; }
  public void setMaxPoints(int maxPoints) { this.maxPoints = maxPoints; }

  private void changed(int width) {
    if (width > columns || width < 0) {
      columns = Math.max(columns, width);
      javax.swing.SwingUtilities.invokeLater(model::fireTableStructureChanged);
    } else javax.swing.SwingUtilities.invokeLater(model::fireTableDataChanged);
  }

  private class Model extends AbstractTableModel {
    private int offset() { return showRowNumber ? 0 : 1; }

    public int getRowCount() { synchronized (DataPanel.this) { return rows.size(); } }

    public int getColumnCount() { return columns + 1 - offset(); }

    @Override public String getColumnName(int column) {
      int i = column + offset();
      return i < names.length ? names[i].trim() : "C" + i;
    }

    public Object getValueAt(int row, int column) {
      int i = column + offset();
      double value;
      synchronized (DataPanel.this) {
        if (row >= rows.size()) return "";
        double[] r = rows.get(row);
        if (i == 0) value = row;
        else if (i - 1 < r.length) value = r[i - 1];
        else return "";
      }
      return i < formats.length ? formats[i].format(value) : Double.toString(value);
    }
  }
}

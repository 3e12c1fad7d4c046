// Stand-in for the simulation runtime's slider, written from the project's own callers.
package org.colos.ejs.library.control.swing;

/** A JSlider over the doubles from minimum to maximum, in a thousand steps. */
public class JSliderDouble extends javax.swing.JSlider {
  private static final int STEPS = 1000;
  private double minimum = 0, maximum = 1;

  public JSliderDouble() { super(0, STEPS, 0); }

  public void setDoubleMinimum(double minimum) { this.minimum = minimum; }
  public void setDoubleMaximum(double maximum) { this.maximum = maximum; }

  public double getDoubleValue() { return minimum + (maximum - minimum) * getValue() / STEPS; }

  public void setDoubleValue(double value) { setValue((int) Math.round((value - minimum) / (maximum - minimum) * STEPS)); }
}

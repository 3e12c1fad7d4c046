// Stand-in for the simulation runtime's panel element, written from the project's own callers.
package org.colos.ejs.library.control.swing;

import java.awt.Component;
import java.awt.Container;

/** A JPanel that holds other elements. */
public class ControlPanel extends ControlContainer {
  private final javax.swing.JPanel panel = new javax.swing.JPanel(new java.awt.BorderLayout());

  @Override public Component getVisual() { return panel; }

  @Override public Container getContainer() { return panel; }
}

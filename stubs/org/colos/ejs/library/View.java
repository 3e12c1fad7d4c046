// Stand-in for the simulation runtime's View interface, written from the project's own callers.
package org.colos.ejs.library;

/** What the simulation and the models ask of a view. EjsControl implements all of it. */
public interface View {
  void update();
  void reset();
  void initialize();
  void read(String name);
  org.colos.ejs.library.control.ControlElement getElement(String name);
  java.awt.Component getComponent(String name);
}

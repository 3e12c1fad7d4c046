// Stand-in for the simulation runtime's variable value, written from the project's own callers.
package org.colos.ejs.library.control;

/** The value of a view variable, as getValue(name) gives it. */
public class Value {
  private final Object object;

  public Value(Object object) { this.object = object; }

  public Object getObject() { return object; }
}

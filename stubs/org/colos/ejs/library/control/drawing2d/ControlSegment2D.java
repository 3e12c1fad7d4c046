// Stand-in for the simulation runtime's 2D segment element, written from the project's own callers.
package org.colos.ejs.library.control.drawing2d;

/** An ElementSegment from (x, y) by (sizeX, sizeY). */
public class ControlSegment2D extends ControlElement2D {

  public ControlSegment2D() { super(new org.opensourcephysics.drawing2d.ElementSegment()); }
}

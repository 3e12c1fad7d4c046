// Stand-in for the simulation runtime's arrow element, written from the project's own callers.
package org.colos.ejs.library.control.displayejs;

import org.colos.ejs.library.control.drawing2d.ControlArrow2D;

/** An InteractiveArrow: x, y, sizex, sizey, style, color and stroke. */
public class ControlArrow extends ControlArrow2D {

  public ControlArrow() { super(new org.opensourcephysics.displayejs.InteractiveArrow()); }
}

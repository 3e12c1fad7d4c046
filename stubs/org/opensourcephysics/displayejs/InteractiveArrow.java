// Stand-in for the simulation runtime's arrow, written from the project's own callers.
package org.opensourcephysics.displayejs;

/** An arrow (or, with style SEGMENT, a plain segment) from (x, y) by (sizex, sizey). */
public class InteractiveArrow extends org.opensourcephysics.drawing2d.ElementArrow { }

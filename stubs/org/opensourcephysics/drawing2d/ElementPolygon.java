// Stand-in for the simulation runtime's 2D polygon, written from the project's own callers.
package org.opensourcephysics.drawing2d;

/** An open polygon through its points, drawn as a trail is. */
public class ElementPolygon extends ElementTrail { }

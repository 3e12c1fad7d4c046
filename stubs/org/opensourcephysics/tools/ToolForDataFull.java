// Stand-in for the simulation runtime's full data tool, written from the project's callers.
package org.opensourcephysics.tools;

/** The full data tool that the models register at start. */
public class ToolForDataFull extends ToolForData {
}

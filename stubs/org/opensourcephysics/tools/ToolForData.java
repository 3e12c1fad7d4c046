// Stand-in for the simulation runtime's data tool registry, written from the project's callers.
package org.opensourcephysics.tools;

/** The data tool that the programs use; set once when a model class loads. */
public class ToolForData {
  private static ToolForData tool = new ToolForData();

  public static void setTool(ToolForData newTool) { if (newTool != null) tool = newTool; }
}

// Stand-in for the simulation runtime's OSPRuntime, written from the project's own callers.
package org.opensourcephysics.display;

/** Run-time flags and the look and feel of the programs. */
public class OSPRuntime {
  public static boolean loadTranslatorTool = true;
  public static boolean loadExportTool = true;
  public static boolean loadVideoTool = true;
  public static boolean loadFourierTool = true;
  public static boolean loadDataTool = true;
  /** Set by a launcher that hosts the programs, so that they return instead of exiting. */
  public static boolean launcherMode = false;

  public static boolean isLauncherMode() { return launcherMode; }

  /**
   * Uses the look and feel of the given name (as the installed ones are named, e.g. Metal or
   * Nimbus, in any case) or class name; decorate asks for windows decorated by it.
   */
  public static void setLookAndFeel(boolean decorate, String name) {
    String className = name;
    for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
      if (info.getName().equalsIgnoreCase(name)) className = info.getClassName();
    }
    if ("default".equalsIgnoreCase(name)) className = javax.swing.UIManager.getCrossPlatformLookAndFeelClassName();
    if ("system".equalsIgnoreCase(name)) className = javax.swing.UIManager.getSystemLookAndFeelClassName();
    try {
      javax.swing.UIManager.setLookAndFeel(className);
      javax.swing.JFrame.setDefaultLookAndFeelDecorated(decorate);
      javax.swing.JDialog.setDefaultLookAndFeelDecorated(decorate);
    } catch (Exception exc) {
      System.err.println("Look and feel not found: " + name);
    }
  }
}

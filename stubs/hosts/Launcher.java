// Stand-in for a launcher, the host that shows a program's model pane in a frame of its own.
package hosts;

/**
 * Shows a model's pane: java hosts.Launcher MODEL_CLASS [arguments]. It calls the model's static
 * getModelPane(arguments, frame) and puts the pane it returns in that frame.
 */
public class Launcher {

  public static void main(String[] args) throws Exception {
    if (show(args) == null) System.exit(1);
  }

  /** Shows the model pane in a new frame and returns the frame; null when there is no pane. */
  public static javax.swing.JFrame show(String[] args) throws Exception {
    if (args.length == 0) {
      System.err.println("Usage: java hosts.Launcher MODEL_CLASS [arguments]");
      return null;
    }
    org.opensourcephysics.display.OSPRuntime.launcherMode = true;
    String[] rest = java.util.Arrays.copyOfRange(args, 1, args.length);
    javax.swing.JFrame frame = new javax.swing.JFrame(args[0]);
    frame.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    java.lang.reflect.Method method = Class.forName(args[0]).getMethod("getModelPane", String[].class, javax.swing.JFrame.class);
    javax.swing.JComponent pane = (javax.swing.JComponent) method.invoke(null, rest, frame);
    if (pane == null) return null;
    frame.getContentPane().add(pane);
    frame.pack();
    frame.setVisible(true);
    return frame;
  }
}

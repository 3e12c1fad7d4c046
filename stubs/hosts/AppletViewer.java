// Stand-in for an applet viewer, the host that runs the programs' applet classes.
package hosts;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs an applet class in a frame: java hosts.AppletViewer CLASS [name=value ...]. The applet gets
 * a stub with the working folder as codebase and the name=value pairs as its parameters; it is
 * put in the frame, then init() and start() run; closing the frame stops the applet and ends the
 * program.
 */
@SuppressWarnings("removal")
public class AppletViewer {

  public static void main(String[] args) throws Exception {
    if (show(args) == null) System.exit(1);
  }

  /** Builds, shows and starts the applet; null when there is no class name. */
  public static java.applet.Applet show(String[] args) throws Exception {
    if (args.length == 0) {
      System.err.println("Usage: java hosts.AppletViewer APPLET_CLASS [name=value ...]");
      return null;
    }
    final Map<String, String> parameters = new HashMap<String, String>();
    for (int i = 1; i < args.length; i++) {
      int eq = args[i].indexOf('=');
      if (eq > 0) parameters.put(args[i].substring(0, eq), args[i].substring(eq + 1));
    }
    final java.net.URL codebase = new java.io.File(".").getCanonicalFile().toURI().toURL();
    final java.applet.Applet applet = (java.applet.Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
    final javax.swing.JFrame frame = new javax.swing.JFrame(args[0]);
    applet.setStub(new java.applet.AppletStub() {
      public boolean isActive() { return true; }
      public java.net.URL getDocumentBase() { return codebase; }
      public java.net.URL getCodeBase() { return codebase; }
      public String getParameter(String name) { return parameters.get(name); }
      public java.applet.AppletContext getAppletContext() { return null; }
      public void appletResize(int width, int height) { applet.setSize(width, height); }
    });
    frame.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    frame.getContentPane().add(applet);
    frame.addWindowListener(new java.awt.event.WindowAdapter() {
      @Override public void windowClosing(java.awt.event.WindowEvent e) {
        applet.stop();
        applet.destroy();
        System.exit(0);
      }
    });
    applet.init();
    applet.start();
    frame.pack();
    if (frame.getWidth() < 300 || frame.getHeight() < 200) frame.setSize(Math.max(300, frame.getWidth()), Math.max(200, frame.getHeight()));
    frame.setVisible(true);
    return applet;
  }
}

// Stand-in for the runtime's link to a learning server: it only keeps the server's address.
package org.colos.ejs.library;

/** Keeps the MoodleURL parameter of the applet; no server is contacted. */
public class MoodleConnection {
  private final String url;

  public MoodleConnection(LauncherApplet applet, Simulation simulation) {
    url = applet.getParameter("MoodleURL");
  }

  public String getURL() { return url; }
}

// Stand-in for the simulation runtime's LauncherApplet, written from the project's own callers.
package org.colos.ejs.library;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;

/** An applet that hosts a model and shows one of its view's windows inside itself. */
@SuppressWarnings("removal")
public class LauncherApplet extends javax.swing.JApplet {
  public Model _model = null;
  public Simulation _simulation = null;
  public View _view = null;

  /** The frame that holds this applet, or null when it is not inside one. */
  public Frame getParentFrame() {
    Container c = getParent();
    while (c != null && !(c instanceof Frame)) c = c.getParent();
    return (Frame) c;
  }

  /** Resets the hosted model; each program's applet overrides it. */
  public void _reset() { }

  /** Initializes the hosted model; each program's applet overrides it. */
  public void _initialize() { }

  /** Moves the content of the view's window called name into this applet. */
  public void captureWindow(Model model, String name) {
    Component c = model._getView().getComponent(name);
    if (c instanceof javax.swing.RootPaneContainer && c instanceof java.awt.Window) {
      java.awt.Window w = (java.awt.Window) c;
      Container content = ((javax.swing.RootPaneContainer) c).getContentPane();
      ((javax.swing.RootPaneContainer) c).setContentPane(new javax.swing.JPanel());
      w.setVisible(false);
      c = content;
    }
    if (c == null) return;
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(c, BorderLayout.CENTER);
    validate();
  }
}

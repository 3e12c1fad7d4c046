// Stand-in for the simulation runtime's window element, written from the project's own callers.
package org.colos.ejs.library.control.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.RootPaneContainer;

/**
 * A window of the view. The one that the view is told to draw to is made as a panel instead, so
 * that an applet or a launcher can show it. Windows show only once the view's first reset is done.
 * Closing the main (exit) window runs onExit and ends the program; closing a window whose visible
 * property is bound sets that variable to false.
 */
public class ControlFrame extends ControlContainer {
  private Window window = null;
  private JPanel panel = null;
  private boolean wantVisible = true;
  private boolean exit = false;

  @Override protected void created() {
    if (name.equals(control.getWindowToDrawTo())) {
      panel = new JPanel(new java.awt.BorderLayout());
      panel.addComponentListener(resizeListener());
      return;
    }
    window = createWindow();
    window.addComponentListener(resizeListener());
    window.addWindowListener(new java.awt.event.WindowAdapter() {
      @Override public void windowClosing(java.awt.event.WindowEvent e) { closedByUser(); }
    });
  }

  /** A resize runs the resizeAction, as any user action does. */
  private java.awt.event.ComponentListener resizeListener() {
    return new java.awt.event.ComponentAdapter() {
      @Override public void componentResized(java.awt.event.ComponentEvent e) {
        if (hasAction("resizeAction")) finishAction("resizeAction");
      }
    };
  }

  protected Window createWindow() {
    JFrame frame = new JFrame();
    frame.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
    return frame;
  }

  @Override public Component getVisual() { return window != null ? window : panel; }

  @Override public Container getContainer() {
    return window != null ? ((RootPaneContainer) window).getContentPane() : panel;
  }

  @Override protected void applyProperty(String property, Object value) {
    switch (property) {
      case "title":
        if (window instanceof java.awt.Frame) ((java.awt.Frame) window).setTitle(toText(value));
        if (window instanceof java.awt.Dialog) ((java.awt.Dialog) window).setTitle(toText(value));
        break;
      case "visible":
        wantVisible = toBoolean(value);
        if (window != null && control.isResetDone() && window.isVisible() != wantVisible) show(wantVisible);
        break;
      case "exit": exit = toBoolean(value); break;
      case "location":
        if (window != null) {
          String[] p = toText(value).split(",");
          window.setLocation(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()));
        }
        break;
      case "size":
        if (window != null) window.setSize(toDimension(value, window.getSize()));
        else super.applyProperty(property, value);
        break;
      case "resizable":
        if (window instanceof java.awt.Frame) ((java.awt.Frame) window).setResizable(toBoolean(value));
        if (window instanceof java.awt.Dialog) ((java.awt.Dialog) window).setResizable(toBoolean(value));
        break;
      case "waitForReset": break;
      default: super.applyProperty(property, value);
    }
  }

  @Override protected void afterReset() {
    if (window != null && window.isVisible() != wantVisible) show(wantVisible);
  }

  /** Shows or hides the window on the event thread, where Swing lays it out. */
  private void show(boolean visible) {
    if (javax.swing.SwingUtilities.isEventDispatchThread()) window.setVisible(visible);
    else {
      try { javax.swing.SwingUtilities.invokeAndWait(() -> window.setVisible(visible)); }
      catch (Exception exc) { throw new RuntimeException(exc); }
    }
  }

  private void closedByUser() {
    if (exit) {
      runAction("onExit");
      if (org.opensourcephysics.display.OSPRuntime.isLauncherMode()) window.dispose();
      else System.exit(0);
      return;
    }
    wantVisible = false;
    window.setVisible(false);
    if (isBound("visible")) {
      setBoundValue("visible", false);
      finishAction(null);
    }
  }
}

// Stand-in for the simulation runtime's dialog element, written from the project's own callers.
package org.colos.ejs.library.control.swing;

import java.awt.Window;

/** A non-modal dialog of the view; it behaves as a window element. */
public class ControlDialog extends ControlFrame {

  @Override protected Window createWindow() {
    javax.swing.JDialog dialog = new javax.swing.JDialog(control.getParentFrame());
    dialog.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
    return dialog;
  }
}

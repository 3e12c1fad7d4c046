// Stand-in for the simulation runtime's two-state button, written from the project's own callers.
package org.colos.ejs.library.control.swing;

/**
 * A button bound to a boolean variable (such as _isPaused): while the variable is true it shows
 * imageOn and a click runs actionOn; otherwise it shows imageOff and a click runs actionOff.
 */
public class ControlTwoStateButton extends ControlButton {
  private boolean state = true;
  private Object imageOn = null;
  private Object imageOff = null;

  @Override protected void clicked() { finishAction(state ? "actionOn" : "actionOff"); }

  private void showState() {
    Object image = state ? imageOn : imageOff;
    if (image != null) showImage(image);
  }

  @Override protected void applyProperty(String property, Object value) {
    switch (property) {
      case "variable": state = toBoolean(value); showState(); break;
      case "imageOn": imageOn = value; showState(); break;
      case "imageOff": imageOff = value; showState(); break;
      default: super.applyProperty(property, value);
    }
  }
}

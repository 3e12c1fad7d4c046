/*
 * Builds the simulation that drives the kicked-rotor model and ties the model and its view
 * together. The constructor fixes the model's back-references, creates the view, sets the frame
 * rate and steps per display from the model, resets, then registers the description page and the
 * locale. getWindowsList and getMainWindow name the two windows. setViewLocale pushes translatable
 * texts into view elements by name. initEmersion adds a Moodle connection when an applet asks for
 * one.
 */
package CyraRio.ch06.KickedRotorDynamics_pkg;

import org.colos.ejs.library.LauncherApplet;

/**
 * Simulation for KickedRotorDynamics: the main window "rotorFrame" and the "poincareDialog".
 */
class KickedRotorDynamicsSimulation extends org.colos.ejs.library.Simulation {

  public KickedRotorDynamicsSimulation(KickedRotorDynamics _model, String _windowToDrawTo, java.awt.Frame _parentFrame, java.net.URL _codebase, boolean _resetOnStartup) {
    videoUtil = new org.colos.ejs.library.utils.VideoUtilClass();
    try { setUnderEjs("true".equals( System.getProperty("osp_ejs"))); }
    catch(Exception exc) { setUnderEjs(false); }
    setCodebase(_codebase);
    setModel(_model);
    // The model's constructor only assigns _simulation after this constructor returns, so it is
    // set here first for any model code that runs during construction.
    _model._simulation = this;
    // _model._view is assigned in the same expression that registers the view. This happens before
    // reset() below, so model code that uses _view, such as _initialization1 calling
    // _view.clearData() or kick appending to dataRaster, finds it set.
    setView(_model._view =new KickedRotorDynamicsView(this,_windowToDrawTo,_parentFrame));
    // Under an applet the main window is handed to the applet host by its element name, which must
    // match the name used in getWindowsList and getMainWindow.
    if (_model._isApplet()) _model._getApplet().captureWindow(_model,"rotorFrame");
    // Twenty frames per second at one step per frame: one kick per second while playing.
    setFPS(20);
    // With highSpeed false this is 1 step per frame. With highSpeed true it is
    // KICKS_PER_FRAME*STEPS_PER_KICK = 10*20 = 200 steps, so ten kick periods per frame.
    // setHighSpeed in the model changes the value later.
    setStepsPerDisplay(_model._getPreferredStepsPerDisplay());
    // Both branches call reset() and turn autoplay off; they differ only in the order of the two
    // calls.
    if (_resetOnStartup)
    { setAutoplay(false);
      reset();
    }
    else{
      reset();
      setAutoplay(false);
    }
    // The title must match the key given to _addHtmlPageInfo, "Kicked Rotor", for the page lookup
    // to find the registered HTML file. 652 and 377 are passed as the page size.
    addDescriptionPage("Kicked Rotor", 652, 377);
    // A locale parameter on the hosting applet takes precedence. Otherwise the current locale item
    // is applied again, so the view texts still go through setViewLocale.
    if ((_model._getApplet() != null) && (_model._getApplet().getParameter("locale") != null))
    {
      setLocaleItem(org.colos.ejs.library.utils.LocaleItem.getLocaleItem(_model._getApplet().getParameter("locale")),false);
    }
    else setLocaleItem(getLocaleItem(),false);
  }

  /**
   * Lists both windows by the element names used in setViewLocale; "rotorFrame" comes first and is
   * also the main window.
   */
  public java.util.List<String> getWindowsList() {
    java.util.List<String> winList = new java.util.ArrayList<String>();
    winList.add("rotorFrame");
    winList.add("poincareDialog");
    return winList;
  }

  public String getMainWindow() {
    return "rotorFrame";
  }

  /**
   * Each property is looked up by a key of the form "View.<element>.<property>", with the view's
   * own text as the fallback. The base-class method runs last.
   */
  protected void setViewLocale() {
    getView().getElement("rotorFrame")
      .setProperty("title",translateString("View.rotorFrame.title", "\"Kicked Rotor\""))
      .setProperty("size",translateString("View.rotorFrame.size", "\"490,469\""));
    // Elements with no translatable property are only looked up, and nothing is set on them.
    getView().getElement("rotorPanel");
    getView().getElement("rotorSegment");
    getView().getElement("ghost");
    getView().getElement("trace");
    getView().getElement("velocityArrow");
    getView().getElement("controlPanel");
    getView().getElement("buttonPanel")
      .setProperty("size",translateString("View.buttonPanel.size", "\"120,20\""));
    getView().getElement("startStopButton")
      .setProperty("imageOn",translateString("View.startStopButton.imageOn", "\"/org/opensourcephysics/resources/controls/images/play.gif\""))
      .setProperty("imageOff",translateString("View.startStopButton.imageOff", "\"/org/opensourcephysics/resources/controls/images/pause.gif\""));
    getView().getElement("stepButton")
      .setProperty("image",translateString("View.stepButton.image", "\"/org/opensourcephysics/resources/controls/images/stepforward.gif\""))
      .setProperty("tooltip",translateString("View.stepButton.tooltip", "\"Steps the simulation.\""));
    getView().getElement("resetButton")
      .setProperty("image",translateString("View.resetButton.image", "\"/org/opensourcephysics/resources/controls/images/reset.gif\""))
      .setProperty("tooltip",translateString("View.resetButton.tooltip", "\"Resets the model.\""));
    getView().getElement("inputPanel");
    getView().getElement("pPanel");
    getView().getElement("pLabel")
      .setProperty("text",translateString("View.pLabel.text", "\" p =\""))
      .setProperty("tooltip",translateString("View.pLabel.tooltip", "\"Kick strength\""));
    // The second argument is the fallback value used when no translation exists for the key. It
    // keeps the inner quotes, since it is parsed as a view property value.
    getView().getElement("pField")
      .setProperty("format",translateString("View.pField.format", "\"0.00\""))
      .setProperty("size",translateString("View.pField.size", "\"0,23\""))
      .setProperty("tooltip",translateString("View.pField.tooltip", "\"Angular momentum\""));
    getView().getElement("qPanel");
    getView().getElement("qLabel")
      .setProperty("text",translateString("View.qLabel.text", "\" q =\""))
      .setProperty("tooltip",translateString("View.qLabel.tooltip", "\"Kick strength\""));
    getView().getElement("qField")
      .setProperty("format",translateString("View.qField.format", "\"0.00\""))
      .setProperty("size",translateString("View.qField.size", "\"0,23\""))
      .setProperty("tooltip",translateString("View.qField.tooltip", "\"Angle\""));
    getView().getElement("kickPanel");
    getView().getElement("kickLabel")
      .setProperty("text",translateString("View.kickLabel.text", "\" K =\""))
      .setProperty("tooltip",translateString("View.kickLabel.tooltip", "\"Kick strength\""));
    getView().getElement("kickField")
      .setProperty("format",translateString("View.kickField.format", "\"0.00\""))
      .setProperty("size",translateString("View.kickField.size", "\"0,23\""))
      .setProperty("tooltip",translateString("View.kickField.tooltip", "\"Kick strength\""));
    getView().getElement("checkPanel");
    getView().getElement("showPoincareCheck")
      .setProperty("text",translateString("View.showPoincareCheck.text", "\"Poincare\""))
      .setProperty("tooltip",translateString("View.showPoincareCheck.tooltip", "\"Shows the Poincare map.\""));
    getView().getElement("poincareDialog")
      .setProperty("title",translateString("View.poincareDialog.title", "\"Poincare Section\""))
      .setProperty("size",translateString("View.poincareDialog.size", "\"489,417\""));
    getView().getElement("poincarePanel")
      .setProperty("title",translateString("View.poincarePanel.title", "\"Position-Momentum Poincare Section\""))
      .setProperty("titleX",translateString("View.poincarePanel.titleX", "\"q\""))
      .setProperty("titleY",translateString("View.poincarePanel.titleY", "\"p\""))
      .setProperty("xFormat",translateString("View.poincarePanel.xFormat", "\"q = 0.00\""))
      .setProperty("yFormat",translateString("View.poincarePanel.yFormat", "\" p = 0.00\""));
    getView().getElement("dataRaster");
    getView().getElement("lastKick");
    getView().getElement("plotControls");
    getView().getElement("clearButton")
      .setProperty("text",translateString("View.clearButton.text", "\"Clear\""))
      .setProperty("image",translateString("View.clearButton.image", "\"/org/opensourcephysics/resources/controls/images/erase.gif\""));
    getView().getElement("highSpeedCheckBox")
      .setProperty("text",translateString("View.highSpeedCheckBox.text", "\"High speed\""))
      .setProperty("tooltip",translateString("View.highSpeedCheckBox.tooltip", "\"Advances multiple kicks.\""));
    // Runs after every element has its translated values, so the base class acts on the final
    // properties.
    super.setViewLocale();
  }

  /**
   * Opens a Moodle connection only when running as an applet that supplies a MoodleURL parameter.
   */
  public LauncherApplet initEmersion() {
    LauncherApplet app = super.initEmersion();
    // A null result from the base class means there is no applet host. In that case no connection
    // is made, and the null result is returned unchanged.
    if (app != null) {
      if (app.getParameter("MoodleURL") != null) {
        eMersion = new org.colos.ejs.library.MoodleConnection(app, this);
      }
    }
    return app;
  }

}

/*
 * Builds and configures the simulation driver for the driven-pendulum model. The constructor links
 * model, view and simulation to each other, sets the frame rate and the steps per display,
 * performs the initial reset and picks the locale. getWindowsList and getMainWindow report window
 * names that the view defines. setViewLocale uses those names to apply titles, sizes, images and
 * tooltips to the view elements, then hands control to the superclass. initEmersion adds a Moodle
 * connection only when the hosting applet supplies a MoodleURL parameter.
 */
package CyraRio.ch06.DrivenPendulumPhaseSpace_pkg;

import org.colos.ejs.library.LauncherApplet;

class DrivenPendulumPhaseSpaceSimulation extends org.colos.ejs.library.Simulation {
  public DrivenPendulumPhaseSpaceSimulation(DrivenPendulumPhaseSpace _model, String _windowToDrawTo, java.awt.Frame _parentFrame, java.net.URL _codebase, boolean _resetOnStartup) {
    videoUtil = new org.colos.ejs.library.utils.VideoUtil();
    // The simulation runs as under EJS only when the osp_ejs system property is exactly "true"; if
    // reading the property throws, it falls back to not under EJS.
    try { setUnderEjs("true".equals( System.getProperty("osp_ejs"))); }
    catch(Exception exc) { setUnderEjs(false); }
    setCodebase(_codebase);
    setModel(_model);
    // The model gets its back-reference before the view is constructed, so the view, and any later
    // call made through the model, can already reach this simulation.
    _model._simulation = this;           
    // One view instance is stored on the model and registered here, so the model and the
    // simulation share the same view.
    setView(_model._view =new DrivenPendulumPhaseSpaceView(this,_windowToDrawTo,_parentFrame)); 
    // The main window is captured only in applet mode, under the same name that getMainWindow
    // returns.
    if (_model._isApplet()) _model._getApplet().captureWindow(_model,"pendulumFrame");
    setFPS(10);                            
    // The model decides how many model steps run for each displayed frame; at 10 frames per
    // second, a value of 3 would mean about 30 steps per second.
    setStepsPerDisplay(_model._getPreferredStepsPerDisplay());         
    // Both branches leave autoplay off and call reset exactly once; they differ only in whether
    // autoplay is switched off before or after the reset.
    if (_resetOnStartup)                                    
    { setAutoplay(false);                         
      reset();                               
    }
    else{                                    
      reset();                               
      setAutoplay(false);                         
    }
    addDescriptionPage("Driven Pendulum", 652, 377);        
    // An applet "locale" parameter takes precedence; otherwise the current locale item is applied
    // again so the view texts get set.
    if ((_model._getApplet() != null) && (_model._getApplet().getParameter("locale") != null))
    { 
      setLocaleItem(org.colos.ejs.library.utils.LocaleItem.getLocaleItem(_model._getApplet().getParameter("locale")),false);
    }
    else setLocaleItem(getLocaleItem(),false);
  } 

  /**
   * Each name here must match a window element of the view, the same names that setViewLocale
   * looks up.
   */
  public java.util.List<String> getWindowsList() { 
    java.util.List<String> winList = new java.util.ArrayList<String>();
    winList.add("pendulumFrame");
    winList.add("phaseSpaceFrame");
    winList.add("paramDialog");
    return winList;
  }

  public String getMainWindow() {
    return "pendulumFrame";
  }

  protected void setViewLocale() { 
    // Each element is looked up by its view name; only the elements followed by setProperty get
    // texts, sizes or images, and the rest are only fetched.
    getView().getElement("pendulumFrame")
      .setProperty("title","Driven Pendulum")
      .setProperty("size","453,471");
    getView().getElement("pendulumPanel");
    getView().getElement("rod");
    getView().getElement("mass");
    getView().getElement("forceArrow");
    getView().getElement("controlPanel");
    getView().getElement("buttonPanel")
      .setProperty("size","160,24");
    // The toggle shows the play image while on and the pause image while off.
    getView().getElement("startStopButton")
      .setProperty("tooltip","Starts and stops the simulation.")
      .setProperty("imageOn","/org/opensourcephysics/resources/controls/images/play.gif")
      .setProperty("imageOff","/org/opensourcephysics/resources/controls/images/pause.gif");
    getView().getElement("stepButton")
      .setProperty("image","/org/opensourcephysics/resources/controls/images/stepforward.gif")
      .setProperty("tooltip","Performs a single time step.");
    getView().getElement("resetTime")
      .setProperty("image","/org/opensourcephysics/resources/controls/images/reset1.gif")
      .setProperty("tooltip","Resets the time.");
    getView().getElement("resetButton")
      .setProperty("image","/org/opensourcephysics/resources/controls/images/reset.gif");
    // Unlike the other buttons, this image uses a relative path rather than a library resource
    // path.
    getView().getElement("paramButton")
      .setProperty("image","./PendulumPhaseSpace/properties.gif")
      .setProperty("tooltip","View parameters.");
    getView().getElement("inputPanel");
    getView().getElement("aPanel");
    getView().getElement("aLabel")
      .setProperty("text"," a = ");
    getView().getElement("aField")
      .setProperty("format","0.00#")
      .setProperty("size","0,24")
      .setProperty("tooltip","drive amplitdue");
    getView().getElement("checkPanel");
    getView().getElement("highSpeedCheckBox")
      .setProperty("text","High Speed");
    getView().getElement("phaseSpaceCheck")
      .setProperty("text","Phase space");
    getView().getElement("phaseSpaceFrame")
      .setProperty("title","Phase Space")
      .setProperty("size","454,394");
    // The axis titles use $-delimited TeX-style names for the Greek letters.
    getView().getElement("phaseSpacePanel")
      .setProperty("title","Theta vs. Omega")
      .setProperty("titleX","$\\theta")
      .setProperty("titleY","$\\omega$");
    getView().getElement("dataRaster");
    getView().getElement("poincareTrail");
    getView().getElement("plotControls");
    getView().getElement("clearButton")
      .setProperty("image","/org/opensourcephysics/resources/controls/images/erase.gif")
      .setProperty("tooltip","Clear phase space data.");
    getView().getElement("PoincareCheckBox")
      .setProperty("text","Poincare Only");
    getView().getElement("paramDialog")
      .setProperty("title","Pendulum Parameters")
      .setProperty("size","270,134");
    getView().getElement("paramPanel");
    getView().getElement("thetaLabel")
      .setProperty("text","theta =");
    getView().getElement("thetaField");
    getView().getElement("omegaLabel")
      .setProperty("text","omega =");
    getView().getElement("omegaField");
    getView().getElement("omegaDLabel")
      .setProperty("text","drive omega =");
    getView().getElement("omegaDField");
    getView().getElement("qLabel")
      .setProperty("text"," q = ");
    getView().getElement("qField")
      .setProperty("tooltip","quality factor");
    getView().getElement("timeLabel")
      .setProperty("text","time =");
    getView().getElement("timeField");
    getView().getElement("dtLabel")
      .setProperty("text","$\\Delta$t = ");
    getView().getElement("dtField");
    // The superclass call comes only after every element property above is set.
    super.setViewLocale();
  }

  public LauncherApplet initEmersion() {
    // The result may be null; in that case nothing more is done and null is returned.
    LauncherApplet app = super.initEmersion();
    if (app != null) {
      if (app.getParameter("MoodleURL") != null) {
        // A Moodle connection replaces the inherited eMersion only when the applet supplies a
        // MoodleURL parameter.
        eMersion = new org.colos.ejs.library.MoodleConnection(app, this);
      }
    }
    return app;
  }

}

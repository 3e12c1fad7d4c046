/*
 * Builds and runs the driver for the Lorenz attractor model. The constructor links the model, a
 * new LorenzAttractorOrbitsView and this object to each other, sets the frame rate and steps per
 * display, resets the model with autoplay off and picks a locale. While running, step reads the
 * model's preferred steps per display again before each step. setViewLocale pushes titles, labels,
 * number formats, sizes, tooltips and icons onto named view elements, then calls the superclass.
 * The window name "frame" is shared by the applet window capture, getWindowsList and
 * getMainWindow, so all three must change together.
 */
package CyraRio.ch06.LorenzAttractorOrbits_pkg;

/**
 * A Simulation subclass for LorenzAttractorOrbits. 
 */
@SuppressWarnings({"all"})
class LorenzAttractorOrbitsSimulation extends org.colos.ejs.library.Simulation {

  /**
   * Constructor LorenzAttractorOrbitsSimulation
   */
  public LorenzAttractorOrbitsSimulation(LorenzAttractorOrbits _model, String _viewName, java.awt.Frame _parentFrame, java.net.URL _codebase, boolean _resetOnStartup) {
    videoUtil = new org.colos.ejs.library.utils.VideoUtilClass();
    try { 
      // Reading a system property can throw a SecurityException in a restricted runtime such as an
      // applet sandbox; the catch then treats the run as not under EJS.
      setUnderEjs("true".equals(System.getProperty("osp_ejs")));
    } catch (Exception exc) { 
      setUnderEjs(false);
    }
    setCodebase(_codebase);
    setModel(_model);
    // The model's _simulation field is filled here and its _view field on the next line, both
    // before reset is called further down.
    _model._simulation = this;
    setView( _model._view = new LorenzAttractorOrbitsView(this,_viewName,_parentFrame) );
    // Only when the model runs inside an applet is the window named "frame" handed to the applet;
    // the name must match the view element styled in setViewLocale.
    if(_model._isApplet()) {
      _model._getApplet().captureWindow(_model,"frame");
    }
    setFPS(20);
    // This is only the starting value; step refreshes it from the model on every call.
    setStepsPerDisplay(_model._getPreferredStepsPerDisplay());
    // Both branches end with the model reset and autoplay off. Only the order of the two calls
    // differs, as _resetOnStartup decides.
    if(_resetOnStartup) {
      setAutoplay(false);
      reset();
    }
    else {
      reset();
      setAutoplay(false);
    }
    addDescriptionPage("Lorenz Attractor Orbits",652,377);
    // An applet "locale" parameter is used only when both the applet and the parameter exist;
    // otherwise the current locale item is applied again, so standalone runs keep their default.
    if (_model._getApplet()!=null && _model._getApplet().getParameter("locale")!=null) {
      setLocaleItem(org.colos.ejs.library.utils.LocaleItem.getLocaleItem(_model._getApplet().getParameter("locale")),false);
    } else {
      setLocaleItem(getLocaleItem(),false);
    }
  }

  /**
   * Do the steps
   */
  public void step() {
    // Reading the preferred value again before delegating lets a change the model makes during a
    // run take effect from the next step.
    setStepsPerDisplay(model._getPreferredStepsPerDisplay());
    super.step();
  }

  /**
   * Get the list of windows
   */
  public java.util.List<String> getWindowsList() {
    // A new list is built on each call, holding only the main window name.
    java.util.List<String> out = new java.util.ArrayList<String>();
    out.add("frame");
    return out;
  }

  /**
   * Get the main window
   */
  public String getMainWindow( ){
    return "frame";
  }

  /**
   * Set the locale in the view
   */
  protected void setViewLocale() {
    getView().getElement("frame").setProperty("title","Lorenz Attractor Orbits").setProperty("size","641,814"); // Translatable
    getView().getElement("drawingPanel3D"); // Translatable
    getView().getElement("attractorTrail"); // Translatable
    getView().getElement("trajectoryTrail").setProperty("xLabel","x"). // Translatable
      setProperty("yLabel","y"). // Translatable
      setProperty("zLabel","z"); // Translatable
    getView().getElement("stateMarker"); // Translatable
    getView().getElement("controlPanel"); // Translatable
    getView().getElement("paramPanel"); // Translatable
    getView().getElement("aPanel"); // Translatable
    getView().getElement("aLabel").setProperty("text"," a = "); // Translatable
    // The pattern "0.00" shows a, b and c with two decimals, so 10 appears as 10.00, and the size
    // string gives width and height.
    getView().getElement("aField").setProperty("format","0.00").setProperty("size","45,24"); // Translatable
    getView().getElement("bPanel"); // Translatable
    getView().getElement("bLabel").setProperty("text","b = "); // Translatable
    getView().getElement("bField").setProperty("format","0.00").setProperty("size","45,24"); // Translatable
    getView().getElement("cPanel"); // Translatable
    getView().getElement("cLabel").setProperty("text","c = "); // Translatable
    getView().getElement("cField").setProperty("format","0.00").setProperty("size","45,24"); // Translatable
    // The option string is split on semicolons into seven experiment choices, with User Defined
    // first.
    getView().getElement("experiment").setProperty("options","User Defined;AB;AAB;ABB;AAAB;AABB;ABBB"); // Translatable
    getView().getElement("buttonPanel").setProperty("size","160,26"); // Translatable
    getView().getElement("startStopButton").setProperty("tooltip","Starts and stops the simulation."). // Translatable
      setProperty("imageOn","/org/opensourcephysics/resources/controls/images/play.gif"). // Translatable
      setProperty("imageOff","/org/opensourcephysics/resources/controls/images/pause.gif"); // Translatable
    getView().getElement("stepButton").setProperty("image","/org/opensourcephysics/resources/controls/images/step.gif"). // Translatable
      setProperty("tooltip","Single steps the simulation."); // Translatable
    getView().getElement("resetTime").setProperty("image","/org/opensourcephysics/resources/controls/images/reset1.gif"). // Translatable
      setProperty("tooltip","Resets the time."); // Translatable
    getView().getElement("resetButton").setProperty("image","/org/opensourcephysics/resources/controls/images/reset.gif"). // Translatable
      setProperty("tooltip","Resets the simulation to its default state."); // Translatable
    getView().getElement("toolButton").setProperty("image","/org/opensourcephysics/resources/controls/images/wrench_monkey.gif"). // Translatable
      setProperty("tooltip","Displays the data tool."); // Translatable
    getView().getElement("upperPanel"); // Translatable
    getView().getElement("showAttractorCheck").setProperty("text","attractor"); // Translatable
    getView().getElement("xPanel"); // Translatable
    getView().getElement("xLabel").setProperty("text","x = "); // Translatable
    // The state fields use seven decimals, so 1.5 shows as 1.5000000, while tField below keeps
    // two.
    getView().getElement("xField").setProperty("format","0.0000000").setProperty("size","70,24"); // Translatable
    getView().getElement("yPanel"); // Translatable
    getView().getElement("yLabel").setProperty("text","y = "); // Translatable
    getView().getElement("yField").setProperty("format","0.0000000").setProperty("size","70,24"); // Translatable
    getView().getElement("zPanel"); // Translatable
    getView().getElement("zLabel").setProperty("text","z = "); // Translatable
    getView().getElement("zField").setProperty("format","0.0000000").setProperty("size","70,24"); // Translatable
    getView().getElement("tPanel"); // Translatable
    getView().getElement("tLabel").setProperty("text","t = "); // Translatable
    getView().getElement("tField").setProperty("format","0.00").setProperty("size","40,24"); // Translatable
    getView().getElement("multipleCurvesCheck").setProperty("text","multi-curve"); // Translatable
    super.setViewLocale();
  }

  /**
   * Initializes the simulation for emersion
   */
  public org.colos.ejs.library.LauncherApplet initEmersion() {
    org.colos.ejs.library.LauncherApplet applet = super.initEmersion();
    // With no launcher applet, the null is returned unchanged and no connection is made.
    if(applet==null) return applet;
    // A MoodleConnection is stored in eMersion only when the applet carries a "MoodleURL"
    // parameter; otherwise eMersion stays as the superclass left it.
    if(applet.getParameter("MoodleURL")!=null) {
    eMersion = new org.colos.ejs.library.MoodleConnection(applet,this);
    } // end of MoodleConnection creation
    return applet; 
  }       

}

/*
 * Drives the two-ball bounce model. The constructor connects the model, a new TwoBallBounceView
 * and this simulation, and captures "mainFrame" when running in an applet. It then sets 20 frames
 * per second, resets with autoplay off and chooses a locale. step refreshes steps per display from
 * the model each time, so the model can change its pace while running. Two windows are listed,
 * "mainFrame" as the main window and "poincareFrame" for the Poincare map, and setViewLocale sets
 * text, size, format and icon properties on elements of both before calling the superclass.
 */
package CyraRio.ch06.TwoBallBounce_pkg;

/**
 * A Simulation subclass for TwoBallBounce. 
 */
@SuppressWarnings({"all"})
class TwoBallBounceSimulation extends org.colos.ejs.library.Simulation {

  /**
   * Constructor TwoBallBounceSimulation
   */
  public TwoBallBounceSimulation(TwoBallBounce _model, String _windowToDrawTo, java.awt.Frame _parentFrame, java.net.URL _codebase, boolean _resetOnStartup) {
    videoUtil = new org.colos.ejs.library.utils.VideoUtil();
    try { 
      // If the JVM forbids reading system properties, the exception is caught and the run counts
      // as not under EJS.
      setUnderEjs("true".equals(System.getProperty("osp_ejs")));
    } catch (Exception exc) { 
      setUnderEjs(false);
    }
    setCodebase(_codebase);
    setModel(_model);
    // The model's _simulation field is filled here and its _view field on the next line, before
    // reset is called further down.
    _model._simulation = this;
    setView( _model._view = new TwoBallBounceView(this,_windowToDrawTo,_parentFrame) );
    // The name "mainFrame" given to the applet matches getMainWindow and the first entry of
    // getWindowsList; renaming one means renaming all.
    if(_model._isApplet()) {
      _model._getApplet().captureWindow(_model,"mainFrame");
    }
    setFPS(20);
    // Starting value only; step reads the model's preference again on each call.
    setStepsPerDisplay(_model._getPreferredStepsPerDisplay());
    if(_resetOnStartup) {
      setAutoplay(false);
      reset();
    }
    else {
      reset();
      setAutoplay(false);
    }
    addDescriptionPage("Two Ball Bounce",652,377);
    // The applet's "locale" parameter is used only if an applet exists and supplies it; otherwise
    // the current locale item is applied again.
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
    // Keeps steps per display in line with the model even when its preferred value changes between
    // steps.
    setStepsPerDisplay(model._getPreferredStepsPerDisplay());
    super.step();
  }

  /**
   * Get the list of windows
   */
  public java.util.List<String> getWindowsList() {
    // The main window is listed first and the Poincare window second; a fresh list is returned on
    // each call.
    java.util.List<String> out = new java.util.ArrayList<String>();
    out.add("mainFrame");
    out.add("poincareFrame");
    return out;
  }

  /**
   * Get the main window
   */
  public String getMainWindow( ){
    return "mainFrame";
  }

  /**
   * Set the locale in the view
   */
  protected void setViewLocale() {
    getView().getElement("mainFrame").setProperty("title","Falling Paricle Collision"). // Translatable
      setProperty("size","407,465"); // Translatable
    getView().getElement("bouncingBallPanel").setProperty("xFormat","null"); // Translatable
    getView().getElement("m1"); // Translatable
    getView().getElement("m2"); // Translatable
    getView().getElement("floor"); // Translatable
    getView().getElement("m1Msg"); // Translatable
    getView().getElement("m2Msg"); // Translatable
    getView().getElement("ruler"); // Translatable
    getView().getElement("ticks"); // Translatable
    getView().getElement("rulerMsg").setProperty("text","10"); // Translatable
    getView().getElement("v1"); // Translatable
    getView().getElement("v2"); // Translatable
    getView().getElement("controlPanel"); // Translatable
    getView().getElement("buttonPanel"); // Translatable
    getView().getElement("startStopButton").setProperty("tooltip","Starts and stops the simulation."). // Translatable
      setProperty("imageOn","/org/opensourcephysics/resources/controls/images/play.gif"). // Translatable
      setProperty("imageOff","/org/opensourcephysics/resources/controls/images/pause.gif"); // Translatable
    getView().getElement("stepButton").setProperty("image","/org/opensourcephysics/resources/controls/images/stepforward.gif"). // Translatable
      setProperty("tooltip","Single steps the simulation."); // Translatable
    getView().getElement("resetButton").setProperty("image","/org/opensourcephysics/resources/controls/images/reset.gif"). // Translatable
      setProperty("tooltip","Resets the simulation."); // Translatable
    getView().getElement("checkPanel"); // Translatable
    getView().getElement("highSpeedCheck").setProperty("text","high speed"); // Translatable
    getView().getElement("showPoincareCheck").setProperty("text","show Poincare"); // Translatable
    getView().getElement("upperPanel"); // Translatable
    getView().getElement("y1Panel"); // Translatable
    getView().getElement("y1Label").setProperty("text"," y1 = "); // Translatable
    getView().getElement("y1Field").setProperty("size","45,23"); // Translatable
    getView().getElement("v1Panel"); // Translatable
    getView().getElement("v1Label").setProperty("text"," v1 = "); // Translatable
    getView().getElement("v1Field").setProperty("size","45,23"); // Translatable
    getView().getElement("y2Panel"); // Translatable
    getView().getElement("y2Label").setProperty("text"," y2 = "); // Translatable
    getView().getElement("y2Field").setProperty("size","45,23"); // Translatable
    getView().getElement("v2panel"); // Translatable
    getView().getElement("v2Label").setProperty("text"," v2 = "); // Translatable
    getView().getElement("v2Field").setProperty("size","45,23"); // Translatable
    getView().getElement("sliderPanel"); // Translatable
    getView().getElement("massSlider"); // Translatable
    getView().getElement("massLabel").setProperty("text","m").setProperty("tooltip","Mass ratio slider."); // Translatable
    // The second window's title and size are set here, along with the main window's, so both
    // windows change together.
    getView().getElement("poincareFrame").setProperty("title","Poincare Map"). // Translatable
      setProperty("size","404,374"); // Translatable
    // The Poincare axes are titled v_{1}' and y_{1}', and the two-decimal patterns give readouts
    // such as v=0.25 and y=1.30.
    getView().getElement("poincarePlottingPanel").setProperty("titleX","v_{1}'"). // Translatable
      setProperty("titleY","y_{1}'"). // Translatable
      setProperty("xFormat","v=0.00"). // Translatable
      setProperty("yFormat","y=0.00"); // Translatable
    getView().getElement("dataRaster"); // Translatable
    getView().getElement("analyticCurve"); // Translatable
    getView().getElement("poincareTrail"); // Translatable
    getView().getElement("marker"); // Translatable
    getView().getElement("poincareControl"); // Translatable
    getView().getElement("clearPoincareButton").setProperty("text","Clear"). // Translatable
      setProperty("image","/org/opensourcephysics/resources/controls/images/erase.gif"); // Translatable
    super.setViewLocale();
  }

  /**
   * Initializes the simulation for emersion
   */
  public org.colos.ejs.library.LauncherApplet initEmersion() {
    org.colos.ejs.library.LauncherApplet applet = super.initEmersion();
    // With no launcher applet, the null is passed back and no connection is attempted.
    if(applet==null) return applet;
    // eMersion gets a MoodleConnection only when the applet supplies a "MoodleURL" parameter;
    // otherwise it stays as the superclass left it.
    if(applet.getParameter("MoodleURL")!=null) {
    eMersion = new org.colos.ejs.library.MoodleConnection(applet,this);
    } // end of MoodleConnection creation
    return applet; 
  }       

}

/*
 * Wires the LogisticCobweb model to its view and runs it under the EJS Simulation engine. The
 * constructor links model, simulation and view in both directions, sets the frame rate, resets the
 * model and picks the locale. The view element names listed in getWindowsList and setViewLocale
 * must match those the view builds. setViewLocale fills in titles, sizes, formats and tooltips for
 * each element.
 */
package CyraRio.ch06.LogisticCobweb_pkg;

import java.util.ArrayList;
import java.util.List;

import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.VideoUtil;

/**
 * LogisticCobwebSimulation is an EJS Simulation
 */
class LogisticCobwebSimulation extends Simulation {
  /**
   * Model and view get their references before reset runs, because resetting reaches model methods
   * that use _view.
   */
  public LogisticCobwebSimulation(LogisticCobweb _model, String _windowToDrawTo, java.awt.Frame _parentFrame, java.net.URL _codebase, boolean _resetOnStartup)  {
    videoUtil = new VideoUtil();
    // Running under EJS is decided by the osp_ejs property; any failure reading it counts as not
    // under EJS.
    try {setUnderEjs("true".equals(System.getProperty("osp_ejs"))); }
    catch(Exception _exc) { setUnderEjs(false); }
    this.setCodebase(_codebase);
    this.setModel(_model);
    _model._simulation = this;
    this.setView(_model._view = new LogisticCobwebView(this,_windowToDrawTo,_parentFrame));
    // Only applets capture the main window, by the same name getMainWindow returns.
    if(_model._isApplet()) _model._getApplet().captureWindow(_model,"cobwebFrame");
    // With one step per display, playing advances the map once per frame at the requested rate of
    // two frames per second.
    this.setFPS(2);
    this.setStepsPerDisplay(_model._getPreferredStepsPerDisplay());
    // Both branches finish with autoplay off and one reset; only the order of the two calls
    // differs.
    if(_resetOnStartup) {
      this.setAutoplay(false);
     this.reset();
    }
    else {
      this.reset();
      this.setAutoplay(false);
    }
 
    // The id matches the page registered through _addHtmlPageInfo.
    this.addDescriptionPage("LogisticCobweb",652 ,377 );

    // An applet's locale parameter wins; otherwise the current locale is applied again.
    if((_model._getApplet()!=null) && (_model._getApplet().getParameter("locale")!=null)) this.setLocaleItem(LocaleItem.getLocaleItem(_model._getApplet().getParameter("locale")), false);
    else this.setLocaleItem(this.getLocaleItem(), false);

  }

   /**
    * The three names match window elements of the view, including the dataTableFame spelling.
    */
   public List<String> getWindowsList() {
    List<String> listOWindow = new ArrayList<String>();
    listOWindow.add("cobwebFrame");

    listOWindow.add("iteratePlot");

    listOWindow.add("dataTableFame");

    return listOWindow;
  }

  public String getMainWindow() { return "cobwebFrame"; }
  protected void setViewLocale() {
    // Elements looked up without setProperty get no localised text; the parent class's
    // setViewLocale runs last.
    this.getView().getElement("cobwebFrame").setProperty("title","Cobweb Plot").setProperty("size","460,386");
      this.getView().getElement("cobwebPlottingPanel").setProperty("titleX","x_{n}").setProperty("titleY","4rx(x-1)");
        this.getView().getElement("diagonalLine");
        this.getView().getElement("cobwebTrace");
        this.getView().getElement("logisticTrail");
      this.getView().getElement("controlPanel");
        this.getView().getElement("buttonPanel").setProperty("size","160,23");
          this.getView().getElement("playButton").setProperty("tooltip","Starts and stops the simulation.").setProperty("imageOn","/org/opensourcephysics/resources/controls/images/play.gif").setProperty("imageOff","/org/opensourcephysics/resources/controls/images/pause.gif");
          this.getView().getElement("stepButton").setProperty("image","/org/opensourcephysics/resources/controls/images/stepforward.gif").setProperty("tooltip","Advances by one step.");
          this.getView().getElement("initializeButton").setProperty("image","/org/opensourcephysics/resources/controls/images/reset1.gif").setProperty("tooltip","Rests the time.");
          this.getView().getElement("resetButton").setProperty("image","/org/opensourcephysics/resources/controls/images/reset.gif").setProperty("tooltip","Resets the simulation.");
        this.getView().getElement("checkPanel");
          this.getView().getElement("tableCheck").setProperty("text","table");
          this.getView().getElement("iteratesCheck").setProperty("text","iterates");
        this.getView().getElement("paramPanel");
          this.getView().getElement("xPanel");
              this.getView().getElement("xLabel").setProperty("text"," x[n] = ").setProperty("tooltip","number of particles");
              this.getView().getElement("xField").setProperty("format","0.000").setProperty("size","40,23").setProperty("tooltip","Current value of x.");
          this.getView().getElement("rPanel");
              this.getView().getElement("rLabel").setProperty("text"," r = ").setProperty("tooltip","number of particles");
              this.getView().getElement("rField").setProperty("format","0.00").setProperty("size","40,23").setProperty("tooltip","Cotnrol parameter.");
          this.getView().getElement("recursionPanel");
              this.getView().getElement("recursionLabel").setProperty("text"," iterate recursion = ").setProperty("tooltip","Number of recursive evaluations.");
              this.getView().getElement("recursionField").setProperty("format","0").setProperty("size","0,23").setProperty("tooltip","Number of recursive evaluations for map.");
      this.getView().getElement("iteratePlot").setProperty("title","Interate Plot").setProperty("size","445,243");
        this.getView().getElement("iteratePlottingPanel").setProperty("title","Iterate Plot").setProperty("titleX","year").setProperty("titleY","population");
          this.getView().getElement("populationTrace");
      this.getView().getElement("dataTableFame").setProperty("title","Logistic Map").setProperty("size","163,622");
        this.getView().getElement("dataTable").setProperty("columnNames","row#,n,x[n]").setProperty("columnFormat","0,0, 0.0000");
        this.getView().getElement("tableControl");
          this.getView().getElement("clearButton").setProperty("image","/org/opensourcephysics/resources/controls/images/erase.gif").setProperty("tooltip","Clears the data table.");
    super.setViewLocale();
  }

  /**
   * A MoodleConnection is made only when running as an applet that carries a MoodleURL parameter.
   */
  public org.colos.ejs.library.LauncherApplet initEmersion() {
    org.colos.ejs.library.LauncherApplet _result = super.initEmersion();
    if((_result!=null)&&(_result.getParameter("MoodleURL")!=null)) eMersion = new org.colos.ejs.library.MoodleConnection(_result,this);
    return _result;
  }

}

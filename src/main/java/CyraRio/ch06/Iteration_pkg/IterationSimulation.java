/*
 * Drives the map-iteration model. The constructor ties model, view and this simulation together,
 * sets two frames per second, resets once and chooses a locale. The single window IterateTableFame
 * is both the main window and the only one listed. setViewLocale sets each element's title, size,
 * image, format and tooltip through translateString, which takes a key of the form
 * View.element.property plus a default value, and then defers to the superclass. initEmersion adds
 * a Moodle connection only when the hosting applet supplies a MoodleURL parameter.
 */
package CyraRio.ch06.Iteration_pkg;

import org.colos.ejs.library.LauncherApplet;

class IterationSimulation extends org.colos.ejs.library.Simulation {

  public IterationSimulation(  Iteration _model, String _windowToDrawTo, java.awt.Frame _parentFrame, java.net.URL _codebase, boolean _resetOnStartup) {
    videoUtil = new org.colos.ejs.library.utils.VideoUtilClass();
    // The simulation counts as under EJS only when the osp_ejs property is exactly "true"; if
    // reading the property throws, it falls back to false.
    try { setUnderEjs("true".equals( System.getProperty("osp_ejs"))); }
    catch(Exception exc) { setUnderEjs(false); }
    setCodebase(_codebase);
    setModel(_model);
    // The back-reference is set before the view is built, so the view can reach this simulation
    // through the model.
    _model._simulation = this;           
    setView(_model._view =new IterationView(this,_windowToDrawTo,_parentFrame)); 
    // In applet mode, the window captured is the same one that getMainWindow names.
    if (_model._isApplet()) _model._getApplet().captureWindow(_model,"IterateTableFame");
    // The model's _getPreferredStepsPerDisplay returns 1, so each frame advances the iteration
    // count n by one, about two iterates per second while playing.
    setFPS(2);                            
    setStepsPerDisplay(_model._getPreferredStepsPerDisplay());         
    // Both branches end with autoplay off after a single reset; only the order of the two calls
    // differs.
    if (_resetOnStartup)                                    
    { setAutoplay(false);                         
      reset();                               
    }
    else{                                    
      reset();                               
      setAutoplay(false);                         
    }
    addDescriptionPage("Iteration", 652, 377);        
    // An applet "locale" parameter wins; otherwise the current locale item is applied again.
    if ((_model._getApplet() != null) && (_model._getApplet().getParameter("locale") != null))
    { 
      setLocaleItem(org.colos.ejs.library.utils.LocaleItem.getLocaleItem(_model._getApplet().getParameter("locale")),false);
    }
    else setLocaleItem(getLocaleItem(),false);
  } 

  public java.util.List<String> getWindowsList() { 
    java.util.List<String> winList = new java.util.ArrayList<String>();
    // This is the only window; the name must match the view element and the window captured for
    // applets.
    winList.add("IterateTableFame");
    return winList;
  }

  public String getMainWindow() {
    return "IterateTableFame";
  }

  protected void setViewLocale() { 
    getView().getElement("IterateTableFame")
      .setProperty("title",translateString("View.IterateTableFame.title", "\"Map\""))
      .setProperty("size",translateString("View.IterateTableFame.size", "\"475,342\""));
    // Three column names pair with three formats: a "#" column, then n as an integer and x to
    // three decimals, matching the {n, x} rows from _method_for_dataTable_input; for example, x =
    // 0.25 shows as 0.250.
    getView().getElement("dataTable")
      .setProperty("columnNames",translateString("View.dataTable.columnNames", "\"#,n,x[n]\""))
      .setProperty("columnFormat",translateString("View.dataTable.columnFormat", "\"0,0, 0.000\""));
    getView().getElement("controlPanel");
    getView().getElement("buttonPanel")
      .setProperty("size",translateString("View.buttonPanel.size", "\"200,24\""));
    getView().getElement("playButton")
      .setProperty("imageOn",translateString("View.playButton.imageOn", "\"/org/opensourcephysics/resources/controls/images/play.gif\""))
      .setProperty("imageOff",translateString("View.playButton.imageOff", "\"/org/opensourcephysics/resources/controls/images/pause.gif\""));
    getView().getElement("stepButton")
      .setProperty("image",translateString("View.stepButton.image", "\"/org/opensourcephysics/resources/controls/images/stepforward.gif\""))
      .setProperty("tooltip",translateString("View.stepButton.tooltip", "Advances by one step."));
    getView().getElement("resetTime")
      .setProperty("image",translateString("View.resetTime.image", "\"/org/opensourcephysics/resources/controls/images/reset1.gif\""))
      .setProperty("tooltip",translateString("View.resetTime.tooltip", "\"Reset to the initial state.\""));
    getView().getElement("resetButton")
      .setProperty("image",translateString("View.resetButton.image", "\"/org/opensourcephysics/resources/controls/images/reset.gif\""))
      .setProperty("tooltip",translateString("View.resetButton.tooltip", "Resets the simulation."));
    getView().getElement("clearButton")
      .setProperty("image",translateString("View.clearButton.image", "\"/org/opensourcephysics/resources/controls/images/erase.gif\""))
      .setProperty("tooltip",translateString("View.clearButton.tooltip", "Clears the data table."));
    getView().getElement("paramPanel");
    getView().getElement("rPanel");
    getView().getElement("rLabel")
      .setProperty("text",translateString("View.rLabel.text", "\" r = \""))
      .setProperty("tooltip",translateString("View.rLabel.tooltip", "number of particles"));
    // The model makes this field editable only while paused, and its action reinitializes the
    // model with the new r.
    getView().getElement("rField")
      .setProperty("format",translateString("View.rField.format", "\"0.00\""))
      .setProperty("size",translateString("View.rField.size", "\"40,24\""))
      .setProperty("tooltip",translateString("View.rField.tooltip", "\"Control parameter.\""));
    getView().getElement("xPanel");
    getView().getElement("xLabel")
      .setProperty("text",translateString("View.xLabel.text", "\" x[n] = \""))
      .setProperty("tooltip",translateString("View.xLabel.tooltip", "number of particles"));
    // Editing x copies it into x0 in the model before reinitializing, so the typed value becomes
    // the new seed.
    getView().getElement("xField")
      .setProperty("format",translateString("View.xField.format", "0.000"))
      .setProperty("size",translateString("View.xField.size", "\"40,24\""))
      .setProperty("tooltip",translateString("View.xField.tooltip", "\"N-th iterate.\""));
    getView().getElement("fPanel");
    getView().getElement("fLabel")
      .setProperty("text",translateString("View.fLabel.text", "\" f(x) = \""))
      .setProperty("tooltip",translateString("View.fLabel.tooltip", "\"Map fucntion.\""));
    // The model's _evolution1 evaluates this element with (x, r) to produce the next iterate.
    getView().getElement("mapFunction")
      .setProperty("size",translateString("View.mapFunction.size", "\"200,24\""))
      .setProperty("tooltip",translateString("View.mapFunction.tooltip", "\"Map.\""));
    // The superclass runs only after every element property above is set.
    super.setViewLocale();
  }

  public LauncherApplet initEmersion() {
    LauncherApplet app = super.initEmersion();
    if (app != null) {
      if (app.getParameter("MoodleURL") != null) {
        // A Moodle connection is made only when a hosting applet exists and supplies a MoodleURL
        // parameter; otherwise the inherited eMersion is kept.
        eMersion = new org.colos.ejs.library.MoodleConnection(app, this);
      }
    }
    return app;
  }

}

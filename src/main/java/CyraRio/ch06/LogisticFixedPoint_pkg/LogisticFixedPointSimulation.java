/*
 * Binds a LogisticFixedPoint model to a new view and sets up the simulation around it. The
 * constructor registers the code base and model, stores itself and the new view in the model's
 * public fields, captures the main window under an applet, resets and picks a locale.
 * setViewLocale pushes fixed titles, labels, number formats, sizes and tooltips into named view
 * elements and then calls the superclass. initEmersion adds a Moodle connection after the
 * inherited setup.
 */
package CyraRio.ch06.LogisticFixedPoint_pkg;

import java.awt.Frame;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.colos.ejs.library.LauncherApplet;
import org.colos.ejs.library.MoodleConnection;
import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.VideoUtil;

/**
 * This class is the simulation itself.
 **/

class LogisticFixedPointSimulation extends Simulation {
  
public LogisticFixedPointSimulation(LogisticFixedPoint _model, String name, Frame frame, URL _url, boolean _resetOnStartup) {
  videoUtil = new VideoUtil();
  
  // System.getProperty can throw a SecurityException where property access is denied, so any
  // failure falls back to not running under EJS.
  try { setUnderEjs("true".equals(System.getProperty("osp_ejs"))); } catch(Exception exc) { setUnderEjs(false); }
  
  
  setCodebase(_url);
  setModel(_model);
  // Set before the view is built, so the model already refers to this simulation meanwhile; the
  // model constructor assigns the same field again once this constructor returns.
  _model._simulation = this;
   
  // The assignment inside the argument stores the view in the model's field as well as in the
  // simulation; the model constructor later reads it back through getView.
  setView(_model._view = new LogisticFixedPointView(this, name, frame));

  // Capture the main window if embedded in an applet
  if(_model._isApplet()) _model._getApplet().captureWindow(_model,"mainFrame");

  // Set the initial conditions of the simulation
  setFPS(20);
  setStepsPerDisplay(_model._getPreferredStepsPerDisplay());
  // Both branches reset with autoplay off and differ only in order: with reset-on-startup,
  // autoplay is already cleared when reset runs.
  if(_resetOnStartup) {
    setAutoplay(false);
    reset();
  } else {
    reset();
    setAutoplay(false);
  }
  // The title matches the page name the model and applet register with _addHtmlPageInfo, which
  // ties this description page to that HTML file.
  addDescriptionPage("Logistic Map Fixed Points",652,377);
  
  // Set the LocaleItem
  if(_model._getApplet()==null || _model._getApplet().getParameter("locale") == null)
      setLocaleItem(getLocaleItem(),false);
  else
      setLocaleItem(LocaleItem.getLocaleItem( _model._getApplet().getParameter("locale") ),false);

}

/**
 * These names must match element names in the view; tableDialog is listed alongside the main
 * frame.
 */
public List <String> getWindowsList() {
  List <String> list = new ArrayList <String> ();
  list.add("mainFrame");
  list.add("tableDialog");
    
  return list;
}

public String getMainWindow() { return "mainFrame"; }

protected void setViewLocale() {
    // Several statements share one line here and below; the bare getElement calls only look
    // elements up and set no property.
    getView().getElement("mainFrame").setProperty("title", "Logistic Map Fixed Points").setProperty("size", "540,423");    getView().getElement("upperPanel");
    getView().getElement("parameterPanel");
    getView().getElement("nPanel");
    getView().getElement("nLabel").setProperty("text", " n = ");
    getView().getElement("nField").setProperty("format", "0").setProperty("size", "0,24").setProperty("tooltip", "Pixed point period.");
    getView().getElement("rPanel");
    getView().getElement("rLabel").setProperty("text", " r = ");
    getView().getElement("rField").setProperty("format", "0.00#").setProperty("size", "0,24").setProperty("tooltip", "Control parameter..");    getView().getElement("rootPanel");
    getView().getElement("rootlabel").setProperty("text", " root = ");
    getView().getElement("rootField").setProperty("format", "0.0000000000000#").setProperty("size", "0,24").setProperty("tooltip", "Control parameter..");    getView().getElement("rangePanel");
    getView().getElement("rangeLabel").setProperty("text", "root range: ");
    getView().getElement("xleftPanel");
    getView().getElement("xleftLabel").setProperty("text", " left = ");
    getView().getElement("xleftField").setProperty("format", "0.00#").setProperty("size", "0,24").setProperty("tooltip", "Maximum x-value for plot.");    getView().getElement("xrightPanel");
    getView().getElement("xrightLabel").setProperty("text", " right = ");
    getView().getElement("xrightField").setProperty("format", "0.00#").setProperty("size", "0,24").setProperty("tooltip", "Maximum x-value for plot.");    getView().getElement("functionPlottingPanel").setProperty("titleX", "x").setProperty("titleY", "f^{(n)}(x)-x");    getView().getElement("rangeShape");
    getView().getElement("functionTrail");
    getView().getElement("axisCursor");
    getView().getElement("rootCursor");
    getView().getElement("xleftCursor");
    getView().getElement("xrightCursor");
    getView().getElement("controlPanel");
    getView().getElement("buttonPanel").setProperty("size", "80,24");
    getView().getElement("calcButton").setProperty("image", "/org/opensourcephysics/resources/controls/images/stepforward.gif").setProperty("tooltip", "Computes the root.");    getView().getElement("resetButton").setProperty("image", "/org/opensourcephysics/resources/controls/images/reset.gif").setProperty("tooltip", "Resets the simulation.");    getView().getElement("scalePanel");
    getView().getElement("xminPanel");
    getView().getElement("xminLabel").setProperty("text", " x min = ");
    getView().getElement("xminField").setProperty("format", "0.00#").setProperty("size", "0,24").setProperty("tooltip", "Minimum x-value for plot.");    getView().getElement("xMaxField");
    getView().getElement("xmaxLabel").setProperty("text", " x max = ");
    getView().getElement("xmaxField").setProperty("format", "0.00#").setProperty("size", "0,24").setProperty("tooltip", "Maximum x-value for plot.");    getView().getElement("trajectoryCheck").setProperty("text", "trajectory").setProperty("tooltip", "Shows the n-cycle trajectory.");    getView().getElement("tableDialog").setProperty("title", "Periodic logistic trajectory").setProperty("size", "288,294");
    // The second column uses the same thirteen-decimal pattern as rootField, so the trajectory
    // values show the root's full precision.
    getView().getElement("dataTable").setProperty("columnNames", "iteration,x").setProperty("columnFormat", "0,0.0000000000000");

  // Called last, after the element properties above are set.
  super.setViewLocale();
}

/**
 * Connects to Moodle when the applet has a MoodleURL parameter
 */
public LauncherApplet initEmersion() {
  // The Moodle link is made only when the inherited call returns an applet with a MoodleURL
  // parameter; otherwise that result is returned unchanged.
  LauncherApplet applet = super.initEmersion();
  if(applet!=null) {
      if(applet.getParameter("MoodleURL")!=null) {
          eMersion = new MoodleConnection(applet,this);
      }
  }
  return applet;
}

}

/*
 * Builds the EJS simulation for the model. The constructor wires model and view together, records
 * whether the EJS property is set, fixes the timing and runs reset. It then registers the
 * description page and picks the locale. setViewLocale writes display texts, number formats and
 * sizes onto named view elements before passing on to the library. initEmersion adds a Moodle
 * connection when the applet supplies that parameter.
 */
package CyraRio.ch06.LogisticLyapunovExponent_pkg;

import java.awt.Frame;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.colos.ejs.library.LauncherApplet;
import org.colos.ejs.library.MoodleConnection;
import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.VideoUtil;

class LogisticLyapunovExponentSimulation extends Simulation {

// _______________________________ Simulation Constructor ________________________________
  
public LogisticLyapunovExponentSimulation(LogisticLyapunovExponent _model,String _name,Frame _frame,URL _codebase, boolean _resetOnStartup) {
  videoUtil = new VideoUtil();
  try { setUnderEjs("true".equals(System.getProperty("osp_ejs"))); } catch(Exception ex) { setUnderEjs(false); }
  setCodebase(_codebase);
  // Stores this simulation on the model at once, so the view and the reset below can reach it
  // through the model.
  setModel(_model); _model._simulation = this;
  // The view must exist on the model before reset, because reset runs initialization, which clears
  // the view's raster, and each step evaluates the view's map function.
  setView(_model._view = new LogisticLyapunovExponentView(this,_name,_frame));
  // In an applet the main window is captured under the same name used in getMainWindow.
  if (_model._isApplet()) _model._getApplet().captureWindow(_model,"bifrucationFrame");
  // At 10 frames per second with 5 steps each, the target is 50 evolution steps per second. Each
  // step makes 1200 map evaluations plus 1600 for the derivative.
  setFPS(10);
  setStepsPerDisplay(_model._getPreferredStepsPerDisplay());
  // Both branches reset and turn autoplay off; only the order of the two calls differs.
  if (_resetOnStartup) {
    setAutoplay(false);
    reset();
  }
  else {
    reset();
    setAutoplay(false);
  }
  // The title matches the key registered with _addHtmlPageInfo, so the page can be found for the
  // current locale.
  addDescriptionPage("Lyapunov Exponent",652,377);
  // An applet "locale" parameter takes precedence; otherwise the current locale item is applied
  // again.
  if(_model._getApplet()!=null && _model._getApplet().getParameter("locale")!=null)
    setLocaleItem(LocaleItem.getLocaleItem(_model._getApplet().getParameter("locale")),false);
  else setLocaleItem(getLocaleItem(),false);
}

// __________________________ simulation-specific methods ______________________________

public List<String> getWindowsList() { // returns a list with all the known windows for this simulation
  // These names must match the frame elements configured in setViewLocale.
  List<String> list = new ArrayList<String>();
  list.add("bifrucationFrame");
  list.add("lyaponovFrame");
return list;
}

public String getMainWindow() { // returns the main window for this simulation
return "bifrucationFrame";
}

protected void setViewLocale() { // @commented
  // ----------------------------------------------
  // --------- View Translation Block [begin] -----
  // ----------------------------------------------

  getView().getElement("bifrucationFrame").setProperty("title","Logistic Map").setProperty("size","565,382");
    getView().getElement("bifrucationPlottingPanel").setProperty("titleY","iterated values of x");
      // Elements fetched without properties have no text or format to set here.
      getView().getElement("bifurcationDataRaster");
      getView().getElement("cursor");
    getView().getElement("paramPanel");
      getView().getElement("xminPanel");
        getView().getElement("xminLabel").setProperty("text"," x-min = ").setProperty("tooltip","minimum y");
        getView().getElement("xminField").setProperty("format","0.00").setProperty("size","50,23");
      getView().getElement("xmaxPanel");
        getView().getElement("xmaxLabel").setProperty("text"," x-max = ").setProperty("tooltip","number of particles");
        getView().getElement("xmaxField").setProperty("format","0.00").setProperty("size","50,23").setProperty("tooltip","maximum y");
      getView().getElement("rminPanel");
        getView().getElement("rminLabel").setProperty("text"," r-min = ").setProperty("tooltip","number of particles");
        getView().getElement("rminField").setProperty("format","0.00").setProperty("size","50,23");
      getView().getElement("rmaxPanel");
        getView().getElement("rmaxLabel").setProperty("text"," r-max = ").setProperty("tooltip","number of particles");
        getView().getElement("rmaxField").setProperty("format","0.00").setProperty("size","50,23");
      getView().getElement("drPanel");
        getView().getElement("drLabel").setProperty("text","$\\Delta$r = ").setProperty("tooltip","number of particles");
        getView().getElement("drField").setProperty("format","0.0000").setProperty("size","50,23");
      // Shows that the dr field is in thousandths, matching the dr/1e3 step in the model.
      getView().getElement("multiplierLabel").setProperty("text","10^(-3) ");
    getView().getElement("controlPanel");
      getView().getElement("buttonPanel").setProperty("size","160,23");
        getView().getElement("playButton").setProperty("tooltip","Starts and stops the simulation.").setProperty("imageOn","/org/opensourcephysics/resources/controls/images/play.gif").setProperty("imageOff","/org/opensourcephysics/resources/controls/images/pause.gif");
        getView().getElement("stepButton").setProperty("image","/org/opensourcephysics/resources/controls/images/stepforward.gif").setProperty("tooltip","Advances by one step.");
        getView().getElement("clearButton").setProperty("image","/org/opensourcephysics/resources/controls/images/reset1.gif").setProperty("tooltip","Clears the data.");
        getView().getElement("resetButton").setProperty("image","/org/opensourcephysics/resources/controls/images/reset.gif").setProperty("tooltip","Resets the simulation.");
      getView().getElement("fPanel");
        getView().getElement("fLabel").setProperty("text","  f(x,r) = ").setProperty("tooltip","Map function.");
        getView().getElement("mapFunction").setProperty("size","200,23");
  getView().getElement("lyaponovFrame").setProperty("title","Lyaponov  exponent").setProperty("size","559,272");
    getView().getElement("lyaponovPlottingPanel").setProperty("titleX","r").setProperty("titleY","$\\lambda$");
      getView().getElement("trail");
  // ----------------------------------------------
  // --------- View Translation Block [end]--------
  // ----------------------------------------------
  super.setViewLocale();
}
/**
 * eMersion is set only when the library returns an applet carrying a MoodleURL parameter; the
 * returned value may be null.
 */
public LauncherApplet initEmersion() {
  LauncherApplet launcherApplet = super.initEmersion();
  if (launcherApplet!=null && launcherApplet.getParameter("MoodleURL")!=null) eMersion = new MoodleConnection(launcherApplet,this);
  return launcherApplet;
}

} // end of class

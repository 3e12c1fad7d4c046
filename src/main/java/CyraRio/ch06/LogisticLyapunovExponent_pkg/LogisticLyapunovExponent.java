/*
 * Estimates the Lyapunov exponent of a one-parameter map and plots its iterates against r as an
 * EJS model. The model creates a simulation, which builds the view; the library then calls the
 * reset, initialize and step hooks. Each step starts from a random x, discards nTransients
 * iterates, then iterates nPlot more times. Each of those iterates is appended to a raster as an
 * (r, x) point, and log|f'(x)| is averaged into lambda before r advances by dr/1000, pausing at
 * rmax. The map is the view's mapFunction evaluated at (x, r), so map and derivative need the view
 * built first. Static helpers keep a table of HTML description pages per title and do process-wide
 * setup before any model exists.
 */
package CyraRio.ch06.LogisticLyapunovExponent_pkg;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JFrame;

import org.colos.ejs.library.LauncherApplet;
import org.colos.ejs.library.Model;
import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.View;
import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.utils.HtmlPageInfo;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.TranslatorUtil;
import org.opensourcephysics.display.OSPRuntime;
import org.opensourcephysics.tools.ResourceLoader;

public class LogisticLyapunovExponent extends Model {

// _______________________________ variables ________________________________

public LogisticLyapunovExponentSimulation _simulation = null;
public LogisticLyapunovExponentView _view = null;
public LogisticLyapunovExponent _model = this;

// ____________________________ html pages info _______________________________

private static Map<String,Set<HtmlPageInfo>> __htmlPagesMap;

static {
  __htmlPagesMap = new HashMap<String, Set<HtmlPageInfo>> ();
}

/**
 * Groups pages by base title, creating the set on first use; a locale string that LocaleItem
 * cannot resolve adds nothing, though the title stays mapped to its set.
 */
static public void _addHtmlPageInfo(String baseTitle, String aLocale, String aTitle, String aFilename) {
  Set<HtmlPageInfo> pages = __htmlPagesMap.get(baseTitle);
  if (pages==null) {
    pages = new HashSet<HtmlPageInfo>();
    __htmlPagesMap.put(baseTitle,pages);
  }
    LocaleItem localeItem = LocaleItem.getLocaleItem(aLocale);
    if (localeItem!=null)
       pages.add (new HtmlPageInfo(localeItem,aTitle,aFilename));
}
  
/**
 * Returns the page whose locale equals the requested one, otherwise the page whose locale is the
 * default item, otherwise null; an unknown title also gives null.
 */
static public HtmlPageInfo _getHtmlPageClassInfo(String baseTitle,LocaleItem localeItem) {
  Set<HtmlPageInfo> pages = __htmlPagesMap.get(baseTitle);
  if (pages==null) return null;
  HtmlPageInfo defaultPage = null;
  for (HtmlPageInfo page : pages) {
    if (page.getLocaleItem().isDefaultItem()) defaultPage = page;
    if (page.getLocaleItem().equals(localeItem)) return page;
  }
  return defaultPage;
}
  
public HtmlPageInfo _getHtmlPageInfo(String baseTitle,LocaleItem localeItem) {
  return _getHtmlPageClassInfo(baseTitle,localeItem);
}
// _______________________________ constants ________________________________


final public static String _getEjsModel() { return "/CyraRio/ch06/LogisticLyapunovExponent.xml"; }
final public static String _getModelDirectory() { return "PhysicsModeling/ch06/"; }
final public static Dimension _getEjsAppletDimension() { return new Dimension(565,405); }
/**
 * Builds a new set on every call; the HTML path is added twice but the set keeps it once.
 */
final public static Set<String> _getEjsResources () {
  Set<String> _resourceNames_ = new HashSet<String>();
  _resourceNames_.add ("/CyraRio/ejsPage.css");
  _resourceNames_.add ("/CyraRio/ch06/LogisticLyapunovExponent/LogisticLyapunovExponent.html");
  _resourceNames_.add ("/CyraRio/ch06/LogisticLyapunovExponent/LyapunovGraph.gif");
  _resourceNames_.add ("/CyraRio/ch06/LogisticLyapunovExponent/Lyapunov_eqn.gif");
  _resourceNames_.add ("/CyraRio/ch06/LogisticLyapunovExponent/LogisticLyapunovExponent.html");
  return _resourceNames_;
}

/**
 * Does process-wide setup before a model is created: parses launcher flags, applies a look and
 * feel if one was named, adds the model directory to the resource search path, sets the library
 * path and registers the description page. It returns true on every path.
 */
static public boolean _common_initialization(String[] args) {
  String altLookandFeel = null;
  boolean decorateFrames = true;
  if(args!=null){
    for(int i=0; i<args.length; i++){
      // The look-and-feel flag consumes the next argument; for
      // {"-_lookAndFeel","X","-_doNotDecorateWindows"} it sets "X", skips index 1, then sets
      // decorateFrames false. A trailing flag with no value is ignored, and the last decoration
      // flag wins.
      if(args[i].equals("-_lookAndFeel") && i+1<args.length) altLookandFeel = args[++i];
      else if(args[i].equals("-_decorateWindows"))    decorateFrames = true;
      else if(args[i].equals("-_doNotDecorateWindows"))   decorateFrames = false;
    }
  }
  if(altLookandFeel!=null) OSPRuntime.setLookAndFeel(decorateFrames,altLookandFeel);
  ResourceLoader.addSearchPath(_getModelDirectory());
  boolean _isUnderEjs=false;
  try {
    if(System.getProperty("osp_ejs")!=null) {
      Simulation.setPathToLibrary("C:/Users/sampleuser/ejs/EJS_4.3.6/bin/config/");
      _isUnderEjs = true;
    }
  } catch (Exception e) {_isUnderEjs = false;}
  // A missing or non-numeric "screen" property throws here and is ignored, leaving the default
  // screen.
  try{ EjsControl.setDefaultScreen(Integer.parseInt(System.getProperty("screen"))); }catch(Exception ex){ }
  if (!_isUnderEjs) Simulation.setPathToLibrary("C:/Users/sampleuser/ejs/EJS_4.3.6/bin/config/");
  _addHtmlPageInfo("Lyapunov Exponent","_default_","Lyapunov Exponent","/CyraRio/ch06/LogisticLyapunovExponent/LogisticLyapunovExponent.html");
  return true;
}

static public void main(String[] args) {
	// do the global initialization
	if (!_common_initialization(args)) {
	  // In launcher mode a failed setup returns instead of exiting, so the host JVM keeps running.
	  if (OSPRuntime.isLauncherMode()) return;
		System.exit(-1);
	}
	// create the model
  new LogisticLyapunovExponent(args);
}

/**
 * Builds the model with its main window attached to parentFrame and returns that window's
 * component for embedding in another frame.
 */
static public JComponent getModelPane(String[] args,JFrame parentFrame) {
  // do the global initialization
  if (!_common_initialization(args)) return null;
  // create the model and initialize it
  LogisticLyapunovExponent model = new LogisticLyapunovExponent("bifrucationFrame",parentFrame,null,null,args, true);
  return (JComponent) model._getView().getComponent("bifrucationFrame");
}

/**
 * Creates the model without resetting on startup.
 */
public LogisticLyapunovExponent() {
  this(null, null, null, null,null,false);
}

/**
 * Creates the model with reset on startup, as main does.
 */
public LogisticLyapunovExponent(String[] _argumentsList_) {
  this(null, null, null, null,_argumentsList_,true);
}

public LogisticLyapunovExponent(String _windowName_,Frame _parentFrame_,URL _codebase_,LauncherApplet anApplet,String[] _argumentsList_, boolean _resetOnStartup) {
  __theArguments = _argumentsList_;
  __theApplet = anApplet;
  NumberFormat format = NumberFormat.getInstance();
  if (format instanceof DecimalFormat) {
    DecimalFormatSymbols decimalFormatSymbols = ((DecimalFormat) format).getDecimalFormatSymbols();
    decimalFormatSymbols.setDecimalSeparator('.');
  }
  // The simulation constructor stores itself and the new view on this model and runs reset, so the
  // model variables are initialized by the time it returns.
  _simulation = new LogisticLyapunovExponentSimulation(this,_windowName_,_parentFrame_,_codebase_, _resetOnStartup);
  _view = (LogisticLyapunovExponentView) _simulation.getView();
  // Arguments are processed only after the view and reset exist, so they act on a complete
  // simulation.
  _simulation.processArguments(_argumentsList_);
}

// ________________________ access to class data and methods _______________________

public String _getClassEjsModel() {return _getEjsModel();}
public Set<String> _getClassEjsResources() {return _getEjsResources();}
public String _getClassModelDirectory() {return _getModelDirectory();}
public View _getView() { return _view; }
public Simulation _getSimulation() { return _simulation; }
/**
 * The simulation passes this value to setStepsPerDisplay, so five evolution steps run per screen
 * refresh.
 */
public int _getPreferredStepsPerDisplay() { return 5; }

/**
 * Restores every variable to its default and re-enables both pages that _setPageEnabled may have
 * turned off.
 */
public void _resetModel() {
  _isEnabled_initialization1 = true;
  _isEnabled_evolution1 = true;
  lambda = Double.NaN; // @type normal // @editable
  fstring = "4*r*x*(1-x)"; // @type normal // @editable
  rmin = 0.7; // @type normal // @editable
  rmax = 1.0; // @type normal // @editable
  // Must follow the rmin assignment so r starts at the new rmin of 0.7.
  r = rmin; // @type normal // @editable
  dr = 0.5; // @type normal // @editable
  ymin = 0.0; // @type normal // @editable
  ymax = 1.0; // @type normal // @editable
  nTransients = 400; // @type normal // @editable
  nPlot = 800; // @type normal // @editable

}

public void _initializeSolvers() {
}

/**
 * Runs the initialization page if it is enabled; a page that sets __shouldBreak stops the sequence
 * before the solvers are initialized.
 */
public void _initializeModel() {
  __shouldBreak = false;
  if (_isEnabled_initialization1) this._initialization1();
  if (__shouldBreak) return;
  _initializeSolvers();
}

public void _automaticResetSolvers() {
}

public void _resetSolvers() {
}

public void _stepModel() {
  __shouldBreak = false;
  if (_isEnabled_evolution1) this._evolution1();
  if (__shouldBreak) return;
}

public void _updateModel() {
  __shouldBreak = false;
}

public void _freeMemory() {
  System.gc();
}

// _______________________________ model variables _______________________________

  public double  lambda = Double.NaN ; // @type normal // @editable

  public String  fstring = "4*r*x*(1-x)" ; // @type normal // @editable

  public double  rmin = 0.7 ; // @type normal // @editable

  public double  rmax = 1.0 ; // @type normal // @editable

  /**
   * rmin is declared above, so this initializer already sees 0.7.
   */
  public double  r = rmin ; // @type normal // @editable

  /**
   * Measured in thousandths: each step adds dr/1000 to r, so 0.5 moves r by 0.0005.
   */
  public double  dr = 0.5 ; // @type normal // @editable

  public double  ymin = 0.0 ; // @type normal // @editable

  public double  ymax = 1.0 ; // @type normal // @editable

  public int nTransients = 400 ; // @type normal // @editable

  public int nPlot = 800 ; // @type normal // @editable

//_____________________________ Model Fields __________________________________

private boolean _isEnabled_initialization1=true;
private boolean _isEnabled_evolution1=true;

//_____________________________ Translator Items _______________________________

static {
  __translatorUtil = new TranslatorUtil();
}
/**
 * Only "Initialize" and "Evolution" are recognized; another title prints a warning and changes
 * nothing. A disabled page stays off until _resetModel runs.
 */
public void _setPageEnabled(String pageTitle, boolean isEnabled) {
	boolean found = false;
	if ("Initialize".equals(pageTitle)) {
		found=true;
		_isEnabled_initialization1 = isEnabled;
	}
	if ("Evolution".equals(pageTitle)) {
		found=true;
		_isEnabled_evolution1 = isEnabled;
	}
if (!found) System.out.println("_setPageEnabled() warning. Page not found: "+pageTitle);
}
public void _initialization1() { // @type normal // @commented
  initialzeRaster();
}

/**
 * One r column per call. With the defaults r runs from 0.7 to 1.0 in steps of 0.0005, so about 600
 * calls reach rmax and pause, plotting 800 points per call.
 */
public void _evolution1() { // @type normal // @commented
  // A new random start in [0,1) for each r, so no column depends on where the previous one ended.
  double x = Math.random();
  for(int i=0; i<nTransients; i++) {
    x = map(x);     
  }
  double sum = 0;
  for(int i=0; i<nPlot; i++) {
    x = map(x);
    // An exact zero derivative makes the log negative infinity, and lambda for that r becomes
    // negative infinity as well.
    sum += Math.log(Math.abs(derivative(x, 0.001)));
    _view.bifurcationDataRaster.append(0, r, x);
  }
  // With nPlot zero this is 0/0 and lambda becomes NaN.
  lambda = sum/nPlot;
  // The pause check runs after r has advanced, so the last column plotted is the first r at or
  // below rmax that lands on or past it.
  r += dr/1e3;
  if(r>=rmax) _pause();
  
}

public double map(double x) {
  return _view.mapFunction.evaluate(x, r);
}
/**
 * Central difference (f(x+δ)-f(x-δ))/(2δ). For 4*r*x*(1-x) at r=1, x=0.25, δ=0.001:
 * (0.751996-0.747996)/0.002 = 2, matching 4r(1-2x).
 */
public double derivative(double x, double delta) {
  // central difference
  double ym = _view.mapFunction.evaluate(x-delta, r);
  double yp = _view.mapFunction.evaluate(x+delta, r);
  return (yp-ym)/(2*delta);
}

/**
 * Rewinds r before checking the view, so the sweep restarts at rmin even when there is no view
 * yet; it then clears the plot and sets raster index 0 to dark gray.
 */
public void initialzeRaster() {
  r = rmin;
  if(_view==null) return; 
  _view.clearData();
  _view.bifurcationDataRaster.setColor(0, new Color(64,64,64));

}

public void _method_for_bifrucationFrame_resizeAction() { // @commented
  initialzeRaster();
}

/**
 * Places the cursor at the r of the next column to be plotted.
 */
public double _method_for_cursor_x() { // @type normal
  return r + dr/1e3;
}

public boolean _method_for_xminField_editable() {
    return _isPaused(); // if it is not running then it is editable
}

/**
 * The range and step fields each rewind and clear the plot, so the sweep restarts with the new
 * value.
 */
public void _method_for_xminField_action() { // @commented
  initialzeRaster();
}

public boolean _method_for_xmaxField_editable() {
    return _isPaused(); // if it is not running then it is editable
}

public void _method_for_xmaxField_action() { // @commented
  initialzeRaster();
}

public boolean _method_for_rminField_editable() {
    return _isPaused(); // if it is not running then it is editable
}

public void _method_for_rminField_action() { // @commented
  initialzeRaster();
}

public boolean _method_for_rmaxField_editable() {
    return _isPaused(); // if it is not running then it is editable
}

public void _method_for_rmaxField_action() { // @commented
  initialzeRaster();
}

public boolean _method_for_drField_editable() {
    return _isPaused(); // if it is not running then it is editable
}

public void _method_for_drField_action() { // @commented
  initialzeRaster();
}

public void _method_for_playButton_actionOn() { // @commented
  _play();
}

public void _method_for_playButton_actionOff() { // @commented
  _pause();
}

public void _method_for_stepButton_action() { // @commented
  _step();
}

/**
 * After clearing, initialzeRaster also rewinds r, so plotting restarts from rmin.
 */
public void _method_for_clearButton_action() { // @commented
  _view.clearData();
  initialzeRaster();
}

public void _method_for_resetButton_action() { // @commented
  _reset();
}

/**
 * A new map function invalidates every plotted point, so the data is cleared and the sweep
 * restarts.
 */
public void _method_for_mapFunction_action() { // @commented
  _view.clearData();
  initialzeRaster();
}


} // end of class

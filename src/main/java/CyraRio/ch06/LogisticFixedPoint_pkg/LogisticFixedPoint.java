package CyraRio.ch06.LogisticFixedPoint_pkg;

import java.awt.Dimension;
import java.awt.Frame;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.math.analysis.UnivariateRealFunction;
import org.apache.commons.math.analysis.solvers.BrentSolver;
import org.apache.commons.math.analysis.solvers.UnivariateRealSolver;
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

/**
 * This class is the model itself.
 **/

public class LogisticFixedPoint extends Model {

public LogisticFixedPointSimulation  _simulation = null;
public LogisticFixedPointView        _view = null;
public LogisticFixedPoint _model = this; // Used by inner classes

static private Map<String,Set<HtmlPageInfo>> __htmlPagesMap;

public boolean showTable;

//------------------------------------------------------------------------------
// HTML pages
//------------------------------------------------------------------------------

static public void _addHtmlPageInfo(String _pageName, String _localeStr, String _title, String _link) {
  // A page name seen for the first time gets an empty set, even if the locale below is not
  // recognised.
  Set<HtmlPageInfo> pages = __htmlPagesMap.get(_pageName);
  if (pages==null) {
    pages = new HashSet<HtmlPageInfo>();
    __htmlPagesMap.put(_pageName, pages);
  }
  LocaleItem item = LocaleItem.getLocaleItem(_localeStr);
  // A null LocaleItem means the locale string was not recognised, so the page is dropped for that
  // locale.
  if (item!=null) pages.add(new HtmlPageInfo(item, _title, _link));
}

/**
 * Gets the page for the given locale, or the default page if there is none for it
 */
static public HtmlPageInfo _getHtmlPageClassInfo(String _pageName, LocaleItem _item) {
  // Returns null for an unknown page name. An exact locale match wins at once. Otherwise the
  // default-locale page is returned, or null if there is none.
  Set<HtmlPageInfo> pages = __htmlPagesMap.get(_pageName);
  if (pages==null) return null;
  HtmlPageInfo defaultInfo = null;
  for (HtmlPageInfo info : pages) {
    if (info.getLocaleItem().isDefaultItem()) defaultInfo = info;
    if (info.getLocaleItem().equals(_item)) return info;
  }
  return defaultInfo;
}

public HtmlPageInfo _getHtmlPageInfo(String _pageName, LocaleItem _item) { return _getHtmlPageClassInfo(_pageName, _item); }

//------------------------------------------------------------------------------
// Discrete variables (defined as separate fields)
//------------------------------------------------------------------------------
public int npts = 2000;
public double xmin = 0.01;
public double xmax = 0.99;
public int n = 5;
public double r = 0.96;
public double xleft = 0.3;
public double xright = 0.5;
public double root = Double.NaN;
public double epsilon = 1.0E-14;

//------------------------------------------------------------------------------
// Fixed variables (defined as separate fields)
//------------------------------------------------------------------------------
public UnivariateRealFunction function  = new LogisticIteration();
  
public UnivariateRealSolver solver      = new BrentSolver();

static {
  __translatorUtil = new TranslatorUtil();
  __htmlPagesMap = new HashMap<String,Set<HtmlPageInfo>>();
}

/**
 * Enables or disables the page with the given name
 * @param pageName String
 */
public void _setPageEnabled(String pageName, boolean isEnabled) {
  // Page names must match exactly, including case and spaces. An unknown name only prints a
  // warning.
  boolean found = false;
  if("Initialize".equals(pageName)) {
     found = true;
     _isEnabled_initialization1 = isEnabled;
  }
  if("Range relations".equals(pageName)) {
     found = true;
     _isEnabled_constraints1 = isEnabled;
  }
  if(!found) System.out.println("_setPageEnabled() warning. Page not found: "+pageName);
}

//------------------------------------------------------------------------------
// Default Model Constructor (without arguments)
//------------------------------------------------------------------------------

public LogisticFixedPoint() {
  this(null,null,null,null,null,false);
}

//------------------------------------------------------------------------------
// Default Model Constructor (with arguments)
//------------------------------------------------------------------------------

public LogisticFixedPoint(String[] args) {
  this(null,null,null,null,args,true);
}

//------------------------------------------------------------------------------
// main method
//------------------------------------------------------------------------------

static public boolean _common_initialization(String[] args) {
  String lookAndFeel = null;
  boolean decorated = true;
  if(args!=null) for(int i=0; i<args.length; i++) {
    // The look-and-feel flag takes the next argument as its value.
    if(args[i].equals("-_lookAndFeel") && i+1<args.length) lookAndFeel = args[++i];
    else if(args[i].equals("-_decorateWindows")) decorated = true;
    else if(args[i].equals("-_doNotDecorateWindows")) decorated = false;
  }
  if(lookAndFeel!=null) OSPRuntime.setLookAndFeel(decorated,lookAndFeel);
  ResourceLoader.addSearchPath("PhysicsModeling/ch06/");
  boolean pathSet = false;
  try { // Running under EJS
    if(System.getProperty("osp_ejs")!=null) {
      Simulation.setPathToLibrary("C:/Users/exampleuser/ejs/EJS_4.3.6/bin/config/");
      pathSet = true;
    }
  } catch(Exception exc) { pathSet = false; }
  // A missing or non-numeric "screen" property is ignored and the default screen is kept.
  try { EjsControl.setDefaultScreen(Integer.parseInt(System.getProperty("screen"))); } catch(Exception exc) {}
  // The library path is set in every case. The EJS-only branch above just sets it earlier.
  if(!pathSet) Simulation.setPathToLibrary("C:/Users/exampleuser/ejs/EJS_4.3.6/bin/config/");
  _addHtmlPageInfo("Logistic Map Fixed Points","_default_","Logistic Map Fixed Points","/CyraRio/ch06/LogisticFixedPoint/LogisticFixedPoint.html");
  return true;
}

static public void main(String[] args) {
   // In launcher mode this returns instead of calling System.exit, so the host application keeps
   // running.
   if(!_common_initialization(args)) if(OSPRuntime.isLauncherMode()) return; else System.exit(-1);
   // Create the model with the given arguments
   new LogisticFixedPoint(args);
}

//------------------------------------------------------------------------------
// Method to get a model pane (to be embedded in a GUI-free application)
//------------------------------------------------------------------------------

static public javax.swing.JComponent getModelPane(String[] args, javax.swing.JFrame frame) {
  if(!_common_initialization(args)) return null;
    // Create the model with the given arguments  
  LogisticFixedPoint model = new LogisticFixedPoint("mainFrame",frame,null,null,args,true);
  return (javax.swing.JComponent)  model._getView().getComponent("mainFrame");
}
 


//------------------------------------------------------------------------------
// MODEL Constructor
//------------------------------------------------------------------------------

public LogisticFixedPoint(String name, Frame frame, URL _url, LauncherApplet _applet, String[] args,  boolean _resetOnStartup) {
  __theArguments = args;
  __theApplet = _applet;
  java.text.NumberFormat numberFormat = java.text.NumberFormat.getInstance();
  if(numberFormat instanceof java.text.DecimalFormat) {
      java.text.DecimalFormatSymbols symbols = ((java.text.DecimalFormat) numberFormat).getDecimalFormatSymbols();
      symbols.setDecimalSeparator('.');
  }
  
  _simulation = new LogisticFixedPointSimulation(this,name,frame,_url,_resetOnStartup);
  _view = (LogisticFixedPointView) _simulation.getView();
  _simulation.processArguments(args);
  
}

//------------------------------------------------------------------------------
// Simulation methods
//------------------------------------------------------------------------------

public String _getClassEjsModel() { return _getEjsModel(); }
public Set<String> _getClassEjsResources() { return _getEjsResources(); }
public String _getClassModelDirectory() { return _getModelDirectory(); }
public View _getView() { return _view; }
public Simulation _getSimulation() { return _simulation; }
public int _getPreferredStepsPerDisplay() { return 1; }

// Constant methods that communicate with EjsSimulation

/**
 * Gets the String for the EJS model
 * @return String
 */
static public String _getEjsModel() { return "/CyraRio/ch06/LogisticFixedPoint.ejs"; }

/**
 * Gets the String for the model directory
 * @return String
 */
static public String _getModelDirectory() { return "PhysicsModeling/ch06/"; }

/**
 * Gets the requested Dimension of the embedded applet
 * @return Dimension
 */
static public Dimension _getEjsAppletDimension() {	return new Dimension(540,446); }

/**
 * Gets the Set of String objects with the EJS resources
 * @return Set
 */
static public Set<String> _getEjsResources() {
  Set<String> ejsResources = new HashSet<String>();
  ejsResources.add("/CyraRio/ch06/LogisticFixedPoint/CrossingPointFunction.jpg");
  ejsResources.add("/CyraRio/ch06/LogisticFixedPoint/LogisticFixedPoint.html");
  ejsResources.add("/CyraRio/ch06/LogisticFixedPoint/LogisticFixedPoint.html");
  ejsResources.add("/CyraRio/ejsPage.css");
  return ejsResources;
}

/**
 * These values must match the field initializers above, or a reset would leave a different state
 * from a fresh start.
 */
public void _resetModel() {
  // Reset the enabled fields
  _isEnabled_initialization1 = true;
  _isEnabled_constraints1 = true;

  // Reset variables
  npts = 2000;
  xmin = 0.01;
  xmax = 0.99;
  n = 5;
  r = 0.96;
  xleft = 0.3;
  xright = 0.5;
  root = Double.NaN;
  epsilon = 1.0E-14;
  function = new LogisticIteration();
  solver = new BrentSolver();

}

public void _initializeSolvers() {}
public void _initializeModel() {
__shouldBreak = false;

if(_isEnabled_initialization1) _initialization1();
if(__shouldBreak) return;

  _initializeSolvers();
}

public void _automaticResetSolvers() {
}

public void _resetSolvers() {
}

public void _stepModel() {
__shouldBreak = false;
}

public void _updateModel() {
__shouldBreak = false;
if(_isEnabled_constraints1) _constraints1();
if(__shouldBreak) return;
}

public void _freeMemory() {
  System.gc();
}

/** 
 * Sets execution action for method method_for_nField_action
 * Applies whatever is needed after the user sets the variable n
 */
public void _method_for_nField_action() {
// n is at least 1. With n = 0 the function would be x - x, which is zero everywhere, and the root
// search would be meaningless.
n = Math.max(1, n);
_initialize();
}

/** 
 * Sets execution action for method method_for_rField_action
 * Applies whatever is needed after the user sets the variable r
 */
public void _method_for_rField_action() {
// r is held in [0, 1] so that 4r is in [0, 4] and the map sends [0, 1] into itself. For example, r
// = 0.96 at x = 0.5 gives 4·0.96·0.25 = 0.96.
r = Math.max(0, r);
r = Math.min(1, r);
_initialize();
}

/** 
 * Sets execution action for method method_for_rootField_action
 * Applies whatever is needed after the user sets the variable root
 */
public void _method_for_rootField_action() {
_initialize();
}

/** 
 * Sets execution action for method method_for_xleftField_action
 * Applies whatever is needed after the user sets the variable xleft
 */
public void _method_for_xleftField_action() {
// This keeps left at least 0.01 and at least 0.01 below right, so the search interval never
// collapses.
xleft = Math.max(xleft, 0.01);
xleft = Math.min(xleft, xright-0.01);
}

/** 
 * Sets execution action for method method_for_xrightField_action
 * Applies whatever is needed after the user sets the variable xright
 */
public void _method_for_xrightField_action() {
// This mirrors the xleft rule: right is at most 0.99 and at least left + 0.01.
xright = Math.min(xright, 0.99);
xright = Math.max(xleft+0.01, xright);
}

/** 
 * This is the getter for the needed property for the element
 * Use it to return the value of the variable xright-xleft
 * @return double
 */
public double _method_for_rangeShape_sizeX() {
// This is the width of the drawn search range. The constraints keep it at 0.01 or more.
return xright-xleft;
}

/** 
 * Sets execution action for method method_for_calcButton_action
 * Applies whatever is needed after the user presses calcButton
 */
public void _method_for_calcButton_action() {
computeRoot();
}

/** 
 * Sets execution action for method method_for_resetButton_action
 * Applies whatever is needed after the user presses resetButton
 */
public void _method_for_resetButton_action() {
_reset();
}

/** 
 * Sets execution action for method method_for_xminField_action
 * Applies whatever is needed after the user sets the variable xmin
 */
public void _method_for_xminField_action() {
// The plot range keeps a gap of at least 0.01 and stays inside [0.01, 0.99].
xmin = Math.max(xmin, 0.01);
xmin = Math.min(xmin, xmax-0.01);
plotFunction();
}

/** 
 * Sets execution action for method method_for_xmaxField_action
 * Applies whatever is needed after the user sets the variable xmax
 */
public void _method_for_xmaxField_action() {
xmax = Math.min(xmax, 0.99);
xmax = Math.max(xmax, xmin+0.01);
plotFunction();
}

// The names for the pages (used like keys for enabling or disabling elements)
private boolean _isEnabled_initialization1 = true;
private boolean _isEnabled_constraints1 = true;


/** 
 * Initializes the simulation
 */
public void _initialization1() {
  // The curve is plotted before the root is computed. Both use the current n and r.
  plotFunction();
  computeRoot();
}


/** 
 * Implements constraints on the variables
 */
public void _constraints1() {
  // The order matters. First clamp left to the plot range, then push right past it, then cap right
  // at xmax, then pull left back. With xmin = 0.01 and xmax = 0.99, a right value of 0.995 becomes
  // 0.99, and left is then at most 0.98.
  xleft = Math.max(xleft,xmin);
  xright = Math.max(xright, xleft+0.01);
  xright = Math.min(xright,xmax);
  xleft = Math.min(xleft, xright-0.01);
}


/**
 * The function
 */
class LogisticIteration implements UnivariateRealFunction {
  /**
   * Applies f(x) = 4·r·x·(1 − x) n times and returns f^n(x) − x. Its zeros are points that return
   * to themselves after n steps. For n = 1 and r = 0.96 the nonzero root is 1 − 1/(4r) = 1 −
   * 1/3.84 ≈ 0.7396.
   */
  public double value(double x) {
    double xn = x;
    for(int i = 0; i<n;i++) {
      xn = 4*r*xn*(1-xn);      
    }
    return xn-x;
  }
}


/**
 * Plot the values of the function
 */
public void plotFunction(){
  double[] xArray = new double[npts];
  double[] yArray = new double[npts];

  double x = xmin;
  // There are npts samples with both ends included. With the defaults, the step is 0.98/1999 ≈
  // 0.00049.
  double step = (xmax-xmin)/(npts-1);
  for(int i = 0; i<npts;i++){
    xArray[i] = x;
    try {
      // If evaluation fails, that sample keeps its default y of 0.0.
      yArray[i] = function.value(x);
    } catch (Exception e){}
    x += step;
  }
  _view.functionTrail.addPoints(xArray, yArray);
}


/**
 * Compute the root of the function using a rootfinder method
 */
public void computeRoot() {
  // Brent's method needs f to change sign between xleft and xright. If it does not, or the solve
  // fails, root becomes NaN.
  double xstart = (xleft+xright)/2;
  try {
    // Epsilon is used for both relative and absolute accuracy. The default is 1e-14.
    solver.setRelativeAccuracy(epsilon);
    solver.setAbsoluteAccuracy(epsilon);
    root = solver.solve(function, xleft, xright, xstart);
  } catch (Exception ex) {
    root = Double.NaN;
  }
  // The table is cleared before the NaN check, so a failed solve leaves it empty.
  _view.dataTable.clearData();
  if (Double.isNaN(root)) return;
  double xn = root;
  // There are n + 1 rows: the root and its n iterates. For a period-n point, the last row matches
  // the first within the solver accuracy.
  for(int i=0; i<=n; i++) {
    _view.dataTable.appendRow( new double[] {xn} );
    xn = 4*r*xn*(1-xn);              
  }

}


}

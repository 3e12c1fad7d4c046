/*
 * Runs a cobweb plot of the logistic map 4·r·z·(1−z) inside the EJS framework, started standalone
 * through main, embedded through getModelPane, or from the applet class. Construction builds a
 * LogisticCobwebSimulation, which creates the view and resets the model; the framework's reset,
 * initialize and step actions then reach _resetModel, _initializeModel and _stepModel. The fields
 * x, n, r, iterate, xVec and yVec are shared by the page methods, the button and field handlers
 * and the data table. Initializing starts the cobweb at (x0, 0) and samples the map curve, and
 * each step adds one vertical and one horizontal segment.
 */
package CyraRio.ch06.LogisticCobweb_pkg;

import java.awt.Dimension;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.colos.ejs.library.LauncherApplet;
import org.colos.ejs.library.Model;
import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.View;
import org.colos.ejs.library.utils.HtmlPageInfo;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.TranslatorUtil;

/**
 * LogisticCobweb is an EJS model that draws a cobweb plot of the logistic map.
 */
@SuppressWarnings("all")
public class LogisticCobweb extends Model {
  // Generic public variables
  public LogisticCobwebSimulation _simulation = null;
  public LogisticCobwebView _view = null;
  /**
   * Self-reference so code written against _model works the same inside this class.
   */
  public LogisticCobweb _model = this;

  // Generic support for translations and html pages
  private static Map<String, Set<HtmlPageInfo>> __htmlPagesMap = new HashMap<String, Set<HtmlPageInfo>>();

  static {
    // Runs once at class load, before any instance exists.
    __translatorUtil = new TranslatorUtil();
  }

  /**
   * Registers one HTML page per locale under a page class name; the set for a new class name is
   * created on first use even if the locale string is not recognised, in which case nothing is
   * added.
   */
  static public void _addHtmlPageInfo(String htmlPageClassName, String localeStr, String pageId, String htmlLoc) {
    Set<HtmlPageInfo> htmlPagesSet = __htmlPagesMap.get(htmlPageClassName);
    if(htmlPagesSet==null) { // First time for this page
      htmlPagesSet = new java.util.HashSet<HtmlPageInfo>();
      __htmlPagesMap.put(htmlPageClassName,htmlPagesSet);
    }
    LocaleItem localeItem = LocaleItem.getLocaleItem(localeStr);
    if (localeItem != null) {
      htmlPagesSet.add(new HtmlPageInfo(localeItem,pageId,htmlLoc));
    }
  }

  /**
   * An exact locale match returns at once; otherwise the default-locale page seen during the loop
   * is returned, or null when the class name is unknown or neither page exists.
   */
  static public HtmlPageInfo _getHtmlPageClassInfo(String htmlPageClassName, LocaleItem localeItem) {
    Set<HtmlPageInfo> htmlPagesSet = __htmlPagesMap.get(htmlPageClassName);
    if(htmlPagesSet==null) return null;
    HtmlPageInfo defaultPage = null;
    for(HtmlPageInfo page : htmlPagesSet) {
      if(page.getLocaleItem().isDefaultItem()) defaultPage = page;
      if(page.getLocaleItem().equals(localeItem)) return page;
    }
    return defaultPage;
  }

  @Override
  public HtmlPageInfo _getHtmlPageInfo(String htmlPageClassName, LocaleItem localeItem) {
    return _getHtmlPageClassInfo(htmlPageClassName, localeItem);
  }

  // Static methods dealing with jars and ejs inheritance

  static public String _getEjsModel() { return "/CyraRio/ch06/LogisticCobweb.xml";  }
  /**
   * Added as a resource search path by _common_initialization.
   */
  static public String _getModelDirectory() { return "PhysicsModeling/ch06/";  }
  static public Dimension _getEjsAppletDimension() { return new java.awt.Dimension(460,409);  }
  static public Set<String> _getEjsResources() {
    Set<String> _ejsResources = new HashSet<String>();
    _ejsResources.add("/CyraRio/ch06/LogisitcCobweb/LogisticCobweb.gif");
    _ejsResources.add("/CyraRio/ch06/LogisitcCobweb/LogisticCobweb.html");
    _ejsResources.add("/CyraRio/ch06/LogisitcCobweb/LogisticCobweb.html");
    _ejsResources.add("/CyraRio/ejsPage.css");
  return _ejsResources;
  }

  public String _getClassEjsModel() { return _getEjsModel(); }
  public Set<String> _getClassEjsResources() { return _getEjsResources(); }
  public String _getClassModelDirectory() { return _getModelDirectory(); }

  static public boolean _common_initialization(String[] args) {
    String lookAndFeel = null;
    boolean _decorateWindows = true;

    // Finds the available arguments
    if(args!=null) {
      for(int i = 0;  i<args.length;  i++) {
        // The flag consumes the following argument, so the i+1 check stops it reading past the
        // end; a later window-decoration flag overrides an earlier one.
        if(args[i].equals("-_lookAndFeel") && i+1<args.length) {  lookAndFeel = args[++i]; }
        else if(args[i].equals("-_decorateWindows")) {  _decorateWindows = true; }
        else if(args[i].equals("-_doNotDecorateWindows")) {  _decorateWindows = false; }
      }
    }
    // Sets the look and feel if provided as argument of the main method
    if(lookAndFeel!=null) org.opensourcephysics.display.OSPRuntime.setLookAndFeel(_decorateWindows, lookAndFeel);
    // Add the model directory to the search path for resources
    org.opensourcephysics.tools.ResourceLoader.addSearchPath(_getModelDirectory());
    // Sets the path to the library
    boolean pathSet = false;

    try {
      // When the osp_ejs property is present the library path is set here and pathSet keeps the
      // later call from repeating it.
      if(System.getProperty("osp_ejs")!=null) { org.colos.ejs.library.Simulation.setPathToLibrary("C:/Users/user1/ejs/EJS_4.3.6/bin/config/"); pathSet = true; }
    } catch(Exception exc) { pathSet = false; }

    // With no screen property Integer.parseInt throws, and the empty catch keeps the default
    // screen.
    try { org.colos.ejs.library.control.EjsControl.setDefaultScreen(Integer.parseInt(System.getProperty("screen"))); } catch (Exception exc) {}
    if(!pathSet) org.colos.ejs.library.Simulation.setPathToLibrary("C:/Users/user1/ejs/EJS_4.3.6/bin/config/");

      // Registers the description page with the id that the simulation's addDescriptionPage uses.
      _addHtmlPageInfo("LogisticCobweb","_default_","LogisticCobweb","/CyraRio/ch06/LogisitcCobweb/LogisticCobweb.html"); // default page

    // Every path reaches this line, so callers see true.
    return true; // Everything OK
  }

  /**
   * Main java method to run the program standalone
   */
  public static void main(String[] args) {
    if(!LogisticCobweb._common_initialization(args)) {
      if (org.opensourcephysics.display.OSPRuntime.isLauncherMode()) return;
      else System.exit(-1);
    }
    new LogisticCobweb(args);
  }

  /**
   * Returns a reference to the main panel of this Model
   */
  public static javax.swing.JComponent getModelPane(String[] args, javax.swing.JFrame frame) {
    if(!LogisticCobweb._common_initialization(args)) return null;
    // Passes the frame and a main window name so the view builds cobwebFrame for embedding, then
    // returns that component.
    LogisticCobweb theModel = new LogisticCobweb("cobwebFrame",frame,null,null,args,true);
    return (javax.swing.JComponent) theModel._getView().getComponent("cobwebFrame");
  }

  /**
   * Default contructor
   */
  public LogisticCobweb() {
    this(null,null,null,null,null,false);
  }

  /**
   * Contructor for standalone execution
   */
  public LogisticCobweb(String[] args) {
    this(null,null,null,null,args,true);
  }

  /**
   * Contructor for use as an applet
   */
  public LogisticCobweb(String _windowToDrawTo, java.awt.Frame _parentFrame, java.net.URL _codebase, LauncherApplet _applet, String[] _args, boolean _resetOnStartup) {
    super(); // Initializes the class
    __theArguments = _args;
    __theApplet = _applet;
    NumberFormat _format = NumberFormat.getInstance();
    // Only DecimalFormat instances expose symbols; other formats are left as they are.
    if(_format instanceof DecimalFormat ) ((DecimalFormat)_format).getDecimalFormatSymbols().setDecimalSeparator('.');
    // The simulation constructor creates the view and stores it in _view and _simulation, and
    // resets the model, so _view is only valid after this call.
    _simulation = new LogisticCobwebSimulation(this,_windowToDrawTo,_parentFrame,_codebase,_resetOnStartup);
    _view = (LogisticCobwebView) _simulation.getView();
    _simulation.processArguments(_args);
  }

   // Implementation of abstract methods
  public View _getView() { return _view; }
  public Simulation _getSimulation() { return _simulation; }
  public int _getPreferredStepsPerDisplay() { return 1; }


  /**
   * Variables are set in declaration order so x picks up the new x0; the two arrays are
   * reallocated at length nPts, which plotFunction fills.
   */
  public void _resetModel() {
    _isEnabled_initialization1 = true;
    _isEnabled_evolution1 = true;

    iterate = 1 ;
    x0 = 0.25 ;
    x = x0 ;
    n = 0 ;
    nPts = 1000 ;
    xVec = new double[nPts];
    yVec = new double[nPts];

    showIteratePlot = false ;
    showIterateTable = false ;

    r = 0.7 ;

}
  public void _initializeSolvers() {
  }

  public void _initializeModel() {
  __shouldBreak = false;
    // The __shouldBreak flag is cleared first so a break left over from an earlier call cannot
    // skip the solvers.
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
    if(_isEnabled_evolution1) _evolution1();
  if(__shouldBreak) return;
  }

  public void _updateModel() {
  __shouldBreak = false;
  }


  /**
   * Drops the plotting arrays; plotFunction needs a reset to reallocate them before it runs again.
   */
  public void _freeMemory() {
    xVec = null;
    yVec = null;
    System.gc();
  }

  // Declaration of variables and arrays
    public int iterate = 1 ;
    public double x0 = 0.25 ;
    public double x = x0 ;
    public int n = 0 ;
    public int nPts = 1000 ;
    public double[] xVec;
    public double[] yVec;
    public boolean showIteratePlot = false ;
    public boolean showIterateTable = false ;
    public double r = 0.7 ;


    // Declaration of the enabled variables
    private boolean _isEnabled_initialization1 = true;
    private boolean _isEnabled_evolution1 = true;

    // --------------------------
    // Page enabled methods
    // --------------------------

    public void _setPageEnabled(String pageName, boolean _enabled) {
      // Both names are checked independently; an unknown name changes nothing and only prints a
      // warning.
      boolean pageFound = false;
      if("Initialization".equals(pageName)) {
        pageFound = true;
        _isEnabled_initialization1 = _enabled;
      }
      if("Iterate cobweb".equals(pageName)) {
        pageFound = true;
        _isEnabled_evolution1 = _enabled;
      }
      if (!pageFound) System.out.println("_setPageEnabled() warning. Page not found: "+pageName);
    }

    // --------------------------
    // Page code methods
    // --------------------------


    // Initialization / Initialization code 
    public void _initialization1() {
        //         Plot the first iteration to get started
        //              Initialize the time series data
        x = x0 ;
        // The iteration count restarts at zero with every initialization.
        n = 0 ;
    
        //              Clear the data from previous simulations
        _view.clearData() ;
    
        //              Add the first point to the cobweb diagram
        _view.cobwebTrace.addPoint(x,0) ;
    // Refills xVec and yVec so the plotted curve matches the current r and iterate.
    plotFunction() ;
    }

    // Iterate cobweb / Iterates cobweb simulation
    public void _evolution1() {
    double nextX = 0 ;
        
        //      Update based on the current input
    nextX = f(x,iterate) ;
    _view.cobwebTrace.addPoint(x,nextX) ;
    // The two points draw a segment from the diagonal to the curve at (x, nextX), then across to
    // the diagonal at (nextX, nextX), the next step's start.
    _view.cobwebTrace.addPoint(nextX,nextX) ;
    x = nextX ;
    n = n+1 ;
    }

    // Logistic map applied iterateStep times
    public double f(double z, int iterateStep) {
        // One application of the map; recursion stops only at iterateStep == 1, so callers pass 1
        // or more. For z = 0.25, r = 0.7 and iterateStep 2 the result is 0.525, then
        // 4·0.7·0.525·0.475 = 0.69825.
        double result = 4*r*z*(1-z) ;

        if(iterateStep == 1) {
             return  result ;
        } else {
              result = f(result,iterateStep -1) ;
              return  result ;
        }

    }
    public void plotFunction() {
        // Spacing that puts the first sample at 0 and the last at 1; with nPts = 1000, dx = 1/999.
        double dx = 1.0 / (nPts-1) ;
        double xi = 0 ;
        int i = 0 ;
        for(i = 0; i < nPts ; i++) {
            xVec[i] = xi ;
            yVec[i] =  f(xi,iterate) ;
            xi = xi + dx ;
        }
    }





  // Handler methods
  public void _method_for_playButton_actionOn() { _play(); }

  public void _method_for_playButton_actionOff() { _pause(); }

  public void _method_for_stepButton_action() { _step(); }

  public void _method_for_initializeButton_action() { _initialize(); }

  public void _method_for_resetButton_action() { _reset(); }

  public boolean _method_for_xField_editable() { return _isPaused(); }

  public void _method_for_xField_action() {
    // Copies the edited x into x0 so _initialization1, which sets x = x0, keeps the typed value.
    x0 = x;
    _initialize();
  }

  public boolean _method_for_rField_editable() { return _isPaused(); }

  /**
   * Reinitializing recomputes the curve with the new r and restarts the cobweb.
   */
  public void _method_for_rField_action() { _initialize(); }

  public boolean _method_for_recursionField_editable() { return _isPaused(); }

  public void _method_for_recursionField_action() { _initialize(); }

  // Table input methods

  public double[] _method_for_dataTable_input() {
      // Each row is the current pair (n, x).
      return new double[] {n,x} ;
  }

  // These methods execute the action associated with the view button
  public void _method_for_clearButton_action() {
        _view.dataTable.clearData() ;
        _view.resetTraces() ;
        // Re-adds the current state so the table does not start empty after clearing.
        _view.dataTable.appendRow(new double[] {n,x}) ;
  }

}

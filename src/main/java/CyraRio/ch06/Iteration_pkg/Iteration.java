package CyraRio.ch06.Iteration_pkg;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.colos.ejs.library.utils.HtmlPageInfo;
import org.colos.ejs.library.utils.LocaleItem;

/**
 * Model that iterates x = f(x, r) once per evolution step, counting steps in n and logging (n, x)
 * rows to the view's data table.
 */
public class Iteration extends org.colos.ejs.library.Model {
  
  /**
   * Constructor with no arguments and no reset on startup
   */
  public Iteration() { this(null,null,null,null,null,false); }

  /**
   * Constructor with the given arguments
   */
  public Iteration(String[] _args) { this(null,null,null,null,_args,true); }

  /**
   * Constructor: creates the simulation and the view and performs all other initializations
   * It may receive:
   *.  _windowToDrawTo <br> The name of the window to draw to
   *.  _parentWindow   <br> The parent window for the whole application (simulation/view/model) <br> If null: no parent
   *.  _codeBase       <br> The directory where to search for other resources (used only in applets) <br> If null tries the default
   *.  _applet         <br> The applet hosting this model <br> null for applications
   *.  _arguments      <br> The arguments passed from a shell with or without values
   *.  _resetOnStartup <br> Whether the model should be reset when the simulation is created
  */
  public Iteration(String _windowToDrawTo, java.awt.Frame _parentWindow, java.net.URL _codeBase, org.colos.ejs.library.LauncherApplet _applet,
               String[] _arguments, boolean _resetOnStartup) {
    // Stored before the simulation is constructed, because that constructor asks the model for its
    // applet.
    __theArguments = _arguments;
    __theApplet = _applet;
    // Localize to the OSP coordinate and number format convention
    java.text.NumberFormat __defaultLocale_format = java.text.NumberFormat.getInstance();
    if (__defaultLocale_format instanceof java.text.DecimalFormat) {
    java.text.DecimalFormatSymbols __defaultLocale_format_dfs =
    ((java.text.DecimalFormat) __defaultLocale_format).getDecimalFormatSymbols();
    __defaultLocale_format_dfs.setDecimalSeparator('.');
    }
    // End of OSP coordinate and number format localization
    _simulation = new IterationSimulation(this,_windowToDrawTo,_parentWindow,_codeBase,_resetOnStartup);
    // The view exists only once the simulation constructor has returned, so it is read back from
    // the simulation.
    _view = (IterationView) _simulation.getView();
    _simulation.processArguments(_arguments);  // this may override the initial state of this model
  }
  
  //-----------------------------------------------------------------------------------------
  // Non user methods 
  //-----------------------------------------------------------------------------------------

  /**
   * Utility field to hold the reference to the simulation of which this model is a part
   */
  public IterationSimulation _simulation = null;
  /**
   * Utility field to hold the reference to the view with which this model is associated
   */
  public IterationView _view = null;
  /**
   * Utility field to hold the reference to this Model
   */
  public Iteration _model = this;

  /**
  * Gets the HTMLpages info if it exists. This Map connects the name of the page with its locale and file name (path included)
  */
  private static java.util.Map<String,Set<org.colos.ejs.library.utils.HtmlPageInfo>> __htmlPagesMap = new HashMap<String,Set<org.colos.ejs.library.utils.HtmlPageInfo>>();

  public HtmlPageInfo _getHtmlPageInfo(String _title, final LocaleItem _locale) {
    return _getHtmlPageClassInfo(_title, _locale);
  }
  /**
   * Returns the page whose locale equals the requested one. Failing that, it returns a
   * default-locale page, or null if the title is unknown or has no default. With several default
   * entries, HashSet order decides which one is kept.
   */
  public static HtmlPageInfo _getHtmlPageClassInfo(String _title, final LocaleItem _locale) {
    Set<HtmlPageInfo> infos = __htmlPagesMap.get(_title);
    if (infos == null) return null;
    HtmlPageInfo _info = null;
    for (HtmlPageInfo pageInfo: infos) {
      if (pageInfo.getLocaleItem().isDefaultItem()) _info = pageInfo;
      if (pageInfo.getLocaleItem().equals(_locale)) return pageInfo;
    }
    return _info;
  }

  /**
  * This method adds an additional entry in case there are several languages for the description files
  */
  public static void _addHtmlPageInfo(String _simulationName, String _localeString, String _name, String _url) {
    // The set for a name is created even when the locale string is not recognised. An unknown
    // locale then leaves an empty set, and lookups for that name return null.
    Set<HtmlPageInfo> infos = __htmlPagesMap.get(_simulationName);
    if (infos == null) {
      infos = new HashSet<HtmlPageInfo>( );
      __htmlPagesMap.put(_simulationName,infos);
    }
    final LocaleItem _locale = LocaleItem.getLocaleItem(_localeString); // Determine the locale from the string
    if (_locale == null) return;
    infos.add( new HtmlPageInfo(_locale, _name, _url));
  }

  //-----------------------------------------------------------------------------------------
  // Methods from the interface for interaction model<->interface
  //-----------------------------------------------------------------------------------------

  /**
  * Resets the model to the default state
  */
  public void _resetModel() {
    // Restores the same defaults as the field initializers below, so the two must be kept in step.
    // Both pages are enabled again.
    _isEnabled_initialization1 = true;
    _isEnabled_evolution1 = true;
    x0 = 1.0;
    x = x0;
    n = 0;
    fstring = "r*x";
    r = 0.5;
  }

  /**
   * Initializes the model from the simulation window
   */
  public void _initializeModel() {
    // Cleared first so a flag left over from an earlier call has no effect. If the initialization
    // page sets it, the solvers are not initialized.
    __shouldBreak = false;
    if (_isEnabled_initialization1) _initialization1();
    if (__shouldBreak) return;
    _initializeSolvers();
  }

  /**
   * Initializes the solvers
   */
  public void _initializeSolvers() {
  }

  /**
   * Resets the solvers automatically
   */
  public void _automaticResetSolvers() {
  }

  /**
   * Resets the solvers
   */
  public void _resetSolvers() {
  }

  /**
   * Computes the state of the model: Evolves the variables
   */
  public void _stepModel() {
    // Same break handling as in _initializeModel.
    __shouldBreak = false;
    if (_isEnabled_evolution1) _evolution1();
    if (__shouldBreak) return;
  }

  /**
   * Updates the model. This is invoked before the view is updated
   */
  public void _updateModel() {
    __shouldBreak = false;
  }

  /**
   * Free memory for garbage
   */
  public void _freeMemory() { 
    // Only a request. The JVM decides whether to collect.
    System.gc();
  }

  //-----------------------------------------------------------------------------------------
  // Non standard methods used to generate the data packages  
  //-----------------------------------------------------------------------------------------

  /**
   * Method called when a page is enabled or disabled
   */
  public void _setPageEnabled(String _pageTitle, boolean _enabled) {
    // Titles must match the page titles exactly. An unknown title only prints a warning and
    // changes nothing.
    boolean _pageFound = false;
    if ("Resets initial seed.".equals(_pageTitle)) {
      _pageFound = true;
      _isEnabled_initialization1 = _enabled;
    }
    if ("do map".equals(_pageTitle)) {
      _pageFound = true;
      _isEnabled_evolution1 = _enabled;
    }
    if (!_pageFound) System.out.println("_setPageEnabled() warning. Page not found: "+_pageTitle);
  }

  //-----------------------------------------------------------------------------------------
  // User variables and methods
  //-----------------------------------------------------------------------------------------

  public double x0 = 1.0;                       //  defaultValue:"1.0"
  /**
   * Takes x0 at construction. _initialization1 copies x0 into x again on every initialization.
   */
  public double x = x0;                       //  defaultValue:"x0"
  public int n = 0;                       //  defaultValue:"0"
  public String fstring = "r*x";                       //  defaultValue:"\"r*x\""
  public double r = 0.5;                       //  defaultValue:"0.5"
  private boolean _isEnabled_initialization1 = true;                           // Variable to keep track of whether the page is enabled
  private boolean _isEnabled_evolution1 = true;                           // Variable to keep track of whether the page is enabled


  /**
   * 'initialization' actions (1)
   */
  public void _initialization1() {
    // Pauses the run, restarts from the seed and clears the logged rows, so the table starts again
    // at n = 0.
    _pause();
    x = x0;
    n = 0;
    _view.dataTable.clear();
  }
  /**
   * evolution actions (1)
   */
  public void _evolution1() {
    // One map step. For example, if the map is r*x with r = 0.5, x goes 1.0, 0.5, 0.25 while n
    // goes 0, 1, 2.
    x = _view.mapFunction.evaluate(x,r); 
     n++; 
  }
  /**
   * Input data
   */
  public double [] _method_for_dataTable_input() { 
    // n is widened to double to share the row array with x. The order must match the n and x[n]
    // columns of dataTable.
    return new double[] {n, x};
  }

  /**
   * Action for the EJS event playButton.onTrue() 
   */
  public void _method_for_playButton_actionOn() { 
    _play();
  }

  /**
   * Action for the EJS event playButton.onFalse() 
   */
  public void _method_for_playButton_actionOff() { 
    _pause();
  }

  /**
   * Action for the EJS event stepButton.action() 
   */
  public void _method_for_stepButton_action() { 
    _step();
  }

  /**
   * Action for the EJS event resetTime.action() 
   */
  public void _method_for_resetTime_action() { 
    _pause();
    _initialize();
  }

  /**
   * Action for the EJS event resetButton.action() 
   */
  public void _method_for_resetButton_action() { 
    _reset();
  }

  /**
   * Action for the EJS event clearButton.action() 
   */
  public void _method_for_clearButton_action() { 
    _view.dataTable.clear();
  }

  /**
   * Returns the EJS attribute EDITABLE for the 'rField' variable
   */
  public boolean _method_for_rField_editable() { 
    // r can be edited only while paused, so a run never mixes two values of r.
    return _isPaused();
  }

  /**
   * Action for the EJS event 'rField.action()' 
   */
  public void _method_for_rField_action() { 
    _initialize();
  }

  /**
   * Returns the EJS attribute EDITABLE for the 'xField' variable
   */
  public boolean _method_for_xField_editable() { 
    return _isPaused();
  }

  /**
   * Action for the EJS event 'xField.action()' 
   */
  public void _method_for_xField_action() { 
    // The typed x becomes the new seed first, because _initialization1 overwrites x with x0.
    x0 = x;
    _initialize();
  }

  public String _getClassEjsModel() { return _getEjsModel(); }
  public java.util.Set<String> _getClassEjsResources() { return _getEjsResources(); }
  public String _getClassModelDirectory() { return _getModelDirectory(); }

  //-----------------------------------------------------------------------------------------
  // Redefinition of methods in AbstractModel (just to improve readability)
  //-----------------------------------------------------------------------------------------
  
  public org.colos.ejs.library.View _getView() { return _view; }
  public org.colos.ejs.library.Simulation _getSimulation() { return _simulation; }
 
  /**
   * Method invoked from the _simulation to get the preferred steps per display
   */
  public int _getPreferredStepsPerDisplay() {
    // One model step per displayed frame.
    return 1;
  }

  //-----------------------------------------------------------------------------------------
  // Static methods. A 'main' method is always included
  //-----------------------------------------------------------------------------------------
  
  /**
   * Main method. Launches a simulation with this model
   * @param _args String[]
   */
  public static void main(String[] _args) { 
    // In launcher mode this returns instead of exiting, so the hosting launcher keeps running.
    if (!_common_initialization(_args)) {
      if (org.opensourcephysics.display.OSPRuntime.isLauncherMode()) return;
      System.exit(-1);
    }
    new Iteration(_args);
  }

  /**
   * Method to be invoked by the launcher to create the model for the child frame
   */
  public static javax.swing.JComponent getModelPane(String[] _args, javax.swing.JFrame _parent) {
    // Returns null if initialization fails. The window name must match the one passed to the
    // constructor.
    if (!_common_initialization(_args)) return null;
    return (javax.swing.JComponent) (new Iteration(
      "IterateTableFame",_parent,null,null,_args,true)
      ._getView().getComponent("IterateTableFame"));
  }

  /**
   * Parses launcher flags. The token after -_lookAndFeel is consumed as its value. Later decorate
   * flags override earlier ones, and decorate takes effect only together with a look and feel.
   */
  public static boolean _common_initialization(String[] _args) {
    //  -_lookAndFeel <look-and-feel>
    //  -_(doNot)DecorateWindows (to decorate or not the windows)
    String laf = null;
    boolean decorate = true;
    if (_args != null) {
      for (int i=0;i<_args.length;i++) {
        if (_args[i].equals("-_lookAndFeel") && i+1<_args.length) {
          i++;
          laf = _args[i];
        }
        else if (_args[i].equals("-_decorateWindows")) {
          decorate = true;
        }
        else if (_args[i].equals("-_doNotDecorateWindows")) {
          decorate=false;
        }
      }
    }
    if (laf!=null) org.opensourcephysics.display.OSPRuntime.setLookAndFeel(decorate,laf);
    //-------------------------------------------------
    org.opensourcephysics.tools.ResourceLoader.addSearchPath("PhysicsModeling/ch06/");
    // count stays 0 unless the osp_ejs property is set. With count at 0, the fallback library path
    // below is applied.
    int count= 0;
    try {
      if (System.getProperty("osp_ejs")!=null) {
        org.colos.ejs.library.Simulation.setPathToLibrary("C:/Users/someuser/ejs/EJS_4.3.6/bin/config/");
        count++;
      }
    } catch (Exception exc) { count = 0; }
    // Screen to use, from the 'screen' system property
    try {
      // A missing or non-numeric "screen" property throws and is ignored, leaving the default
      // screen.
      org.colos.ejs.library.control.EjsControl.setDefaultScreen(Integer.parseInt(System.getProperty("screen")));
    } catch (Exception exc) { }
    // Define the path to the library at running time, if not specified to the JVM
    if (count==0) {
      org.colos.ejs.library.Simulation.setPathToLibrary("C:/Users/someuser/ejs/EJS_4.3.6/bin/config/");
    } 
    // Adds the description pages to the simulation
    Iteration._addHtmlPageInfo("Iteration", "_default_", "Iteration", "/CyraRio/ch06/Iteration/Iteration.html");

    return true;
   }
  
  /**
   * Returns a list of the resources needed by this simulation
   */
  public static java.util.Set<String> _getEjsResources() {
    // The HashSet keeps one copy of each path.
    java.util.Set<String> set = new java.util.HashSet<String>();
    set.add("/CyraRio/ch06/Iteration/GeometricMapIterates.gif");
    set.add("/CyraRio/ch06/Iteration/Iteration.html");
    set.add("/CyraRio/ch06/Iteration/Iteration.html");
    set.add("/CyraRio/ejsPage.css");
    return set;
  }

  /**
   * Obtains the Ejs model of this class
   */
  public static String _getEjsModel() { 
    return "/CyraRio/ch06/Iteration.xml";
  }
  
  /**
   * Obtains the model directory of this class
   */
  public static String _getModelDirectory() { 
    return "PhysicsModeling/ch06/";
  }
  
  /**
   * Returns a preferred applet size
   * @return Dimension
   */
  public static java.awt.Dimension _getEjsAppletDimension() {
    // Preferred applet size: 475 by 365.
    return new java.awt.Dimension(475,365);
  }
  
  /**
   * Code to be executed at startup
   */
  static {
    // Runs once when the class loads, before any model is constructed.
    org.opensourcephysics.tools.ToolForData.setTool(new org.opensourcephysics.tools.ToolForDataFull());
    __translatorUtil = new org.colos.ejs.library.utils.TranslatorResourceUtil("CyraRio.ch06.Iteration_pkg.Iteration");
  }
  
} // End of class Iteration

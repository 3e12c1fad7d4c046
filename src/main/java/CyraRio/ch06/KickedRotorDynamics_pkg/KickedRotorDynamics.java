package CyraRio.ch06.KickedRotorDynamics_pkg;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.colos.ejs.library.utils.HtmlPageInfo;
import org.colos.ejs.library.utils.LocaleItem;

/**
 * Model of a kicked rotor: a rotor of length L turns freely (q' = p) and receives a kick
 * p = p + K*sin(q) at every whole t, the standard map. Each kick is logged to the Poincare
 * section as (q mod 2pi, p mod 2pi).
 */
public class KickedRotorDynamics extends org.colos.ejs.library.Model {

  /**
   * Constructor with no arguments and no reset on startup
   */
  public KickedRotorDynamics() { this(null,null,null,null,null,false); }

  /**
   * Constructor with the given arguments
   */
  public KickedRotorDynamics(String[] _args) { this(null,null,null,null,_args,true); }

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
  public KickedRotorDynamics(String _windowToDrawTo, java.awt.Frame _parentWindow, java.net.URL _codeBase, org.colos.ejs.library.LauncherApplet _applet,
               String[] _arguments, boolean _resetOnStartup) {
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
    _simulation = new KickedRotorDynamicsSimulation(this,_windowToDrawTo,_parentWindow,_codeBase,_resetOnStartup);
    _view = (KickedRotorDynamicsView) _simulation.getView();
    _simulation.processArguments(_arguments);  // this may override the initial state of this model
  }

  //-----------------------------------------------------------------------------------------
  // Non user methods
  //-----------------------------------------------------------------------------------------

  /**
   * Utility field to hold the reference to the simulation of which this model is a part
   */
  public KickedRotorDynamicsSimulation _simulation = null;
  /**
   * Utility field to hold the reference to the view with which this model is associated
   */
  public KickedRotorDynamicsView _view = null;
  /**
   * Utility field to hold the reference to this Model
   */
  public KickedRotorDynamics _model = this;

  /**
  * Gets the HTMLpages info if it exists. This Map connects the name of the page with its locale and file name (path included)
  */
  private static java.util.Map<String,Set<org.colos.ejs.library.utils.HtmlPageInfo>> __htmlPagesMap = new HashMap<String,Set<org.colos.ejs.library.utils.HtmlPageInfo>>();

  public HtmlPageInfo _getHtmlPageInfo(String _title, final LocaleItem _locale) {
    return _getHtmlPageClassInfo(_title, _locale);
  }

  /**
   * Returns the page whose locale equals the requested one, else the default-locale page, or null
   * if the title is unknown.
   */
  public static HtmlPageInfo _getHtmlPageClassInfo(String _title, final LocaleItem _locale) {
    Set<HtmlPageInfo> infos = __htmlPagesMap.get(_title);
    if (infos == null) return null;
    HtmlPageInfo defaultInfo = null;
    for (HtmlPageInfo pageInfo: infos) {
      if (pageInfo.getLocaleItem().isDefaultItem()) defaultInfo = pageInfo;
      if (pageInfo.getLocaleItem().equals(_locale)) return pageInfo;
    }
    return defaultInfo;
  }

  /**
  * This method adds an additional entry in case there are several languages for the description files
  */
  public static void _addHtmlPageInfo(String _simulationName, String _localeString, String _name, String _url) {
    Set<HtmlPageInfo> infos = __htmlPagesMap.get(_simulationName);
    if (infos == null) {
      infos = new HashSet<HtmlPageInfo>();
      __htmlPagesMap.put(_simulationName,infos);
    }
    final LocaleItem _locale = LocaleItem.getLocaleItem(_localeString); // Determine the locale from the string
    if (_locale == null) return;
    infos.add(new HtmlPageInfo(_locale, _name, _url));
  }

  //-----------------------------------------------------------------------------------------
  // Methods from the interface for interaction model<->interface
  //-----------------------------------------------------------------------------------------

  /**
  * Resets the model to the default state
  */
  public void _resetModel() {
    _isEnabled_initialization1 = true;
    _isEnabled_evolution1 = true;
    _isEnabled_constraints1 = true;
    q = 1.0;
    p = 0.0;
    t = 0.0;
    K = 1.0;
    L = 1.0;
    showPoincare = false;
    highSpeed = false;
    colorIndex = 0;
    x = L*Math.cos(q);
    y = L*Math.sin(q);
    vx = -p*L*Math.sin(q);
    vy = p*L*Math.cos(q);
    lastQ = mod2pi(q);
    lastP = mod2pi(p);
  }

  /**
   * Initializes the model from the simulation window
   */
  public void _initializeModel() {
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
    __shouldBreak = false;
    if (_isEnabled_evolution1) _evolution1();
    if (__shouldBreak) return;
  }

  /**
   * Updates the model. This is invoked before the view is updated
   */
  public void _updateModel() {
    __shouldBreak = false;
    if (_isEnabled_constraints1) _constraints1();
  }

  /**
   * Free memory for garbage
   */
  public void _freeMemory() {
    System.gc();
  }

  //-----------------------------------------------------------------------------------------
  // Non standard methods used to generate the data packages
  //-----------------------------------------------------------------------------------------

  /**
   * Method called when a page is enabled or disabled
   */
  public void _setPageEnabled(String _pageTitle, boolean _enabled) {
    boolean _pageFound = false;
    if ("Init Page".equals(_pageTitle)) {
      _pageFound = true;
      _isEnabled_initialization1 = _enabled;
    }
    if ("Free rotation and kicks".equals(_pageTitle)) {
      _pageFound = true;
      _isEnabled_evolution1 = _enabled;
    }
    if ("Rotor tip".equals(_pageTitle)) {
      _pageFound = true;
      _isEnabled_constraints1 = _enabled;
    }
    if (!_pageFound) System.out.println("_setPageEnabled() warning. Page not found: "+_pageTitle);
  }

  //-----------------------------------------------------------------------------------------
  // User variables and methods
  //-----------------------------------------------------------------------------------------

  /**
   * Steps per kick period: each step advances t by DT = 1/STEPS_PER_KICK, so the rotor is seen
   * turning between kicks.
   */
  public static final int STEPS_PER_KICK = 20;
  public static final double DT = 1.0/STEPS_PER_KICK;
  /**
   * Kicks run per displayed frame at high speed.
   */
  public static final int KICKS_PER_FRAME = 10;

  public double q = 1.0;                       //  defaultValue:"1.0"
  public double p = 0.0;                       //  defaultValue:"0.0"
  public double t = 0.0;                       //  defaultValue:"0.0"
  public double K = 1.0;                       //  defaultValue:"1.0"
  public double L = 1.0;                       //  defaultValue:"1.0"
  public boolean showPoincare = false;                       //  defaultValue:"false"
  public boolean highSpeed = false;                       //  defaultValue:"false"
  public int colorIndex = 0;                       //  defaultValue:"0"
  public double x = L*Math.cos(q);                       //  defaultValue:"L*Math.cos(q)"
  public double y = L*Math.sin(q);                       //  defaultValue:"L*Math.sin(q)"
  public double vx = -p*L*Math.sin(q);                       //  defaultValue:"-p*L*Math.sin(q)"
  public double vy = p*L*Math.cos(q);                       //  defaultValue:"p*L*Math.cos(q)"
  public double lastQ = mod2pi(q);                       //  defaultValue:"mod2pi(q)"
  public double lastP = mod2pi(p);                       //  defaultValue:"mod2pi(p)"
  private boolean _isEnabled_initialization1 = true;                           // Variable to keep track of whether the page is enabled
  private boolean _isEnabled_evolution1 = true;                           // Variable to keep track of whether the page is enabled
  private boolean _isEnabled_constraints1 = true;                           // Variable to keep track of whether the page is enabled

  /**
   * 'initialization' actions (1)
   */
  public void _initialization1() {
    // Starts the orbit at t = 0 from the current q and p with an empty section and traces.
    t = 0;
    colorIndex = 0;
    _view.clearData();
    lastQ = mod2pi(q);
    lastP = mod2pi(p);
    setHighSpeed();
  }

  /**
   * evolution actions (1)
   */
  public void _evolution1() {
    // Free rotation, q' = p, then a kick when t reaches a whole number.
    q += p*DT;
    t += DT;
    double kickTime = Math.rint(t);
    if (Math.abs(t-kickTime) < DT/2) {
      t = kickTime;
      kick();
    }
  }

  /**
   * fixed relations (1)
   */
  public void _constraints1() {
    // The rotor's tip and its velocity.
    x = L*Math.cos(q);
    y = L*Math.sin(q);
    vx = -p*L*Math.sin(q);
    vy = p*L*Math.cos(q);
  }

  /**
   * The kick, p = p + K sin(q): logs (q, p) mod 2pi to the section and the tip to the ghost.
   */
  public void kick() {
    p += K*Math.sin(q);
    lastQ = mod2pi(q);
    lastP = mod2pi(p);
    _view.dataRaster.append(colorIndex, lastQ, lastP);
    _view.ghost.addPoint(L*Math.cos(q), L*Math.sin(q));
  }

  /**
   * The angle in [0, 2pi).
   */
  public static double mod2pi(double a) {
    double m = a % (2*Math.PI);
    return (m < 0) ? m + 2*Math.PI : m;
  }

  /**
   * Starts a new orbit from the current q and p, in a new colour of the section.
   */
  public void newOrbit() {
    t = 0;
    colorIndex++;
    _view.resetTraces();
    lastQ = mod2pi(q);
    lastP = mod2pi(p);
  }

  /**
   * One step per frame, or KICKS_PER_FRAME kick periods at high speed.
   */
  public void setHighSpeed() {
    _setStepsPerDisplay(_getPreferredStepsPerDisplay());
  }

  public double _method_for_rotorPanel_minimumX() {
    return -1.2*L;
  }

  public double _method_for_rotorPanel_maximumX() {
    return 1.2*L;
  }

  public double _method_for_rotorPanel_minimumY() {
    return -1.2*L;
  }

  public double _method_for_rotorPanel_maximumY() {
    return 1.2*L;
  }

  /**
   * The rotor goes from the centre to the tip.
   */
  public double _method_for_rotorSegment_x() {
    return 0;
  }

  public double _method_for_rotorSegment_y() {
    return 0;
  }

  public double _method_for_rotorSegment_sizeX() {
    return x;
  }

  public double _method_for_rotorSegment_sizeY() {
    return y;
  }

  /**
   * At high speed the tip positions at the last kicks show; otherwise the moving tip's trace.
   */
  public boolean _method_for_ghost_visible() {
    return highSpeed;
  }

  public boolean _method_for_trace_visible() {
    return !highSpeed;
  }

  public void _method_for_startStopButton_actionOn() {
    _play();
  }

  public void _method_for_startStopButton_actionOff() {
    _pause();
  }

  public void _method_for_stepButton_action() {
    _step();
  }

  public void _method_for_resetButton_action() {
    _reset();
  }

  /**
   * A typed p or q restarts the rotor there as a new orbit; a typed K restarts with an empty
   * section, since the old orbits belong to another map.
   */
  public void _method_for_pField_action() {
    newOrbit();
  }

  public void _method_for_qField_action() {
    newOrbit();
  }

  public void _method_for_kickField_action() {
    _initialize();
  }

  /**
   * A click in the section starts a new orbit at the mouse point (q, p).
   */
  public void _method_for_poincarePanel_action() {
    q = _view.poincarePanel.getMouseX();
    p = _view.poincarePanel.getMouseY();
    newOrbit();
  }

  public double _method_for_dataRaster_minimumX() {
    return 0;
  }

  public double _method_for_dataRaster_maximumX() {
    return 2*Math.PI;
  }

  public double _method_for_dataRaster_minimumY() {
    return 0;
  }

  public double _method_for_dataRaster_maximumY() {
    return 2*Math.PI;
  }

  public void _method_for_clearButton_action() {
    _view.dataRaster.clear();
    colorIndex = 0;
  }

  public void _method_for_highSpeedCheckBox_action() {
    setHighSpeed();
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
    return highSpeed ? KICKS_PER_FRAME*STEPS_PER_KICK : 1;
  }

  //-----------------------------------------------------------------------------------------
  // Static methods. A 'main' method is always included
  //-----------------------------------------------------------------------------------------

  /**
   * Main method. Launches a simulation with this model
   * @param _args String[]
   */
  public static void main(String[] _args) {
    if (!_common_initialization(_args)) {
      if (org.opensourcephysics.display.OSPRuntime.isLauncherMode()) return;
      System.exit(-1);
    }
    new KickedRotorDynamics(_args);
  }

  /**
   * Method to be invoked by the launcher to create the model for the child frame
   */
  public static javax.swing.JComponent getModelPane(String[] _args, javax.swing.JFrame _parent) {
    if (!_common_initialization(_args)) return null;
    return (javax.swing.JComponent) (new KickedRotorDynamics(
      "rotorFrame",_parent,null,null,_args,true)
      ._getView().getComponent("rotorFrame"));
  }

  /**
   * Parses launcher flags: -_lookAndFeel takes the next argument as its value.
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
    org.opensourcephysics.tools.ResourceLoader.addSearchPath(_getModelDirectory());
    boolean pathSet = false;
    try {
      if (System.getProperty("osp_ejs")!=null) {
        org.colos.ejs.library.Simulation.setPathToLibrary("C:/Users/someuser/ejs/EJS_4.3.6/bin/config/");
        pathSet = true;
      }
    } catch (Exception exc) { pathSet = false; }
    // Screen to use, from the 'screen' system property
    try {
      org.colos.ejs.library.control.EjsControl.setDefaultScreen(Integer.parseInt(System.getProperty("screen")));
    } catch (Exception exc) { }
    if (!pathSet) org.colos.ejs.library.Simulation.setPathToLibrary("C:/Users/someuser/ejs/EJS_4.3.6/bin/config/");
    // Adds the description pages to the simulation
    _addHtmlPageInfo("Kicked Rotor", "_default_", "Kicked Rotor", "/CyraRio/ch06/KickedRotorDynamics/KickedRotorDynamics.html");
    return true;
  }

  /**
   * Returns a list of the resources needed by this simulation
   */
  public static java.util.Set<String> _getEjsResources() {
    java.util.Set<String> set = new java.util.HashSet<String>();
    set.add("/CyraRio/ch06/KickedRotorDynamics/KickedRotorDynamics.html");
    set.add("/CyraRio/ejsPage.css");
    return set;
  }

  /**
   * Obtains the Ejs model of this class
   */
  public static String _getEjsModel() {
    return "/CyraRio/ch06/KickedRotorDynamics.xml";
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
    return new java.awt.Dimension(490,469);
  }

  /**
   * Code to be executed at startup
   */
  static {
    __translatorUtil = new org.colos.ejs.library.utils.TranslatorResourceUtil("CyraRio.ch06.KickedRotorDynamics_pkg.KickedRotorDynamics");
  }

} // End of class KickedRotorDynamics

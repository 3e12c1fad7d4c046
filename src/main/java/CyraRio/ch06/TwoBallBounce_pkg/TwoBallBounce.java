/*
 * Simulates two balls stacked on a vertical line under constant gravity g. The lower ball (y2)
 * bounces off the floor at height 0, and the upper ball (y1) collides elastically with it when
 * their centres are one unit apart. Each floor bounce records a Poincaré point built from the
 * upper ball's height and velocity. The outer class holds the public variables the view binds to,
 * and the framework drives it through _resetModel, _initializeModel, _stepModel and _updateModel.
 * The inner ODE class copies y1, v1, y2, v2 and t into a five-slot array, advances it with an
 * event-detecting solver, and writes the results back; GUI handlers change masses, set states from
 * clicks and run or pause.
 */
package CyraRio.ch06.TwoBallBounce_pkg;

public class TwoBallBounce
    extends org.colos.ejs.library.Model {
  /**
   * Set by the constructor; the simulation built there drives this model and supplies the view.
   */
  public TwoBallBounceSimulation _simulation = null;
  /**
   * Obtained from the simulation and cast to the concrete type, so addToPoincare, setState and
   * clearPoincare can reach named view elements such as poincareTrail and dataRaster.
   */
  public TwoBallBounceView _view = null;
  public TwoBallBounce           _model = this;

  //---------------------------------------------------------------
  //Section: Ejs methods translated into java as static methods
  //---------------------------------------------------------------

private static java.util.Map<String,java.util.Set<org.colos.ejs.library.utils.HtmlPageInfo>> __htmlPagesMap = new java.util.HashMap<String,java.util.Set<org.colos.ejs.library.utils.HtmlPageInfo>>();

  /**
   * Groups pages by title. A title seen for the first time gets a new empty set. An entry whose
   * locale name getLocaleItem cannot resolve (returns null) is dropped, but the title's set stays
   * registered.
   */
  public static void _addHtmlPageInfo(String pageTitle,String localeName,String pageName,String htmlPagePath) {
      java.util.Set<org.colos.ejs.library.utils.HtmlPageInfo> pagesSet = __htmlPagesMap.get(pageTitle);
      if (pagesSet==null) { pagesSet = new java.util.HashSet<org.colos.ejs.library.utils.HtmlPageInfo>(); __htmlPagesMap.put(pageTitle, pagesSet); }
      org.colos.ejs.library.utils.LocaleItem locale = org.colos.ejs.library.utils.LocaleItem.getLocaleItem(localeName);
      if (locale!=null) pagesSet.add(new org.colos.ejs.library.utils.HtmlPageInfo(locale,pageName,htmlPagePath));
  }

  /**
   * Returns the page whose locale equals the requested one as soon as it is met. Otherwise it
   * returns the last default-locale page seen while iterating, or null when the title is unknown
   * or has neither. The HashSet gives no fixed iteration order.
   */
  public static org.colos.ejs.library.utils.HtmlPageInfo _getHtmlPageClassInfo(String initialPage,org.colos.ejs.library.utils.LocaleItem locale) {
      java.util.Set<org.colos.ejs.library.utils.HtmlPageInfo> pagesSet = __htmlPagesMap.get(initialPage);
      if (pagesSet==null) return null;
      org.colos.ejs.library.utils.HtmlPageInfo defaultPage = null;
      for (org.colos.ejs.library.utils.HtmlPageInfo page : pagesSet) {
          if (page.getLocaleItem().isDefaultItem()) defaultPage = page;
          if (page.getLocaleItem().equals(locale)) return page;
      }
      return defaultPage;
  }

  public org.colos.ejs.library.utils.HtmlPageInfo _getHtmlPageInfo(String initialPage,org.colos.ejs.library.utils.LocaleItem locale)
  {
    return _getHtmlPageClassInfo(initialPage,locale);
  }
  
  public static String _getEjsModel() { return "/CyraRio/ch06/TwoBallBounce.xml"; }

  public static String _getModelDirectory() { return "PhysicsModeling/ch06/"; }

  /**
   * Preferred size in pixels: 407 wide by 488 high.
   */
  public static java.awt.Dimension _getEjsAppletDimension() { return new java.awt.Dimension(407,488); }

  /**
   * Builds a fresh set on each call; being a HashSet, a path added twice is held once.
   */
  public static java.util.Set<String> _getEjsResources() {
    java.util.Set<String> _resources = new java.util.HashSet<String>();
    _resources.add("/CyraRio/ch06/TwoBallBounce/TwoBallBounce.html");
    _resources.add("/CyraRio/ch06/TwoBallBounce/TwoBallBounce.html");
    _resources.add("/CyraRio/ch06/TwoBallBounce/TwoBallBouncePoincare.gif");
    _resources.add("/CyraRio/ch06/TwoBallBounce/TwoBallHamiltonian_eqn.gif");
    _resources.add("/CyraRio/ch06/TwoBallBounce/TwoBallVariables_eqn.gif");
    _resources.add("/CyraRio/ejsPage.css");
    return _resources;
  }

  //---------------------------------------------------------------
  //Section: main and view creation method
  //---------------------------------------------------------------

  public static boolean _common_initialization(String[] _args) {
    // Look-and-feel and decoration flags are collected first and applied only when a look-and-feel
    // name was given. The decoration flags alone change nothing.
    String _lookandfeel = null;
    boolean _decorated = true;
    if(_args!=null) for(int i=0;i<_args.length;i++) { 
      // The flag takes the next argument as its value; given last, with no value, it is ignored.
      if (_args[i].equals("-_lookAndFeel") && i+1<_args.length) {
        _lookandfeel = _args[++i];
      } else if (_args[i].equals("-_decorateWindows")) {
        _decorated = true;
      } else if (_args[i].equals("-_doNotDecorateWindows")) {
        _decorated = false;
      }
    }
      if (_lookandfeel!=null) org.opensourcephysics.display.OSPRuntime.setLookAndFeel(_decorated,_lookandfeel);
    // Adds the model directory to the resource loader's search path, so relative resource names
    // are also looked up under it.
    org.opensourcephysics.tools.ResourceLoader.addSearchPath(_getModelDirectory());
    boolean _launchedUnderEjs = false;
    try {
            // The osp_ejs property marks a run started from the authoring environment. Any
            // exception while reading it is swallowed, leaving the flag false.
            if (System.getProperty("osp_ejs")!=null) {
        org.colos.ejs.library.Simulation.setPathToLibrary("C:/Users/sampleuser/ejs/EJS_4.3.6/bin/config/");
        _launchedUnderEjs = true;
      }
    } catch (Exception e) { }
    try {
      // Without a screen property, parseInt receives null and throws; the exception is ignored and
      // the library's default screen is kept.
      org.colos.ejs.library.control.EjsControl.setDefaultScreen(Integer.parseInt(System.getProperty("screen")));
    } catch (Exception e) { }
    if (!_launchedUnderEjs)
      org.colos.ejs.library.Simulation.setPathToLibrary("C:/Users/sampleuser/ejs/EJS_4.3.6/bin/config/");
    // Registers the description page under the locale named _default_ for the title used by
    // _getHtmlPageClassInfo lookups.
    _addHtmlPageInfo("Two Ball Bounce","_default_","Two Ball Bounce","/CyraRio/ch06/TwoBallBounce/TwoBallBounce.html");
    return true;
  }

  public static void main(String[] _args) {
    // In launcher mode the process is left running instead of exiting.
    if (!_common_initialization(_args)) {
      if (org.opensourcephysics.display.OSPRuntime.isLauncherMode()) return;
      System.exit(-1); // Common initialization has failed for some reason!
    };
    // The one-argument constructor resets on startup and then processes the arguments.
    new TwoBallBounce(_args);
  }

  public static javax.swing.JComponent getModelPane(String[] _args,javax.swing.JFrame _frame) {
    if (!_common_initialization(_args)) return null; // Common initialization has failed for some reason!
    // Embeds the model in a caller's frame by drawing into the view element named mainFrame and
    // returning that component.
    return (javax.swing.JComponent)(new TwoBallBounce("mainFrame",_frame,null,null,_args,true)._getView().getComponent("mainFrame"));
  }

  public TwoBallBounce() {
    // No window target, parent frame, code base, applet or arguments, and no reset at startup.
    this(null,null,null,null,null,false);
  }

  public TwoBallBounce(String[] _args) {
    this(null,null,null,null,_args,true);
  }

  /**
   * Arguments and applet are stored before the simulation is built. The simulation creates the
   * view, which is then cast and kept. Only after that are the arguments processed, against a
   * complete model and view.
   */
  public TwoBallBounce(String _windowToDrawTo,java.awt.Frame _parentFrame,java.net.URL _codeBase, org.colos.ejs.library.LauncherApplet _applet,String[] _args,boolean _resetOnStartup) {
    __theArguments = _args;
    __theApplet = _applet;
    java.text.NumberFormat _defaultNumberFormat = java.text.NumberFormat.getInstance();
    if (_defaultNumberFormat instanceof java.text.DecimalFormat)
      ((java.text.DecimalFormat) _defaultNumberFormat).getDecimalFormatSymbols().setDecimalSeparator('.');
    _simulation=new TwoBallBounceSimulation(this,_windowToDrawTo,_parentFrame,_codeBase,_resetOnStartup);
    _view = (TwoBallBounceView)_simulation.getView();
    _simulation.processArguments(_args);
  }

  //---------------------------------------------------------------
  //Section: Ejs methods translated into Java
  //---------------------------------------------------------------

  public String _getClassEjsModel() {
    return _getEjsModel();
  }

  public java.util.Set<String> _getClassEjsResources() {
    return _getEjsResources();
  }

  public String _getClassModelDirectory() {
    return _getModelDirectory();
  }

  public org.colos.ejs.library.View _getView() {
    return _view;
  }

  public org.colos.ejs.library.Simulation _getSimulation() {
    return _simulation;
  }

  /**
   * Number of model steps per display: 1 normally, 100 while the high-speed box is checked.
   */
  public int _getPreferredStepsPerDisplay() {
    return spd;
  }

  /**
   * Restores every variable to its declared start value and re-enables all five pages. It then
   * builds a fresh ODE object, whose constructor registers it under "Newton's Law" and replaces
   * the previous entry.
   */
  public void _resetModel() {
    _isEnabled_initialization1 = true;
    _isEnabled_evolution1 = true;
    _isEnabled_evolution1_Event1 = true;
    _isEnabled_evolution1_Event2 = true;
    _isEnabled_constraints1 = true;
    y1 = 8.0;
    v1 = 0.0;
    y2 = 4.0;
    v2 = 0.0;
    t = 0;
    dt = 0.1;
    tol = 1.0E-8;
    markerX = Double.NaN;
    markerY = Double.NaN;
    showPoincare = true;
    colorIndex = 0;
    x = 0.0;
    ballSize = 1.0;
    g = 1.0;
    m1 = 6.0;
    m1Str = "m_{1}=6.00";
    m2 = 1.0;
    m2Str = "m_{2}=1.00";
    // With m1 6 and m2 1, ratio is 6 and ratioLog is log10(6), about 0.778; setMass turns ratioLog
    // back into the ratio.
    ratio = m1 / m2;
    ratioLog = Math.log10(ratio);
    spd = 1;
    nt = 10;
    // nt 10 gives 11 slots, for marks 0 through 10, zeroed here and filled by _initialization1.
    ticks = new double[nt + 1];
      for (int i = 0; i < nt + 1; i++) {
        ticks[i]= 0;
      }
    // Created last, so the state it first pushes holds the reset y1, v1, y2, v2 and t.
    _ODEi_evolution1 = new _ODE_evolution1();
  }


  public void _initializeSolvers() {
          // Re-arms each registered ODE, which rebuilds its events from the current enable flags
          // and dt.
          for (org.opensourcephysics.numerics.EJSODE ode: _privateOdesList.values()) {
              ode.initializeSolver();
          }
  }
  

  public void _initializeModel() {
    	// __shouldBreak is not declared here. If it becomes set during the initialization page,
    	// solver initialization is skipped.
    	__shouldBreak = false;
        if (_isEnabled_initialization1)     {
            _initialization1();
        }
        if (__shouldBreak) return;
        _initializeSolvers();
  }


  public void _automaticResetSolvers() {
      // Requests only a reinitialize from the pushed state on the next step. _resetSolvers instead
      // requests the stronger user reinitialize.
      _ODEi_evolution1.automaticResetSolver();   
  }
  

  public void _resetSolvers() {
      _ODEi_evolution1.resetSolver();   
  }
  

  public void _stepModel() {
        __shouldBreak = false;
        if (_isEnabled_evolution1) {
            _ODEi_evolution1.step(); // internally stores the computed values
        }
  }


  /**
   * Recomputes energy after each step unless the Energy computation page is disabled.
   */
  public void _updateModel() {
        __shouldBreak = false;
        if (_isEnabled_constraints1)    {
            _constraints1();
        }
        if (__shouldBreak) return;
  }


    /**
     * Afterwards ticks and the ODE are null, so the model has to be reset before it is initialized
     * or stepped again.
     */
    public void _freeMemory() {
        ticks = null;
        _ODEi_evolution1 = null;
        System.gc();
    }

  /**
   * Maps page names to ODEs; each ODE's constructor adds itself.
   */
  protected java.util.Hashtable<String,org.opensourcephysics.numerics.EJSODE> _privateOdesList = new java.util.Hashtable<String,org.opensourcephysics.numerics.EJSODE>();

  /**
   * Hashtable.get returns null for an unknown name. A null name throws, and that is turned into
   * null here.
   */
  public org.opensourcephysics.numerics.EJSODE _getODE(String _privateODEName) {
      try {
          return _privateOdesList.get(_privateODEName);
      } catch (Exception exc) {
          return null;
      }
  }

  /**
   * An unknown name makes the chained call throw on null, which is reported as null.
   */
  public org.opensourcephysics.numerics.ODEInterpolatorEventSolver _getEventSolver(String _privateODEName) {
      try {
          return _privateOdesList.get(_privateODEName).getEventSolver();
      } catch (Exception exc) {
          return null;
      }
  }


  /**
   * Any exception, including one raised by setSolverClass itself, is reported as a missing ODE.
   */
  public void _setSolverClass(String _privateODEName, Class<?> _solverClass) {
      try {
          _privateOdesList.get(_privateODEName).setSolverClass(_solverClass);
      } catch (Exception exc) {
          System.err.println("There is no ODE with this name "+_privateODEName);
      }
  }

  /**
   * Returns the full class name chosen, or null for a null name, an unknown ODE or an unrecognised
   * solver name.
   */
  public String _setSolverClass(String _privateODEName, String _solverMethod) {
      if (_solverMethod==null) {
          System.err.println("Null solver class name!");
          return null;
      }
      try {
          return _privateOdesList.get(_privateODEName).setSolverClass(_solverMethod);
      } catch (Exception exc) {
          System.err.println("There is no ODE with this name "+_privateODEName);
          return null;
      }
  }


/**
 * Heights of the ball centres above the floor, upper ball y1 and lower ball y2, with their
 * velocities. The ODE keeps them in the order y1, v1, y2, v2, t.
 */
public double y1=8.0;
public double v1=0.0;
public double y2=4.0;
public double v2=0.0;
public double t=0;
/**
 * Both the output step and the initial internal step of the solver. A dt of 0 makes each step
 * return 0 without integrating.
 */
public double dt=0.1;
/**
 * Root-finding tolerance shared by both events.
 */
public double tol=1.0E-8;
/**
 * Last Poincaré point; NaN until the first floor bounce or accepted click.
 */
public double markerX=Double.NaN;
public double markerY=Double.NaN;
public boolean showPoincare=true;
/**
 * Selects the raster series colour. Each accepted click increments it, and clearing resets it to
 * 0.
 */
public int colorIndex=0;
public double x=0.0;
/**
 * Total energy, with the upper ball's potential measured from height 1. It has no initializer, so
 * it is 0.0 until _constraints1 or setMass computes it.
 */
public double energy;
public double ballSize=1.0;
public double g=1.0;
public double m1=6.0;
public String m1Str="m_{1}=6.00";
public double m2=1.0;
public String m2Str="m_{2}=1.00";
/**
 * Field initializers run in textual order, so m1 and m2 are already set here.
 */
public double ratio=m1/m2;
public double ratioLog=Math.log10(ratio);
public int spd=1;
/**
 * Highest ruler mark; ticks must have nt+1 entries.
 */
public int nt=10;
public double[] ticks;

  /**
   * One flag per page. _setPageEnabled switches them by page name, and _resetModel restores them.
   */
  private boolean _isEnabled_initialization1 = true;
      
  private boolean _isEnabled_evolution1 = true;
      
  private boolean _isEnabled_evolution1_Event1 = true;
      
  private boolean _isEnabled_evolution1_Event2 = true;
      
  private boolean _isEnabled_constraints1 = true;

  private _ODE_evolution1 _ODEi_evolution1;

  static {
    // __translatorUtil is not declared here; being assigned in a static block, it is set once when
    // the class loads.
    __translatorUtil = new org.colos.ejs.library.utils.TranslatorUtil();
  }

  /**
   * Page names are compared exactly, and every test runs because the tests are not chained with
   * else. Toggling an event page re-arms the solver at once, because events are added only in
   * initializeSolver. Toggling the evolution page requests reinitialization. An unknown name only
   * prints a warning.
   */
  public void _setPageEnabled(String _pageName, boolean _enabled) {
    boolean _pageFound = false;
    if ("Initialize Ruler".equals(_pageName)) {
      _pageFound = true;
      _isEnabled_initialization1 = _enabled;
    }
    if ("Newton's Law".equals(_pageName)) {
      _pageFound = true;
      _isEnabled_evolution1 = _enabled;
      _automaticResetSolvers();
    }
    if ("floor bounce".equals(_pageName)) {
      _pageFound = true;
      _isEnabled_evolution1_Event1 = _enabled;
      _ODEi_evolution1.initializeSolver();
    }
    if ("collision".equals(_pageName)) {
      _pageFound = true;
      _isEnabled_evolution1_Event2 = _enabled;
      _ODEi_evolution1.initializeSolver();
    }
    if ("Energy computation".equals(_pageName)) {
      _pageFound = true;
      _isEnabled_constraints1 = _enabled;
    }
    if (!_pageFound) System.out.println("_setPageEnabled() warning. Page not found: "+_pageName);
  }

  /**
   * Writes 0 through nt into ticks, so with nt 10 the ruler gets marks 0 to 10. It needs ticks to
   * hold at least nt+1 entries, as _resetModel provides.
   */
  public void _initialization1() {
    for (int i = 0; i < nt + 1; i++) {
      ticks[i] = i;
    }
  }
      
  /**
   * The shared __state array is the solver's working state. Each step pushes the fields into it,
   * integrates with event detection, then copies the results back into the fields.
   */
  private class _ODE_evolution1 implements org.opensourcephysics.numerics.EJSODE {

    private org.opensourcephysics.numerics.ODESolverInterpolator __solver=null;
    private org.opensourcephysics.numerics.ODEInterpolatorEventSolver __eventSolver=null;
    private Class<?> __solverClass = null;
    /**
     * Five slots: y1, v1, y2, v2 and t. It is reallocated whenever a solver is instantiated.
     */
    private double[] __state=null;
    /**
     * Set when the user chooses to ignore solver errors; nothing here clears it for the life of
     * this ODE.
     */
    private boolean __ignoreErrors = false;
    /**
     * True until initializeSolver has run for the current solver instance.
     */
    private boolean __mustInitialize = true;
    private boolean __isEnabled = true;
    /**
     * Set by resetSolver; forces userReinitialize, which takes precedence on the next step.
     */
    private boolean __mustUserReinitialize = false;
    /**
     * Set when a pushed value differs from the array, after an error, or on request; the next step
     * consumes it.
     */
    private boolean __mustReinitialize = true;

      _ODE_evolution1() {
          // Cash-Karp 4(5) adaptive Runge-Kutta by default.
          __solverClass = org.opensourcephysics.numerics.rk.CashKarp45.class;
          __instantiateSolver();
          // Because the key is fixed, a newer instance replaces an older one in the map.
          _privateOdesList.put("Newton's Law", this);
      }
     
      public org.opensourcephysics.numerics.ODEInterpolatorEventSolver getEventSolver() { return __eventSolver; }
     
      public void setSolverClass(Class<?> _solverClass) {
          __solverClass = _solverClass;
          __instantiateSolver();
      }
       
      /**
       * Matches by substring after trimming and lowercasing, in a fixed order where earlier tests
       * win. For example, "Euler-Richardson" gives rk.EulerRichardson and "Fehlberg 7(8)" gives
       * rk.Fehlberg78 because it contains 7. "Dormand-Prince 8(5,3)" gives rk.Dopri853, and "RK4
       * cash" gives rk.RK4 because rk4 is tested before cash.
       */
      public String setSolverClass(String _solverShortName) {
          String __prefix = "org.opensourcephysics.numerics.";
          String name = _solverShortName.trim().toLowerCase();
          String newMethod = "";
          if (name.indexOf("euler")>=0)     {
              if (name.indexOf("rich")>=0)
                  newMethod = __prefix+"rk.EulerRichardson";
              else
                newMethod = __prefix+"rk.Euler";
          } else if (name.indexOf("verlet")>=0) {
              newMethod = __prefix+"symplectic.VelocityVerlet";
          } else if (name.indexOf("runge")>=0)  {
              newMethod = __prefix+"rk.RK4";
          } else if (name.indexOf("rk4")>=0)  {
              newMethod = __prefix+"rk.RK4";
          } else if (name.indexOf("boga")>=0) {
              newMethod = __prefix+"rk.BogackiShampine23";
          } else if (name.indexOf("cash")>=0) {
              newMethod = __prefix+"rk.CashKarp45";
          } else if (name.indexOf("fehl")>=0)     {
              if (name.indexOf("7")>=0)    
                  newMethod = __prefix+"rk.Fehlberg78";
              else
                newMethod = __prefix+"rk.Fehlberg8";
          } else if (name.indexOf("dorm")>=0 || name.indexOf("dopri")>=0)    {
              newMethod = __prefix+"rk.Dopri5";
              if (name.indexOf("8")>=0)
                  newMethod = __prefix+"rk.Dopri853";
          } else if (name.indexOf("radau")>=0)    {
              newMethod = __prefix+"rk.Radau5";
          } else if (name.indexOf("qss")>=0)    {
              newMethod = __prefix+"qss.Qss3";
          } else  {
              System.err.println("There is no solver with this name "+name);
              return null;
          }
          // If loading or switching fails, the stack trace is printed but the chosen name is still
          // returned.
          try {
              this.setSolverClass(Class.forName(newMethod));
          } catch (Exception exc) {
              exc.printStackTrace();  
          }
         return newMethod;
      }
       
      /**
       * Allocates a zeroed array and pushes the fields into it, so any nonzero field flags
       * reinitialization. The solver class needs a constructor taking an ODE, which is called
       * reflectively with this object.
       */
      private void __instantiateSolver()     {
          __state = new double[5];
          __pushState();
          try {
              java.lang.reflect.Constructor<?> solverConstructor = __solverClass.getDeclaredConstructor(new Class[] { org.opensourcephysics.numerics.ODE.class } );
              __solver =  (org.opensourcephysics.numerics.ODESolverInterpolator) solverConstructor.newInstance(new Object[] { this } );
          } catch (Exception exc) {
              exc.printStackTrace();  
          }
          __eventSolver = new org.opensourcephysics.numerics.ODEInterpolatorEventSolver(__solver);
          // A new event solver has no events or tolerances yet, so the next step must run
          // initializeSolver.
          __mustInitialize = true;
      }
      
      public void setEnabled(boolean enabled) { __isEnabled = enabled; }

      public double getIndependentVariableValue()   { return __eventSolver.getIndependentVariableValue(); }

      public double getInternalStepSize() { return __eventSolver.getSolver().getInternalStepSize(); }
  
      public boolean isAccelerationIndependentOfVelocity() {
        return false;
      }
      
      /**
       * Pushes the current fields and drops old events, then initializes at step dt and sets
       * options. Finally it adds a new instance of each enabled event, so a disabled page's event
       * is left out until the next call.
       */
      public void initializeSolver() {
        __pushState();
        __eventSolver.removeAllEvents();
        __eventSolver.initialize(dt);
        __eventSolver.setBestInterpolation(false);
        __eventSolver.setMaximumInternalSteps(10000);
        if (_isEnabled_evolution1_Event1) __eventSolver.addEvent(new _ODE_evolution1_Event1());
        if (_isEnabled_evolution1_Event2) __eventSolver.addEvent(new _ODE_evolution1_Event2());
        __eventSolver.setEstimateFirstStep(false);
        __eventSolver.setEnableExceptions(false);
        // Absolute and relative tolerances of 0.001, reapplied before every step.
        __eventSolver.setTolerances(0.001,0.001);
        __mustReinitialize = true;
        __mustInitialize = false;
      }

      /**
       * Copies the fields into the array in ODE order and flags reinitialization if any value
       * changed. Edits made outside the solver, such as drags or setState, are therefore taken up
       * on the next step.
       */
      private void __pushState() {
            int i = 0; 
            if (__state[i]!=y1) __mustReinitialize = true;  
            __state[i++] = y1;
            if (__state[i]!=v1) __mustReinitialize = true;  
            __state[i++] = v1;
            if (__state[i]!=y2) __mustReinitialize = true;  
            __state[i++] = y2;
            if (__state[i]!=v2) __mustReinitialize = true;  
            __state[i++] = v2;
            if (__state[i]!=t) __mustReinitialize = true;  
            __state[i++] = t;
      }

  public void resetSolver() {
            __mustUserReinitialize =  true;
        }
  
        public void automaticResetSolver() {
            __mustReinitialize =  true;
        }
  
 /**
  * Unless errors are being ignored, prints the solver's message and asks the user. Yes ignores
  * later errors, Cancel pauses the run, and any other answer just continues. In every case the
  * solver reinitializes on the next step.
  */
 private void __errorAction()  {
            if (__ignoreErrors) return;
            System.err.println(__eventSolver.getErrorMessage());
            int option = javax.swing.JOptionPane.showConfirmDialog(_view.getComponent(_simulation.getMainWindow()),
                                                                   org.colos.ejs.library.Simulation.getEjsString("ODEError.Continue"),
                                                                   org.colos.ejs.library.Simulation.getEjsString("Error"),
                                                                   javax.swing.JOptionPane.YES_NO_CANCEL_OPTION  );
            if (option==javax.swing.JOptionPane.YES_OPTION)
                __ignoreErrors=true;
            else if (option==javax.swing.JOptionPane.CANCEL_OPTION)
                _pause();
            __mustReinitialize = true;
      }

  public double step() {
            return __privateStep(false);
  }
  
  public double solverStep() {
            return __privateStep(true);
  }
  
  /**
   * When maxStep is true, the solver takes its largest step instead of exactly dt. Step sizes and
   * tolerances are reapplied on each call so a changed dt takes effect. A user reinitialize takes
   * precedence over a plain reinitialize and clears both flags.
   */
  private double __privateStep(boolean maxStep)   {
      if (!__isEnabled) return 0.0;
      if (dt==0) return 0.0;
            if (__mustInitialize) {
                initializeSolver();
            }
            __eventSolver.setStepSize(dt);
            __eventSolver.setInternalStepSize(dt);
            __eventSolver.setMaximumInternalSteps(10000);
            __eventSolver.setTolerances(0.001,0.001);
            __pushState();
            if (__mustUserReinitialize)  {
                __eventSolver.userReinitialize();
                __mustUserReinitialize = false;
                __mustReinitialize = false;
                if (__eventSolver.getErrorCode()!=0) __errorAction();
            } else if (__mustReinitialize) {
                __eventSolver.reinitialize();
                __mustReinitialize = false;
                if (__eventSolver.getErrorCode()!=0) __errorAction();
            }
            // The integration and any event actions act on __state, so the fields are refreshed
            // from it only after the step.
            double newStep =  maxStep ? __eventSolver.maxStep() : __eventSolver.step();
            int i=0; 
            y1 = __state[i++];
            v1 = __state[i++];
            y2 = __state[i++];
            v2 = __state[i++];
            t = __state[i++];
            if (__eventSolver.getErrorCode()!=0) __errorAction();
            return newStep;
  }

      public double[] getState() { return __state; }

      /**
       * Free fall for both balls: each height changes at its velocity, each velocity at -g, and
       * time at rate 1. Bounces and collisions are not in the rates; they are handled as events.
       */
      public void getRate(double[] state, double[] rate) {
        rate[rate.length-1] = 0; // necessary in case independent variable is part of the solution
        int i = -1; // i incremented a first time when used
            double y1 = state[++i]; // immutable
            double v1 = state[++i]; // immutable
            double y2 = state[++i]; // immutable
            double v2 = state[++i]; // immutable
            double t = state[++i]; // immutable
        i = -1; // i incremented before each use
        rate[++i] = v1;  // y1'
        rate[++i] = -g;  // v1'
        rate[++i] = v2;  // y2'
        rate[++i] = -g;  // v2'
        rate[++i] = 1;  // t'
      }
	  

            /**
             * Floor bounce of the lower ball. While it moves down, the event function is its
             * height y2, which crosses zero at the floor. While it moves up, the function returns
             * 1, so leaving the floor never triggers the event.
             */
            private class _ODE_evolution1_Event1 implements org.opensourcephysics.numerics.GeneralStateEvent {

                public int getTypeOfEvent() { return 0; }
                public int getRootFindingMethod() { return 1; }
                public int getMaxIterations() { return 100; }
                public String toString() { return "floor bounce"; }
                public double getTolerance() { return tol; }

                public double evaluate(double[] state) {
            int i=0; 
            double y1 = state[i++];
            double v1 = state[i++];
            double y2 = state[i++];
            double v2 = state[i++];
            double t = state[i++];             
  if (v2<0)  { 
    return y2;
   }
  return 1;
                }

    // the action method contains user-defined code
    // It returns true if it has made any changes to the global state, false otherwise
    // It get a copy of the current state and should return the (eventually) modified state
                public boolean action() {
            // Copies __state into the fields, runs the user action on them, then writes them back
            // so the change reaches the solver state.
            int i = 0; 
            y1 = __state[i++];
            v1 = __state[i++];
            y2 = __state[i++];
            v2 = __state[i++];
            t = __state[i++];
                 boolean changedState = userDefinedAction();
                 i = 0; 
            __state[i++] = y1;
            __state[i++] = v1;
            __state[i++] = y2;
            __state[i++] = v2;
            __state[i++] = t;             
                 return changedState;
                }

    // The user supplied action method
    // It must return true if it has made any change in the state, false otherwise.
                private boolean userDefinedAction() {
  // Reflects the lower ball upward at unchanged speed, then plots the upper ball's height and
  // velocity at that instant.
  v2= Math.abs(v2);
  addToPoincare(y1,v1);
  return true;
                }
                 

            }
  

            /**
             * Collision event. While the lower ball moves up relative to the upper one (v2 > v1),
             * the function is y1-y2-1, which reaches zero when the centres are one unit apart;
             * otherwise it is 1. For example, y1 3 and y2 1.5 give 0.5.
             */
            private class _ODE_evolution1_Event2 implements org.opensourcephysics.numerics.GeneralStateEvent {

                public int getTypeOfEvent() { return 0; }
                public int getRootFindingMethod() { return 1; }
                public int getMaxIterations() { return 100; }
                public String toString() { return "collision"; }
                public double getTolerance() { return tol; }

                public double evaluate(double[] state) {
            int i=0; 
            double y1 = state[i++];
            double v1 = state[i++];
            double y2 = state[i++];
            double v2 = state[i++];
            double t = state[i++];             
  if (v2-v1>0)  {
    return y1-y2-1;
   }
  return 1;
                }

    // the action method contains user-defined code
    // It returns true if it has made any changes to the global state, false otherwise
    // It get a copy of the current state and should return the (eventually) modified state
                public boolean action() {
            int i = 0; 
            y1 = __state[i++];
            v1 = __state[i++];
            y2 = __state[i++];
            v2 = __state[i++];
            t = __state[i++];
                 boolean changedState = userDefinedAction();
                 i = 0; 
            __state[i++] = y1;
            __state[i++] = v1;
            __state[i++] = y2;
            __state[i++] = v2;
            __state[i++] = t;             
                 return changedState;
                }

    // The user supplied action method
    // It must return true if it has made any change in the state, false otherwise.
                private boolean userDefinedAction() {
  // elastic collision: reverse velocities in the center-of-mass frame
  double velCM = (m1*v1+m2*v2)/(m1+m2);
  // Momentum and kinetic energy are preserved. With m1 6, m2 1, v1 -1 and v2 2, velCM is -4/7. The
  // relative velocities -3/7 and 18/7 flip to 3/7 and -18/7, leaving v1 -1/7 and v2 -22/7;
  // momentum stays -4 and kinetic energy stays 5.
  v1-= velCM;
  v2-= velCM;
  v1=-v1;
  v2=-v2;
  v1+=velCM;
  v2+=velCM;
  return true;
                }
                 

            }
  
    }

  /**
   * Lower ball's potential is measured from the floor. For the reset state (m1 6, m2 1, g 1, y1 8,
   * y2 4, both at rest), energy is 6*7 + 4 = 46.
   */
  public void _constraints1() {
   energy = 0.5*m1*v1*v1
             +0.5*m2*v2*v2
             +m1*g*(y1-1.0)
             +m2*g*y2;
  }

    /**
     * Converts ratioLog to the mass ratio and gives the lighter ball mass 1. ratioLog 0.5 gives
     * ratio about 3.16, so m1 is 3.16 and m2 is 1. ratioLog -0.5 gives ratio about 0.316, so m1 is
     * 1 and m2 is about 3.16. Energy is recomputed at the current state with the new masses, and
     * the plotted points are cleared.
     */
    public double setMass() {
      ratio =  Math.pow(10,ratioLog);
      if (ratio<1) {
          m1=1;
          m2 = 1/ratio;
          m1Str="m_{1}=1.00"; 
          m2Str="m_{2}="+_format(m2,"0.00");
      } else {
          m1=ratio;
          m2 = 1;
          m1Str="m_{1}="+_format(m1,"0.00"); 
          m2Str="m_{2}=+1.00";
      }
      energy = 0.5*m1*v1*v1+0.5*m2*v2*v2+m1*g*(y1-1.0)+m2*g*y2;
      clearPoincare();
      return ratio;
    }


  /**
   * Scales by hm = m1 g / energy: x is sqrt(hm) times the velocity and y is hm times the height
   * above 1. With energy 46, m1 6 and g 1, hm is about 0.1304, so h 8 and v 0 plot at (0, 0.913).
   * An energy of 0 gives infinite or NaN coordinates.
   */
  public void addToPoincare(double h, double v) {
    double hm = m1*g /energy;
    markerX = Math.sqrt(hm)*v;
    markerY = hm*(h-1);
    _view.poincareTrail.addPoint(markerX,markerY);
    _view.dataRaster.append(colorIndex,markerX, markerY);
  }

    /**
     * Turns a click into a start state. The click is rejected when its y is at or below 0, when
     * setX²/2 + setY is at least 1, or when |setY| reaches sqrt(2).
     */
    public void setState() {
      double setX= _view.poincarePlottingPanel.getMouseX();
      double setY= _view.poincarePlottingPanel.getMouseY();
      if (setY<=0) { 
       return;
      }
      double down = -setX*setX/2.0+1-setY;
      if (down<=0) {
       return;
      }
      if (setY>=Math.sqrt(2) || setY<=-Math.sqrt(2)) {
       return; 
      }
    // Inverts the point scaling. With m1 6, energy 46 and g 1, a click at (0.5, 0.5) gives hm
    // 0.1304, y1 about 4.83 and v1 about 1.38. The remaining energy then puts the lower ball on
    // the floor moving up at about 5.87.
    double hm = m1/energy;
    y1 = setY/hm/g+1;
    v1 = setX/Math.sqrt(hm);
    // Lower ball on the floor; the square root below makes v2 non-negative, so it moves upward.
    y2 = 0;
    //KinE+PotE=energy
    v2 = Math.sqrt(2*( energy - 0.5*m1*v1*v1  - m1*g*(y1-1.0) )/m2);
    // Clears the trail and advances the colour before plotting the chosen point, so each click
    // starts its own series in the raster.
    _view.poincareTrail.clear();
    colorIndex++;
    addToPoincare(y1,v1);
  }

              
  /**
   * Resets colorIndex so the next series uses the first colour again.
   */
  public void clearPoincare() {
    _view.clearData();
    colorIndex =0;
  }

/**
 * Pauses the run when the upper ball is pressed.
 */
public void _method_for_m1_pressAction() {
  _pause();
}
/**
 * Keeps the upper ball at least one unit above the lower: a drag to 4.5 with y2 at 4 yields 5.
 */
public void _method_for_m1_dragAction() {
      x = 0;   
      y1 = Math.max(y1, y2 +1);
}
public void _method_for_m2_pressAction() {
  _pause();
}
/**
 * Clamps the lower ball between the floor and one unit below the upper. With y1 at 8, a drag to
 * 7.6 becomes 7, and a drag to -2 becomes 0.
 */
public void _method_for_m2_dragAction() {
        x = 0;   
        y2 = Math.max(0, y2);
        y2 = Math.min(y1 -1, y2);
}
/**
 * Ruler height: half a unit above the top mark, 10.5 for nt 10.
 */
public double _method_for_ruler_sizeY() {
    return (nt + 0.5) ;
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
 * High speed takes 100 model steps per display instead of 1.
 */
public void _method_for_highSpeedCheck_actionon() {
  spd = 100;
}
public void _method_for_highSpeedCheck_actionoff() {
  spd = 1;
}
public void _method_for_massSlider_pressaction() {
  _pause();
}
/**
 * Each drag recomputes the masses and energy and clears the plotted points.
 */
public void _method_for_massSlider_dragaction() {
  setMass();
}
/**
 * Range of ±sqrt(2), about ±1.414. setState rejects any click with |x| at or beyond this, because
 * its accepted region requires setX²/2 < 1 - setY < 1.
 */
public double _method_for_poincarePlottingPanel_minimumX() {
    return -Math.sqrt(2);
}
public double _method_for_poincarePlottingPanel_maximumX() {
    return Math.sqrt(2);
}
/**
 * A click on the panel sets a new start state through setState.
 */
public void _method_for_poincarePlottingPanel_pressaction() {
  setState();
}
public double _method_for_dataRaster_minimumX() {
    return -Math.sqrt(2);
}
public double _method_for_dataRaster_maximumX() {
    return Math.sqrt(2);
}
/**
 * Same ±sqrt(2) span as the Poincaré panel and the raster.
 */
public double _method_for_analyticCurve_min() {
    return -Math.sqrt(2);
}
public double _method_for_analyticCurve_max() {
    return Math.sqrt(2);
}
/**
 * Resets the colour index and clears the view's data, as clearPoincare does.
 */
public void _method_for_clearPoincareButton_action() {
  colorIndex=0;
  _view.clearData();
}

}

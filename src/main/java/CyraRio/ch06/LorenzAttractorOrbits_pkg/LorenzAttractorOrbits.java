package CyraRio.ch06.LorenzAttractorOrbits_pkg;

import java.awt.Dimension;
import java.awt.Frame;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.colos.ejs.library.LauncherApplet;
import org.colos.ejs.library.Model;
import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.View;
import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.utils.HtmlPageInfo;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.TranslatorUtil;
import org.opensourcephysics.display.OSPRuntime;
import org.opensourcephysics.numerics.EJSODE;
import org.opensourcephysics.numerics.ODE;
import org.opensourcephysics.numerics.ODEInterpolatorEventSolver;
import org.opensourcephysics.numerics.ODESolverInterpolator;
import org.opensourcephysics.numerics.rk.CashKarp45;
import org.opensourcephysics.tools.ResourceLoader;
import org.opensourcephysics.tools.ToolForData;
import org.opensourcephysics.tools.ToolForDataFull;

/**
 * The model of the Lorenz attractor orbits simulation. It extends Model
 */
public class LorenzAttractorOrbits
          extends Model {
  public LorenzAttractorOrbitsSimulation _simulation = null;
  public LorenzAttractorOrbitsView _view = null;
  public LorenzAttractorOrbits _model = this;

  /** The HTML pages of the model, by page name, one per locale */
  private static Map<String, Set<HtmlPageInfo>> __htmlPagesMap;

  /** Registers an HTML page of the model for the given locale */
  public static void _addHtmlPageInfo(String _pageName, String _localeStr, String _title, String _relativePath) {
    // A page name gets an entry even when the locale string is not recognised. In that case no
    // page is added to it.
    Set<HtmlPageInfo> htmlPages = __htmlPagesMap.get(_pageName);
    if (htmlPages == null) {
      htmlPages = new HashSet<HtmlPageInfo>();
      __htmlPagesMap.put(_pageName, htmlPages);
    }
    LocaleItem item = LocaleItem.getLocaleItem(_localeStr);
    if (item != null) htmlPages.add(new HtmlPageInfo(item, _title, _relativePath));
  }

  /**
   * Returns the page for the given locale, or the default page if there is none for it.
   * Returns null if there is no page with this name
   */
  public static HtmlPageInfo _getHtmlPageClassInfo(String _pageName, LocaleItem _item) {
    // An exact locale match is returned as soon as it is found. Otherwise the default-locale page
    // is returned, or null if there is none.
    Set<HtmlPageInfo> htmlPages = __htmlPagesMap.get(_pageName);
    if (htmlPages == null) return null;
    HtmlPageInfo defaultInfo = null;
    for (HtmlPageInfo info : htmlPages) {
      if (info.getLocaleItem().isDefaultItem()) defaultInfo = info;
      if (info.getLocaleItem().equals(_item)) return info;
    }
    return defaultInfo;
  }

  public HtmlPageInfo _getHtmlPageInfo(String _pageName, LocaleItem _item) { return _getHtmlPageClassInfo(_pageName, _item); }

  public static String _getEjsModel() {
    return "/CyraRio/ch06/LorenzAttractorOrbits.xml";
  }

  public static String _getModelDirectory() {
    return "PhysicsModeling/ch06/";
  }

  public static Dimension _getEjsAppletDimension() {
    return  new Dimension(  641 , 837 );
  }

  public static Set<String> _getEjsResources() {
    Set<String> resource_list = new HashSet<String>();
    resource_list.add("/CyraRio/ch06/LorenzAttractorOrbits/LorenzAttractorOrbits.html");
    resource_list.add("/CyraRio/ejsPage.css");
    resource_list.add("/CyraRio/ch06/LorenzAttractorOrbits/LorenzAttractor.gif");
    resource_list.add("/CyraRio/ch06/LorenzAttractorOrbits/LorenzAttractorOrbits.html");
    resource_list.add("/CyraRio/ch06/LorenzAttractorOrbits/lorenz_eqn.gif");
    return resource_list;
  }

  /** Common initialization done before the model is instantiated */
  public static boolean _common_initialization(String[] args) {
    String lookAndFeel = null;
    boolean jfcDecoration = true;

    if (args != null) {
      for (int i = 0; i < args.length; i++) {
        if (args[i].equals("-_lookAndFeel") && i + 1 < args.length) { // Sets the look and feel
          // The flag's value is the next argument, and the index skips past it so that value is
          // not read again as a flag. Given last, with no value, the flag is ignored.
          lookAndFeel = args[++i];
        } else if (args[i].equals("-_decorateWindows")) { // Controls the window decoration for all windows
          jfcDecoration = true;
        } else if (args[i].equals("-_doNotDecorateWindows")) {
          jfcDecoration = false;
        }
      }
    }

    // The decoration flags only matter if a look and feel was given.
    if (lookAndFeel != null) OSPRuntime.setLookAndFeel(jfcDecoration, lookAndFeel);

    ResourceLoader.addSearchPath("PhysicsModeling/ch06/");
    boolean isInsideEjs = false;
    try {
      if (System.getProperty("osp_ejs") != null) {
        Simulation.setPathToLibrary("C:/Users/someuser/ejs/EJS_4.3.6/bin/config/");
        isInsideEjs = true;
      }
    } catch(Exception exc) {
      isInsideEjs = false;
    }

    // Set the correct screen
    try {
      // If "screen" is absent or not a number, parsing throws and the default screen stays as it
      // was.
      EjsControl.setDefaultScreen(Integer.parseInt(System.getProperty("screen")));
    } catch(Exception exc) {
    }

    // Both branches set the same library path. isInsideEjs only decides which one does it.
    if (!isInsideEjs) Simulation.setPathToLibrary("C:/Users/someuser/ejs/EJS_4.3.6/bin/config/");

    LorenzAttractorOrbits._addHtmlPageInfo("Lorenz Attractor Orbits", "_default_", "Lorenz Attractor Orbits", "/CyraRio/ch06/LorenzAttractorOrbits/LorenzAttractorOrbits.html");
    return true;
  }

  /**
   * Main method to run as application.
   */
  public static void main(String[] args) {
    // The shown initialization always returns true, so the exit branch is never taken here.
    if (!_common_initialization(args)) {
      if (OSPRuntime.isLauncherMode()) return;
      else System.exit(-1);
    }

    new LorenzAttractorOrbits(args);
  }

    /**
     * This method returns a reference to a JComponent containing
     * the Top component of the Model
     * If it fails, it returns null
     */
    public static JComponent getModelPane(String[] args, JFrame frame) {
      if (!_common_initialization(args)) return null;

      LorenzAttractorOrbits model = new LorenzAttractorOrbits("frame",frame,null,null,args,true);
      // This relies on the view having a component named "frame", which is the name passed to the
      // constructor.
      return ((JComponent) model._getView().getComponent("frame"));
    }

  /**
   * Empty constructor
   */
  public LorenzAttractorOrbits() {
    this(null,null,null,null,null,false);
  }

  public LorenzAttractorOrbits(String[] args) {
    this(null,null, null,null,args,true);
  }

  public LorenzAttractorOrbits(String _name, Frame _frame, URL _codebase, LauncherApplet _applet, String[] _arguments, boolean _resetOnStartup) {
     __theArguments = _arguments;
     __theApplet = _applet;

    NumberFormat format = NumberFormat.getInstance();
    if (format instanceof DecimalFormat) ((DecimalFormat) format).getDecimalFormatSymbols().setDecimalSeparator('.');
    _simulation = new LorenzAttractorOrbitsSimulation(_model,_name,_frame,_codebase,_resetOnStartup);
    _view = (LorenzAttractorOrbitsView) _simulation.getView();
    // Arguments are processed only after the simulation and view exist, so they can act on a fully
    // built model.
    _simulation.processArguments(_arguments); // Process arguments after the initializations
  }

  public String _getClassEjsModel() { return _getEjsModel(); }

  public Set<String> _getClassEjsResources() { return _getEjsResources(); }

  /** returns the modelDirectory of the class */
  public String _getClassModelDirectory() { return _getModelDirectory(); }

  /** Returns the view */
  public View _getView() { return _view; }

  /** Returns the simulation */
  public Simulation _getSimulation() { return _simulation; }

/**
 * Returns the preferred number of steps per display. Value must be set in model initialization
 * @return int The preferred number
 */
public int _getPreferredStepsPerDisplay() { return spd; }

  /**
   * Resets the model to its default settings
   */
   public void _resetModel() {
      _isEnabled_initialization1 = true;
      _isEnabled_evolution1 = true;
      x = 0.1;
      y = 0;
      z = 0;
      t = 0.0;
      dt = 0.01;
      tol = 1.0E-12;
      showAttractor = true;
      multipleCurves = false;
      initialConditions = "User Defined";
      scale = 25.0;
      a = 10.0;
      b = 28.0;
      c = 8.0/3.0;
      spd = 5;
      colorIndex = 0;
      // Each reset creates a new ODE. Its constructor re-registers it under "Lorenz ODE",
      // replacing the previous entry.
      _ODEi_evolution1 = new _ODE_evolution1();
   }


  /** 
   * Initializes the solvers. 
   */
  public void _initializeSolvers() {
    for (EJSODE ode : _privateOdesList.values()) {
      ode.initializeSolver();
    }
  }

  /**
   * Initializes the model to run
   */
   public void _initializeModel() {
      __shouldBreak = false;
      if (_isEnabled_initialization1) {
         _initialization1();
         // __shouldBreak lets the initialization page stop the model before the solvers are
         // initialized.
         if (__shouldBreak) return;
      }

      _initializeSolvers();
   }

   public void _automaticResetSolvers() {
      _ODEi_evolution1.automaticResetSolver();
   }

   public void _resetSolvers() {
      _ODEi_evolution1.resetSolver();
   }

  /**
   * Advances the model one step
   */
   public void _stepModel() {
      __shouldBreak = false;


      // Execute the ODE solver 
      if (_isEnabled_evolution1) {
         _ODEi_evolution1.step();
      }
    }

  /**
   * Update the model variables in the pages that do not tell it to advance a step
   */
   public void _updateModel() {
      __shouldBreak = false;
   }

  /**
   * Stepping after this needs a new ODE from _resetModel. The list entry under "Lorenz ODE" still
   * refers to the old one.
   */
  public void _freeMemory() {
    _ODEi_evolution1 = null;
    System.gc();
  }

  // ================================================
  // Begin of private ODE treatment
  // ================================================

  /** This Hashtable contains all the private ODES in the model */
  protected Hashtable<String,EJSODE> _privateOdesList = new Hashtable<String,EJSODE>();

  /**
   * This method gets a previously created private ODE with this name
   * Returns null if not found
   */
  public EJSODE _getODE(String odeName)
  {
    try {
      return _privateOdesList.get(odeName);
    } catch(Exception exc) {
      return null;
    }
  }

  /**
   * This method gets the event solver inside the ODE with this name
   * Returns null if not found
   */
  public ODEInterpolatorEventSolver _getEventSolver(String odeName) {
    try {
      return _privateOdesList.get(odeName).getEventSolver();
    } catch(Exception exc) {
      return null;
    }
  }

  /**
   * Sets a new java solver in the ODE given its name
   */
  public void _setSolverClass(String odeName, Class<?> solverClass) {
    try {
      _privateOdesList.get(odeName).setSolverClass(solverClass);
    } catch(Exception exc) {
      System.err.println("There is no ODE with this name " + odeName);
    }
  }

  /**
   * Sets a predefined java solver in the ODE given its solver type. It returns the solver class name
   */
  public String _setSolverClass(String odeName, String solverClassName) {
    if (solverClassName==null) {
      System.err.println("Null solver class name!");
      return null;
    }
    try {
      return _privateOdesList.get(odeName).setSolverClass(solverClassName);
    } catch(Exception exc) {
      System.err.println("There is no ODE with this name " + odeName);
      return null;
    }
  }

  // ================================================
  // End of private ODE treatment
  // ================================================

  // The 15 model variables
  public double x = 0.1;
  public double y = 0.0;
  public double z = 0.0;
  public double t = 0.0;
  public double dt = 0.01;
  public double tol = 1.0E-12;
  public boolean showAttractor = true;
  public boolean multipleCurves = false;
  public String initialConditions = "User Defined";
  public double scale = 25.0;
  public double a = 10.0;
  public double b = 28.0;
  public double c = 8.0/3.0;
  public int spd = 5;
  public int colorIndex = 0;

  // Whether the initialization page is enabled
  private boolean _isEnabled_initialization1 = true;

  // Whether the evolution page is enabled
  private boolean _isEnabled_evolution1 = true;

  // An instance of a private ODE class
  private _ODE_evolution1 _ODEi_evolution1;

  static {
    // This runs when the class is first used, so __htmlPagesMap exists before any _addHtmlPageInfo
    // call.
    ToolForData.setTool(new ToolForDataFull());
    __translatorUtil = new TranslatorUtil();
    __htmlPagesMap = new HashMap<String, Set<HtmlPageInfo>>();
  }

public void _setPageEnabled(String id, boolean enabled) {
     boolean found = false;
     if ("Initialize Attractor".equals(id)) { found=true; _isEnabled_initialization1 = enabled; }
     // The solver is reset whenever this page is toggled, although automaticResetSolver does
     // nothing in this ODE.
     if ("Lorenz ODE".equals(id)) { found=true; _isEnabled_evolution1 = enabled; _automaticResetSolvers(); }
     if (!found) System.out.println ("_setPageEnabled() warning. Page not found: "+id);
}

  public void _initialization1() {
      // drawAttractor advances x, y, z and t through the ODE. The starting point is restored
      // afterwards so the orbit still begins at (0.1, 0, 0) with t = 0. Drawing runs before
      // _initializeSolvers; the first step initializes the new solver itself because
      // __mustInitialize is still true.
      drawAttractor();
        x = 0.1;
        y = 0;
        z = 0;
        t = 0.0;
  }

  /**
   * This class implements the ODE interface and is used for private odes.
   */
  private class _ODE_evolution1 implements EJSODE {
    private ODESolverInterpolator __solver = null;
    private ODEInterpolatorEventSolver __eventSolver = null;
    private Class<?> __solverClass = null;
    private double[] __state = null;
    private boolean __ignoreErrors = false;
    private boolean __mustInitialize = true;
    private boolean __isEnabled = true;
    private boolean __mustUserReinitialize = false;

    /**
     * Constructor with default solver class
     */
    _ODE_evolution1() {
      // CashKarp45 is the default solver. The step size and tolerances are applied to it on every
      // step.
      __solverClass = CashKarp45.class;
      __instantiateSolver();
      _privateOdesList.put("Lorenz ODE", this);
    }

    /**
     * Returns the ODE interpolator event solver
     */
    public ODEInterpolatorEventSolver getEventSolver() { return __eventSolver; }

    /**
     * Sets a new java solver class
     */
    public void setSolverClass(Class<?> solverClass) {
      __solverClass = solverClass;
      __instantiateSolver();
    }

    /**
     * Sets a predefined java solver type and returns the solver class name
     */
    public String setSolverClass(String solverClassName) {
      String packageName = "org.opensourcephysics.numerics.";
      // Matching uses lower-case substrings, tested in order. "Euler-Richardson" matches "euler"
      // and then "rich". "Fehlberg 7(8)" gives Fehlberg78, and any other Fehlberg name gives
      // Fehlberg8. "Dopri853" gives Dopri853, and "dopri5" gives Dopri5.
      solverClassName = solverClassName.trim().toLowerCase();
      //--------------------------------------------------
      if (solverClassName.indexOf("euler") >= 0) {
        if (solverClassName.indexOf("rich") >= 0) {
          packageName += "rk.EulerRichardson";
        } else {
          packageName += "rk.Euler";
        }
      } else if (solverClassName.indexOf("verlet") >= 0) {
        packageName += "symplectic.VelocityVerlet";
      } else if (solverClassName.indexOf("runge") >= 0) {
        packageName += "rk.RK4";
      } else if (solverClassName.indexOf("rk4") >= 0) {
        packageName += "rk.RK4";
      } else if (solverClassName.indexOf("boga") >= 0) {
        packageName += "rk.BogackiShampine23";
      } else if (solverClassName.indexOf("cash") >= 0) {
        packageName += "rk.CashKarp45";
      } else if (solverClassName.indexOf("fehl") >= 0) {
        if (solverClassName.indexOf("7") >= 0) {
          packageName += "rk.Fehlberg78";
        } else {
          packageName += "rk.Fehlberg8";
        }
      } else if ((solverClassName.indexOf("dorm") >= 0)||(solverClassName.indexOf("dopri") >= 0)) {
        if (solverClassName.indexOf("8") >= 0) {
          packageName += "rk.Dopri853";
        } else {
          packageName += "rk.Dopri5";
        }
      } else if (solverClassName.indexOf("radau") >= 0) {
        packageName += "rk.Radau5";
      } else if (solverClassName.indexOf("qss") >= 0) {
        packageName += "qss.Qss3";
      } else {
        System.err.println("There is no solver with this name "+solverClassName);
        return null;
      }
      try {
        // If the class cannot be loaded, the error is printed and the old solver stays in place,
        // but the package name is still returned.
        setSolverClass(Class.forName(packageName));
      } catch(Exception exc) {
        exc.printStackTrace();
      }
      return packageName;
    }

    /**
     * Creates the solver of the current solver class and its event solver
     */
    private void __instantiateSolver() {
      // The state holds x, y, z, t in that order. t is last as the independent variable.
      // __pushState, the copy-back in __privateStep and getRate all use this order.
      __state = new double[4];
      __pushState();   // push the model variables into the state array
      try {
        Class<?>[] pars = new Class<?>[]{ODE.class};
        Object[] args = new Object[]{this};
        // The solver class needs a public constructor taking an ODE. If none exists, the error is
        // printed and the event solver wraps the previous solver, or null.
        __solver = (ODESolverInterpolator) __solverClass.getDeclaredConstructor(pars).newInstance(args);
      } catch(Exception exc) {
        exc.printStackTrace();
      }
      __eventSolver = new ODEInterpolatorEventSolver(__solver);
      __mustInitialize = true;
    }

    /**
     * Method to enable or disable
     */
    public void setEnabled(boolean enabled) {
      __isEnabled = enabled;
    }

    /**
     * Method to return the ODE's current time
     */
     public double getIndependentVariableValue() {
       return __eventSolver.getIndependentVariableValue();
     }

    /**
     * Method to return the ODE's internal step size
     */
     public double getInternalStepSize() {
       return __eventSolver.getSolver().getInternalStepSize();
     }

    /**
     * Method to return if the acceleration is independent of velocity
     */
     public boolean isAccelerationIndependentOfVelocity() {
       return false;
     }

  /**
   * Initializes the solver to run
   */
  public void initializeSolver() {
      __pushState();   // push the model variables into the state array
      __eventSolver.removeAllEvents();
      __eventSolver.initialize(dt);
      __eventSolver.setBestInterpolation(false);
      __eventSolver.setEstimateFirstStep(false);
      __eventSolver.setEnableExceptions(false);
      // tol serves as both the absolute and the relative tolerance.
      __eventSolver.setTolerances(tol,tol);
      __mustInitialize = false;
  }

    /**
     * Pushes model variables into state array
     */
     private void __pushState() {
        int istate = 0;
                 __state[istate++] = x;
                 __state[istate++] = y;
                 __state[istate++] = z;
                 __state[istate++] = t;
     }

  /**
   * Tells the solver to reinitialize itself at next step
   */
  public void resetSolver() {
      __mustUserReinitialize = true;
  }

  public void automaticResetSolver() {
  }

    /**
     * Defines the actions to execute in case of error
     */
     private void __errorAction() {
       if (__ignoreErrors) return;
       System.err.println(__eventSolver.getErrorMessage());
       // Yes ignores every later error of this ODE instance. Cancel pauses the simulation. No
       // continues, and the next error will ask again.
       int result = JOptionPane.showConfirmDialog(_view.getComponent(_simulation.getMainWindow()),Simulation.getEjsString("ODEError.Continue"),Simulation.getEjsString("Error"),JOptionPane.YES_NO_CANCEL_OPTION);
       if (result == JOptionPane.YES_OPTION) __ignoreErrors = true;
       else if (result == JOptionPane.CANCEL_OPTION) _pause();
     }

  /**
   * Advances the model one step
   */
  public double step() {
      return __privateStep(false);
  }

  public double solverStep() {
      return __privateStep(true);
  }

  private double __privateStep(boolean oneMaxStep) {
        // A disabled ODE or dt == 0 returns 0 without moving the state, so loops over step() then
        // do nothing.
        if (!__isEnabled) return 0.0;
        if (dt == 0.0) return 0.0;
        if (__mustInitialize) initializeSolver();
        __eventSolver.setStepSize(dt);
        __eventSolver.setInternalStepSize(dt);
        __eventSolver.setTolerances(tol,tol);
        // The state is pushed again on every step, so x, y, z or t changed from the view since the
        // last step are picked up. reinitialize then restarts the solver from that state.
        __pushState();   // push the model variables into the state array
        if (__mustUserReinitialize) {
            __eventSolver.userReinitialize();
            __mustUserReinitialize = false;
            if (__eventSolver.getErrorCode() != 0) __errorAction();
        }
        __eventSolver.reinitialize();
        if (__eventSolver.getErrorCode() != 0) __errorAction();
        double result = (oneMaxStep? __eventSolver.maxStep(): __eventSolver.step());
        int istate = 0;
                   // The results are read back in the same order __pushState wrote them.
                   x = __state[istate++];
                   y = __state[istate++];
                   z = __state[istate++];
                   t = __state[istate++];
        if (__eventSolver.getErrorCode() != 0) __errorAction();
        return result;
    }

    /**
     * Returns the array with the current state of the model
     */
     public double[] getState() {
        return __state;
     }

    /**
     * Returns the rate of each variable in the model
     */
     public void getRate(double[] state, double[] rate) {
        // The last entry is the rate of t. It is set to 1 below, so t advances by the solver's
        // time step.
        rate[rate.length-1] = 0;
        int istate = -1;
                                      double x = state[++istate];
                                      double y = state[++istate];
                                      double z = state[++istate];
                                      double t = state[++istate];
        istate = 0;
                   // These are the Lorenz equations with a, b, c as the three parameters. At the
                   // reset state (0.1, 0, 0) the rates are a*(0-0.1) = -1, 0.1*28 - 0 = 2.8 and 0
                   // - c*0 = 0.
                   rate[istate++] = a * (y - x);
                   rate[istate++] = x * (b - z) - y;
                   rate[istate++] = x * y - c * z;
                   rate[istate++] = 1;
     }

  } // End of the _ODE_evolution1 class
  // ================================================
  // End of ODE treatment
  // ================================================


//-------------------------------------------------------------
//  Add custom methods below
//  The _method_for_ methods from the model's pages are added here
//-------------------------------------------------------------

  public void selectOrbit() {
        // Every preset resets a, b, c to 10, 28, 8/3 and starts at z = 27. Any other label leaves
        // the user's values unchanged.
        if ( initialConditions.equals("AB")) {
               a = 10;
               b = 28;
               c = 8.0/3.0;
               x = -13.763610682134;
               y = -19.578751942452;
               z = 27;
          	} else if ( initialConditions.equals("AAB") ) {
              a = 10;
              b = 28;
              c = 8.0/3.0;
              x = -12.595115397689;
              y = -16.970525307084;
              z = 27;
          	} else if ( initialConditions.equals("ABB") ) {
              a = 10;
              b = 28;
              c = 8.0/3.0;
              x = -14.426408025035;
              y = -21.1112300056994;
              z = 27;
          	} else if ( initialConditions.equals("AAAB") ) {
              a = 10;
              b = 28;
              c = 8.0/3.0;
              x = -11.998523280062;
              y = -15.684254096883;
              z = 27;
          	} else if ( initialConditions.equals("AABB") ) {
              a = 10;
              b = 28;
              c = 8.0/3.0;
              x = -12.915137970311;
              y = -17.673100172646;
              z = 27;
          	} else if ( initialConditions.equals("ABBB") ) {
              a = 10;
              b = 28;
              c = 8.0/3.0;
              x = -14.839800671717;
              y = -22.086807160089;
              z = 27;
        } // else User defined orbit
        
        initTrail();
  }

  public void clearOrbit() {
        // The chooser is set back to its first entry before the trail is reset.
        _view.experiment.setSelectedIndex(0);
        initTrail();
  }

  public void initTrail() {
      // In single-curve mode the trail is cleared and time restarts. In multiple-curve mode, t ==
      // 0 means the current curve has no points since the last restart, so the trail is only
      // initialized. Otherwise a new segment starts with the next colorIndex.
      if ( !multipleCurves ) {
          _view.trajectoryTrail.clear();
          colorIndex = 0;
          t = 0.0;
      } else {
          if ( t == 0.0) {
              _view.trajectoryTrail.initialize();
          } else {
              _view.trajectoryTrail.newSegment();
              colorIndex = colorIndex + 1;
              t = 0;
          }
      }
  }

  public void drawAttractor() {
      EJSODE lorenzAttractor = _getODE("Lorenz ODE");
      // With dt = 0.01, the first 500 steps skip 5 time units before any point is added. The next
      // loop adds 10000 points over 100 time units.
      for(int i=0; i < 500; i++) lorenzAttractor.step();
      for(int i=0; i < 10000; i++) {
          _view.attractorTrail.addPoint(x,y,z);
          lorenzAttractor.step();
      }
  }

  public double _method_for_drawingPanel3D_minimumX() {
        // With scale = 25, x and y start at -25 and z goes up to 50.
        return -scale;
  }

  public double _method_for_drawingPanel3D_minimumY() {
        return -scale;
  }

  public double _method_for_drawingPanel3D_maximumZ() {
        return (2 * scale);
  }

  public void _method_for_stateMarker_dragAction() {
        clearOrbit();
  }

  public void _method_for_aField_action() {
        clearOrbit();
  }

  public void _method_for_bField_action() {
        clearOrbit();
  }

  public void _method_for_cField_action() {
        clearOrbit();
  }

  public void _method_for_experiment_action() {
        selectOrbit();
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

  public void _method_for_resetTime_action() {
        // t is zeroed first, so in multiple-curve mode initTrail initializes the trail instead of
        // starting a new segment.
        t = 0;
        selectOrbit();
  }

  public void _method_for_resetButton_action() {
        _reset();
  }

  public void _method_for_toolButton_action() {
        _view.showDataTool(_view.trajectoryTrail);
  }

  public void _method_for_xField_action() {
        clearOrbit();
  }

  public void _method_for_yField_action() {
        clearOrbit();
  }

  public void _method_for_zField_action() {
        clearOrbit();
  }

  public void _method_for_multipleCurvesCheck_actionoff() {
        initTrail();
  }

} // End of class

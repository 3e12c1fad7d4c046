/*
 * Simulates a damped pendulum driven by a periodic torque. An adaptive Runge–Kutta event solver
 * integrates the state (theta, omega, drive phase, time) and the results feed an Ejs view. The
 * outer class holds the public model variables, and _resetModel restores them and builds the inner
 * ODE object, which registers itself in _privateOdesList. Each _stepModel copies the variables
 * into the solver's state array, advances one dt and copies the result back; _updateModel then
 * derives the bob's Cartesian position and velocity. State events keep theta near [-π, π] and
 * record a (theta, omega) Poincaré point once per drive period, while the remaining methods serve
 * buttons, fields, mouse actions and display limits.
 */
package CyraRio.ch06.DrivenPendulumPhaseSpace_pkg;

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
import org.opensourcephysics.numerics.GeneralStateEvent;
import org.opensourcephysics.numerics.ODE;
import org.opensourcephysics.numerics.ODEInterpolatorEventSolver;
import org.opensourcephysics.numerics.ODESolverInterpolator;
import org.opensourcephysics.numerics.rk.CashKarp45;
import org.opensourcephysics.tools.ResourceLoader;

/**
 * Model subclass whose underscore-prefixed methods are called by its
 * DrivenPendulumPhaseSpaceSimulation to reset, initialize, step and update the public variables
 * below.
 */
public class DrivenPendulumPhaseSpace
		extends Model
{
    
    // ***************************************
    // Public instance variables declaration *
    // ***************************************
 
    public DrivenPendulumPhaseSpaceSimulation _simulation = null;
    /**
     * Assigned in the constructor from the simulation's view; the events and several actions
     * dereference it, so it must be set before stepping.
     */
    public DrivenPendulumPhaseSpaceView       _view = null;
    public DrivenPendulumPhaseSpace _model  = this;

    /**
     * Link to HTML documentation pages
     */
    private static Map<String, Set<HtmlPageInfo>>  __htmlPagesMap = new HashMap<String, Set<HtmlPageInfo>>();

    static {
        // Assigns a static field not declared in this class, once, when the class loads.
        __translatorUtil = new TranslatorUtil();
    }

    /**
     * Groups page descriptions by entry name and creates the set on first use; when the locale
     * name is unknown (getLocaleItem returns null) nothing is added, but the empty set stays
     * registered.
     */
    static public void _addHtmlPageInfo(String entryName, String localeName, String docFileName, String baseURL) {
    	Set<HtmlPageInfo> set = __htmlPagesMap.get(entryName);
		if(set==null) { set = new HashSet<HtmlPageInfo>(); __htmlPagesMap.put(entryName,set); }
		LocaleItem item = LocaleItem.getLocaleItem(localeName);
		if(item!=null) { 
			set.add( new HtmlPageInfo(item, docFileName, baseURL) ); 
		}
	}

    /**
     * Prefers an exact locale match and otherwise falls back to an entry marked as default; it
     * returns null when the entry name is unknown or neither kind is present, and with several
     * defaults the one seen last in HashSet order wins.
     */
    static public HtmlPageInfo _getHtmlPageClassInfo(String entryName, LocaleItem localeItem) {
    	Set<HtmlPageInfo> set = __htmlPagesMap.get(entryName);
		if(set==null) return null;
		HtmlPageInfo defaultInfo = null;
		for(HtmlPageInfo info : set) {
			if(info.getLocaleItem().isDefaultItem()) defaultInfo = info;
			if(info.getLocaleItem().equals(localeItem)) return info;
		}
		return defaultInfo;
	}
	
	@Override
	public HtmlPageInfo _getHtmlPageInfo(String entryName, LocaleItem localeItem) {
		return _getHtmlPageClassInfo(entryName,localeItem);
	}

	// ******************************
    // Model initialization methods *
    // ******************************

	/**
	 * Returns the Ejs model resource for this model
	 */

    static public String _getEjsModel() { return "/CyraRio/ch06/DrivenPendulumPhaseSpace.xml"; }

	static public String _getModelDirectory() { return "PhysicsModeling/ch06/"; }
	
	static public Dimension _getEjsAppletDimension() { return new Dimension(453, 494); }

    /**
     * Classpath resources the model relies on: an image, a stylesheet and the HTML page registered
     * in _common_initialization.
     */
    static public Set<String> _getEjsResources() {
            Set<String> resources = new HashSet<String>();
            resources.add("/CyraRio/ch06/PendulumPhaseSpace/properties.gif");
            resources.add("/CyraRio/ejsPage.css");
            resources.add("/CyraRio/ch06/DrivenPendulumPhaseSpace/DrivenPendulumPhaseSpace.html");
            return resources;
    }

    /**
     * Parses launch flags, optionally applies a look and feel, adds the model directory to the
     * resource search path, sets the library path and registers the documentation page; every path
     * through the shown code returns true.
     */
    static public boolean _common_initialization(String[] _args) {
            // Process the arguments. No places to store it
            String lookAndFeel = null;
            boolean decorations = true;
            if (_args != null) {
                    for (int i = 0; i < _args.length; i++) {
                            // The bound check stops a trailing -_lookAndFeel with no value from
                            // reading past the array; the flag is then ignored, and ++i skips the
                            // consumed value.
                            if (_args[i].equals("-_lookAndFeel") && i + 1 < _args.length)
                                    lookAndFeel = _args[++i];
                            else if (_args[i].equals("-_decorateWindows"))
                                    decorations = true;
                            else if (_args[i].equals("-_doNotDecorateWindows"))
                                    decorations = false;
                    }
            }

            // Change the look and feel
            if (lookAndFeel != null)
                    org.opensourcephysics.display.OSPRuntime.setLookAndFeel(decorations,
                                    lookAndFeel);

            // Allow simulation to find its resources
            ResourceLoader.addSearchPath("PhysicsModeling/ch06/");

            // See if launched from Ejs
            boolean isEjs = false;
            try {
                    // A non-null osp_ejs system property marks a launch from Ejs; a
                    // SecurityException from getProperty is caught below and leaves isEjs false.
                    String ejs = System.getProperty("osp_ejs");
                    if (ejs != null) {
							Simulation.setPathToLibrary("C:/Users/someuser/ejs/EJS_4.3.6/bin/config/");
                            isEjs = true;
                    }
            } catch (Exception _ex) { // no properties found
                            isEjs = false;
            }

            // change default screen for the EjsControl class (system property screen)
            try {
                    // A missing or non-numeric screen property makes parseInt throw, which is
                    // swallowed, so the default screen is kept.
                    EjsControl.setDefaultScreen(Integer.parseInt(System.getProperty("screen")));
            } catch (Exception ex) {}

            // Adjust search paths
            if (!isEjs) {
					// Together with the branch above, the same library path is set whichever way
					// the model was launched.
					Simulation.setPathToLibrary("C:/Users/someuser/ejs/EJS_4.3.6/bin/config/");
            }

            // Register the html doc pages
            _addHtmlPageInfo("Driven Pendulum","_default_","Driven Pendulum","/CyraRio/ch06/DrivenPendulumPhaseSpace/DrivenPendulumPhaseSpace.html");

            // End of initialization
            return true;
    }

    /**
     * The array constructor resets on startup, so the model starts from _resetModel's values.
     */
    static public void main(String[] _args) {
            // Perform the common part of ALL the model initialization
            if (!_common_initialization(_args)) {
                    if(OSPRuntime.isLauncherMode()) return;
                    System.exit(-1);
            }

            // Start the normal standalone process
            new DrivenPendulumPhaseSpace(_args);
    }

    /**
     * Embeds the model in a caller-supplied frame and returns the view component named
     * pendulumFrame, which the view is expected to define.
     */
    static public JComponent getModelPane(String[] _args, JFrame _frame) {
            // Perform the common part of ALL the model initialization
            if (!_common_initialization(_args)) {
                    return null;
            }

            // start the Ejs model with a frame passed as argument
            DrivenPendulumPhaseSpace _model = new DrivenPendulumPhaseSpace("pendulumFrame", _frame, null, null, _args, true);
            return (JComponent) _model._getView().getComponent("pendulumFrame");
    }

    /**
     * Unlike the other constructors, passes false for reset on startup.
     */
    public DrivenPendulumPhaseSpace() {
            this(null, null, null, null, null, false);
    }

    public DrivenPendulumPhaseSpace(String[] _args) {
            this(null, null, null, null, _args, true);
    }

    /**
     * The order matters: the simulation builds the view, the view is then fetched, and only after
     * that are the arguments processed, so argument handling can already reach both.
     */
    public DrivenPendulumPhaseSpace(String _windowToDrawTo, Frame _parentWindow, URL _codeBase, LauncherApplet _applet, String[] _arguments, boolean _resetOnStartup) {
    	__theArguments = _arguments; __theApplet = _applet;// Decimal point is a dot (not a comma, etc)
		NumberFormat numberFormat = NumberFormat.getInstance();
		if (numberFormat instanceof DecimalFormat) {
			((DecimalFormat)numberFormat).getDecimalFormatSymbols().setDecimalSeparator('.');
		} 
		_simulation = new DrivenPendulumPhaseSpaceSimulation(this,_windowToDrawTo,_parentWindow,_codeBase,_resetOnStartup);
		_view = (DrivenPendulumPhaseSpaceView) _simulation.getView();
		_simulation.processArguments(_arguments);
    }
    
    public String _getClassEjsModel() { return _getEjsModel(); }
    public Set<String> _getClassEjsResources() { return _getEjsResources(); }
    public String _getClassModelDirectory() { return _getModelDirectory(); }

    public View _getView() { return _view; }
    public Simulation _getSimulation() { return _simulation; }

    /**
     * Recommended steps per display
     * Default is 20.
     */
    public int _getPreferredStepsPerDisplay() { return 20; }

	/**
	 * Reset all the variables in the model
	 */
    public void _resetModel() {
        // Restores every page flag and variable to its declared initial value; with theta = π/6
        // and L = 1 the derived position is x = 0.5, y ≈ -0.866 and both velocity components are
        // 0.
        _isEnabled_evolution1 = true;
        _isEnabled_evolution1_Event1 = true;
        _isEnabled_evolution1_Event2 = true;
        _isEnabled_evolution1_Event3 = true;
        _isEnabled_constraints1 = true;
        L = 1.0;
        q = 2.0;
        omegaD = 0.6666666666666666;
        a = 1.5;
        theta = 0.5235987755982988;
        omega = 0.0;
        phase = 0.0;
        t = 0.0;
        dt = 0.01;
        tol = 1.0E-7;
        colorIndex = 0;
        x = L*Math.sin(theta);
        y = -L*Math.cos(theta);
        vx = omega*L*Math.cos(theta);
        vy = omega*L*Math.sin(theta);
        // A fresh ODE object is built on each reset; its constructor creates a CashKarp45 solver
        // and replaces the previous entry under "Pendulum ODE" in the registry.
        _ODEi_evolution1 = new _ODE_evolution1();
    }

	/**
	 * Re-reads the current variables into each registered ODE and rebuilds its event list; here
	 * only one ODE is registered.
	 */
	public void _initializeSolvers() {
		for (EJSODE ejsOde : _privateOdesList.values()) {
			ejsOde.initializeSolver();
		}
	}

	/**
	 * Initialize the model
	 */
    public void _initializeModel() {
        __shouldBreak = false;
        _initializeSolvers();
    }
    
    /**
     * Only raises __mustReinitialize, so the solver restarts from the current variables on the
     * next step rather than now.
     */
    public void _automaticResetSolvers() {
        _ODEi_evolution1.automaticResetSolver();
    }

	/**
	 * Requests the stronger userReinitialize on the next step, which takes precedence over an
	 * automatic reset.
	 */
	public void _resetSolvers() {
		_ODEi_evolution1.resetSolver();
	}
    
	/**
	 * Do one step of the model
	 */
    public void _stepModel() {
        __shouldBreak = false;
        // With the page disabled, time and state stay frozen, though _updateModel still refreshes
        // the derived values.
        if(_isEnabled_evolution1) _ODEi_evolution1.step();
    }

	public void _updateModel() {
		__shouldBreak = false;
        if(_isEnabled_constraints1) _constraints1();
        if (__shouldBreak) return;
	}

	/**
	 * After this, _resetModel must run before any step or page toggle, because both dereference
	 * the ODE object.
	 */
	public void _freeMemory() {
        _ODEi_evolution1 = null;
        System.gc();
    }

	/**
	 * Maps an ODE name to its solver wrapper; filled by the inner class constructor and read by
	 * the lookup methods below.
	 */
	protected Hashtable<String,EJSODE> _privateOdesList = new Hashtable<String, EJSODE>();
    
    /**
     * Get a pointer to an EJSODE from its name, so we can manipulate it in the model
     */

	public EJSODE _getODE(String name) {
		// An unknown name yields null from get; a null name makes Hashtable throw, and that is
		// also turned into null.
		try { return _privateOdesList.get(name); }
		catch(Exception exc) { return null; }
	}

	public ODEInterpolatorEventSolver _getEventSolver(String name) {
		// For an unknown name get returns null, the chained call throws, and the catch turns that
		// into null.
		try { return _privateOdesList.get(name).getEventSolver(); }
		catch(Exception exc) { return null; }
	}

	/**
	 * Set the class name of the solver for one of the ODEs
	 */
	public void _setSolverClass(String name, Class<?> solverClass) {
		try { _privateOdesList.get(name).setSolverClass(solverClass);}
		catch(Exception exc) { System.err.println("There is no ODE with this name "+name); } 
	}

	/**
	 * Set the name of the solver for one of the ODE by name
	 */
	public String _setSolverClass(String name, String solverName) {
		// Returns the fully qualified solver class chosen by the ODE, or null for a null,
		// unrecognised or unknown-ODE request.
		if(solverName==null) {
			System.err.println("Null solver class name!");
			return null;
		}
		try { return _privateOdesList.get(name).setSolverClass(solverName);  }
		catch(Exception exc) { System.err.println("There is no ODE with this name "+name);  
							   return null; }
	}

	// *****************************
	// Public variables declaration
	// *****************************
    
    public double L = 1.0;
    /**
     * Damping factor: the rate divides omega by q, so a larger q means weaker damping.
     */
    public double q = 2.0;
    /**
     * Drive angular frequency (2/3); the phase advances at this rate.
     */
    public double omegaD = 0.6666666666666666;
    /**
     * Drive torque amplitude, clamped to [0, 10] by the aField action.
     */
    public double a = 1.5;
    public double theta = 0.5235987755982988;
    public double omega = 0.0;
    /**
     * Drive phase, kept in [0, 2π) by the Poincaré event, which resets it to 0.
     */
    public double phase = 0.0;
    public double t = 0.0;
    public double dt = 0.01;
    /**
     * Used as both solver tolerances and as the Poincaré event tolerance.
     */
    public double tol = 1.0E-7;
    /**
     * Incremented on every new phase-space starting point and zeroed by clearPhaseSpace.
     */
    public int colorIndex = 0;
    /**
     * Derived values, recomputed from theta and omega by _constraints1 after each step.
     */
    public double x = L*Math.sin(theta);
    public double y = -L*Math.cos(theta);
    public double vx = omega*L*Math.cos(theta);
    public double vy = omega*L*Math.sin(theta);
    public boolean showPoincare;
    public boolean showParameters;
    /**
     * When true, the dataRaster visibility method returns false.
     */
    public boolean hideTrajectory;
    /**
     * Selects 200 instead of 20 steps per display in setHighSpeed.
     */
    public boolean highSpeed;
    
    

	// **********************
	// Pages management
	// **********************

	public void _setPageEnabled(String name, boolean enabled) {
        // Names must match exactly, including case ("Minus PI" versus "Plus Pi"). Toggling an
        // event rebuilds the solver's event list immediately, while the ODE and constraint toggles
        // only take effect on later steps.
        boolean somethingWasDone = false;
        if("Pendulum ODE".equals(name)) {
            somethingWasDone = true;
            _isEnabled_evolution1 = enabled;
            _automaticResetSolvers();
        }
        if("Plus Pi".equals(name)) {
            somethingWasDone = true;
            _isEnabled_evolution1_Event1 = enabled;
            _ODEi_evolution1.initializeSolver();
        }
        if("Minus PI".equals(name)) {
            somethingWasDone = true;
            _isEnabled_evolution1_Event2 = enabled;
            _ODEi_evolution1.initializeSolver();
        }
        if("Poincare".equals(name)) {
            somethingWasDone = true;
            _isEnabled_evolution1_Event3 = enabled;
            _ODEi_evolution1.initializeSolver();
        }
        if("Compute derived variables".equals(name)) {
            somethingWasDone = true;
            _isEnabled_constraints1 = enabled;
        }
		if(!somethingWasDone) {
			System.out.println("_setPageEnabled() warning. Page not found: "+name);
		}
    }
	/**
	 * Read by step and update, and by initializeSolver when deciding which events to add.
	 */
	private boolean _isEnabled_evolution1 = true;
	private boolean _isEnabled_evolution1_Event1 = true;
	private boolean _isEnabled_evolution1_Event2 = true;
	private boolean _isEnabled_evolution1_Event3 = true;
	private boolean _isEnabled_constraints1 = true;


    /**
     * Created by _resetModel and nulled by _freeMemory.
     */
    private _ODE_evolution1 _ODEi_evolution1;

	/**
	 * A class to implement each of the ODEs in the model
	 */
    private class _ODE_evolution1 implements EJSODE {
		// ****************************************
		// Variables for all the solvers
		// ****************************************
		private ODESolverInterpolator __solver = null;
		/**
		 * Wraps __solver and does the actual stepping and event detection; recreated whenever the
		 * solver class changes.
		 */
		private ODEInterpolatorEventSolver __eventSolver = null;
		private Class<?> __solverClass = null;
		/**
		 * Layout is [theta, omega, phase, t]; the solver integrates this array in place and the
		 * model variables are synced with it around each step.
		 */
		private double [] __state = null;
		private boolean __ignoreErrors = false;
		/**
		 * Set whenever a new solver is built, so the next step configures it and re-adds the
		 * events first.
		 */
		private boolean __mustInitialize = true;   // whether or not to initialize the solver
		private boolean __isEnabled = true; // whether it is enabled
		private boolean __mustUserReinitialize = false;
		/**
		 * Raised when the model variables no longer match the solver's state, so the solver
		 * restarts from them.
		 */
		private boolean __mustReinitialize = true;   // whether or not to reinitialize internal solver data

		/**
		 * The constructor
		 */
        _ODE_evolution1() { 
			// CashKarp45 is the default; setSolverClass can replace it later.
			__solverClass = CashKarp45.class;
			// Create the initial solver
			__instantiateSolver();
			// Registers under the same name that _setPageEnabled uses for the ODE page;
			// re-registration after a reset overwrites the older object.
			_privateOdesList.put("Pendulum ODE", this);
        }

		public ODEInterpolatorEventSolver getEventSolver() { return __eventSolver; }

		/**
		 * Set the class for the solver
		 */
		public void setSolverClass(Class<?> solverClass) {
			// Building a new solver sets __mustInitialize, so the next step re-adds events and
			// tolerances to the new event solver.
			__solverClass = solverClass;
			__instantiateSolver();
		}

		/**
		 * Change the class of the solver from its name
		 */
		public String setSolverClass(String solverName) {
			// Matches substrings of the lowercased name in a fixed order, so earlier checks win.
			// For example, "Euler-Richardson" gives EulerRichardson, "Fehlberg 7/8" gives
			// Fehlberg78 (it contains 7), and "DOPRI853" gives Dopri853 (it contains 8). If
			// Class.forName throws, the exception is only printed, the old solver stays, and the
			// class name is still returned.
			String pkg = "org.opensourcephysics.numerics.";
			solverName = solverName.trim().toLowerCase();
			String className;
			if(solverName.indexOf("euler")>=0) {
				if(solverName.indexOf("rich")>=0) className = pkg+"rk.EulerRichardson";
				else className = pkg+"rk.Euler";
			}
			else if(solverName.indexOf("verlet")>=0) className = pkg+"symplectic.VelocityVerlet";
			else if(solverName.indexOf("runge")>=0)  className = pkg+"rk.RK4";
			else if(solverName.indexOf("rk4")>=0)    className = pkg+"rk.RK4";
			else if(solverName.indexOf("boga")>=0)   className = pkg+"rk.BogackiShampine23";
			else if(solverName.indexOf("cash")>=0)   className = pkg+"rk.CashKarp45";
			else if(solverName.indexOf("fehl")>=0)   {
				if(solverName.indexOf("7")>=0)       className = pkg+"rk.Fehlberg78";
				else                                 className = pkg+"rk.Fehlberg8";
			}
			else if(solverName.indexOf("dorm")>=0 || solverName.indexOf("dopri")>=0) {
				if(solverName.indexOf("8")>=0)       className = pkg+"rk.Dopri853";
				else                                 className = pkg+"rk.Dopri5";
			}
			else if(solverName.indexOf("radau")>=0)  className = pkg+"rk.Radau5";
			else if(solverName.indexOf("qss")>=0)    className = pkg+"qss.Qss3";
			else {
				System.err.println("There is no solver with this name "+solverName);
				return null;
			}
			try { setSolverClass(Class.forName(className)); }
			catch(Exception exc) { exc.printStackTrace(); }
			return className;
		}

		/**
		 * Instantiate a new solver.
		 */
		private void __instantiateSolver() {
			// The new array starts at zeros, so __pushState flags a reinitialisation whenever any
			// variable is non-zero.
			__state = new double[4];
			__pushState();
			try {
				Class<?>[] parameterTypes = new Class[]{ODE.class};
				Object[] initObject = new Object[]{this};
				// The solver class needs a public constructor taking an ODE; this object supplies
				// getState and getRate.
				__solver = (ODESolverInterpolator) __solverClass.getDeclaredConstructor(parameterTypes).newInstance(initObject);
			} catch(Exception exc) { exc.printStackTrace(); }
			__eventSolver = new ODEInterpolatorEventSolver(__solver);
			__mustInitialize = true; // to reinitialize it
		}

		public void setEnabled(boolean enable) { __isEnabled = enable; }
		public double getIndependentVariableValue() { return __eventSolver.getIndependentVariableValue(); }
		public double getInternalStepSize() { return __eventSolver.getSolver().getInternalStepSize(); }
		public boolean isAccelerationIndependentOfVelocity() { return false; }

        /**
         * The order matters: current variables are pushed, old events are removed and the event
         * solver is initialized with dt before the enabled events and tolerances are added.
         */
        public void initializeSolver() {
            __pushState();
            __eventSolver.removeAllEvents();
            __eventSolver.initialize(dt);
            __eventSolver.setBestInterpolation(false);
            // Caps the internal adaptive steps the solver may take within one dt.
            __eventSolver.setMaximumInternalSteps(10000);
			if (_isEnabled_evolution1_Event1) __eventSolver.addEvent(new _ODE_evolution1.Event1());
			if (_isEnabled_evolution1_Event2) __eventSolver.addEvent(new _ODE_evolution1.Event2());
			if (_isEnabled_evolution1_Event3) __eventSolver.addEvent(new _ODE_evolution1.Event3());
            __eventSolver.setEstimateFirstStep(false);
            __eventSolver.setEnableExceptions(false);
            __eventSolver.setTolerances(tol,tol);
            __mustReinitialize = true;
            __mustInitialize = false;
        }

		/**
		 * Copies the model variables into the state array and flags a reinitialisation if any
		 * differ from what the solver last held. For example, dragging the bob changes theta
		 * between steps, so the solver restarts from the new angle instead of continuing its old
		 * internal data.
		 */
		private void __pushState() {
			int index = 0;
            if(__state[index]!=theta          ) __mustReinitialize = true;
            __state[index++] = theta;
            if(__state[index]!=omega          ) __mustReinitialize = true;
            __state[index++] = omega;
            if(__state[index]!=phase          ) __mustReinitialize = true;
            __state[index++] = phase;
            if(__state[index]!=t              ) __mustReinitialize = true;
            __state[index++] = t;
        }

        public void resetSolver() { __mustUserReinitialize = true; }
		public void automaticResetSolver() { __mustReinitialize = true; }

		/**
		 * YES suppresses further error dialogs for the life of this ODE object, CANCEL pauses the
		 * simulation, and NO just continues. In every non-ignored case the solver is flagged to
		 * restart.
		 */
		private void __errorAction() {
			if(__ignoreErrors) return;
			System.err.println(__eventSolver.getErrorMessage());
			int answer = JOptionPane.showConfirmDialog(_view.getComponent(_simulation.getMainWindow()),
													   Simulation.getEjsString("ODEError.Continue"),
													   Simulation.getEjsString("Error"), 
													   JOptionPane.YES_NO_CANCEL_OPTION);
			if(answer==JOptionPane.YES_OPTION) __ignoreErrors = true;
			else if(answer==JOptionPane.CANCEL_OPTION) _pause();
			__mustReinitialize = true;
		}

		public double step() { return __privateStep(false); }
		public double solverStep() { return __privateStep(true); }

		/**
		 * Returns the time advanced, which is 0 with no change when the ODE is disabled or dt is
		 * 0. Step size, step cap and tolerances are reapplied on every call, so edits to dt or tol
		 * take effect at once.
		 */
		private double __privateStep(boolean maxStep) {
			if(!__isEnabled) return 0.0;
			if(dt==0.0) return 0.0;
			if(__mustInitialize) initializeSolver();
			__eventSolver.setStepSize(dt);
			__eventSolver.setInternalStepSize(dt);
			__eventSolver.setMaximumInternalSteps(10000);
			__eventSolver.setTolerances(tol,tol);
			__pushState();
			// A user reset clears both flags, so it replaces any pending automatic reset instead
			// of running in addition to it.
			if(__mustUserReinitialize) {
				__eventSolver.userReinitialize();
				__mustUserReinitialize = false;
				__mustReinitialize = false;
				if(__eventSolver.getErrorCode()!=0) __errorAction();
			}
			else if(__mustReinitialize) {
				__eventSolver.reinitialize();
				__mustReinitialize = false;
				if(__eventSolver.getErrorCode()!=0) __errorAction();
			}
			// solverStep passes true to use the event solver's maxStep; step uses its regular
			// step. Any event actions run during this call and edit __state.
			double timeStepped = maxStep ? __eventSolver.maxStep() : __eventSolver.step();
			int index = 0;
			// Copies the integrated state, including any wrap or phase reset done by events, back
			// into the model variables.
			theta = __state[index++];
			omega = __state[index++];
			phase = __state[index++];
			t = __state[index++];
			if(__eventSolver.getErrorCode()!=0) __errorAction();
			return timeStepped;
		}

        public double [] getState() { return __state; }
        
        public void getRate(double [] _state, double [] _rate) {
            _rate[_rate.length-1] = 0;
            int index  = 0;
            double theta  = _state[index++];
            double omega  = _state[index++];
            double phase  = _state[index++];
            double t  = _state[index++];

            index  = 0;
            // The angle's rate is the angular velocity.
            _rate[index++] = omega;
            // Angular acceleration of the driven pendulum: gravity, damping omega/q and the
            // periodic drive torque a*cos(phase). With the reset values (theta=π/6, omega=0,
            // phase=0) it is -0.5+1.5 = 1.
            _rate[index++] = -Math.sin(theta)-omega/q+a*Math.cos(phase);
            // Phase advances at the drive frequency, so one drive period is 2π/omegaD. With
            // omegaD=2/3 that is about 9.42 time units, or about 942 steps of dt=0.01.
            _rate[index++] = omegaD;
            // Time advances at rate 1, so state[3] tracks t.
            _rate[index++] = 1;
        }

        /**
         * Wraps theta when it passes π while moving forward.
         */
        private class Event1 implements GeneralStateEvent {
            public int getTypeOfEvent() { return 0; }
            public int getRootFindingMethod() {return 0; }
            public int getMaxIterations() { return 100; }
            public String toString() { return "Plus Pi"; }
            public double getTolerance() { return 0.001; }
            public double evaluate(double[] _state) {
                int index = 0;
                double theta  = _state[index++];
                double omega  = _state[index++];
                double phase  = _state[index++];
                double t  = _state[index++];

                // Only while omega > 0, this is positive below π and crosses zero as theta reaches
                // π. The constant 1 otherwise means no crossing is reported when the pendulum
                // moves the other way.
                return (omega>0) ? Math.PI-theta : 1;
            }
            /**
             * Loads the state into the model fields so the user action can use their names, then
             * writes the edited values back into the solver's state.
             */
            public boolean action() {
                int index = 0;
                theta = __state[index++];
                omega = __state[index++];
                phase = __state[index++];
                t = __state[index++];
                boolean result = userDefinedAction();
                index = 0;
                __state[index++] = theta;
                __state[index++] = omega;
                __state[index++] = phase;
                __state[index++] = t;
                return result;
            }

            private boolean userDefinedAction() {
            // For example, theta 3.15 becomes about -3.133, the same position reached from the
            // other side.
            theta -= Math.PI*2;
            return true;
            }

        } // Event class
        private class Event2 implements GeneralStateEvent {
            public int getTypeOfEvent() { return 0; }
            public int getRootFindingMethod() {return 0; }
            public int getMaxIterations() { return 100; }
            public String toString() { return "Minus PI"; }
            public double getTolerance() { return 0.001; }
            public double evaluate(double[] _state) {
                int index = 0;
                double theta  = _state[index++];
                double omega  = _state[index++];
                double phase  = _state[index++];
                double t  = _state[index++];

                // The mirror of Event1: only while omega < 0, it crosses zero as theta falls to
                // -π.
                return (omega<0) ? theta+Math.PI : 1;
            }
            public boolean action() {
                int index = 0;
                theta = __state[index++];
                omega = __state[index++];
                phase = __state[index++];
                t = __state[index++];
                boolean result = userDefinedAction();
                index = 0;
                __state[index++] = theta;
                __state[index++] = omega;
                __state[index++] = phase;
                __state[index++] = t;
                return result;
            }

            private boolean userDefinedAction() {
            theta += Math.PI*2;
            return true;
            }

        } // Event class
        /**
         * Fires once per drive period, every 2π/omegaD ≈ 9.42 time units with the reset values. It
         * uses a different root-finding method and the tolerance tol rather than 0.001.
         */
        private class Event3 implements GeneralStateEvent {
            public int getTypeOfEvent() { return 0; }
            public int getRootFindingMethod() {return 1; }
            public int getMaxIterations() { return 100; }
            public String toString() { return "Poincare"; }
            public double getTolerance() { return tol; }
            public double evaluate(double[] _state) {
                int index = 0;
                double theta  = _state[index++];
                double omega  = _state[index++];
                double phase  = _state[index++];
                double t  = _state[index++];

                // Reaches zero when the phase reaches 2π; because the action resets phase to 0,
                // the next crossing comes one full period later.
                return Math.PI*2-phase;
            }
            public boolean action() {
                int index = 0;
                theta = __state[index++];
                omega = __state[index++];
                phase = __state[index++];
                t = __state[index++];
                boolean result = userDefinedAction();
                index = 0;
                __state[index++] = theta;
                __state[index++] = omega;
                __state[index++] = phase;
                __state[index++] = t;
                return result;
            }

            private boolean userDefinedAction() {
            phase = 0;
            // Records the stroboscopic (theta, omega) point at the same drive phase each period.
            _view.poincareTrail.addPoint(theta, omega);
            // Returns false, unlike the two wrapping events.
            return false;
            }

        } // Event class

    } // ODE class

    public void _method_for_mass_pressAction() {
        _pause();
    }

	/**
	 * Rebuilds theta from the bob's x and y after a drag.
	 */
	public void _method_for_mass_dragAction() {
		newPosition();
	}

    public void _method_for_stepButton_action() {
        _step();
    }

    /**
     * The pendulum hangs at rest (theta and omega are 0) before _initialize; the phase is left
     * unchanged.
     */
    public void _method_for_resetTime_action() {
        t = 0;
        theta = 0;
        omega = 0;
        _initialize();
    }

    public void _method_for_resetButton_action() {
        _reset();
    }

    public void _method_for_paramButton_action() {
        showParameters = true;
    }

	/**
	 * Drive amplitude edits are accepted only while the simulation is paused.
	 */
	public boolean _method_for_aField_editable() {
		return _isPaused();
	}

    public void _method_for_aField_action() {
        // Clamps a to [0, 10]. The simulation is reinitialized only once time has advanced.
        a = Math.max(0,a);
        // For example, a = 12 becomes 10 and a = -1 becomes 0.
        a = Math.min(10,a);
        if (t != 0){
            _initialize();
        }
    }

    public void _method_for_startStopButton_actionOn() {
        _play();
    }

    public void _method_for_startStopButton_actionOff() {
        _pause();
    }

    public void _method_for_highSpeedCheckBox_action() {
        setHighSpeed();
    }

    /**
     * Multiplies the preferred 20 steps per display by ten, to 200, when highSpeed is on.
     */
    public void setHighSpeed(){
        if (highSpeed) _setStepsPerDisplay(10*_getPreferredStepsPerDisplay());
        else _setStepsPerDisplay(_getPreferredStepsPerDisplay());
    }

    public void _method_for_clearButton_action() {
        clearPhaseSpace();
    }

    /**
     * Clears both plots and restarts time without touching theta or omega; since t changes, the
     * next step's __pushState makes the solver restart.
     */
    public void clearPhaseSpace(){
        _view.dataRaster.clear();
        _view.poincareTrail.clear();
        colorIndex = 0;
        t = 0;
    }

    public void _method_for_omegaDField_action() {
        clearPhaseSpace();
    }

    public void _method_for_thetaField_action() {
        clearPhaseSpace();
    }

    public void _method_for_omegaField_action() {
        clearPhaseSpace();
    }

    public void _method_for_phaseSpaceCheck_action() {
        setHighSpeed();
    }

    /**
     * Starts a new trajectory from the clicked phase-space point, reading mouse x as theta and
     * mouse y as omega. It pauses while changing the state, opens a new Poincaré segment and
     * resumes only if the simulation was playing.
     */
    public void setPhaseSpaceConditions(){
        boolean wasRunning = _isPlaying();
        _pause();
        t = 0;
        colorIndex++; // change color each time!
        theta = _view.phaseSpacePanel.getMouseX();
        omega = _view.phaseSpacePanel.getMouseY();
        _view.poincareTrail.newSegment();
        if (wasRunning) _play();
    }

    public void _method_for_phaseSpacePanel_pressaction() {
        setPhaseSpaceConditions();
    }

    /**
     * The trajectory plot is hidden whenever hideTrajectory is set.
     */
    public boolean _method_for_dataRaster_visible() {
        return !hideTrajectory;
    }

	public void _method_for_qField_action() {
        clearPhaseSpace();
	}

	/**
	 * Adds a 20% margin around the rod length; for L = 1 the panel spans -1.2 to 1.2 on both axes.
	 */
	public double _method_for_pendulumPanel_minimumX() {
		return -L*1.2;
	}

	public double _method_for_pendulumPanel_maximumX() {
		return L*1.2;
	}

	public double _method_for_pendulumPanel_minimumY() {
		return -L*1.2;
	}

	public double _method_for_pendulumPanel_maximumY() {
		return L*1.2;
	}

	/**
	 * Matches the range the wrapping events keep theta in.
	 */
	public double _method_for_dataRaster_minimumX() {
		return -Math.PI;
	}

	public double _method_for_dataRaster_maximumX() {
		return Math.PI;
	}

	/**
	 * The drive force at the bob, perpendicular to the rod and of length a*cos(phase): positive
	 * along the direction in which theta grows.
	 */
	public double _method_for_forceArrow_sizeX() {
		return a*Math.cos(phase)*Math.cos(theta);
	}

	public double _method_for_forceArrow_sizeY() {
		// At theta = 0 and phase = 0 the arrow is (a, 0) = (1.5, 0), horizontal and pointing
		// toward increasing theta.
		return a*Math.cos(phase)*Math.sin(theta);
	}

    /**
     * Bob position with the pivot at the origin and y pointing up, and its velocity as the time
     * derivative of that position.
     */
    public void _constraints1() {
        // For example, at theta = π/2 the bob is horizontal at x = L, y = 0, with vx = 0 and vy =
        // omega·L.
        x = L*Math.sin(theta);
        y = -L*Math.cos(theta);
        vx = omega*L*Math.cos(theta);
        vy = omega*L*Math.sin(theta);
    }

    /**
     * atan2(x, -y) gives the angle from straight down for a pivot at the origin with y up, and the
     * next two lines project the bob back onto the circle of radius L. For example, x = 0.5, y =
     * -0.5 gives theta = π/4, then x ≈ 0.707 and y ≈ -0.707. Velocity and time are zeroed and the
     * Poincaré trail is cleared, but the raster plot is not.
     */
    public void newPosition(){
        theta = Math.atan2(x,-y);
        x = L*Math.sin(theta);
        y = -L*Math.cos(theta);
        omega = 0;
        t = 0;
        _view.poincareTrail.clear();
    }
}

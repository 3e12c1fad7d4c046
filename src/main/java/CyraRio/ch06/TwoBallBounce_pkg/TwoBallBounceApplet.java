package CyraRio.ch06.TwoBallBounce_pkg;

/**
 * A class that implements an applet that is capable of showing an interactive view of 
 * a model (_model, a TwoBallBounce object and a view _view, a TwoBallBounceView object.)
 */
@SuppressWarnings("all")
public class TwoBallBounceApplet extends org.colos.ejs.library.LauncherApplet {

  static {
    // This static block runs once at class load, before any instance exists, so these tools are
    // already disabled when init runs.
    org.opensourcephysics.display.OSPRuntime.loadTranslatorTool = false;
    org.opensourcephysics.display.OSPRuntime.loadVideoTool = false;
    org.opensourcephysics.display.OSPRuntime.loadDataTool = false;
    org.opensourcephysics.display.OSPRuntime.loadFourierTool = false;
    org.opensourcephysics.display.OSPRuntime.loadExportTool = false;
  }

  /**
  * Constructor 
  */
  public TwoBallBounceApplet() { super(); }
  
  /**
   * Initializes the applet
   */
  public void init() {
    super.init();
    // Resources are searched inside the applet archive, under the codebase URL, and on a relative
    // path, in that order.
    org.opensourcephysics.tools.ResourceLoader.addAppletSearchPath("/PhysicsModeling/ch06/");
    org.opensourcephysics.tools.ResourceLoader.addSearchPath(getCodeBase()+"PhysicsModeling/ch06/");
    org.opensourcephysics.tools.ResourceLoader.addSearchPath("PhysicsModeling/ch06/");
    TwoBallBounce.
        _addHtmlPageInfo("Two Ball Bounce","_default_","Two Ball Bounce","/CyraRio/ch06/TwoBallBounce/TwoBallBounce.html");
    // With a parent frame, the view is built inside it under the name "mainFrame". Without one,
    // the view name and frame are null.
    if (getParentFrame() !=null) {
    _model = new TwoBallBounce("mainFrame",getParentFrame(),getCodeBase(),this,null,true);
    _simulation = _model._getSimulation();
    _view = _model._getView();
    } else {
    _model = new TwoBallBounce(null,null,getCodeBase(),this,null,true);
    _simulation = _model._getSimulation();
    _view = _model._getView();
    }
    // Emersion setup needs the model, simulation and view, so it runs last.
    _simulation.initEmersion();
  }

  /**
   * Resets the model
   */
  public void _reset() {
    ((TwoBallBounce) _model)._reset();
  }
  
  /**
   * Initializes the simulation
   */
  public void _initialize() {
    ((TwoBallBounce) _model)._initialize();
  }
  
  /**
   * Called when the applet is stopped; exits the model.
   */
  public void stop () {
    ((TwoBallBounce) _model)._onExit();
  }

}

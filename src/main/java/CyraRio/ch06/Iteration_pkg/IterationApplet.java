package CyraRio.ch06.Iteration_pkg;

import org.opensourcephysics.display.OSPRuntime;

public class IterationApplet extends org.colos.ejs.library.LauncherApplet {

  // Disables loading of the translator and export tools
  static {
    // Set in a static block so both flags are in place when the class loads, before init.
    OSPRuntime.loadTranslatorTool = false;
    OSPRuntime.loadExportTool = false;
  }

  /**
   * Creation of the applet. 
   */
  public void init() {
    super.init();
    // Resources are searched under the jar root, the codebase and a relative path.
    org.opensourcephysics.tools.ResourceLoader.addAppletSearchPath("/PhysicsModeling/ch06/");
    org.opensourcephysics.tools.ResourceLoader.addSearchPath(getCodeBase()+"PhysicsModeling/ch06/");
    org.opensourcephysics.tools.ResourceLoader.addSearchPath("PhysicsModeling/ch06/");
    Iteration._addHtmlPageInfo("Iteration", "_default_", "Iteration", "/CyraRio/ch06/Iteration/Iteration.html");
    // With a parent frame, the model draws into the named window. Without one, it gets no window
    // name and no parent.
    if (getParentFrame()!=null) { 
      _model = new Iteration("IterateTableFame",getParentFrame(),getCodeBase(),this,null,true);
      _simulation = _model._getSimulation();
      _view = _model._getView();
    }
    else {
      _model = new Iteration(null, null,getCodeBase(),this,null,true);
      _simulation = _model._getSimulation();
      _view = _model._getView();
    }
    // Called after the model exists, so _simulation is set.
    _simulation.initEmersion();
  }
  //-----------------------------------------------------------------------------------------
  // Applet functionality methods from the interface
  //-----------------------------------------------------------------------------------------
  
  /**
  * This method is invoked when a reset is needed
  */
  public void _reset() { ((Iteration) _model)._reset(); }

  /**
  * This method is invoked when an initialize is needed
  */
  public void _initialize() { ((Iteration) _model)._initialize(); }

  /**
  * This method is invoked when the applet is stopped
  */
  public void stop() { ((Iteration) _model)._onExit(); }

} // End of class IterationApplet

package CyraRio.ch06.KickedRotorDynamics_pkg;

import org.opensourcephysics.display.OSPRuntime;

public class KickedRotorDynamicsApplet extends org.colos.ejs.library.LauncherApplet {

  // Disables loading of the translator and export tools
  static {
    OSPRuntime.loadTranslatorTool = false;
    OSPRuntime.loadExportTool = false;
  }

  /**
   * Creation of the applet.
   */
  public void init() {
    super.init();
    org.opensourcephysics.tools.ResourceLoader.addAppletSearchPath("/PhysicsModeling/ch06/");
    org.opensourcephysics.tools.ResourceLoader.addSearchPath(getCodeBase()+"PhysicsModeling/ch06/");
    org.opensourcephysics.tools.ResourceLoader.addSearchPath("PhysicsModeling/ch06/");
    KickedRotorDynamics._addHtmlPageInfo("Kicked Rotor", "_default_", "Kicked Rotor", "/CyraRio/ch06/KickedRotorDynamics/KickedRotorDynamics.html");
    // With a parent frame, the model draws into the named window. Without one, it gets no window
    // name and no parent.
    if (getParentFrame()!=null) {
      _model = new KickedRotorDynamics("rotorFrame",getParentFrame(),getCodeBase(),this,null,true);
      _simulation = _model._getSimulation();
      _view = _model._getView();
    }
    else {
      _model = new KickedRotorDynamics(null, null,getCodeBase(),this,null,true);
      _simulation = _model._getSimulation();
      _view = _model._getView();
    }
    _simulation.initEmersion();
  }
  //-----------------------------------------------------------------------------------------
  // Applet functionality methods from the interface
  //-----------------------------------------------------------------------------------------

  /**
  * This method is invoked when a reset is needed
  */
  public void _reset() { ((KickedRotorDynamics) _model)._reset(); }

  /**
  * This method is invoked when an initialize is needed
  */
  public void _initialize() { ((KickedRotorDynamics) _model)._initialize(); }

  /**
  * This method is invoked when the applet is stopped
  */
  public void stop() { ((KickedRotorDynamics) _model)._onExit(); }

} // End of class KickedRotorDynamicsApplet

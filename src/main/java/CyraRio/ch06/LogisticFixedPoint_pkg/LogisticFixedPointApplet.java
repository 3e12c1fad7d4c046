/*
 * Starts the logistic fixed-point model inside an applet. A static block clears five OSPRuntime
 * tool-loading flags, and init adds resource search paths and registers the HTML description page
 * before building the model. It then caches the model's simulation and view in the inherited
 * fields, and reset, initialize and stop are forwarded to the model.
 */
package CyraRio.ch06.LogisticFixedPoint_pkg;

/**
 * This class is the main entry point for Applets
 **/

public class LogisticFixedPointApplet extends org.colos.ejs.library.LauncherApplet {

static {
  org.opensourcephysics.display.OSPRuntime.loadTranslatorTool = false;
  org.opensourcephysics.display.OSPRuntime.loadVideoTool = false;
  org.opensourcephysics.display.OSPRuntime.loadDataTool = false;
  org.opensourcephysics.display.OSPRuntime.loadFourierTool = false;
  org.opensourcephysics.display.OSPRuntime.loadExportTool = false;
}

  /**
   * init method
   */
  public void init() {
      super.init();

      // Set the search path for resources
      org.opensourcephysics.tools.ResourceLoader.addAppletSearchPath("/PhysicsModeling/ch06/");
      org.opensourcephysics.tools.ResourceLoader.addSearchPath(getCodeBase()+"PhysicsModeling/ch06/");
      org.opensourcephysics.tools.ResourceLoader.addSearchPath("PhysicsModeling/ch06/");
  
      // Launch the model
      LogisticFixedPoint._addHtmlPageInfo("Logistic Map Fixed Points","_default_","Logistic Map Fixed Points","/CyraRio/ch06/LogisticFixedPoint/LogisticFixedPoint.html");
      // With a parent frame the model gets the name "mainFrame" and that frame, otherwise neither.
      // Both branches pass the code base, this applet and reset-on-startup set to true.
      if(getParentFrame()!=null) {
        _model = new LogisticFixedPoint("mainFrame",getParentFrame(),getCodeBase(),this,null,true);
        _simulation = _model._getSimulation();
        _view = _model._getView();
      } else {
        _model = new LogisticFixedPoint(null,null,getCodeBase(),this,null,true);
        _simulation = _model._getSimulation();
        _view = _model._getView();
	  }
        // Runs after either branch, so the simulation already exists; its override adds a Moodle
        // connection when the applet has a MoodleURL parameter.
        _simulation.initEmersion();  
      }

public void _reset() {
  ((LogisticFixedPoint)_model)._reset();
}

public void _initialize() {
  ((LogisticFixedPoint)_model)._initialize();
}

//------------------------------------------------------------------------------
// onExit method
//------------------------------------------------------------------------------
public void stop() {
  ((LogisticFixedPoint)_model)._onExit();
}


}

package CyraRio.ch06.LogisticCobweb_pkg;

import org.colos.ejs.library.LauncherApplet;
import org.opensourcephysics.tools.ResourceLoader;

/**
 * Allows this model to be executed as an applet.
 */
@SuppressWarnings("all")
public class LogisticCobwebApplet extends LauncherApplet {
    static { 
      // Runs once, before any applet instance, so the optional OSP tools are never loaded for the
      // applet.
      org.opensourcephysics.display.OSPRuntime.loadTranslatorTool = false;        // Do not activate the translator
      org.opensourcephysics.display.OSPRuntime.loadVideoTool = false;             // Do not activate the video tool
      org.opensourcephysics.display.OSPRuntime.loadDataTool = false;              // Do not activate the data tool
      org.opensourcephysics.display.OSPRuntime.loadFourierTool = false;           // Do not activate the Fourier tool
      org.opensourcephysics.display.OSPRuntime.loadExportTool = false;            // Do not activate the export tool
    }

    public void init() {
      super.init();
      ResourceLoader.addAppletSearchPath("/PhysicsModeling/ch06/");
      ResourceLoader.addSearchPath(getCodeBase()+"PhysicsModeling/ch06/");
      ResourceLoader.addSearchPath("PhysicsModeling/ch06/");
      // The applet path never calls _common_initialization, so the search paths and the default
      // page are registered here, before the model is built.
      LogisticCobweb._addHtmlPageInfo("LogisticCobweb","_default_","LogisticCobweb","/CyraRio/ch06/LogisitcCobweb/LogisticCobweb.html");
      if(getParentFrame()!=null) {
        // With a parent frame the main window is built under the name "cobwebFrame". Without one,
        // no window name is passed.
        _model = new LogisticCobweb("cobwebFrame",getParentFrame(),getCodeBase(),this,null,true);
        _simulation = _model._getSimulation();
        _view = _model._getView();
      }
      else {
        _model = new LogisticCobweb(null,null,getCodeBase(),this,null,true);
        _simulation = _model._getSimulation();
        _view = _model._getView();
      }
      _simulation.initEmersion();
    }
    public void _reset() { ((LogisticCobweb)_model)._reset(); }
    public void _initialize() { ((LogisticCobweb)_model)._initialize(); }
    public void stop() { ((LogisticCobweb)_model)._onExit(); }
}

package CyraRio.ch06.LorenzAttractorOrbits_pkg;

import org.colos.ejs.library.LauncherApplet;
import org.opensourcephysics.display.OSPRuntime;
import org.opensourcephysics.tools.ResourceLoader;

/**
 * This class can be used to embed the model in a web page as an embedded application.
 */
public class LorenzAttractorOrbitsApplet extends LauncherApplet {

  static {
    // These flags are set as the class loads, before init creates the model.
    OSPRuntime.loadTranslatorTool = false;
    OSPRuntime.loadExportTool = false;
  }

  /**
   * Initializes the applet
   */
  @Override
  public void init() {
    super.init(); // init the applet methods

    ResourceLoader.addAppletSearchPath("/PhysicsModeling/ch06/");
    ResourceLoader.addSearchPath(getCodeBase() + "PhysicsModeling/ch06/");
    ResourceLoader.addSearchPath("PhysicsModeling/ch06/");

    // The page is registered here because the applet path does not call _common_initialization.
    LorenzAttractorOrbits._addHtmlPageInfo("Lorenz Attractor Orbits", "_default_", "Lorenz Attractor Orbits", "/CyraRio/ch06/LorenzAttractorOrbits/LorenzAttractorOrbits.html");

    // create the model, giving it the parent frame, the codebase and the applet
    if (getParentFrame() != null) { // Uses the parent frame if possible
      // With a parent frame, the model is named "frame" and builds its view inside that frame.
      _model = new LorenzAttractorOrbits("frame",getParentFrame(),getCodeBase(),this,null,true);
      _simulation = _model._getSimulation();
      _view = _model._getView();
    } else { // Otherwise, without a frame
      _model = new LorenzAttractorOrbits(null,null,getCodeBase(),this,null,true);
      _simulation = _model._getSimulation();
      _view = _model._getView();
    }

    // initEmersion has to come after the model and view are created.
    _simulation.initEmersion(); // do all required inits after the model is created
  }


  @Override
  public void _reset() { ((LorenzAttractorOrbits) _model)._reset(); }

  @Override
  public void _initialize() { ((LorenzAttractorOrbits) _model)._initialize(); }

  /**
   * Stopping the applet makes the model exit.
   */
  @Override
  public void stop() { ((LorenzAttractorOrbits) _model)._onExit(); }

}

/*
 * Runs the driven pendulum model as an applet. The static block turns off five optional OSP tools
 * before any instance exists. init() registers where resources are looked up and which description
 * page to show, then builds the model and keeps its simulation and view in the inherited fields.
 * _reset, _initialize and stop pass straight to the model.
 */
package CyraRio.ch06.DrivenPendulumPhaseSpace_pkg;

import org.colos.ejs.library.LauncherApplet;
import org.opensourcephysics.display.OSPRuntime;
import org.opensourcephysics.tools.ResourceLoader;

@SuppressWarnings("serial")
public class DrivenPendulumPhaseSpaceApplet extends LauncherApplet {
  static {
    // A static block runs once, when the class loads, so these flags are set before init() builds
    // anything.
    OSPRuntime.loadTranslatorTool = false;
    OSPRuntime.loadVideoTool = false;
    OSPRuntime.loadDataTool = false;
    OSPRuntime.loadFourierTool = false;
    OSPRuntime.loadExportTool = false;
  }

  @Override
  public void init() {
    super.init();
    // The same folder is registered three ways: as an applet path, under the code base, and as a
    // relative path.
    ResourceLoader.addAppletSearchPath("/PhysicsModeling/ch06/"); //$NON-NLS-1$
    ResourceLoader.addSearchPath(this.getCodeBase()+"PhysicsModeling/ch06/"); //$NON-NLS-1$
    ResourceLoader.addSearchPath("PhysicsModeling/ch06/"); //$NON-NLS-1$
    DrivenPendulumPhaseSpace._addHtmlPageInfo("Driven Pendulum", "_default_", "Driven Pendulum", //$NON-NLS-2$ //$NON-NLS-3$
                                                   "/CyraRio/ch06/DrivenPendulumPhaseSpace/DrivenPendulumPhaseSpace.html"); //$NON-NLS-1$ //$NON-NLS-2$
                      // With a parent frame the model draws into its pendulumFrame window there;
                      // otherwise it gets no window name and no parent.
                      if (this.getParentFrame()!=null) {
                       _model = new DrivenPendulumPhaseSpace("pendulumFrame",this.getParentFrame(),this.getCodeBase(), this,null, true); //$NON-NLS-1$
                      _simulation = _model._getSimulation();
                      _view = _model._getView();
          } else {
                   _model = new DrivenPendulumPhaseSpace(null, null,this.getCodeBase(), this,null, true);
                   _simulation = _model._getSimulation();
                   _view = _model._getView();
                  }
              // Both branches set _simulation first, so this call always has a target.
              _simulation.initEmersion();
  }
@Override
public void _reset() {
  ((DrivenPendulumPhaseSpace) _model)._reset();
  }
@Override
  public void _initialize() {
  ((DrivenPendulumPhaseSpace) _model)._initialize();
  }
/**
 * When the applet stops, the model's exit handler runs.
 */
@Override
  public void stop() {
	 ((DrivenPendulumPhaseSpace) _model)._onExit();
  }
}

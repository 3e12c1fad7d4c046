/*
 * Runs the model as an applet by turning off several optional OSP tools when the class loads. init
 * adds resource search paths, registers the description page and builds the model, keeping its
 * simulation and view. With a parent frame the main window is named so the simulation can capture
 * it; without one, no window or frame is passed. initEmersion runs only after the model exists,
 * and stop hands exit handling to the model.
 */
package CyraRio.ch06.LogisticLyapunovExponent_pkg;

import org.colos.ejs.library.LauncherApplet;
import org.opensourcephysics.display.OSPRuntime;
import org.opensourcephysics.tools.ResourceLoader;

public class LogisticLyapunovExponentApplet extends LauncherApplet {

// _______________________________ applet static section ______________________________

  static {
    OSPRuntime.loadTranslatorTool = false;
    OSPRuntime.loadVideoTool      = false;
    OSPRuntime.loadDataTool       = false;
    OSPRuntime.loadFourierTool    = false;
    OSPRuntime.loadExportTool     = false;
  }

// _______________________________ Applet initialization _______________________________

  public void init() {
    super.init();
    // Searches the model directory both in the applet's resources and relative to the code base,
    // as well as the plain directory.
    ResourceLoader.addAppletSearchPath("/"+LogisticLyapunovExponent._getModelDirectory());
    ResourceLoader.addSearchPath(getCodeBase()+LogisticLyapunovExponent._getModelDirectory());
    ResourceLoader.addSearchPath(LogisticLyapunovExponent._getModelDirectory());
  
    LogisticLyapunovExponent._addHtmlPageInfo("Lyapunov Exponent","_default_","Lyapunov Exponent","/CyraRio/ch06/LogisticLyapunovExponent/LogisticLyapunovExponent.html");

    if (getParentFrame()!=null) {
      _model = new LogisticLyapunovExponent("bifrucationFrame",getParentFrame(),getCodeBase(),this,null, true);
      _simulation = _model._getSimulation();
      _view = _model._getView();
    } else {
      _model = new LogisticLyapunovExponent(null,null,getCodeBase(),this,null, true);
      _simulation = _model._getSimulation();
      _view = _model._getView();
    }
    _simulation.initEmersion();
  }

// _______________________________ applet operation section ______________________________

  public void _reset() { ((LogisticLyapunovExponent)_model)._reset(); }
  public void _initialize() { ((LogisticLyapunovExponent)_model)._initialize(); }

// _______________________________ applet termination section ______________________________

  public void stop() { ((LogisticLyapunovExponent) _model)._onExit(); }

} // end of LogisticLyapunovExponentApplet class

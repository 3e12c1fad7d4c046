package CyraRio.ch06.VerticallyDrivenPendulumPhaseSpace_pkg;

import java.awt.Frame;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.colos.ejs.library.LauncherApplet;
import org.colos.ejs.library.MoodleConnection;
import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.VideoUtil;

class VerticallyDrivenPendulumPhaseSpaceSimulation extends Simulation  {
 public VerticallyDrivenPendulumPhaseSpaceSimulation(VerticallyDrivenPendulumPhaseSpace _model, String _windowToDrawTo, Frame _frame, URL _codebase, boolean _resetOnStartup) {
  super();
  videoUtil = new VideoUtil();
  try {
    // Under a security manager, reading a system property can throw. In that case the simulation
    // is treated as not running under EJS.
    this.setUnderEjs("true".equals(System.getProperty("osp_ejs"))); //$NON-NLS-1$ //$NON-NLS-2$
  } catch(Exception exc) {
    this.setUnderEjs(false);
  }
  this.setCodebase(_codebase);
  this.setModel(_model);
  // The model's _simulation and _view fields are assigned here, not by the model. The view is
  // built only after _simulation points at this object.
  _model._simulation = this;
  this.setView(_model._view = new VerticallyDrivenPendulumPhaseSpaceView(this,_windowToDrawTo,_frame));
  // "pendulumFrame" must match getMainWindow and getWindowsList, or the applet captures no window.
  if (_model._isApplet())
     _model._getApplet().captureWindow(_model, "pendulumFrame"); // "pendulumFrame" is the name of the main or parent frame 
  this.setFPS(10);
  // Each displayed frame, at 10 per second, advances the model's preferred number of steps.
  this.setStepsPerDisplay(_model._getPreferredStepsPerDisplay());
  // Both branches reset and leave autoplay off. Only the order of the two calls depends on _resetOnStartup.
  if(_resetOnStartup) {
    this.setAutoplay(false);
    this.reset();
  } else {
    this.reset();
    this.setAutoplay(false);
  }
  this.addDescriptionPage("Vertically Driven Pendulum",652,377); //$NON-NLS-1$
  // An applet "locale" parameter takes precedence. Otherwise the current locale item is reapplied
  // to the view.
  if (_model._getApplet()!=null && _model._getApplet().getParameter("locale")!=null) this.setLocaleItem(LocaleItem.getLocaleItem(_model._getApplet().getParameter("locale")),false); else this.setLocaleItem(this.getLocaleItem(),false);  //$NON-NLS-1$ //$NON-NLS-2$
 }
 @Override
public List<String> getWindowsList() {
  java.util.List<String> list = new ArrayList<String>();
  list.add("pendulumFrame"); //$NON-NLS-1$
  list.add("phaseSpaceFrame"); //$NON-NLS-1$
  list.add("paramDialog"); //$NON-NLS-1$
  return list;
 }
 @Override
public String getMainWindow() {
  return "pendulumFrame"; //$NON-NLS-1$
 }
 @Override
protected void setViewLocale() {
  getView().getElement("pendulumFrame") //$NON-NLS-1$
    .setProperty("title","Vertically Driven Pendulum") //$NON-NLS-1$ //$NON-NLS-2$
    .setProperty("size","533,510"); //$NON-NLS-1$ //$NON-NLS-2$
  getView().getElement("pendulumPanel"); //$NON-NLS-1$
  getView().getElement("rod"); //$NON-NLS-1$
  getView().getElement("mass"); //$NON-NLS-1$
  getView().getElement("velocityArrow"); //$NON-NLS-1$
  getView().getElement("controlPanel"); //$NON-NLS-1$
  getView().getElement("buttonPanel") //$NON-NLS-1$
    .setProperty("size","160,24"); //$NON-NLS-1$ //$NON-NLS-2$
  getView().getElement("startStopButton") //$NON-NLS-1$
    .setProperty("tooltip","Starts and stops the simulation.") //$NON-NLS-1$ //$NON-NLS-2$
    .setProperty("imageOn","/org/opensourcephysics/resources/controls/images/play.gif") //$NON-NLS-1$ //$NON-NLS-2$
    .setProperty("imageOff","/org/opensourcephysics/resources/controls/images/pause.gif"); //$NON-NLS-1$ //$NON-NLS-2$
  getView().getElement("stepButton") //$NON-NLS-1$
    .setProperty("image","/org/opensourcephysics/resources/controls/images/stepforward.gif") //$NON-NLS-1$ //$NON-NLS-2$
    .setProperty("tooltip","Performs a single time step."); //$NON-NLS-1$ //$NON-NLS-2$
  getView().getElement("resetTime") //$NON-NLS-1$
    .setProperty("image","/org/opensourcephysics/resources/controls/images/reset1.gif") //$NON-NLS-1$ //$NON-NLS-2$
    .setProperty("tooltip","Resets the time."); //$NON-NLS-1$ //$NON-NLS-2$
  getView().getElement("resetButton") //$NON-NLS-1$
    .setProperty("image","/org/opensourcephysics/resources/controls/images/reset.gif"); //$NON-NLS-1$ //$NON-NLS-2$
  getView().getElement("paramButton") //$NON-NLS-1$
    .setProperty("image","./PendulumPhaseSpace/properties.gif") //$NON-NLS-1$ //$NON-NLS-2$
    .setProperty("tooltip","View parameters."); //$NON-NLS-1$ //$NON-NLS-2$
  getView().getElement("inputPanel"); //$NON-NLS-1$
  getView().getElement("aPanel"); //$NON-NLS-1$
  getView().getElement("aLabel") //$NON-NLS-1$
    .setProperty("text"," A = "); //$NON-NLS-1$ //$NON-NLS-2$
  getView().getElement("aField") //$NON-NLS-1$
    .setProperty("format","0.00#") //$NON-NLS-1$ //$NON-NLS-2$
    .setProperty("size","0,24") //$NON-NLS-1$ //$NON-NLS-2$
    .setProperty("tooltip","drive amplitdue"); //$NON-NLS-1$ //$NON-NLS-2$
  getView().getElement("phasePanel"); //$NON-NLS-1$
  getView().getElement("phaseLabel") //$NON-NLS-1$
    .setProperty("text"," $\\phi$ = "); //$NON-NLS-1$ //$NON-NLS-2$
  getView().getElement("phaseField") //$NON-NLS-1$
    .setProperty("format","0.0") //$NON-NLS-1$ //$NON-NLS-2$
    .setProperty("size","0,24") //$NON-NLS-1$ //$NON-NLS-2$
    .setProperty("tooltip","drive phase"); //$NON-NLS-1$ //$NON-NLS-2$
  getView().getElement("checkPanel"); //$NON-NLS-1$
  getView().getElement("highSpeedCheckBox") //$NON-NLS-1$
    .setProperty("text","High Speed"); //$NON-NLS-1$ //$NON-NLS-2$
  getView().getElement("phaseSpaceCheck") //$NON-NLS-1$
    .setProperty("text","Phase space"); //$NON-NLS-1$ //$NON-NLS-2$
  getView().getElement("phaseSpaceFrame") //$NON-NLS-1$
    .setProperty("title","Phase Space") //$NON-NLS-1$ //$NON-NLS-2$
    .setProperty("size","454,394"); //$NON-NLS-1$ //$NON-NLS-2$
  getView().getElement("phaseSpacePanel") //$NON-NLS-1$
    .setProperty("title","Theta vs. Omega") //$NON-NLS-1$ //$NON-NLS-2$
    .setProperty("titleX","$\\theta$") //$NON-NLS-1$ //$NON-NLS-2$
    .setProperty("titleY","$\\omega$"); //$NON-NLS-1$ //$NON-NLS-2$
  getView().getElement("dataRaster"); //$NON-NLS-1$
  getView().getElement("poincareTrail"); //$NON-NLS-1$
  getView().getElement("plotControls"); //$NON-NLS-1$
  getView().getElement("clearButton") //$NON-NLS-1$
    .setProperty("image","/org/opensourcephysics/resources/controls/images/erase.gif") //$NON-NLS-1$ //$NON-NLS-2$
    .setProperty("tooltip","Clear phase space data."); //$NON-NLS-1$ //$NON-NLS-2$
  getView().getElement("poincareCheckPanel"); //$NON-NLS-1$
  getView().getElement("poincareCheckBox") //$NON-NLS-1$
    .setProperty("text","Poincare only"); //$NON-NLS-1$ //$NON-NLS-2$
  getView().getElement("clearAllCheckBox") //$NON-NLS-1$
    .setProperty("text","Clear all"); //$NON-NLS-1$ //$NON-NLS-2$
  getView().getElement("paramDialog") //$NON-NLS-1$
    .setProperty("title","Pendulum Parameters") //$NON-NLS-1$ //$NON-NLS-2$
    .setProperty("size","270,134"); //$NON-NLS-1$ //$NON-NLS-2$
  getView().getElement("paramPanel"); //$NON-NLS-1$
  getView().getElement("thetaLabel") //$NON-NLS-1$
    .setProperty("text","theta ="); //$NON-NLS-1$ //$NON-NLS-2$
  getView().getElement("thetaField"); //$NON-NLS-1$
  getView().getElement("omegaLabel") //$NON-NLS-1$
    .setProperty("text","omega ="); //$NON-NLS-1$ //$NON-NLS-2$
  getView().getElement("omegaField"); //$NON-NLS-1$
  getView().getElement("omegaDLabel") //$NON-NLS-1$
    .setProperty("text","drive omega ="); //$NON-NLS-1$ //$NON-NLS-2$
  getView().getElement("omegaDField"); //$NON-NLS-1$
  getView().getElement("gammaLabel") //$NON-NLS-1$
    .setProperty("text"," gamma = "); //$NON-NLS-1$ //$NON-NLS-2$
  getView().getElement("gammaField") //$NON-NLS-1$
    .setProperty("tooltip","Damping coefficient"); //$NON-NLS-1$ //$NON-NLS-2$
  getView().getElement("timeLabel") //$NON-NLS-1$
    .setProperty("text","time ="); //$NON-NLS-1$ //$NON-NLS-2$
  getView().getElement("timeField"); //$NON-NLS-1$
  getView().getElement("dtLabel") //$NON-NLS-1$
    .setProperty("text","$\\Delta$t = "); //$NON-NLS-1$ //$NON-NLS-2$
  getView().getElement("dtField"); //$NON-NLS-1$
  super.setViewLocale();
 }
 @Override
public LauncherApplet initEmersion() {
	LauncherApplet emersionApplet = super.initEmersion();
	if ((emersionApplet!=null)&&(emersionApplet.getParameter("MoodleURL")!=null))  
	   		eMersion = new MoodleConnection(emersionApplet,this);  
	return emersionApplet;
   }
}

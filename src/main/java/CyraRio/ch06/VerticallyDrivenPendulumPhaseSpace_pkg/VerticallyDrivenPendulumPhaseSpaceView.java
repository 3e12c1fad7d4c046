/*
 * Builds and keeps in step the elements of a driven pendulum simulation: a main window with the
 * pendulum drawing and its controls, a separate phase-space plotting window and a parameter
 * dialog. The constructor resets the model, builds every element on the event dispatch thread
 * through createControl(), updates twice and registers one listener per variable only after that.
 * Values cross between view and model by name: a listener hands the name to apply(), read(String)
 * copies that one variable into a model field, and propagateValues() writes model fields back
 * unless blockVariable() has turned that variable's flag off. read(String) and reset() turn the
 * flag back on.
 */
package CyraRio.ch06.VerticallyDrivenPendulumPhaseSpace_pkg;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.colos.ejs.library.View;
import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.control.drawables.ControlDataRaster;
import org.colos.ejs.library.control.drawing2d.ControlArrow2D;
import org.colos.ejs.library.control.drawing2d.ControlSegment2D;
import org.colos.ejs.library.control.drawing2d.ControlShape2D;
import org.colos.ejs.library.control.drawing2d.ControlTrail2D;
import org.colos.ejs.library.control.swing.ControlButton;
import org.colos.ejs.library.control.swing.ControlCheckBox;
import org.colos.ejs.library.control.swing.ControlDialog;
import org.colos.ejs.library.control.swing.ControlDrawingPanel;
import org.colos.ejs.library.control.swing.ControlFrame;
import org.colos.ejs.library.control.swing.ControlLabel;
import org.colos.ejs.library.control.swing.ControlPanel;
import org.colos.ejs.library.control.swing.ControlParsedNumberField;
import org.colos.ejs.library.control.swing.ControlPlottingPanel;
import org.colos.ejs.library.control.swing.ControlTwoStateButton;
import org.opensourcephysics.display2d.DataRaster;
import org.opensourcephysics.drawing2d.DrawingPanel2D;
import org.opensourcephysics.drawing2d.ElementArrow;
import org.opensourcephysics.drawing2d.ElementSegment;
import org.opensourcephysics.drawing2d.ElementShape;
import org.opensourcephysics.drawing2d.ElementTrail;
import org.opensourcephysics.drawing2d.PlottingPanel2D;

/**
 * The view of the vertically driven pendulum: the pendulum window with its controls, the phase
 * space window (theta against omega) and the parameter dialog. It mirrors the model's public
 * fields through view variables of the same names: read(String) copies a variable into the model,
 * propagateValues() copies the model's values out, and blockVariable() stops that for one
 * variable. A variable added or renamed must be changed in all six lists: the listeners,
 * read(String), its flag, propagateValues(), blockVariable() and reset().
 */
class VerticallyDrivenPendulumPhaseSpaceView extends EjsControl implements View {
  /**
   * Set once in the constructor, where the parameter of the same name shadows it.
   * propagateValues() asks it for the playing and paused state.
   */
  private VerticallyDrivenPendulumPhaseSpaceSimulation _simulation = null;
  /**
   * Obtained by casting _simulation.getModel() in the constructor, so a model of any other class
   * makes construction fail with a ClassCastException. Every field that read(String) writes and
   * propagateValues() reads belongs to this object.
   */
  private VerticallyDrivenPendulumPhaseSpace _model = null;
  /**
   * The public element fields are set only inside createControl(), from the object each
   * addElement(...).getObject() returns. If createControl() throws on the event dispatch thread,
   * the exception is only printed and these fields can stay null.
   */
  public Component pendulumFrame;
  public DrawingPanel2D pendulumPanel;
  public ElementSegment rod;
  public ElementShape mass;
  public ElementArrow velocityArrow;
  public JPanel controlPanel;
  public JPanel buttonPanel;
  public JButton startStopButton;
  public JButton stepButton;
  public JButton resetTime;
  public JButton resetButton;
  public JButton paramButton;
  public JPanel inputPanel;
  public JPanel aPanel;
  public JLabel aLabel;
  public JTextField aField;
  public JPanel phasePanel;
  public JLabel phaseLabel;
  public JTextField phaseField;
  public JPanel checkPanel;
  public JCheckBox highSpeedCheckBox;
  public JCheckBox phaseSpaceCheck;
  /**
   * Declared as Component rather than a frame type, because the ControlFrame's object is cast to
   * Component when it is stored.
   */
  public Component phaseSpaceFrame;
  public PlottingPanel2D phaseSpacePanel;
  public DataRaster dataRaster;
  public ElementTrail poincareTrail;
  public JPanel plotControls;
  public JButton clearButton;
  public JPanel poincareCheckPanel;
  public JCheckBox poincareCheckBox;
  public JCheckBox clearAllCheckBox;
  public JDialog paramDialog;
  public JPanel paramPanel;
  public JLabel thetaLabel;
  public JTextField thetaField;
  public JLabel omegaLabel;
  public JTextField omegaField;
  public JLabel omegaDLabel;
  public JTextField omegaDField;
  public JLabel gammaLabel;
  public JTextField gammaField;
  public JLabel timeLabel;
  public JTextField timeField;
  public JLabel dtLabel;
  public JTextField dtField;

  /**
   * There is one flag for each of the 22 bound variables, with names matching the listener list
   * one to one. A flag that is true lets propagateValues() overwrite the view variable with the
   * model's value. blockVariable() sets it to false; read(String) for the same name and reset()
   * set it back to true. All flags start true, so before any block every model value reaches the
   * view.
   */
  private boolean __L_canBeChanged__ = true, __gamma_canBeChanged__ = true, __omega0_canBeChanged__ = true,
      __omegaD_canBeChanged__ = true, __A_canBeChanged__ = true, __theta_canBeChanged__ = true,
      __omega_canBeChanged__ = true, __phase_canBeChanged__ = true, __t_canBeChanged__ = true,
      __dt_canBeChanged__ = true, __tol_canBeChanged__ = true, __colorIndex_canBeChanged__ = true,
      __x_canBeChanged__ = true, __y_canBeChanged__ = true, __vx_canBeChanged__ = true, __vy_canBeChanged__ = true,
      __phaseInDegrees_canBeChanged__ = true, __clearAll_canBeChanged__ = true, __showPoincare_canBeChanged__ = true,
      __showParameters_canBeChanged__ = true, __hideTrajectory_canBeChanged__ = true, __highSpeed_canBeChanged__ = true;

  /**
   * Order matters here. The model is reset before the elements exist, so the first values they
   * get are the reset values; the elements are built while simulation updates are off; and the
   * listeners come last, so the set-up pushes do not call apply() on the model.
   */
  public VerticallyDrivenPendulumPhaseSpaceView(VerticallyDrivenPendulumPhaseSpaceSimulation _simulation, String _name, Frame _frame) {
    // EjsControl receives the simulation, the view name and the parent frame before any element or
    // target exists.
    super(_simulation, _name, _frame);
    // The field must be assigned here, because the parameter hides it inside the constructor body.
    this._simulation = _simulation;
    // The cast comes before the back-reference and the reset below, since both of them use _model.
    this._model = (VerticallyDrivenPendulumPhaseSpace) _simulation.getModel();
    // The model's events and actions reach poincareTrail, dataRaster and phaseSpacePanel through
    // this back-reference.
    this._model._view = this;
    // The target names "_simulation" and "_model" are the prefixes used by the action and property
    // strings in createControl(), such as "_model._onExit()" and
    // "%_model._method_for_dataRaster_visible()%".
    addTarget("_simulation", this._simulation);
    addTarget("_model", this._model);
    // Resetting here, before any element or listener exists, means the first values read by
    // update() are the reset values and no listener reacts to the change.
    this._model._resetModel();
    // This is inherited set-up, and it runs before createControl(), so it cannot depend on the
    // element fields.
    initialize();
    // Simulation updates stay off from here until after the second update(), so building the
    // elements does not trigger simulation updates.
    setUpdateSimulation(false);
    // With no jnlp.codebase property new URL(null) throws, and the view runs with no user codebase.
    try { this.setUserCodebase(new java.net.URL(System.getProperty("jnlp.codebase"))); } catch(Exception exc) { }
    // This first update runs while no element has been created yet.
    update();
    // Swing components must be created on the event dispatch thread. A caller already on that
    // thread builds the elements directly, because calling invokeAndWait from the dispatch thread
    // itself would throw.
    if (SwingUtilities.isEventDispatchThread()) createControl();
    else {
      try {
        // invokeAndWait blocks until createControl() has returned, so addElementsMenuEntries() and
        // the second update() below run only after every element exists. An interrupt or an
        // exception inside createControl() is printed, and construction goes on.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { createControl(); }});
      } catch(java.lang.reflect.InvocationTargetException exc) { exc.printStackTrace(); }
      catch(InterruptedException irExc) { irExc.printStackTrace(); }
    }
    // This needs the elements added by createControl(), so it cannot move above the block that
    // builds them.
    addElementsMenuEntries();
    // The second update runs with all elements present, so their bound properties, such as rod's
    // sizeX and sizeY or aField's value, get the model's reset values.
    update();
    setUpdateSimulation(true);
    // Each listener passes its variable's name to apply(), which reads it into the model.
    addListener("L","apply(\"L\")");
    // Each listener is registered after setUpdateSimulation(true), so none of the set-up pushes
    // above calls apply(). The string passed to apply() must match a name tested in read(String),
    // or the change never reaches the model.
    addListener("gamma","apply(\"gamma\")");
    addListener("omega0","apply(\"omega0\")");
    addListener("omegaD","apply(\"omegaD\")");
    addListener("A","apply(\"A\")");
    addListener("theta","apply(\"theta\")");
    addListener("omega","apply(\"omega\")");
    addListener("phase","apply(\"phase\")");
    addListener("t","apply(\"t\")");
    addListener("dt","apply(\"dt\")");
    addListener("tol","apply(\"tol\")");
    // colorIndex is the only integer variable; read(String) takes it with getInt rather than
    // getDouble.
    addListener("colorIndex","apply(\"colorIndex\")");
    addListener("x","apply(\"x\")");
    addListener("y","apply(\"y\")");
    addListener("vx","apply(\"vx\")");
    addListener("vy","apply(\"vy\")");
    addListener("phaseInDegrees","apply(\"phaseInDegrees\")");
    // clearAll, showPoincare, showParameters, hideTrajectory and highSpeed are the five boolean
    // variables; read(String) takes them with getBoolean.
    addListener("clearAll","apply(\"clearAll\")");
    addListener("showPoincare","apply(\"showPoincare\")");
    addListener("showParameters","apply(\"showParameters\")");
    addListener("hideTrajectory","apply(\"hideTrajectory\")");
    addListener("highSpeed","apply(\"highSpeed\")");
  }

  /**
   * Empty: values reach the model one variable at a time through read(String).
   */
  public void read() { }

  /**
   * Copies the named view variable into the model field of the same name and clears that
   * variable's block. An unknown name changes nothing.
   */
  public void read(String _vName) {
    // The tests are separate ifs rather than an else-if chain, but the names are all distinct, so
    // one call matches at most one branch and changes at most one field and one flag. A null name
    // fails every equals test, because each test calls equals on the literal.
    if("L".equals(_vName)) {
      // The value is taken from the view's variable store, not parsed again from the text field.
      // The flag is then reset so the next propagateValues() shows the model's value again.
      this._model.L = getDouble("L");
      __L_canBeChanged__ = true;
    }
    if("gamma".equals(_vName)) {
      this._model.gamma = getDouble("gamma");
      __gamma_canBeChanged__ = true;
    }
    if("omega0".equals(_vName)) {
      this._model.omega0 = getDouble("omega0");
      __omega0_canBeChanged__ = true;
    }
    if("omegaD".equals(_vName)) {
      this._model.omegaD = getDouble("omegaD");
      __omegaD_canBeChanged__ = true;
    }
    if("A".equals(_vName)) {
      this._model.A = getDouble("A");
      __A_canBeChanged__ = true;
    }
    if("theta".equals(_vName)) {
      this._model.theta = getDouble("theta");
      __theta_canBeChanged__ = true;
    }
    if("omega".equals(_vName)) {
      this._model.omega = getDouble("omega");
      __omega_canBeChanged__ = true;
    }
    if("phase".equals(_vName)) {
      // phase and phaseInDegrees are separate variables, each copied on its own here. Reading one
      // does not change the other; any conversion between them has to happen in model code.
      this._model.phase = getDouble("phase");
      __phase_canBeChanged__ = true;
    }
    if("t".equals(_vName)) {
      this._model.t = getDouble("t");
      __t_canBeChanged__ = true;
    }
    if("dt".equals(_vName)) {
      this._model.dt = getDouble("dt");
      __dt_canBeChanged__ = true;
    }
    if("tol".equals(_vName)) {
      this._model.tol = getDouble("tol");
      __tol_canBeChanged__ = true;
    }
    if("colorIndex".equals(_vName)) {
      // An integer is read here, so the model's colorIndex never holds a fractional value coming
      // from the view.
      this._model.colorIndex = getInt("colorIndex");
      __colorIndex_canBeChanged__ = true;
    }
    if("x".equals(_vName)) {
      this._model.x = getDouble("x");
      __x_canBeChanged__ = true;
    }
    if("y".equals(_vName)) {
      this._model.y = getDouble("y");
      __y_canBeChanged__ = true;
    }
    if("vx".equals(_vName)) {
      this._model.vx = getDouble("vx");
      __vx_canBeChanged__ = true;
    }
    if("vy".equals(_vName)) {
      this._model.vy = getDouble("vy");
      __vy_canBeChanged__ = true;
    }
    if("phaseInDegrees".equals(_vName)) {
      // The value is stored exactly as the view holds it, with no range check and no conversion to
      // radians at this point.
      this._model.phaseInDegrees = getDouble("phaseInDegrees");
      __phaseInDegrees_canBeChanged__ = true;
    }
    if("clearAll".equals(_vName)) {
      // Each boolean is copied exactly as the view holds it. Any effect it has, such as the
      // phase-space frame being shown through showPoincare, follows on the next update through the
      // bound "visible" properties.
      this._model.clearAll = getBoolean("clearAll");
      __clearAll_canBeChanged__ = true;
    }
    if("showPoincare".equals(_vName)) {
      this._model.showPoincare = getBoolean("showPoincare");
      __showPoincare_canBeChanged__ = true;
    }
    if("showParameters".equals(_vName)) {
      this._model.showParameters = getBoolean("showParameters");
      __showParameters_canBeChanged__ = true;
    }
    if("hideTrajectory".equals(_vName)) {
      this._model.hideTrajectory = getBoolean("hideTrajectory");
      __hideTrajectory_canBeChanged__ = true;
    }
    if("highSpeed".equals(_vName)) {
      this._model.highSpeed = getBoolean("highSpeed");
      __highSpeed_canBeChanged__ = true;
    }
  }

  /**
   * Copies the model's values into the view. _isPlaying and _isPaused are always sent, since
   * startStopButton is bound to _isPaused; a blocked variable keeps the value being edited.
   */
  public void propagateValues() {
    // _isPlaying and _isPaused are not model fields and have no flag or listener in this class.
    // They are recomputed from the simulation on every call.
    setValue("_isPlaying", this._simulation.isPlaying());
    // startStopButton is bound to _isPaused, so this line decides which of its two images and
    // actions is active after each update.
    setValue("_isPaused", this._simulation.isPaused());
    // For example, after blockVariable("A") the model's A is not written into the view, so a value
    // being typed in aField is not replaced while the model keeps running. Once read("A") runs,
    // the model's A is written here again on the next call.
    if(__L_canBeChanged__) setValue("L", this._model.L);
    if(__gamma_canBeChanged__) setValue("gamma", this._model.gamma);
    if(__omega0_canBeChanged__) setValue("omega0", this._model.omega0);
    if(__omegaD_canBeChanged__) setValue("omegaD", this._model.omegaD);
    if(__A_canBeChanged__) setValue("A", this._model.A);
    if(__theta_canBeChanged__) setValue("theta", this._model.theta);
    if(__omega_canBeChanged__) setValue("omega", this._model.omega);
    if(__phase_canBeChanged__) setValue("phase", this._model.phase);
    if(__t_canBeChanged__) setValue("t", this._model.t);
    if(__dt_canBeChanged__) setValue("dt", this._model.dt);
    if(__tol_canBeChanged__) setValue("tol", this._model.tol);
    // colorIndex is sent as an int. dataRaster's "index" property is bound to it, so changing it
    // changes the colour of the points added afterwards.
    if(__colorIndex_canBeChanged__) setValue("colorIndex", this._model.colorIndex);
    if(__x_canBeChanged__) setValue("x", this._model.x);
    if(__y_canBeChanged__) setValue("y", this._model.y);
    if(__vx_canBeChanged__) setValue("vx", this._model.vx);
    if(__vy_canBeChanged__) setValue("vy", this._model.vy);
    if(__phaseInDegrees_canBeChanged__) setValue("phaseInDegrees", this._model.phaseInDegrees);
    // These five booleans drive the "visible" and "variable" bindings of the check boxes,
    // phaseSpaceFrame and paramDialog. Blocking one of them freezes that element's bound state in
    // the view.
    if(__clearAll_canBeChanged__) setValue("clearAll", this._model.clearAll);
    if(__showPoincare_canBeChanged__) setValue("showPoincare", this._model.showPoincare);
    if(__showParameters_canBeChanged__) setValue("showParameters", this._model.showParameters);
    if(__hideTrajectory_canBeChanged__) setValue("hideTrajectory", this._model.hideTrajectory);
    if(__highSpeed_canBeChanged__) setValue("highSpeed", this._model.highSpeed);
  }

  /**
   * Stops propagateValues() from overwriting one variable until read(String) takes it or reset()
   * runs. Unknown names are ignored.
   */
  public void blockVariable(String _vName) {
    // A block lasts only until read(String) for the same name or reset(). Calling this twice for
    // one name has the same effect as calling it once.
    if("L".equals(_vName)) __L_canBeChanged__ = false;
    if("gamma".equals(_vName)) __gamma_canBeChanged__ = false;
    if("omega0".equals(_vName)) __omega0_canBeChanged__ = false;
    if("omegaD".equals(_vName)) __omegaD_canBeChanged__ = false;
    if("A".equals(_vName)) __A_canBeChanged__ = false;
    if("theta".equals(_vName)) __theta_canBeChanged__ = false;
    if("omega".equals(_vName)) __omega_canBeChanged__ = false;
    if("phase".equals(_vName)) __phase_canBeChanged__ = false;
    if("t".equals(_vName)) __t_canBeChanged__ = false;
    if("dt".equals(_vName)) __dt_canBeChanged__ = false;
    if("tol".equals(_vName)) __tol_canBeChanged__ = false;
    if("colorIndex".equals(_vName)) __colorIndex_canBeChanged__ = false;
    if("x".equals(_vName)) __x_canBeChanged__ = false;
    if("y".equals(_vName)) __y_canBeChanged__ = false;
    if("vx".equals(_vName)) __vx_canBeChanged__ = false;
    if("vy".equals(_vName)) __vy_canBeChanged__ = false;
    if("phaseInDegrees".equals(_vName)) __phaseInDegrees_canBeChanged__ = false;
    if("clearAll".equals(_vName)) __clearAll_canBeChanged__ = false;
    if("showPoincare".equals(_vName)) __showPoincare_canBeChanged__ = false;
    if("showParameters".equals(_vName)) __showParameters_canBeChanged__ = false;
    if("hideTrajectory".equals(_vName)) __hideTrajectory_canBeChanged__ = false;
    if("highSpeed".equals(_vName)) __highSpeed_canBeChanged__ = false;
  }

  /**
   * Creates every element and joins it to its parent by the "parent" name, so a parent comes
   * before its children. Property values that name a view variable (x, theta, showPoincare) bind
   * the property to it; values between percent signs call the model again at each update.
   */
  private void createControl() {
    // "_TOP_SECRET_" is added first with no parent, is never shown, and its object is not kept in
    // a field. No other element names it as a parent.
    addElement(new ControlFrame(),"_TOP_SECRET_").setProperty("waitForReset","true").setProperty("visible","false").setProperty("background","green").setProperty("size","100,100");
    // Closing the main window stops the model through _onExit() and ends the program.
    pendulumFrame = (Component) addElement(new ControlFrame(),"pendulumFrame")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("exit","true").setProperty("onExit","_model._onExit()").setProperty("waitForReset","true").setProperty("title","Vertically Driven Pendulum").setProperty("layout","border").setProperty("visible","true").setProperty("location","8,4").setProperty("size","533,510").getObject();
    // The pivot is at the origin; the model's methods keep the range 20% beyond the rod length L.
    pendulumPanel = (DrawingPanel2D) addElement(new ControlDrawingPanel(),"pendulumPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","pendulumFrame").setProperty("autoscaleX","false").setProperty("autoscaleY","false").setProperty("minimumX","%_model._method_for_pendulumPanel_minimumX()%").setProperty("maximumX","%_model._method_for_pendulumPanel_maximumX()%").setProperty("minimumY","%_model._method_for_pendulumPanel_minimumY()%").setProperty("maximumY","%_model._method_for_pendulumPanel_maximumY()%").setProperty("square","true").getObject();
    // The segment starts at the pivot (0, 0) and its size is the bob position (x, y), so it always
    // ends at the bob. With x = 0 and y = -1, for example, it runs straight down one unit.
    rod = (ElementSegment) addElement(new ControlSegment2D(),"rod")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","pendulumPanel").setProperty("x","0").setProperty("y","0").setProperty("sizeX","x").setProperty("sizeY","y").setProperty("lineColor","BLACK").setProperty("lineWidth","3").getObject();
    // Dragging the bob writes x and y; the press action pauses and the drag action turns the
    // point into theta and puts the bob back on the circle.
    mass = (ElementShape) addElement(new ControlShape2D(),"mass")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","pendulumPanel").setProperty("x","x").setProperty("y","y").setProperty("sizeX","0.2").setProperty("sizeY","0.2").setProperty("enabledPosition","true").setProperty("pressAction","_model._method_for_mass_pressAction()").setProperty("dragAction","_model._method_for_mass_dragAction()").setProperty("fillColor","RED").getObject();
    // The arrow starts at the bob and its components are vx and vy used directly. Its drawn length
    // is the speed in the panel's own units, so a speed of 2 draws an arrow two units long.
    velocityArrow = (ElementArrow) addElement(new ControlArrow2D(),"velocityArrow")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","pendulumPanel").setProperty("x","x").setProperty("y","y").setProperty("sizeX","vx").setProperty("sizeY","vy").setProperty("lineColor","magenta").getObject();
    // A border layout splits the strip at the bottom of the pendulum window: buttonPanel goes west
    // and inputPanel takes the centre.
    controlPanel = (JPanel) addElement(new ControlPanel(),"controlPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","south").setProperty("parent","pendulumFrame").setProperty("layout","border").setProperty("borderType","LOWERED_ETCHED").getObject();
    // The one-row, five-column grid matches the five buttons added to it below, in the order they
    // are added: start/stop, step, reset time, reset and parameters. A sixth button would change
    // the grid's layout.
    buttonPanel = (JPanel) addElement(new ControlPanel(),"buttonPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","west").setProperty("parent","controlPanel").setProperty("layout","GRID:1,5,0,0").setProperty("size","160,24").getObject();
    // Shows the play image while _isPaused is true and the pause image otherwise.
    startStopButton = (JButton) addElement(new ControlTwoStateButton(),"startStopButton")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","buttonPanel").setProperty("variable","_isPaused").setProperty("tooltip","Starts and stops the simulation.").setProperty("imageOn","/org/opensourcephysics/resources/controls/images/play.gif").setProperty("actionOn","_model._method_for_startStopButton_actionOn()").setProperty("imageOff","/org/opensourcephysics/resources/controls/images/pause.gif").setProperty("actionOff","_model._method_for_startStopButton_actionOff()").getObject();
    // Its only link to the model is its action string. It has no bound variable.
    stepButton = (JButton) addElement(new ControlButton(),"stepButton")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","buttonPanel").setProperty("image","/org/opensourcephysics/resources/controls/images/stepforward.gif").setProperty("action","_model._method_for_stepButton_action()").setProperty("tooltip","Performs a single time step.").getObject();
    // It calls a model method by name and has no bound variable. The value of t shown in the view
    // changes only when the model's t is propagated back.
    resetTime = (JButton) addElement(new ControlButton(),"resetTime")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","buttonPanel").setProperty("image","/org/opensourcephysics/resources/controls/images/reset1.gif").setProperty("action","_model._method_for_resetTime_action()").setProperty("tooltip","Resets the time.").getObject();
    // This is the only button in the row with no tooltip. Like the others, it acts only through
    // its action string.
    resetButton = (JButton) addElement(new ControlButton(),"resetButton")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","buttonPanel").setProperty("image","/org/opensourcephysics/resources/controls/images/reset.gif").setProperty("action","_model._method_for_resetButton_action()").getObject();
    // Sets showParameters, the variable that shows paramDialog.
    paramButton = (JButton) addElement(new ControlButton(),"paramButton")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","buttonPanel").setProperty("image","./PendulumPhaseSpace/properties.gif").setProperty("action","_model._method_for_paramButton_action()").setProperty("tooltip","View parameters.").getObject();
    // The flow layout, aligned right with no gaps, lines up aPanel, phasePanel and checkPanel from
    // left to right in the order they are added.
    inputPanel = (JPanel) addElement(new ControlPanel(),"inputPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","controlPanel").setProperty("layout","FLOW:right,0,0").getObject();
    // aLabel takes the west slot and aField the centre of this zero-gap border layout, so the
    // field gets whatever width is left after the label.
    aPanel = (JPanel) addElement(new ControlPanel(),"aPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","inputPanel").setProperty("layout","border:0,0").getObject();
    aLabel = (JLabel) addElement(new ControlLabel(),"aLabel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","west").setProperty("parent","aPanel").setProperty("text"," A = ").getObject();
    // Editable only while paused; the action keeps A in [0, 10].
    aField = (JTextField) addElement(new ControlParsedNumberField(),"aField")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","aPanel").setProperty("variable","A").setProperty("format","0.00#").setProperty("editable","%_model._method_for_aField_editable()%").setProperty("action","_model._method_for_aField_action()").setProperty("columns","4").setProperty("size","0,24").setProperty("tooltip","drive amplitdue").getObject();
    // It has the same label-west, field-centre arrangement as aPanel, but for the drive phase
    // field.
    phasePanel = (JPanel) addElement(new ControlPanel(),"phasePanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","inputPanel").setProperty("layout","border:0,0").getObject();
    phaseLabel = (JLabel) addElement(new ControlLabel(),"phaseLabel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","west").setProperty("parent","phasePanel").setProperty("text"," $\\phi$ = ").getObject();
    // The drive phase in degrees; the action keeps it in [0, 359.9] and sets phase from it.
    phaseField = (JTextField) addElement(new ControlParsedNumberField(),"phaseField")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","phasePanel").setProperty("variable","phaseInDegrees").setProperty("format","0.0").setProperty("editable","%_model._method_for_phaseField_editable()%").setProperty("action","_model._method_for_phaseField_action()").setProperty("columns","4").setProperty("size","0,24").setProperty("tooltip","drive phase").getObject();
    // The two-row, one-column grid puts highSpeedCheckBox above phaseSpaceCheck, following the
    // order in which they are added.
    checkPanel = (JPanel) addElement(new ControlPanel(),"checkPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","inputPanel").setProperty("layout","GRID:2,1,0,0").getObject();
    // Ticking it writes highSpeed, which reaches the model through its listener. The box also runs
    // its own model action.
    highSpeedCheckBox = (JCheckBox) addElement(new ControlCheckBox(),"highSpeedCheckBox")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","checkPanel").setProperty("variable","highSpeed").setProperty("text","High Speed").setProperty("action","_model._method_for_highSpeedCheckBox_action()").getObject();
    // Bound to showPoincare, the variable that shows phaseSpaceFrame.
    phaseSpaceCheck = (JCheckBox) addElement(new ControlCheckBox(),"phaseSpaceCheck")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","checkPanel").setProperty("variable","showPoincare").setProperty("text","Phase space").setProperty("action","_model._method_for_phaseSpaceCheck_action()").getObject();
    // The frame has no parent, so it is a separate window. Its left edge at 545 clears the
    // pendulum window, which starts at x = 8 and is 533 wide, so it ends at 541.
    phaseSpaceFrame = (Component) addElement(new ControlFrame(),"phaseSpaceFrame")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("waitForReset","true").setProperty("title","Phase Space").setProperty("layout","border").setProperty("visible","showPoincare").setProperty("location","545,4").setProperty("size","454,394").getObject();
    // The range is the raster's, theta in [-pi, pi] and omega in [-4, 4], so it stays put when the
    // raster is hidden. A press starts a new trajectory from the pressed (theta, omega) in a new
    // colour.
    phaseSpacePanel = (PlottingPanel2D) addElement(new ControlPlottingPanel(),"phaseSpacePanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","phaseSpaceFrame").setProperty("autoscaleX","false").setProperty("autoscaleY","false").setProperty("minimumX","%_model._method_for_dataRaster_minimumX()%").setProperty("maximumX","%_model._method_for_dataRaster_maximumX()%").setProperty("minimumY","-4").setProperty("maximumY","4").setProperty("pressaction","_model._method_for_phaseSpacePanel_pressaction()").setProperty("title","Theta vs. Omega").setProperty("titleX","$\\theta$").setProperty("titleY","$\\omega$").getObject();
    // Adds (theta, omega) in the colour of colorIndex at each update, while the model does not
    // ask for the Poincare points only.
    dataRaster = (DataRaster) addElement(new ControlDataRaster(),"dataRaster")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","phaseSpacePanel").setProperty("x","theta").setProperty("y","omega").setProperty("index","colorIndex").setProperty("minimumX","%_model._method_for_dataRaster_minimumX()%").setProperty("maximumX","%_model._method_for_dataRaster_maximumX()%").setProperty("minimumY","-4").setProperty("maximumY","4").setProperty("visible","%_model._method_for_dataRaster_visible()%").getObject();
    // No bound input: the model's Poincare event adds one point per drive period.
    poincareTrail = (ElementTrail) addElement(new ControlTrail2D(),"poincareTrail")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","phaseSpacePanel").setProperty("connected","false").setProperty("lineColor","BLACK").setProperty("lineWidth","3").getObject();
    // It sits at the bottom of the phase-space window, with clearButton on its west side and
    // poincareCheckPanel on its east side.
    plotControls = (JPanel) addElement(new ControlPanel(),"plotControls")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","south").setProperty("parent","phaseSpaceFrame").setProperty("layout","border:0,0").setProperty("borderType","LOWERED_ETCHED").getObject();
    // Clears the current colour, or everything when clearAll is set.
    clearButton = (JButton) addElement(new ControlButton(),"clearButton")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","west").setProperty("parent","plotControls").setProperty("image","/org/opensourcephysics/resources/controls/images/erase.gif").setProperty("action","_model._method_for_clearButton_action()").setProperty("tooltip","Clear phase space data.").getObject();
    // The right-aligned flow layout places "Poincare only" to the left of "Clear all", in the
    // order the two boxes are added.
    poincareCheckPanel = (JPanel) addElement(new ControlPanel(),"poincareCheckPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","east").setProperty("parent","plotControls").setProperty("layout","FLOW:right,0,0").getObject();
    // Bound to hideTrajectory, which hides dataRaster through _method_for_dataRaster_visible().
    poincareCheckBox = (JCheckBox) addElement(new ControlCheckBox(),"poincareCheckBox")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","poincareCheckPanel").setProperty("variable","hideTrajectory").setProperty("text","Poincare only").getObject();
    // It has no action of its own. Ticking it only changes clearAll through its listener, and
    // nothing happens until some other code reads clearAll.
    clearAllCheckBox = (JCheckBox) addElement(new ControlCheckBox(),"clearAllCheckBox")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","poincareCheckPanel").setProperty("variable","clearAll").setProperty("text","Clear all").getObject();
    // The dialog sits below the phase-space window, which starts at y = 4 and is 394 high, so it
    // ends at 398, just above 410. Its visibility follows showParameters on each update.
    paramDialog = (JDialog) addElement(new ControlDialog(),"paramDialog")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("waitForReset","true").setProperty("title","Pendulum Parameters").setProperty("layout","border").setProperty("visible","showParameters").setProperty("location","545,410").setProperty("size","270,134").getObject();
    // Label and field pairs in rows. The theta, omega, drive omega and gamma actions clear the
    // phase space; time and dt have none.
    paramPanel = (JPanel) addElement(new ControlPanel(),"paramPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","paramDialog").setProperty("layout","FLOW:center,2,2").getObject();
    // The label and field pairs depend on the centred flow layout and the dialog's 270-pixel width
    // to wrap into rows. Changing the width or the label texts changes where the rows break.
    thetaLabel = (JLabel) addElement(new ControlLabel(),"thetaLabel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","paramPanel").setProperty("text","theta =").getObject();
    // Unlike aField and phaseField, this field has no format or editable property, so the defaults
    // of ControlParsedNumberField apply.
    thetaField = (JTextField) addElement(new ControlParsedNumberField(),"thetaField")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","paramPanel").setProperty("variable","theta").setProperty("columns","3").setProperty("action","_model._method_for_thetaField_action()").getObject();
    omegaLabel = (JLabel) addElement(new ControlLabel(),"omegaLabel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","paramPanel").setProperty("text","omega =").getObject();
    omegaField = (JTextField) addElement(new ControlParsedNumberField(),"omegaField")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","paramPanel").setProperty("variable","omega").setProperty("columns","3").setProperty("action","_model._method_for_omegaField_action()").getObject();
    omegaDLabel = (JLabel) addElement(new ControlLabel(),"omegaDLabel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","paramPanel").setProperty("text","drive omega =").getObject();
    omegaDField = (JTextField) addElement(new ControlParsedNumberField(),"omegaDField")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","paramPanel").setProperty("variable","omegaD").setProperty("columns","3").setProperty("action","_model._method_for_omegaDField_action()").getObject();
    gammaLabel = (JLabel) addElement(new ControlLabel(),"gammaLabel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","paramPanel").setProperty("text"," gamma = ").getObject();
    gammaField = (JTextField) addElement(new ControlParsedNumberField(),"gammaField")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","paramPanel").setProperty("variable","gamma").setProperty("columns","3").setProperty("action","_model._method_for_gammaField_action()").setProperty("tooltip","Damping coefficient").getObject();
    timeLabel = (JLabel) addElement(new ControlLabel(),"timeLabel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","paramPanel").setProperty("text","time =").getObject();
    // Editing this field changes t only through the t listener and read("t"), because no model
    // action is attached.
    timeField = (JTextField) addElement(new ControlParsedNumberField(),"timeField")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","paramPanel").setProperty("variable","t").setProperty("columns","3").getObject();
    dtLabel = (JLabel) addElement(new ControlLabel(),"dtLabel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","paramPanel").setProperty("text","$\\Delta$t = ").getObject();
    // Like timeField, it has no action, so a new dt reaches the model only through the dt
    // listener.
    dtField = (JTextField) addElement(new ControlParsedNumberField(),"dtField")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","paramPanel").setProperty("variable","dt").setProperty("columns","3").getObject();
  }

  /**
   * Restores the constant look set in createControl(): titles, images, tooltips, formats, sizes
   * and styles. Parents, positions, bindings and actions are not touched. Keep these literals in
   * step with createControl().
   */
  public void reset() {
    // Besides the title, this sets visible back to true, so the pendulum window is shown again if
    // it was hidden.
    getElement("pendulumFrame").setProperty("title","Vertically Driven Pendulum").setProperty("visible","true");
    // The x and y ranges are not reset here. They are model expressions that are evaluated again
    // at each update.
    getElement("pendulumPanel").setProperty("autoscaleX","false").setProperty("autoscaleY","false").setProperty("square","true");
    // Only the constant start point and the line style are restored; sizeX and sizeY stay bound to
    // x and y.
    getElement("rod").setProperty("x","0").setProperty("y","0").setProperty("lineColor","BLACK").setProperty("lineWidth","3");
    // The bob's size, drag enabling and colour are restored. Its x and y bindings and its press
    // and drag actions are left as they are.
    getElement("mass").setProperty("sizeX","0.2").setProperty("sizeY","0.2").setProperty("enabledPosition","true").setProperty("fillColor","RED");
    getElement("velocityArrow").setProperty("lineColor","magenta");
    getElement("controlPanel").setProperty("borderType","LOWERED_ETCHED");
    getElement("buttonPanel").setProperty("size","160,24");
    getElement("startStopButton").setProperty("tooltip","Starts and stops the simulation.").setProperty("imageOn","/org/opensourcephysics/resources/controls/images/play.gif").setProperty("imageOff","/org/opensourcephysics/resources/controls/images/pause.gif");
    getElement("stepButton").setProperty("image","/org/opensourcephysics/resources/controls/images/stepforward.gif").setProperty("tooltip","Performs a single time step.");
    getElement("resetTime").setProperty("image","/org/opensourcephysics/resources/controls/images/reset1.gif").setProperty("tooltip","Resets the time.");
    getElement("resetButton").setProperty("image","/org/opensourcephysics/resources/controls/images/reset.gif");
    getElement("paramButton").setProperty("image","./PendulumPhaseSpace/properties.gif").setProperty("tooltip","View parameters.");
    // This only looks the element up, and the result is discarded. Nothing is set, because
    // createControl() gives inputPanel nothing but parent, position and layout.
    getElement("inputPanel");
    getElement("aPanel");
    getElement("aLabel").setProperty("text"," A = ");
    // Only the constant look is restored. The editable expression, the bound variable A and the
    // action are unchanged.
    getElement("aField").setProperty("format","0.00#").setProperty("columns","4").setProperty("size","0,24").setProperty("tooltip","drive amplitdue");
    getElement("phasePanel");
    getElement("phaseLabel").setProperty("text"," $\\phi$ = ");
    getElement("phaseField").setProperty("format","0.0").setProperty("columns","4").setProperty("size","0,24").setProperty("tooltip","drive phase");
    getElement("checkPanel");
    getElement("highSpeedCheckBox").setProperty("text","High Speed");
    getElement("phaseSpaceCheck").setProperty("text","Phase space");
    // Its visible property is not reset, so whether the window shows still follows showPoincare.
    getElement("phaseSpaceFrame").setProperty("title","Phase Space");
    // minimumX and maximumX are not in this list, because they come from model methods evaluated
    // at each update. Only the fixed y range of -4 to 4 and the titles are set again.
    getElement("phaseSpacePanel").setProperty("autoscaleX","false").setProperty("autoscaleY","false").setProperty("minimumY","-4").setProperty("maximumY","4").setProperty("title","Theta vs. Omega").setProperty("titleX","$\\theta$").setProperty("titleY","$\\omega$");
    // The raster's y range is restored to the same -4 to 4 as the panel's, keeping its cells
    // aligned with the axes. Its data is not cleared here.
    getElement("dataRaster").setProperty("minimumY","-4").setProperty("maximumY","4");
    // Only the trail's style is restored. The points already added to it are not removed by this
    // line.
    getElement("poincareTrail").setProperty("connected","false").setProperty("lineColor","BLACK").setProperty("lineWidth","3");
    getElement("plotControls").setProperty("borderType","LOWERED_ETCHED");
    getElement("clearButton").setProperty("image","/org/opensourcephysics/resources/controls/images/erase.gif").setProperty("tooltip","Clear phase space data.");
    getElement("poincareCheckPanel");
    getElement("poincareCheckBox").setProperty("text","Poincare only");
    getElement("clearAllCheckBox").setProperty("text","Clear all");
    // Only the title is restored. Visibility stays bound to showParameters and its location and
    // size are not set again.
    getElement("paramDialog").setProperty("title","Pendulum Parameters");
    getElement("paramPanel");
    getElement("thetaLabel").setProperty("text","theta =");
    getElement("thetaField").setProperty("columns","3");
    getElement("omegaLabel").setProperty("text","omega =");
    getElement("omegaField").setProperty("columns","3");
    getElement("omegaDLabel").setProperty("text","drive omega =");
    getElement("omegaDField").setProperty("columns","3");
    getElement("gammaLabel").setProperty("text"," gamma = ");
    // Of the dialog's fields, only gammaField has a tooltip, and it is set back along with the
    // column count.
    getElement("gammaField").setProperty("columns","3").setProperty("tooltip","Damping coefficient");
    getElement("timeLabel").setProperty("text","time =");
    getElement("timeField").setProperty("columns","3");
    getElement("dtLabel").setProperty("text","$\\Delta$t = ");
    getElement("dtField").setProperty("columns","3");
    // All blocks are cleared before super.reset(), so every model value reaches the view again.
    __L_canBeChanged__ = true;
    __gamma_canBeChanged__ = true;
    __omega0_canBeChanged__ = true;
    __omegaD_canBeChanged__ = true;
    __A_canBeChanged__ = true;
    __theta_canBeChanged__ = true;
    __omega_canBeChanged__ = true;
    __phase_canBeChanged__ = true;
    __t_canBeChanged__ = true;
    __dt_canBeChanged__ = true;
    __tol_canBeChanged__ = true;
    __colorIndex_canBeChanged__ = true;
    __x_canBeChanged__ = true;
    __y_canBeChanged__ = true;
    __vx_canBeChanged__ = true;
    __vy_canBeChanged__ = true;
    __phaseInDegrees_canBeChanged__ = true;
    __clearAll_canBeChanged__ = true;
    __showPoincare_canBeChanged__ = true;
    __showParameters_canBeChanged__ = true;
    __hideTrajectory_canBeChanged__ = true;
    __highSpeed_canBeChanged__ = true;
    // The superclass reset runs last, after the look and the flags have been restored in this
    // class.
    super.reset();
  }

}

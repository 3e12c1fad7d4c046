/*
 * Builds and runs the Swing and drawing2d interface of a two-ball simulation, and copies values
 * both ways between that interface and a model object taken from the simulation. The constructor
 * links the view and the model to each other, creates every element on the event dispatch thread,
 * and registers one listener name per model variable. Values go from model to view in
 * propagateValues, which writes each model field into a view variable of the same name unless
 * blockVariable has frozen it. They go from view to model in read(String), which writes one named
 * variable back into the model and unfreezes it. reset restores the literal element properties,
 * unfreezes every variable, then calls the superclass.
 */
package CyraRio.ch06.TwoBallBounce_pkg;

import org.colos.ejs.library.View;
import org.colos.ejs.library.control.EjsControl;

/**
 * Holds one reference to the simulation and one to its model. The constructor also gives the model
 * a reference back to this view, so the two objects point at each other for as long as they exist.
 */
class TwoBallBounceView extends EjsControl implements View {
  /**
   * Kept as the concrete simulation type so propagateValues can ask it for its playing and paused
   * state on every pass.
   */
  private TwoBallBounceSimulation _simulation;
  /**
   * The model whose public fields read(String) and propagateValues read and write by name; its
   * _view field is set to this view in the constructor.
   */
  private TwoBallBounce _model;

  // ---------------------------
  // Variable declarations
  // ---------------------------

  public java.awt.Component mainFrame;
  /**
   * Each public element field stays null until createControl assigns it, so nothing may use these
   * fields before the constructor has run createControl. Each one holds the object behind the
   * element of the same name, cast to its concrete drawing or Swing type.
   */
  public org.opensourcephysics.drawing2d.DrawingPanel2D bouncingBallPanel;
  public org.opensourcephysics.drawing2d.ElementShape m1;
  public org.opensourcephysics.drawing2d.ElementShape m2;
  public org.opensourcephysics.drawing2d.ElementShape floor;
  public org.opensourcephysics.drawing2d.ElementText m1Msg;
  public org.opensourcephysics.drawing2d.ElementText m2Msg;
  public org.opensourcephysics.drawing2d.ElementSegment ruler;
  public org.opensourcephysics.drawing2d.Set ticks;
  public org.opensourcephysics.drawing2d.ElementText rulerMsg;
  public org.opensourcephysics.drawing2d.ElementArrow v1;
  public org.opensourcephysics.drawing2d.ElementArrow v2;
  public javax.swing.JPanel controlPanel;
  public javax.swing.JPanel buttonPanel;
  public javax.swing.JButton startStopButton;
  public javax.swing.JButton stepButton;
  public javax.swing.JButton resetButton;
  public javax.swing.JPanel checkPanel;
  public javax.swing.JCheckBox highSpeedCheck;
  public javax.swing.JCheckBox showPoincareCheck;
  public javax.swing.JPanel upperPanel;
  public javax.swing.JPanel y1Panel;
  public javax.swing.JLabel y1Label;
  public javax.swing.JTextField y1Field;
  public javax.swing.JPanel v1Panel;
  public javax.swing.JLabel v1Label;
  public javax.swing.JTextField v1Field;
  public javax.swing.JPanel y2Panel;
  public javax.swing.JLabel y2Label;
  public javax.swing.JTextField y2Field;
  public javax.swing.JPanel v2panel;
  public javax.swing.JLabel v2Label;
  public javax.swing.JTextField v2Field;
  public javax.swing.JPanel sliderPanel;
  public org.colos.ejs.library.control.swing.JSliderDouble massSlider;
  public javax.swing.JLabel massLabel;
  public java.awt.Component poincareFrame;
  public org.opensourcephysics.drawing2d.PlottingPanel2D poincarePlottingPanel;
  public org.opensourcephysics.display2d.DataRaster dataRaster;
  public org.opensourcephysics.drawing2d.ElementPolygon analyticCurve;
  public org.opensourcephysics.drawing2d.ElementTrail poincareTrail;
  public org.opensourcephysics.drawing2d.ElementShape marker;
  public javax.swing.JPanel poincareControl;
  public javax.swing.JButton clearPoincareButton;

  // ---------------------------
  // Constructor
  // ---------------------------

  public TwoBallBounceView(TwoBallBounceSimulation _simulation, String _name, java.awt.Frame _frame) {
    // The superclass gets the simulation, the view name and the parent frame before any other
    // step, because addTarget, setValue, addElement and the other calls below are inherited from
    // it.
    super(_simulation, _name, _frame);
    this._simulation = _simulation;
    // The cast holds only while the simulation's model is a TwoBallBounce; any other model throws
    // ClassCastException here, before any element exists.
    _model = (TwoBallBounce) _simulation.getModel();
    // Gives the model its back reference to this view before any values are pushed.
    _model._view = this;
    // Registers the simulation and the model under the names that action strings in createControl
    // begin with, such as "_model._method_for_stepButton_action()", so those strings can reach the
    // two objects.
    addTarget("_simulation", _simulation);
    addTarget("_model", _model);
    // The model is reset before initialize and before the first update, so the first values pushed
    // into the view are the ones _resetModel leaves.
    _model._resetModel();
    initialize();
    // The switch stays off for the whole setup below. It is turned on again only after the
    // elements exist and both update() passes have run.
    setUpdateSimulation(false);
    // Set the user codebase
    try {
      // The codebase comes from the jnlp.codebase system property. When the property is absent or
      // is not a valid URL, the constructor throws, the catch ignores the exception, and
      // construction goes on with no codebase set.
      setUserCodebase(new java.net.URL(System.getProperty("jnlp.codebase")));
    } catch (Exception exc) { /* Just continue */
    }
    // Propagate the values
    update();
    // Create the controls in the event dispatching thread
    if (javax.swing.SwingUtilities.isEventDispatchThread())
      createControl();
    else {
      // The update just above has already written the model's values into the named view
      // variables, so createControl can bind element properties to them by name. On the dispatch
      // thread the elements are built directly. From any other thread, invokeAndWait blocks until
      // createControl has finished, so the lines after this block can rely on the element fields
      // being assigned.
      try {
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {

          @Override
          public void run() {
            createControl();
          }

        });
      } catch (java.lang.reflect.InvocationTargetException exc) {
        // If createControl throws, the cause is only printed and construction continues, so any
        // element field it had not reached yet stays null.
        exc.printStackTrace();
      } catch (InterruptedException exc) {
        // An interrupt while waiting is only printed, and the remaining setup still runs.
        exc.printStackTrace();
      }
    }
    // Called once createControl has added every element.
    addElementsMenuEntries();
    // Propagate the values to the simulation view
    update();
    setUpdateSimulation(true);
    // Each name here matches one branch of read(String), one flag tested in propagateValues and
    // one branch of blockVariable; a variable added to the model needs an entry in all four
    // places. The listeners are registered only after the second update and after the switch is
    // back on.
    addListener("y1", "apply(\"y1\")");
    addListener("v1", "apply(\"v1\")");
    addListener("y2", "apply(\"y2\")");
    addListener("v2", "apply(\"v2\")");
    addListener("t", "apply(\"t\")");
    addListener("dt", "apply(\"dt\")");
    addListener("tol", "apply(\"tol\")");
    addListener("markerX", "apply(\"markerX\")");
    addListener("markerY", "apply(\"markerY\")");
    addListener("showPoincare", "apply(\"showPoincare\")");
    addListener("colorIndex", "apply(\"colorIndex\")");
    addListener("x", "apply(\"x\")");
    addListener("energy", "apply(\"energy\")");
    addListener("ballSize", "apply(\"ballSize\")");
    addListener("g", "apply(\"g\")");
    addListener("m1", "apply(\"m1\")");
    addListener("m1Str", "apply(\"m1Str\")");
    addListener("m2", "apply(\"m2\")");
    addListener("m2Str", "apply(\"m2Str\")");
    addListener("ratio", "apply(\"ratio\")");
    addListener("ratioLog", "apply(\"ratioLog\")");
    addListener("spd", "apply(\"spd\")");
    addListener("nt", "apply(\"nt\")");
    // ticks is the only array in this list, and read(String) copies it entry by entry into the
    // model's existing array.
    addListener("ticks", "apply(\"ticks\")");
  }

  // ---------------------------
  // Read methods
  // ---------------------------

  @Override
  public void read() {
  }

  /**
   * Copies the one named view variable into the model field of the same name, then sets that
   * variable's flag back to true so later propagateValues calls push the field again. Each branch
   * is a separate if, so every name is tested even after a match; a name with no branch leaves the
   * model and all flags unchanged. Numbers are read with getDouble or getInt, the two string
   * fields with getString and showPoincare with getBoolean.
   */
  @Override
  public void read(String _name) {
    if ("y1".equals(_name)) {
      _model.y1 = getDouble("y1");
      __y1_canBeChanged__ = true;
    }
    if ("v1".equals(_name)) {
      _model.v1 = getDouble("v1");
      __v1_canBeChanged__ = true;
    }
    if ("y2".equals(_name)) {
      _model.y2 = getDouble("y2");
      __y2_canBeChanged__ = true;
    }
    if ("v2".equals(_name)) {
      _model.v2 = getDouble("v2");
      __v2_canBeChanged__ = true;
    }
    if ("t".equals(_name)) {
      _model.t = getDouble("t");
      __t_canBeChanged__ = true;
    }
    if ("dt".equals(_name)) {
      _model.dt = getDouble("dt");
      __dt_canBeChanged__ = true;
    }
    if ("tol".equals(_name)) {
      _model.tol = getDouble("tol");
      __tol_canBeChanged__ = true;
    }
    if ("markerX".equals(_name)) {
      _model.markerX = getDouble("markerX");
      __markerX_canBeChanged__ = true;
    }
    if ("markerY".equals(_name)) {
      _model.markerY = getDouble("markerY");
      __markerY_canBeChanged__ = true;
    }
    if ("showPoincare".equals(_name)) {
      // showPoincare is the variable bound both to showPoincareCheck and to the visibility of
      // poincareFrame.
      _model.showPoincare = getBoolean("showPoincare");
      __showPoincare_canBeChanged__ = true;
    }
    if ("colorIndex".equals(_name)) {
      // colorIndex, spd and nt are the int variables; all other numbers are doubles.
      _model.colorIndex = getInt("colorIndex");
      __colorIndex_canBeChanged__ = true;
    }
    if ("x".equals(_name)) {
      _model.x = getDouble("x");
      __x_canBeChanged__ = true;
    }
    if ("energy".equals(_name)) {
      _model.energy = getDouble("energy");
      __energy_canBeChanged__ = true;
    }
    if ("ballSize".equals(_name)) {
      _model.ballSize = getDouble("ballSize");
      __ballSize_canBeChanged__ = true;
    }
    if ("g".equals(_name)) {
      _model.g = getDouble("g");
      __g_canBeChanged__ = true;
    }
    if ("m1".equals(_name)) {
      _model.m1 = getDouble("m1");
      __m1_canBeChanged__ = true;
    }
    if ("m1Str".equals(_name)) {
      _model.m1Str = getString("m1Str");
      __m1Str_canBeChanged__ = true;
    }
    if ("m2".equals(_name)) {
      _model.m2 = getDouble("m2");
      __m2_canBeChanged__ = true;
    }
    if ("m2Str".equals(_name)) {
      _model.m2Str = getString("m2Str");
      __m2Str_canBeChanged__ = true;
    }
    if ("ratio".equals(_name)) {
      _model.ratio = getDouble("ratio");
      __ratio_canBeChanged__ = true;
    }
    if ("ratioLog".equals(_name)) {
      _model.ratioLog = getDouble("ratioLog");
      __ratioLog_canBeChanged__ = true;
    }
    if ("spd".equals(_name)) {
      _model.spd = getInt("spd");
      __spd_canBeChanged__ = true;
    }
    if ("nt".equals(_name)) {
      _model.nt = getInt("nt");
      __nt_canBeChanged__ = true;
    }
    if ("ticks".equals(_name)) {
      // The cast requires the ticks view variable to hold a double array; any other type throws
      // ClassCastException here.
      double[] ticksArray = (double[]) getValue("ticks").getObject();
      // The copy length is the smaller of the two array lengths. With 12 view values and a model
      // array of 10, indexes 0 to 9 are copied and the last two values are dropped; with 8 view
      // values, model slots 8 and 9 keep their old values.
      int length = ticksArray.length;
      if (length > _model.ticks.length)
        length = _model.ticks.length;
      // The model's array is filled in place and never replaced, so its length never changes and
      // any code holding _model.ticks sees the new values.
      for (int i = 0; i < length; i++)
        _model.ticks[i] = ticksArray[i];
      __ticks_canBeChanged__ = true;
    }

  }

  // ----------------------------
  // Propagate changes in variables
  // ----------------------------
  private boolean __y1_canBeChanged__ = true;
  /**
   * One flag per model variable, and every flag starts true. blockVariable sets a flag false,
   * which makes propagateValues stop writing that model field into the view. A read(String) call
   * for the same name, or reset, sets the flag true again.
   */
  private boolean __v1_canBeChanged__ = true;
  private boolean __y2_canBeChanged__ = true;
  private boolean __v2_canBeChanged__ = true;
  private boolean __t_canBeChanged__ = true;
  private boolean __dt_canBeChanged__ = true;
  private boolean __tol_canBeChanged__ = true;
  private boolean __markerX_canBeChanged__ = true;
  private boolean __markerY_canBeChanged__ = true;
  private boolean __showPoincare_canBeChanged__ = true;
  private boolean __colorIndex_canBeChanged__ = true;
  private boolean __x_canBeChanged__ = true;
  private boolean __energy_canBeChanged__ = true;
  private boolean __ballSize_canBeChanged__ = true;
  private boolean __g_canBeChanged__ = true;
  private boolean __m1_canBeChanged__ = true;
  private boolean __m1Str_canBeChanged__ = true;
  private boolean __m2_canBeChanged__ = true;
  private boolean __m2Str_canBeChanged__ = true;
  private boolean __ratio_canBeChanged__ = true;
  private boolean __ratioLog_canBeChanged__ = true;
  private boolean __spd_canBeChanged__ = true;
  private boolean __nt_canBeChanged__ = true;
  private boolean __ticks_canBeChanged__ = true;

  @Override
  public void propagateValues() {
    // _isPlaying and _isPaused are written on every pass and cannot be blocked. startStopButton is
    // bound to _isPaused, so its state follows the simulation each time values are propagated.
    setValue("_isPlaying", _simulation.isPlaying());
    setValue("_isPaused", _simulation.isPaused());
    // Each remaining model field is written only while its flag is true. After
    // blockVariable("y1"), for example, changes to _model.y1 no longer reach the y1 variable, and
    // so neither y1Field nor the y of the m1 shape, until read("y1") or reset runs.
    if (__y1_canBeChanged__)
      setValue("y1", _model.y1);
    if (__v1_canBeChanged__)
      setValue("v1", _model.v1);
    if (__y2_canBeChanged__)
      setValue("y2", _model.y2);
    if (__v2_canBeChanged__)
      setValue("v2", _model.v2);
    if (__t_canBeChanged__)
      setValue("t", _model.t);
    if (__dt_canBeChanged__)
      setValue("dt", _model.dt);
    if (__tol_canBeChanged__)
      setValue("tol", _model.tol);
    if (__markerX_canBeChanged__)
      setValue("markerX", _model.markerX);
    if (__markerY_canBeChanged__)
      setValue("markerY", _model.markerY);
    if (__showPoincare_canBeChanged__)
      setValue("showPoincare", _model.showPoincare);
    if (__colorIndex_canBeChanged__)
      setValue("colorIndex", _model.colorIndex);
    if (__x_canBeChanged__)
      setValue("x", _model.x);
    if (__energy_canBeChanged__)
      setValue("energy", _model.energy);
    if (__ballSize_canBeChanged__)
      setValue("ballSize", _model.ballSize);
    if (__g_canBeChanged__)
      setValue("g", _model.g);
    if (__m1_canBeChanged__)
      setValue("m1", _model.m1);
    if (__m1Str_canBeChanged__)
      setValue("m1Str", _model.m1Str);
    if (__m2_canBeChanged__)
      setValue("m2", _model.m2);
    if (__m2Str_canBeChanged__)
      setValue("m2Str", _model.m2Str);
    if (__ratio_canBeChanged__)
      setValue("ratio", _model.ratio);
    if (__ratioLog_canBeChanged__)
      setValue("ratioLog", _model.ratioLog);
    if (__spd_canBeChanged__)
      setValue("spd", _model.spd);
    if (__nt_canBeChanged__)
      setValue("nt", _model.nt);
    if (__ticks_canBeChanged__)
      setValue("ticks", _model.ticks);
  }

  // ---------------------------
  // Block Variable methods
  // ---------------------------

  @Override
  public void blockVariable(String _variable) {
    // Sets false only the flag of the named variable. Each branch is tested on its own, and a name
    // with no branch, _isPlaying and _isPaused among them, changes nothing. Blocking never touches
    // the model field itself.
    if ("y1".equals(_variable))
      __y1_canBeChanged__ = false;
    if ("v1".equals(_variable))
      __v1_canBeChanged__ = false;
    if ("y2".equals(_variable))
      __y2_canBeChanged__ = false;
    if ("v2".equals(_variable))
      __v2_canBeChanged__ = false;
    if ("t".equals(_variable))
      __t_canBeChanged__ = false;
    if ("dt".equals(_variable))
      __dt_canBeChanged__ = false;
    if ("tol".equals(_variable))
      __tol_canBeChanged__ = false;
    if ("markerX".equals(_variable))
      __markerX_canBeChanged__ = false;
    if ("markerY".equals(_variable))
      __markerY_canBeChanged__ = false;
    if ("showPoincare".equals(_variable))
      __showPoincare_canBeChanged__ = false;
    if ("colorIndex".equals(_variable))
      __colorIndex_canBeChanged__ = false;
    if ("x".equals(_variable))
      __x_canBeChanged__ = false;
    if ("energy".equals(_variable))
      __energy_canBeChanged__ = false;
    if ("ballSize".equals(_variable))
      __ballSize_canBeChanged__ = false;
    if ("g".equals(_variable))
      __g_canBeChanged__ = false;
    if ("m1".equals(_variable))
      __m1_canBeChanged__ = false;
    if ("m1Str".equals(_variable))
      __m1Str_canBeChanged__ = false;
    if ("m2".equals(_variable))
      __m2_canBeChanged__ = false;
    if ("m2Str".equals(_variable))
      __m2Str_canBeChanged__ = false;
    if ("ratio".equals(_variable))
      __ratio_canBeChanged__ = false;
    if ("ratioLog".equals(_variable))
      __ratioLog_canBeChanged__ = false;
    if ("spd".equals(_variable))
      __spd_canBeChanged__ = false;
    if ("nt".equals(_variable))
      __nt_canBeChanged__ = false;
    if ("ticks".equals(_variable))
      __ticks_canBeChanged__ = false;

  }

  /**
   * Creates the visualization
   */
  // ---------------------------
  // Control structure
  // ---------------------------
  private void createControl() {
    // Each element is added only after the element its parent property names, so mainFrame comes
    // before the panels inside it and each panel comes before its children; keep that order when
    // inserting elements. This first frame has no field, is invisible and 100 by 100 pixels, and
    // reset does not touch it.
    addElement(new org.colos.ejs.library.control.swing.ControlFrame(), "_TOP_SECRET_").setProperty("waitForReset", "true").setProperty("visible", "false").setProperty("background", "green").setProperty("size", "100,100");
    // Property values take three forms: literals such as "407,465", names of view variables such
    // as "y1" that bind the property to that variable, and %...% expressions that call a model
    // method for the value. Every element also gets updateAfterModelAction() as its second action.
    // Closing mainFrame calls _model._onExit() and exits.
    mainFrame = (java.awt.Component) addElement(new org.colos.ejs.library.control.swing.ControlFrame(), "mainFrame").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("exit", "true").setProperty("onExit", "_model._onExit()").setProperty("waitForReset", "true").setProperty("title", "Falling Paricle Collision").setProperty("layout", "border").setProperty("visible", "true").setProperty("location", "6,2").setProperty("size", "407,465").getObject();
    // mainFrame uses a border layout: this drawing panel in the center, upperPanel north,
    // controlPanel south and sliderPanel east. The x range is fixed at -1 to 1. y autoscales, with
    // -2 and 11 set as its minimum and maximum, and square keeps one unit the same length on both
    // axes.
    bouncingBallPanel = (org.opensourcephysics.drawing2d.DrawingPanel2D) addElement(new org.colos.ejs.library.control.swing.ControlDrawingPanel(), "bouncingBallPanel").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "center").setProperty("parent", "mainFrame").setProperty("autoscaleX", "false").setProperty("autoscaleY", "true").setProperty("minimumX", "-1.0").setProperty("maximumX", "1.0").setProperty("minimumY", "-2").setProperty("maximumY", "11").setProperty("square", "true").setProperty("xFormat", "null").getObject();
    // The shape's position follows the view variables x and y1 and its size follows ballSize, so
    // it moves each time propagateValues writes those values. enabledPosition lets the user drag
    // it, and both the press and the drag call model methods.
    m1 = (org.opensourcephysics.drawing2d.ElementShape) addElement(new org.colos.ejs.library.control.drawing2d.ControlShape2D(), "m1").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "bouncingBallPanel").setProperty("x", "x").setProperty("y", "y1").setProperty("sizeX", "ballSize").setProperty("sizeY", "ballSize").setProperty("measured", "false").setProperty("enabledPosition", "true").setProperty("pressAction", "_model._method_for_m1_pressAction()").setProperty("dragAction", "_model._method_for_m1_dragAction()").setProperty("fillColor", "RED").getObject();
    // Same bindings as m1, but y comes from y2 and the shape keeps the default fill colour; only
    // m1 sets measured to false.
    m2 = (org.opensourcephysics.drawing2d.ElementShape) addElement(new org.colos.ejs.library.control.drawing2d.ControlShape2D(), "m2").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "bouncingBallPanel").setProperty("x", "x").setProperty("y", "y2").setProperty("sizeX", "ballSize").setProperty("sizeY", "ballSize").setProperty("enabledPosition", "true").setProperty("pressAction", "_model._method_for_m2_pressAction()").setProperty("dragAction", "_model._method_for_m2_dragAction()").getObject();
    // A 30 by 2 rectangle in world units, since pixelSize is false. With elementposition NORTH the
    // point (0, -0.5) is the rectangle's top middle, so it spans x from -15 to 15 and y from -2.5
    // up to -0.5.
    floor = (org.opensourcephysics.drawing2d.ElementShape) addElement(new org.colos.ejs.library.control.drawing2d.ControlShape2D(), "floor").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "bouncingBallPanel").setProperty("x", "0").setProperty("y", "-0.5").setProperty("sizeX", "30").setProperty("sizeY", "2").setProperty("pixelSize", "false").setProperty("measured", "false").setProperty("style", "RECTANGLE").setProperty("elementposition", "NORTH").setProperty("fillColor", "GREEN").getObject();
    // The text is the m1Str variable and its y is y1, so the label moves up and down with that
    // ball at the fixed x of 0.75. The WEST anchor puts that point at the text's left side, so the
    // text runs to the right.
    m1Msg = (org.opensourcephysics.drawing2d.ElementText) addElement(new org.colos.ejs.library.control.drawing2d.ControlText2D(), "m1Msg").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "bouncingBallPanel").setProperty("x", "0.75").setProperty("y", "y1").setProperty("pixelSize", "true").setProperty("measured", "false").setProperty("text", "%m1Str%").setProperty("font", "Monospaced,BOLD,14").setProperty("elementposition", "WEST").getObject();
    // Same as m1Msg, but it follows y2 and shows m2Str.
    m2Msg = (org.opensourcephysics.drawing2d.ElementText) addElement(new org.colos.ejs.library.control.drawing2d.ControlText2D(), "m2Msg").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "bouncingBallPanel").setProperty("x", "0.75").setProperty("y", "y2").setProperty("pixelSize", "true").setProperty("text", "%m2Str%").setProperty("font", "Monospaced,BOLD,14").setProperty("elementposition", "WEST").getObject();
    // A vertical segment at x = -2, because sizeX is 0; its height comes from a model method each
    // time values update.
    ruler = (org.opensourcephysics.drawing2d.ElementSegment) addElement(new org.colos.ejs.library.control.drawing2d.ControlSegment2D(), "ruler").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "bouncingBallPanel").setProperty("x", "-2").setProperty("y", "-0.5").setProperty("sizeX", "0").setProperty("sizeY", "%_model._method_for_ruler_sizeY()%").setProperty("elementposition", "NORTH_EAST").setProperty("lineWidth", "2").getObject();
    // One horizontal mark is drawn for each entry of the ticks array, at x = -2 and y equal to
    // that entry, each 0.25 wide and of zero height. The model's array never changes length, so
    // the number of marks stays the same.
    ticks = (org.opensourcephysics.drawing2d.Set) addElement(new org.colos.ejs.library.control.drawing2d.ControlSegmentSet2D(), "ticks").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "bouncingBallPanel").setProperty("x", "-2").setProperty("y", "ticks").setProperty("sizeX", "0.25").setProperty("sizeY", "0").setProperty("lineWidth", "2").getObject();
    // The text is the literal "10" at y = 9.85 and is bound to no variable.
    rulerMsg = (org.opensourcephysics.drawing2d.ElementText) addElement(new org.colos.ejs.library.control.drawing2d.ControlText2D(), "rulerMsg").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "bouncingBallPanel").setProperty("x", "-2.5").setProperty("y", "9.85").setProperty("pixelSize", "true").setProperty("text", "10").setProperty("font", "Monospaced,BOLD,15").getObject();
    // An arrow from (x, y1) with zero width and height v1, so it points up for positive v1 and
    // down for negative v1.
    v1 = (org.opensourcephysics.drawing2d.ElementArrow) addElement(new org.colos.ejs.library.control.drawing2d.ControlArrow2D(), "v1").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "bouncingBallPanel").setProperty("x", "x").setProperty("y", "y1").setProperty("sizeX", "0").setProperty("sizeY", "v1").setProperty("measured", "false").setProperty("fillColor", "PINK").getObject();
    // Same as v1, but it starts at (x, y2) and its height is v2.
    v2 = (org.opensourcephysics.drawing2d.ElementArrow) addElement(new org.colos.ejs.library.control.drawing2d.ControlArrow2D(), "v2").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "bouncingBallPanel").setProperty("x", "x").setProperty("y", "y2").setProperty("sizeX", "0").setProperty("sizeY", "v2").setProperty("measured", "false").setProperty("fillColor", "CYAN").getObject();
    // controlPanel sits south in mainFrame and holds buttonPanel on its west and checkPanel in its
    // center.
    controlPanel = (javax.swing.JPanel) addElement(new org.colos.ejs.library.control.swing.ControlPanel(), "controlPanel").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "south").setProperty("parent", "mainFrame").setProperty("layout", "border").setProperty("borderType", "LOWERED_ETCHED").getObject();
    // A grid layout with one row and no gaps between cells holds the three buttons added next.
    buttonPanel = (javax.swing.JPanel) addElement(new org.colos.ejs.library.control.swing.ControlPanel(), "buttonPanel").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "west").setProperty("parent", "controlPanel").setProperty("layout", "GRID:1,4,0,0").getObject();
    // The button's state is bound to _isPaused, which propagateValues refreshes from the
    // simulation. actionOn and actionOff call separate model methods; the on state shows the play
    // image and the off state shows pause.
    startStopButton = (javax.swing.JButton) addElement(new org.colos.ejs.library.control.swing.ControlTwoStateButton(), "startStopButton").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "center").setProperty("parent", "buttonPanel").setProperty("variable", "_isPaused").setProperty("tooltip", "Starts and stops the simulation.").setProperty("imageOn", "/org/opensourcephysics/resources/controls/images/play.gif").setProperty("actionOn", "_model._method_for_startStopButton_actionOn()").setProperty("imageOff", "/org/opensourcephysics/resources/controls/images/pause.gif").setProperty("actionOff", "_model._method_for_startStopButton_actionOff()").getObject();
    // The step and reset buttons each run a single model method when clicked; resetting the model
    // is left to that method, since reset() here restores only element properties.
    stepButton = (javax.swing.JButton) addElement(new org.colos.ejs.library.control.swing.ControlButton(), "stepButton").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "buttonPanel").setProperty("image", "/org/opensourcephysics/resources/controls/images/stepforward.gif").setProperty("action", "_model._method_for_stepButton_action()").setProperty("tooltip", "Single steps the simulation.").getObject();
    resetButton = (javax.swing.JButton) addElement(new org.colos.ejs.library.control.swing.ControlButton(), "resetButton").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "buttonPanel").setProperty("image", "/org/opensourcephysics/resources/controls/images/reset.gif").setProperty("action", "_model._method_for_resetButton_action()").setProperty("tooltip", "Resets the simulation.").getObject();
    // FLOW:right,0,0 right-aligns the two check boxes with no gaps between them.
    checkPanel = (javax.swing.JPanel) addElement(new org.colos.ejs.library.control.swing.ControlPanel(), "checkPanel").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "center").setProperty("parent", "controlPanel").setProperty("layout", "FLOW:right,0,0").getObject();
    // Bound to no variable: it starts unselected, its two actions call model methods, and reset
    // sets it back to unselected.
    highSpeedCheck = (javax.swing.JCheckBox) addElement(new org.colos.ejs.library.control.swing.ControlCheckBox(), "highSpeedCheck").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "center").setProperty("parent", "checkPanel").setProperty("selected", "false").setProperty("text", "high speed").setProperty("actionon", "_model._method_for_highSpeedCheck_actionon()").setProperty("actionoff", "_model._method_for_highSpeedCheck_actionoff()").getObject();
    // Bound to showPoincare, the same variable that drives the visibility of poincareFrame, so
    // ticking the box shows that frame once the value propagates.
    showPoincareCheck = (javax.swing.JCheckBox) addElement(new org.colos.ejs.library.control.swing.ControlCheckBox(), "showPoincareCheck").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "checkPanel").setProperty("variable", "showPoincare").setProperty("text", "show Poincare").getObject();
    // FLOW:center,8,0 lays the four small panels out left to right with 8 pixel horizontal gaps.
    upperPanel = (javax.swing.JPanel) addElement(new org.colos.ejs.library.control.swing.ControlPanel(), "upperPanel").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "north").setProperty("parent", "mainFrame").setProperty("layout", "FLOW:center,8,0").setProperty("borderType", "LOWERED_ETCHED").getObject();
    y1Panel = (javax.swing.JPanel) addElement(new org.colos.ejs.library.control.swing.ControlPanel(), "y1Panel").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "center").setProperty("parent", "upperPanel").setProperty("layout", "border").getObject();
    y1Label = (javax.swing.JLabel) addElement(new org.colos.ejs.library.control.swing.ControlLabel(), "y1Label").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "west").setProperty("parent", "y1Panel").setProperty("text", " y1 = ").getObject();
    // Each number field is bound to one view variable, y1 here, which read(String) copies into the
    // model field of the same name.
    y1Field = (javax.swing.JTextField) addElement(new org.colos.ejs.library.control.swing.ControlParsedNumberField(), "y1Field").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "center").setProperty("parent", "y1Panel").setProperty("variable", "y1").setProperty("size", "45,23").getObject();
    v1Panel = (javax.swing.JPanel) addElement(new org.colos.ejs.library.control.swing.ControlPanel(), "v1Panel").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "upperPanel").setProperty("layout", "border").getObject();
    v1Label = (javax.swing.JLabel) addElement(new org.colos.ejs.library.control.swing.ControlLabel(), "v1Label").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "west").setProperty("parent", "v1Panel").setProperty("text", " v1 = ").getObject();
    v1Field = (javax.swing.JTextField) addElement(new org.colos.ejs.library.control.swing.ControlParsedNumberField(), "v1Field").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "center").setProperty("parent", "v1Panel").setProperty("variable", "v1").setProperty("size", "45,23").getObject();
    y2Panel = (javax.swing.JPanel) addElement(new org.colos.ejs.library.control.swing.ControlPanel(), "y2Panel").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "upperPanel").setProperty("layout", "border").getObject();
    y2Label = (javax.swing.JLabel) addElement(new org.colos.ejs.library.control.swing.ControlLabel(), "y2Label").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "west").setProperty("parent", "y2Panel").setProperty("text", " y2 = ").getObject();
    y2Field = (javax.swing.JTextField) addElement(new org.colos.ejs.library.control.swing.ControlParsedNumberField(), "y2Field").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "center").setProperty("parent", "y2Panel").setProperty("variable", "y2").setProperty("size", "45,23").getObject();
    v2panel = (javax.swing.JPanel) addElement(new org.colos.ejs.library.control.swing.ControlPanel(), "v2panel").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "upperPanel").setProperty("layout", "border").getObject();
    v2Label = (javax.swing.JLabel) addElement(new org.colos.ejs.library.control.swing.ControlLabel(), "v2Label").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "west").setProperty("parent", "v2panel").setProperty("text", " v2 = ").getObject();
    v2Field = (javax.swing.JTextField) addElement(new org.colos.ejs.library.control.swing.ControlParsedNumberField(), "v2Field").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "center").setProperty("parent", "v2panel").setProperty("variable", "v2").setProperty("size", "45,23").getObject();
    sliderPanel = (javax.swing.JPanel) addElement(new org.colos.ejs.library.control.swing.ControlPanel(), "sliderPanel").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "east").setProperty("parent", "mainFrame").setProperty("layout", "border").setProperty("borderType", "RAISED_ETCHED").getObject();
    // Bound to ratioLog and limited to -1 through 1; pressing and dragging the slider also call
    // model methods.
    massSlider = (org.colos.ejs.library.control.swing.JSliderDouble) addElement(new org.colos.ejs.library.control.swing.ControlSlider(), "massSlider").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "center").setProperty("parent", "sliderPanel").setProperty("variable", "ratioLog").setProperty("minimum", "-1").setProperty("maximum", "1").setProperty("orientation", "VERTICAL").setProperty("pressaction", "_model._method_for_massSlider_pressaction()").setProperty("dragaction", "_model._method_for_massSlider_dragaction()").getObject();
    massLabel = (javax.swing.JLabel) addElement(new org.colos.ejs.library.control.swing.ControlLabel(), "massLabel").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "south").setProperty("parent", "sliderPanel").setProperty("text", "m").setProperty("alignment", "CENTER").setProperty("tooltip", "Mass ratio slider.").getObject();
    // A second top-level frame whose visible property is the showPoincare variable, so it shows
    // and hides with that value. mainFrame sits at y = 2 and is 465 pixels high, so it ends at 467
    // and this frame, at y = 518, opens below it.
    poincareFrame = (java.awt.Component) addElement(new org.colos.ejs.library.control.swing.ControlFrame(), "poincareFrame").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("waitForReset", "true").setProperty("title", "Poincare Map").setProperty("layout", "border").setProperty("visible", "showPoincare").setProperty("location", "9,518").setProperty("size", "404,374").getObject();
    // The horizontal range comes from two model methods and the vertical range is fixed at 0 to 1.
    // Autoscaling is off on both axes, so plotted data never changes these bounds.
    poincarePlottingPanel = (org.opensourcephysics.drawing2d.PlottingPanel2D) addElement(new org.colos.ejs.library.control.swing.ControlPlottingPanel(), "poincarePlottingPanel").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "center").setProperty("parent", "poincareFrame").setProperty("autoscaleX", "false").setProperty("autoscaleY", "false").setProperty("minimumX", "%_model._method_for_poincarePlottingPanel_minimumX()%").setProperty("maximumX", "%_model._method_for_poincarePlottingPanel_maximumX()%").setProperty("minimumY", "0").setProperty("maximumY", "1").setProperty("pressaction", "_model._method_for_poincarePlottingPanel_pressaction()").setProperty("titleX", "v_{1}'").setProperty("titleY", "y_{1}'").setProperty("xFormat", "v=0.00").setProperty("yFormat", "y=0.00").getObject();
    // Shares the panel's fixed 0 to 1 vertical range, takes its horizontal range from its own pair
    // of model methods, and has its index property bound to colorIndex.
    dataRaster = (org.opensourcephysics.display2d.DataRaster) addElement(new org.colos.ejs.library.control.drawables.ControlDataRaster(), "dataRaster").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "poincarePlottingPanel").setProperty("index", "colorIndex").setProperty("minimumX", "%_model._method_for_dataRaster_minimumX()%").setProperty("maximumX", "%_model._method_for_dataRaster_maximumX()%").setProperty("minimumY", "0").setProperty("maximumY", "1.0").getObject();
    // Plots 200 points of y = -x*x/2 + 1, with x running between two limits supplied by the model:
    // x = 0 gives 1, x = 1 gives 0.5, and x = 1.414 gives about 0. Because javaSyntax is false,
    // the formula is parsed as a plain expression string.
    analyticCurve = (org.opensourcephysics.drawing2d.ElementPolygon) addElement(new org.colos.ejs.library.control.drawing2d.ControlAnalyticCurve2D(), "analyticCurve").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "poincarePlottingPanel").setProperty("points", "200").setProperty("min", "%_model._method_for_analyticCurve_min()%").setProperty("max", "%_model._method_for_analyticCurve_max()%").setProperty("variable", "x").setProperty("functionx", "x").setProperty("functiony", "-x*x/2+1").setProperty("javaSyntax", "false").setProperty("visible", "true").setProperty("lineColor", "LIGHTGRAY").setProperty("lineWidth", "2").getObject();
    // Keeps at most 1000 points and draws them unconnected. Because norepeat is true it skips a
    // point equal to the one before, and it takes its colour from colorIndex.
    poincareTrail = (org.opensourcephysics.drawing2d.ElementTrail) addElement(new org.colos.ejs.library.control.drawing2d.ControlTrail2D(), "poincareTrail").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "poincarePlottingPanel").setProperty("maximumPoints", "1000").setProperty("norepeat", "true").setProperty("connected", "false").setProperty("lineColor", "colorIndex").setProperty("lineWidth", "2").getObject();
    // A 6 by 6 pixel marker at (markerX, markerY), filled with the colorIndex colour.
    marker = (org.opensourcephysics.drawing2d.ElementShape) addElement(new org.colos.ejs.library.control.drawing2d.ControlShape2D(), "marker").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "poincarePlottingPanel").setProperty("x", "markerX").setProperty("y", "markerY").setProperty("sizeX", "6").setProperty("sizeY", "6").setProperty("pixelSize", "true").setProperty("visible", "true").setProperty("fillColor", "colorIndex").getObject();
    poincareControl = (javax.swing.JPanel) addElement(new org.colos.ejs.library.control.swing.ControlPanel(), "poincareControl").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "south").setProperty("parent", "poincareFrame").setProperty("layout", "FLOW:center,0,0").setProperty("borderType", "RAISED_ETCHED").getObject();
    // The Clear button at the foot of poincareFrame, which only calls a model method.
    clearPoincareButton = (javax.swing.JButton) addElement(new org.colos.ejs.library.control.swing.ControlButton(), "clearPoincareButton").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "center").setProperty("parent", "poincareControl").setProperty("text", "Clear").setProperty("image", "/org/opensourcephysics/resources/controls/images/erase.gif").setProperty("action", "_model._method_for_clearPoincareButton_action()").getObject();
  }

  /**
   * Restores the initial properties of the view elements and unblocks all variables
   */
  @Override
  public void reset() {
    // Only literal properties are restored. Bound properties such as m1's x and y, %...%
    // expressions, parents, positions, layouts, frame sizes and frame locations are not set here
    // and keep their last values. Elements are looked up by name, so renaming one in createControl
    // needs the same change here.
    getElement("mainFrame").setProperty("title", "Falling Paricle Collision").setProperty("visible", "true");
    getElement("bouncingBallPanel").setProperty("autoscaleX", "false").setProperty("autoscaleY", "true").setProperty("minimumX", "-1.0").setProperty("maximumX", "1.0").setProperty("minimumY", "-2").setProperty("maximumY", "11").setProperty("square", "true").setProperty("xFormat", "null");
    getElement("m1").setProperty("measured", "false").setProperty("enabledPosition", "true").setProperty("fillColor", "RED");
    getElement("m2").setProperty("enabledPosition", "true");
    getElement("floor").setProperty("x", "0").setProperty("y", "-0.5").setProperty("sizeX", "30").setProperty("sizeY", "2").setProperty("pixelSize", "false").setProperty("measured", "false").setProperty("style", "RECTANGLE").setProperty("elementposition", "NORTH").setProperty("fillColor", "GREEN");
    getElement("m1Msg").setProperty("x", "0.75").setProperty("pixelSize", "true").setProperty("measured", "false").setProperty("font", "Monospaced,BOLD,14").setProperty("elementposition", "WEST");
    getElement("m2Msg").setProperty("x", "0.75").setProperty("pixelSize", "true").setProperty("font", "Monospaced,BOLD,14").setProperty("elementposition", "WEST");
    getElement("ruler").setProperty("x", "-2").setProperty("y", "-0.5").setProperty("sizeX", "0").setProperty("elementposition", "NORTH_EAST").setProperty("lineWidth", "2");
    getElement("ticks").setProperty("x", "-2").setProperty("sizeX", "0.25").setProperty("sizeY", "0").setProperty("lineWidth", "2");
    getElement("rulerMsg").setProperty("x", "-2.5").setProperty("y", "9.85").setProperty("pixelSize", "true").setProperty("text", "10").setProperty("font", "Monospaced,BOLD,15");
    getElement("v1").setProperty("sizeX", "0").setProperty("measured", "false").setProperty("fillColor", "PINK");
    getElement("v2").setProperty("sizeX", "0").setProperty("measured", "false").setProperty("fillColor", "CYAN");
    getElement("controlPanel").setProperty("borderType", "LOWERED_ETCHED");
    // Looking up this panel and the other panels with no arguments after them sets no property.
    getElement("buttonPanel");
    getElement("startStopButton").setProperty("tooltip", "Starts and stops the simulation.").setProperty("imageOn", "/org/opensourcephysics/resources/controls/images/play.gif").setProperty("imageOff", "/org/opensourcephysics/resources/controls/images/pause.gif");
    getElement("stepButton").setProperty("image", "/org/opensourcephysics/resources/controls/images/stepforward.gif").setProperty("tooltip", "Single steps the simulation.");
    getElement("resetButton").setProperty("image", "/org/opensourcephysics/resources/controls/images/reset.gif").setProperty("tooltip", "Resets the simulation.");
    getElement("checkPanel");
    // highSpeedCheck has no bound variable, so its selection is set back to false here directly.
    getElement("highSpeedCheck").setProperty("selected", "false").setProperty("text", "high speed");
    getElement("showPoincareCheck").setProperty("text", "show Poincare");
    getElement("upperPanel").setProperty("borderType", "LOWERED_ETCHED");
    getElement("y1Panel");
    getElement("y1Label").setProperty("text", " y1 = ");
    getElement("y1Field").setProperty("size", "45,23");
    getElement("v1Panel");
    getElement("v1Label").setProperty("text", " v1 = ");
    getElement("v1Field").setProperty("size", "45,23");
    getElement("y2Panel");
    getElement("y2Label").setProperty("text", " y2 = ");
    getElement("y2Field").setProperty("size", "45,23");
    getElement("v2panel");
    getElement("v2Label").setProperty("text", " v2 = ");
    getElement("v2Field").setProperty("size", "45,23");
    getElement("sliderPanel").setProperty("borderType", "RAISED_ETCHED");
    getElement("massSlider").setProperty("minimum", "-1").setProperty("maximum", "1").setProperty("orientation", "VERTICAL");
    getElement("massLabel").setProperty("text", "m").setProperty("alignment", "CENTER").setProperty("tooltip", "Mass ratio slider.");
    // poincareFrame gets its title back, while its visibility stays tied to showPoincare.
    getElement("poincareFrame").setProperty("title", "Poincare Map");
    getElement("poincarePlottingPanel").setProperty("autoscaleX", "false").setProperty("autoscaleY", "false").setProperty("minimumY", "0").setProperty("maximumY", "1").setProperty("titleX", "v_{1}'").setProperty("titleY", "y_{1}'").setProperty("xFormat", "v=0.00").setProperty("yFormat", "y=0.00");
    getElement("dataRaster").setProperty("minimumY", "0").setProperty("maximumY", "1.0");
    getElement("analyticCurve").setProperty("points", "200").setProperty("variable", "x").setProperty("functionx", "x").setProperty("functiony", "-x*x/2+1").setProperty("javaSyntax", "false").setProperty("visible", "true").setProperty("lineColor", "LIGHTGRAY").setProperty("lineWidth", "2");
    getElement("poincareTrail").setProperty("maximumPoints", "1000").setProperty("norepeat", "true").setProperty("connected", "false").setProperty("lineWidth", "2");
    getElement("marker").setProperty("sizeX", "6").setProperty("sizeY", "6").setProperty("pixelSize", "true").setProperty("visible", "true");
    getElement("poincareControl").setProperty("borderType", "RAISED_ETCHED");
    getElement("clearPoincareButton").setProperty("text", "Clear").setProperty("image", "/org/opensourcephysics/resources/controls/images/erase.gif");
    // All flags are set true before super.reset(), so whatever the superclass runs next finds
    // every variable unblocked.
    __y1_canBeChanged__ = true;
    __v1_canBeChanged__ = true;
    __y2_canBeChanged__ = true;
    __v2_canBeChanged__ = true;
    __t_canBeChanged__ = true;
    __dt_canBeChanged__ = true;
    __tol_canBeChanged__ = true;
    __markerX_canBeChanged__ = true;
    __markerY_canBeChanged__ = true;
    __showPoincare_canBeChanged__ = true;
    __colorIndex_canBeChanged__ = true;
    __x_canBeChanged__ = true;
    __energy_canBeChanged__ = true;
    __ballSize_canBeChanged__ = true;
    __g_canBeChanged__ = true;
    __m1_canBeChanged__ = true;
    __m1Str_canBeChanged__ = true;
    __m2_canBeChanged__ = true;
    __m2Str_canBeChanged__ = true;
    __ratio_canBeChanged__ = true;
    __ratioLog_canBeChanged__ = true;
    __spd_canBeChanged__ = true;
    __nt_canBeChanged__ = true;
    __ticks_canBeChanged__ = true;
    // The superclass reset runs last, after this view has restored its own elements and flags.
    super.reset();
  }

}

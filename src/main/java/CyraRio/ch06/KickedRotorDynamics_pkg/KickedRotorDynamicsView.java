/*
 * Builds and drives the Swing window of a kicked-rotor simulation through the EJS control
 * framework, keeping a set of named view variables in step with public fields of the model. The
 * constructor resets the model, builds every element in createControl on the event dispatch
 * thread, and then registers one listener per variable. Model-to-view traffic goes through
 * propagateValues, which pushes each model field unless blockVariable has frozen it. View-to-model
 * traffic goes through read, which copies one named value back into the model and unfreezes it.
 * reset reapplies the fixed element properties and unfreezes every variable before handing over to
 * the framework.
 */
package CyraRio.ch06.KickedRotorDynamics_pkg;

import java.awt.Component;
import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.colos.ejs.library.View;
import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.control.displayejs.ControlTrace;
import org.colos.ejs.library.control.drawables.ControlDataRaster;
import org.colos.ejs.library.control.drawing2d.ControlArrow2D;
import org.colos.ejs.library.control.drawing2d.ControlSegment2D;
import org.colos.ejs.library.control.drawing2d.ControlShape2D;
import org.colos.ejs.library.control.swing.ControlButton;
import org.colos.ejs.library.control.swing.ControlCheckBox;
import org.colos.ejs.library.control.swing.ControlDialog;
import org.colos.ejs.library.control.swing.ControlFrame;
import org.colos.ejs.library.control.swing.ControlLabel;
import org.colos.ejs.library.control.swing.ControlPanel;
import org.colos.ejs.library.control.swing.ControlParsedNumberField;
import org.colos.ejs.library.control.swing.ControlPlottingPanel;
import org.colos.ejs.library.control.swing.ControlTwoStateButton;
import org.opensourcephysics.display2d.DataRaster;
import org.opensourcephysics.displayejs.InteractiveTrace;
import org.opensourcephysics.drawing2d.ElementArrow;
import org.opensourcephysics.drawing2d.ElementSegment;
import org.opensourcephysics.drawing2d.ElementShape;
import org.opensourcephysics.drawing2d.PlottingPanel2D;

/**
 * This class creates and manages the EJS view
 */
class KickedRotorDynamicsView extends EjsControl implements View {


// the view variables
   private KickedRotorDynamicsSimulation _simulation = null;
   /**
    * Obtained in the constructor by casting the simulation's model, and the constructor also
    * stores this view in the model's _view field; every read and propagateValues call dereferences
    * it, so it must be set before the first update.
    */
   private KickedRotorDynamics _model = null;

// the view elements
   public java.awt.Component rotorFrame;
   /**
    * Like each public element field below, assigned from getObject() inside createControl, so it
    * stays null until that method has run; rotorFrame is the top-level window, and its onExit
    * property calls _model._onExit().
    */
   public PlottingPanel2D rotorPanel;
   /**
    * Drawn inside rotorPanel with its start point and extent taken from model methods, and with
    * position and size dragging disabled so the user cannot move it; rotorPanel itself uses fixed,
    * non-autoscaled limits from model methods, square scaling and polar axes.
    */
   public ElementSegment rotorSegment;
   /**
    * A marker trace of at most 10 non-repeated, unconnected ellipse points with no x or y binding
    * of its own; whether it is visible comes from a model method.
    */
   public InteractiveTrace ghost;
   /**
    * Same settings as ghost, but bound to the view variables x and y and drawn with larger markers
    * (10 against 8), so the points it holds follow the values that propagateValues pushes for x
    * and y.
    */
   public InteractiveTrace trace;
   /**
    * Starts at (x, y) and has extent (vx, vy) scaled by 0.2 in both directions; for example vx = 5
    * and vy = 0 draw a horizontal arrow one unit long, so the scale factor sets how long the arrow
    * looks against the rotor.
    */
   public ElementArrow velocityArrow;
   /**
    * Docked south of rotorFrame, it holds buttonPanel on the west, inputPanel in the center and
    * checkPanel on the east.
    */
   public JPanel controlPanel;
   public JPanel buttonPanel;
   /**
    * A two-state button bound to the framework variable _isPaused, which propagateValues refreshes
    * on every call, so the image it shows follows the paused state of the simulation; each of its
    * two states calls a separate model method.
    */
   public JButton startStopButton;
   /**
    * stepButton and resetButton each call one model method when pressed; like every element, they
    * also carry updateAfterModelAction() as a second action.
    */
   public JButton stepButton;
   public JButton resetButton;
   public JPanel inputPanel;
   public JPanel pPanel;
   public JLabel pLabel;
   /**
    * Bound to the view variable p, which read copies into _model.p; the field shows two decimals
    * in four columns, and its action additionally calls a model method.
    */
   public JTextField pField;
   public JPanel qPanel;
   public JLabel qLabel;
   public JTextField qField;
   public JPanel kickPanel;
   public JLabel kickLabel;
   /**
    * Binds K with three columns instead of four, so it is narrower than pField and qField.
    */
   public JTextField kickField;
   public JPanel checkPanel;
   /**
    * Bound to showPoincare, the same variable that drives the visible property of poincareDialog,
    * so this box and the dialog's visibility share one value.
    */
   public JCheckBox showPoincareCheck;
   /**
    * Opens at x 16, y 528 with size 489 by 417; rotorFrame sits at 16, 3 and is 469 high, reaching
    * y 472, so the dialog is left-aligned with it and starts 56 pixels below it.
    */
   public JDialog poincareDialog;
   public PlottingPanel2D poincarePanel;
   /**
    * Drawn in poincarePanel with x and y bounds from four model methods; poincarePanel itself
    * autoscales both axes and calls a model method as its action, and clearButton calls another
    * model method.
    */
   public DataRaster dataRaster;
   /**
    * Marks the point (lastQ, lastP) on the Poincare plot with a red shape; with pixelSize set, its
    * 6 by 6 size is in pixels rather than plot units, so the marker keeps its size when the plot
    * rescales.
    */
   public ElementShape lastKick;
   public JPanel plotControls;
   public JButton clearButton;
   /**
    * Bound to highSpeed and also calls a model method when toggled; it sits east of clearButton in
    * the dialog's bottom panel.
    */
   public JCheckBox highSpeedCheckBox;

// flag to test if variable should be read from the view
   private boolean __q_canBeChanged__ = true;
   /**
    * Together with the q flag above, there is one flag per listened variable, 14 in all.
    * blockVariable clears a flag, propagateValues skips pushing that model field while it is clear
    * so the value in the view is not overwritten, and read or reset sets it again. All start true,
    * so every variable is pushed until something blocks it.
    */
   private boolean __p_canBeChanged__ = true;
   private boolean __t_canBeChanged__ = true;
   private boolean __K_canBeChanged__ = true;
   private boolean __L_canBeChanged__ = true;
   private boolean __showPoincare_canBeChanged__ = true;
   private boolean __highSpeed_canBeChanged__ = true;
   private boolean __colorIndex_canBeChanged__ = true;
   private boolean __x_canBeChanged__ = true;
   private boolean __y_canBeChanged__ = true;
   private boolean __vx_canBeChanged__ = true;
   private boolean __vy_canBeChanged__ = true;
   private boolean __lastQ_canBeChanged__ = true;
   private boolean __lastP_canBeChanged__ = true;

/**
 * KickedRotorDynamicsView constructor
 */
   public KickedRotorDynamicsView (KickedRotorDynamicsSimulation _simulation,String _name,Frame _frame) {
      // Must be the first statement; the superclass receives the simulation, name and frame before
      // any framework call here such as addTarget or update.
      super(_simulation,_name,_frame);
      this._simulation = _simulation;
      _model = (KickedRotorDynamics) _simulation.getModel();
      // Registers this view in the model, so model code can reach its view once construction has
      // finished.
      _model._view = this;
      // The names _simulation and _model are the prefixes used in the action and %...% property
      // strings built in createControl, such as _model._method_for_stepButton_action();
      // registering them first lets those strings resolve when the elements are built.
      addTarget("_simulation", _simulation);
      addTarget("_model",_model);

   // reset the model
      _model._resetModel();

   // build the GUI
      initialize();

   // prepares EJS to receive value from variables in the model
      setUpdateSimulation(false);

   // sets the user code base from the jnlp.codebase system property, if present
      try { setUserCodebase(new URL(System.getProperty("jnlp.codebase"))); }
      catch (Exception exc) {}

   // update the elements to have data ready before the java frames are made visible
      update();

   // create the GUI and run
      if (SwingUtilities.isEventDispatchThread()) createControl();
      else try {
         // createControl must run on the event dispatch thread: it is called directly when the
         // constructor is already there, otherwise invokeAndWait blocks until it returns, so
         // addElementsMenuEntries and update below see the built elements. Either exception is
         // only printed, and construction carries on.
         SwingUtilities.invokeAndWait(new Runnable() {
            public void run() { createControl(); }
         });
      } catch (InvocationTargetException exc) { exc.printStackTrace(); } catch (InterruptedException exc) { exc.printStackTrace(); }

   // ejs elements menu entries
      addElementsMenuEntries();

   // updates the view:
      update();

   // Tells EJS to start updating the simulation
      setUpdateSimulation(true);

   // Adds this class as listener of the view variables
      addListener ("q", "apply(\"q\")");
      // Each action string names the variable it is attached to, matching one branch of read and
      // blockVariable; all 14 listeners are added at the very end, after the GUI exists and update
      // has filled it.
      addListener ("p", "apply(\"p\")");
      addListener ("t", "apply(\"t\")");
      addListener ("K", "apply(\"K\")");
      addListener ("L", "apply(\"L\")");
      addListener ("showPoincare", "apply(\"showPoincare\")");
      addListener ("highSpeed", "apply(\"highSpeed\")");
      addListener ("colorIndex", "apply(\"colorIndex\")");
      addListener ("x", "apply(\"x\")");
      addListener ("y", "apply(\"y\")");
      addListener ("vx", "apply(\"vx\")");
      addListener ("vy", "apply(\"vy\")");
      addListener ("lastQ", "apply(\"lastQ\")");
      // lastQ and lastP drive the position of lastKick, while x, y, vx and vy drive trace and
      // velocityArrow.
      addListener ("lastP", "apply(\"lastP\")");

   }

// generated methods
   public void read() {
   }

/**
 * Invoked by a listener to transfer the data from this view to the corresponding variable
 * @param _var_name String
 */
   public void read(java.lang.String _var_name) {
      // Each test is a separate if rather than an else-if, but the names are distinct, so at most
      // one branch runs; a name that matches none, including null, does nothing. For example
      // read("K") stores getDouble("K") in _model.K and sets the K flag back to true, so the next
      // propagateValues pushes K again.
      if ("q".equals(_var_name)) { // Setting q
         _model.q = getDouble("q");
         __q_canBeChanged__ = true;
      }
      if ("p".equals(_var_name)) { // Setting p
         _model.p = getDouble("p");
         __p_canBeChanged__ = true;
      }
      if ("t".equals(_var_name)) { // Setting t
         _model.t = getDouble("t");
         __t_canBeChanged__ = true;
      }
      if ("K".equals(_var_name)) { // Setting K
         _model.K = getDouble("K");
         __K_canBeChanged__ = true;
      }
      if ("L".equals(_var_name)) { // Setting L
         _model.L = getDouble("L");
         __L_canBeChanged__ = true;
      }
      if ("showPoincare".equals(_var_name)) { // Setting showPoincare
         _model.showPoincare = getBoolean("showPoincare");
         __showPoincare_canBeChanged__ = true;
      }
      if ("highSpeed".equals(_var_name)) { // Setting highSpeed
         _model.highSpeed = getBoolean("highSpeed");
         __highSpeed_canBeChanged__ = true;
      }
      // colorIndex is the one integer variable and is read with getInt; showPoincare and highSpeed
      // use getBoolean and the rest use getDouble, so each getter must match the type of its model
      // field.
      if ("colorIndex".equals(_var_name)) { // Setting colorIndex
         _model.colorIndex = getInt("colorIndex");
         __colorIndex_canBeChanged__ = true;
      }
      if ("x".equals(_var_name)) { // Setting x
         _model.x = getDouble("x");
         __x_canBeChanged__ = true;
      }
      if ("y".equals(_var_name)) { // Setting y
         _model.y = getDouble("y");
         __y_canBeChanged__ = true;
      }
      if ("vx".equals(_var_name)) { // Setting vx
         _model.vx = getDouble("vx");
         __vx_canBeChanged__ = true;
      }
      if ("vy".equals(_var_name)) { // Setting vy
         _model.vy = getDouble("vy");
         __vy_canBeChanged__ = true;
      }
      if ("lastQ".equals(_var_name)) { // Setting lastQ
         _model.lastQ = getDouble("lastQ");
         __lastQ_canBeChanged__ = true;
      }
      if ("lastP".equals(_var_name)) { // Setting lastP
         _model.lastP = getDouble("lastP");
         __lastP_canBeChanged__ = true;
      }
   }

/**
 * Invoked by the simulation to enable the view variables to receive new value
 */
   @Override
   public void propagateValues() {
      // _isPlaying and _isPaused are pushed on every call with no flag, so they always reflect the
      // simulation; startStopButton is bound to _isPaused.
      setValue("_isPlaying", _simulation.isPlaying());
      setValue("_isPaused", _simulation.isPaused());
      // Each model field is pushed only while its flag is true; for example after
      // blockVariable("p") the view value of p is left as it is even while _model.p changes, until
      // read("p") or reset sets the flag again.
      if (__q_canBeChanged__) {
         setValue("q", _model.q);
      }
      if (__p_canBeChanged__) {
         setValue("p", _model.p);
      }
      if (__t_canBeChanged__) {
         setValue("t", _model.t);
      }
      if (__K_canBeChanged__) {
         setValue("K", _model.K);
      }
      if (__L_canBeChanged__) {
         setValue("L", _model.L);
      }
      if (__showPoincare_canBeChanged__) {
         setValue("showPoincare", _model.showPoincare);
      }
      if (__highSpeed_canBeChanged__) {
         setValue("highSpeed", _model.highSpeed);
      }
      if (__colorIndex_canBeChanged__) {
         setValue("colorIndex", _model.colorIndex);
      }
      if (__x_canBeChanged__) {
         setValue("x", _model.x);
      }
      if (__y_canBeChanged__) {
         setValue("y", _model.y);
      }
      if (__vx_canBeChanged__) {
         setValue("vx", _model.vx);
      }
      if (__vy_canBeChanged__) {
         setValue("vy", _model.vy);
      }
      if (__lastQ_canBeChanged__) {
         setValue("lastQ", _model.lastQ);
      }
      if (__lastP_canBeChanged__) {
         setValue("lastP", _model.lastP);
      }
   }

/**
 * Blocks a variable from being read
 * @param _var_name String
 */
   public void blockVariable(java.lang.String _var_name) {
      // Only clears flags and neither reads nor writes the model; an unknown or null name changes
      // nothing, and blocking an already blocked variable has no further effect.
      if ("q".equals(_var_name)) {
         __q_canBeChanged__ = false;
      }
      if ("p".equals(_var_name)) {
         __p_canBeChanged__ = false;
      }
      if ("t".equals(_var_name)) {
         __t_canBeChanged__ = false;
      }
      if ("K".equals(_var_name)) {
         __K_canBeChanged__ = false;
      }
      if ("L".equals(_var_name)) {
         __L_canBeChanged__ = false;
      }
      if ("showPoincare".equals(_var_name)) {
         __showPoincare_canBeChanged__ = false;
      }
      if ("highSpeed".equals(_var_name)) {
         __highSpeed_canBeChanged__ = false;
      }
      if ("colorIndex".equals(_var_name)) {
         __colorIndex_canBeChanged__ = false;
      }
      if ("x".equals(_var_name)) {
         __x_canBeChanged__ = false;
      }
      if ("y".equals(_var_name)) {
         __y_canBeChanged__ = false;
      }
      if ("vx".equals(_var_name)) {
         __vx_canBeChanged__ = false;
      }
      if ("vy".equals(_var_name)) {
         __vy_canBeChanged__ = false;
      }
      if ("lastQ".equals(_var_name)) {
         __lastQ_canBeChanged__ = false;
      }
      if ("lastP".equals(_var_name)) {
         __lastP_canBeChanged__ = false;
      }
   }

/**
 * Creates the GUI elements
 */
   private void createControl() {
      // the frame
      addElement (new ControlFrame(), "_TOP_SECRET_")
       .setProperty ("waitForReset", "true")
       .setProperty ("visible", "false")
       .setProperty ("background", "green")
       .setProperty ("size", "100,100");

   // the rotorFrame
      rotorFrame = (java.awt.Component) addElement (new ControlFrame(), "rotorFrame")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("exit", "true")
       .setProperty ("onExit", "_model._onExit()")
       .setProperty ("waitForReset", "true")
       .setProperty ("title", "Kicked Rotor")
       .setProperty ("layout", "border:0,0")
       .setProperty ("visible", "true")
       .setProperty ("location", "16,3")
       .setProperty ("size", "490,469")
       .getObject();

   // the rotorPanel
      rotorPanel = (PlottingPanel2D) addElement (new ControlPlottingPanel(), "rotorPanel")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "center")
       .setProperty ("parent", "rotorFrame")
       .setProperty ("autoscaleX", "false")
       .setProperty ("autoscaleY", "false")
       .setProperty ("minimumX", "%_model._method_for_rotorPanel_minimumX()%")
       .setProperty ("maximumX", "%_model._method_for_rotorPanel_maximumX()%")
       .setProperty ("minimumY", "%_model._method_for_rotorPanel_minimumY()%")
       .setProperty ("maximumY", "%_model._method_for_rotorPanel_maximumY()%")
       .setProperty ("square", "true")
       .setProperty ("axesType", "Polar1")
       .setProperty ("showCoordinates", "false")
       .getObject();

   // the rotorSegment
      rotorSegment = (ElementSegment) addElement (new ControlSegment2D(), "rotorSegment")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("parent", "rotorPanel")
       .setProperty ("x", "%_model._method_for_rotorSegment_x()%")
       .setProperty ("y", "%_model._method_for_rotorSegment_y()%")
       .setProperty ("sizeX", "%_model._method_for_rotorSegment_sizeX()%")
       .setProperty ("sizeY", "%_model._method_for_rotorSegment_sizeY()%")
       .setProperty ("enabledPosition", "false")
       .setProperty ("enabledSize", "false")
       .setProperty ("lineColor", "BLUE")
       .setProperty ("lineWidth", "8")
       .getObject();

   // the ghost
      ghost = (InteractiveTrace) addElement (new ControlTrace(), "ghost")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("parent", "rotorPanel")
       .setProperty ("visible", "%_model._method_for_ghost_visible()%")
       .setProperty ("enabled", "false")
       .setProperty ("maxpoints", "10")
       .setProperty ("norepeat", "true")
       .setProperty ("connected", "false")
       .setProperty ("style", "ELLIPSE")
       .setProperty ("markersize", "8")
       .setProperty ("secondaryColor", "255,175,175,128")
       .getObject();

   // the trace
      trace = (InteractiveTrace) addElement (new ControlTrace(), "trace")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("parent", "rotorPanel")
       .setProperty ("x", "x")
       .setProperty ("y", "y")
       .setProperty ("visible", "%_model._method_for_trace_visible()%")
       .setProperty ("enabled", "false")
       .setProperty ("maxpoints", "10")
       .setProperty ("norepeat", "true")
       .setProperty ("connected", "false")
       .setProperty ("style", "ELLIPSE")
       .setProperty ("markersize", "10")
       .setProperty ("secondaryColor", "0,255,0,128")
       .getObject();

   // the velocityArrow
      velocityArrow = (ElementArrow) addElement (new ControlArrow2D(), "velocityArrow")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("parent", "rotorPanel")
       .setProperty ("x", "x")
       .setProperty ("y", "y")
       .setProperty ("sizeX", "vx")
       .setProperty ("sizeY", "vy")
       .setProperty ("scalex", "0.2")
       .setProperty ("scaley", "0.2")
       .setProperty ("visible", "true")
       .setProperty ("enabledPosition", "false")
       .setProperty ("enabledSize", "false")
       .setProperty ("style", "ARROW")
       .setProperty ("lineColor", "magenta")
       .getObject();

   // the controlPanel
      controlPanel = (JPanel) addElement (new ControlPanel(), "controlPanel")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "south")
       .setProperty ("parent", "rotorFrame")
       .setProperty ("layout", "border")
       .setProperty ("borderType", "LOWERED_ETCHED")
       .getObject();

   // the buttonPanel
      buttonPanel = (JPanel) addElement (new ControlPanel(), "buttonPanel")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "west")
       .setProperty ("parent", "controlPanel")
       .setProperty ("layout", "grid:1,2,0,0")
       .setProperty ("size", "120,20")
       .getObject();

   // the startStopButton
      startStopButton = (JButton) addElement (new ControlTwoStateButton(), "startStopButton")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "center")
       .setProperty ("parent", "buttonPanel")
       .setProperty ("variable", "_isPaused")
       .setProperty ("imageOn", "/org/opensourcephysics/resources/controls/images/play.gif")
       .setProperty ("actionOn", "_model._method_for_startStopButton_actionOn()")
       .setProperty ("imageOff", "/org/opensourcephysics/resources/controls/images/pause.gif")
       .setProperty ("actionOff", "_model._method_for_startStopButton_actionOff()")
       .getObject();

   // the stepButton
      stepButton = (JButton) addElement (new ControlButton(), "stepButton")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("parent", "buttonPanel")
       .setProperty ("image", "/org/opensourcephysics/resources/controls/images/stepforward.gif")
       .setProperty ("action", "_model._method_for_stepButton_action()")
       .setProperty ("tooltip", "Steps the simulation.")
       .getObject();

   // the resetButton
      resetButton = (JButton) addElement (new ControlButton(), "resetButton")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("parent", "buttonPanel")
       .setProperty ("image", "/org/opensourcephysics/resources/controls/images/reset.gif")
       .setProperty ("action", "_model._method_for_resetButton_action()")
       .setProperty ("tooltip", "Resets the model.")
       .getObject();

   // the inputPanel
      inputPanel = (JPanel) addElement (new ControlPanel(), "inputPanel")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "center")
       .setProperty ("parent", "controlPanel")
       .setProperty ("layout", "FLOW:right,0,0")
       .getObject();

   // the pPanel
      pPanel = (JPanel) addElement (new ControlPanel(), "pPanel")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "center")
       .setProperty ("parent", "inputPanel")
       .setProperty ("layout", "hbox")
       .getObject();

   // the pLabel
      pLabel = (JLabel) addElement (new ControlLabel(), "pLabel")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "west")
       .setProperty ("parent", "pPanel")
       .setProperty ("text", " p =")
       .setProperty ("tooltip", "Kick strength")
       .getObject();

   // the pField
      pField = (JTextField) addElement (new ControlParsedNumberField(), "pField")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "center")
       .setProperty ("parent", "pPanel")
       .setProperty ("variable", "p")
       .setProperty ("format", "0.00")
       .setProperty ("action", "_model._method_for_pField_action()")
       .setProperty ("columns", "4")
       .setProperty ("size", "0,23")
       .setProperty ("tooltip", "Angular momentum")
       .getObject();

   // the qPanel
      qPanel = (JPanel) addElement (new ControlPanel(), "qPanel")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("parent", "inputPanel")
       .setProperty ("layout", "hbox")
       .getObject();

   // the qLabel
      qLabel = (JLabel) addElement (new ControlLabel(), "qLabel")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "west")
       .setProperty ("parent", "qPanel")
       .setProperty ("text", " q =")
       .setProperty ("tooltip", "Kick strength")
       .getObject();

   // the qField
      qField = (JTextField) addElement (new ControlParsedNumberField(), "qField")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "center")
       .setProperty ("parent", "qPanel")
       .setProperty ("variable", "q")
       .setProperty ("format", "0.00")
       .setProperty ("action", "_model._method_for_qField_action()")
       .setProperty ("columns", "4")
       .setProperty ("size", "0,23")
       .setProperty ("tooltip", "Angle")
       .getObject();

   // the kickPanel
      kickPanel = (JPanel) addElement (new ControlPanel(), "kickPanel")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "east")
       .setProperty ("parent", "inputPanel")
       .setProperty ("layout", "hbox")
       .getObject();

   // the kickLabel
      kickLabel = (JLabel) addElement (new ControlLabel(), "kickLabel")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "west")
       .setProperty ("parent", "kickPanel")
       .setProperty ("text", " K =")
       .setProperty ("tooltip", "Kick strength")
       .getObject();

   // the kickField
      kickField = (JTextField) addElement (new ControlParsedNumberField(), "kickField")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "center")
       .setProperty ("parent", "kickPanel")
       .setProperty ("variable", "K")
       .setProperty ("format", "0.00")
       .setProperty ("action", "_model._method_for_kickField_action()")
       .setProperty ("columns", "3")
       .setProperty ("size", "0,23")
       .setProperty ("tooltip", "Kick strength")
       .getObject();

   // the checkPanel
      checkPanel = (JPanel) addElement (new ControlPanel(), "checkPanel")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "east")
       .setProperty ("parent", "controlPanel")
       .setProperty ("layout", "FLOW:right,0,0")
       .getObject();

   // the showPoincareCheck
      showPoincareCheck = (JCheckBox) addElement (new ControlCheckBox(), "showPoincareCheck")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "center")
       .setProperty ("parent", "checkPanel")
       .setProperty ("variable", "showPoincare")
       .setProperty ("text", "Poincare")
       .setProperty ("tooltip", "Shows the Poincare map.")
       .getObject();

   // the poincareDialog
      poincareDialog = (JDialog) addElement (new ControlDialog(), "poincareDialog")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("waitForReset", "true")
       .setProperty ("title", "Poincare Section")
       .setProperty ("layout", "border")
       .setProperty ("visible", "showPoincare")
       .setProperty ("location", "16,528")
       .setProperty ("size", "489,417")
       .getObject();

   // the poincarePanel
      poincarePanel = (PlottingPanel2D) addElement (new ControlPlottingPanel(), "poincarePanel")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "center")
       .setProperty ("parent", "poincareDialog")
       .setProperty ("autoscaleX", "true")
       .setProperty ("autoscaleY", "true")
       .setProperty ("action", "_model._method_for_poincarePanel_action()")
       .setProperty ("title", "Position-Momentum Poincare Section")
       .setProperty ("titleX", "q")
       .setProperty ("titleY", "p")
       .setProperty ("xFormat", "q = 0.00")
       .setProperty ("yFormat", " p = 0.00")
       .getObject();

   // the dataRaster
      dataRaster = (DataRaster) addElement (new ControlDataRaster(), "dataRaster")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("parent", "poincarePanel")
       .setProperty ("minimumX", "%_model._method_for_dataRaster_minimumX()%")
       .setProperty ("maximumX", "%_model._method_for_dataRaster_maximumX()%")
       .setProperty ("minimumY", "%_model._method_for_dataRaster_minimumY()%")
       .setProperty ("maximumY", "%_model._method_for_dataRaster_maximumY()%")
       .getObject();

   // the lastKick
      lastKick = (ElementShape) addElement (new ControlShape2D(), "lastKick")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("parent", "poincarePanel")
       .setProperty ("x", "lastQ")
       .setProperty ("y", "lastP")
       .setProperty ("sizeX", "6")
       .setProperty ("sizeY", "6")
       .setProperty ("pixelSize", "true")
       .setProperty ("measured", "false")
       .setProperty ("fillColor", "RED")
       .getObject();

   // the plotControls
      plotControls = (JPanel) addElement (new ControlPanel(), "plotControls")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "south")
       .setProperty ("parent", "poincareDialog")
       .setProperty ("layout", "BORDER:0,0")
       .setProperty ("borderType", "LOWERED_ETCHED")
       .getObject();

   // the clearButton
      clearButton = (JButton) addElement (new ControlButton(), "clearButton")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "west")
       .setProperty ("parent", "plotControls")
       .setProperty ("text", "Clear")
       .setProperty ("image", "/org/opensourcephysics/resources/controls/images/erase.gif")
       .setProperty ("action", "_model._method_for_clearButton_action()")
       .getObject();

   // the highSpeedCheckBox
      highSpeedCheckBox = (JCheckBox) addElement (new ControlCheckBox(), "highSpeedCheckBox")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "east")
       .setProperty ("parent", "plotControls")
       .setProperty ("variable", "highSpeed")
       .setProperty ("text", "High speed")
       .setProperty ("action", "_model._method_for_highSpeedCheckBox_action()")
       .setProperty ("tooltip", "Advances multiple kicks.")
       .getObject();
   }

/**
 * Restores the constant properties of the elements and lets all view variables receive values again
 */
   @Override
   public void reset() {

      // Reapplies only the fixed, literal properties; properties bound to model methods or view
      // variables, such as limits, positions, visible expressions, variables and actions, are not
      // repeated here. The values match those in createControl, so a change to an element's fixed
      // look must be made in both places.
      getElement ("rotorFrame")
       .setProperty ("title", "Kicked Rotor")
       .setProperty ("visible", "true");

      getElement ("rotorPanel")
       .setProperty ("autoscaleX", "false")
       .setProperty ("autoscaleY", "false")
       .setProperty ("square", "true")
       .setProperty ("axesType", "Polar1")
       .setProperty ("showCoordinates", "false");

      getElement ("rotorSegment")
       .setProperty ("enabledPosition", "false")
       .setProperty ("enabledSize", "false")
       .setProperty ("lineColor", "BLUE")
       .setProperty ("lineWidth", "8");

      // ghost and trace are restored with the same settings apart from marker size, 8 against 10,
      // and their secondaryColor values.
      getElement ("ghost")
       .setProperty ("enabled", "false")
       .setProperty ("maxpoints", "10")
       .setProperty ("norepeat", "true")
       .setProperty ("connected", "false")
       .setProperty ("style", "ELLIPSE")
       .setProperty ("markersize", "8")
       .setProperty ("secondaryColor", "255,175,175,128");

      getElement ("trace")
       .setProperty ("enabled", "false")
       .setProperty ("maxpoints", "10")
       .setProperty ("norepeat", "true")
       .setProperty ("connected", "false")
       .setProperty ("style", "ELLIPSE")
       .setProperty ("markersize", "10")
       .setProperty ("secondaryColor", "0,255,0,128");

      // The 0.2 scale of the arrow is restored here, but its x, y, sizeX and sizeY bindings to the
      // view variables are not touched.
      getElement ("velocityArrow")
       .setProperty ("scalex", "0.2")
       .setProperty ("scaley", "0.2")
       .setProperty ("visible", "true")
       .setProperty ("enabledPosition", "false")
       .setProperty ("enabledSize", "false")
       .setProperty ("style", "ARROW")
       .setProperty ("lineColor", "magenta");

      getElement ("controlPanel")
       .setProperty ("borderType", "LOWERED_ETCHED");

      getElement ("buttonPanel")
       .setProperty ("size", "120,20");

      // Both images of the two-state button are restored; its binding to _isPaused and its two
      // actions are not set again.
      getElement ("startStopButton")
       .setProperty ("imageOn", "/org/opensourcephysics/resources/controls/images/play.gif")
       .setProperty ("imageOff", "/org/opensourcephysics/resources/controls/images/pause.gif");

      getElement ("stepButton")
       .setProperty ("image", "/org/opensourcephysics/resources/controls/images/stepforward.gif")
       .setProperty ("tooltip", "Steps the simulation.");

      getElement ("resetButton")
       .setProperty ("image", "/org/opensourcephysics/resources/controls/images/reset.gif")
       .setProperty ("tooltip", "Resets the model.");

      // These getElement calls set nothing: inputPanel, pPanel, qPanel, kickPanel, checkPanel and
      // dataRaster have no fixed properties here beyond parent, position and layout, which are not
      // reset.
      getElement ("inputPanel");

      getElement ("pPanel");

      getElement ("pLabel")
       .setProperty ("text", " p =")
       .setProperty ("tooltip", "Kick strength");

      // The format, columns, size and tooltip of pField are restored; its binding to p and its
      // model action are not repeated.
      getElement ("pField")
       .setProperty ("format", "0.00")
       .setProperty ("columns", "4")
       .setProperty ("size", "0,23")
       .setProperty ("tooltip", "Angular momentum");

      getElement ("qPanel");

      getElement ("qLabel")
       .setProperty ("text", " q =")
       .setProperty ("tooltip", "Kick strength");

      getElement ("qField")
       .setProperty ("format", "0.00")
       .setProperty ("columns", "4")
       .setProperty ("size", "0,23")
       .setProperty ("tooltip", "Angle");

      getElement ("kickPanel");

      getElement ("kickLabel")
       .setProperty ("text", " K =")
       .setProperty ("tooltip", "Kick strength");

      getElement ("kickField")
       .setProperty ("format", "0.00")
       .setProperty ("columns", "3")
       .setProperty ("size", "0,23")
       .setProperty ("tooltip", "Kick strength");

      getElement ("checkPanel");

      getElement ("showPoincareCheck")
       .setProperty ("text", "Poincare")
       .setProperty ("tooltip", "Shows the Poincare map.");

      // Only the title is restored; the dialog's location, size and its visibility binding to
      // showPoincare are not set again here.
      getElement ("poincareDialog")
       .setProperty ("title", "Poincare Section");

      // Autoscaling on both axes and the axis formats are restored, so the Poincare plot rescales
      // freely again after a reset.
      getElement ("poincarePanel")
       .setProperty ("autoscaleX", "true")
       .setProperty ("autoscaleY", "true")
       .setProperty ("title", "Position-Momentum Poincare Section")
       .setProperty ("xFormat", "q = 0.00")
       .setProperty ("yFormat", " p = 0.00");

      getElement ("dataRaster");

      // The red 6 by 6 pixel marker is restored; its position comes from lastQ and lastP through
      // propagateValues, not from here.
      getElement ("lastKick")
       .setProperty ("sizeX", "6")
       .setProperty ("sizeY", "6")
       .setProperty ("pixelSize", "true")
       .setProperty ("measured", "false")
       .setProperty ("fillColor", "RED");

      getElement ("plotControls")
       .setProperty ("borderType", "LOWERED_ETCHED");

      getElement ("clearButton")
       .setProperty ("text", "Clear")
       .setProperty ("image", "/org/opensourcephysics/resources/controls/images/erase.gif");

      getElement ("highSpeedCheckBox")
       .setProperty ("text", "High speed")
       .setProperty ("tooltip", "Advances multiple kicks.");

      // Every flag is set true so that the next propagateValues pushes all 14 model fields again,
      // dropping any block left over from before the reset.
      __q_canBeChanged__ = true;
      __p_canBeChanged__ = true;
      __t_canBeChanged__ = true;
      __K_canBeChanged__ = true;
      __L_canBeChanged__ = true;
      __showPoincare_canBeChanged__ = true;
      __highSpeed_canBeChanged__ = true;
      __colorIndex_canBeChanged__ = true;
      __x_canBeChanged__ = true;
      __y_canBeChanged__ = true;
      __vx_canBeChanged__ = true;
      __vy_canBeChanged__ = true;
      __lastQ_canBeChanged__ = true;
      __lastP_canBeChanged__ = true;
      // The superclass reset runs last, after the elements and every flag have been restored.
      super.reset();
   }

}

/*
 * Builds and keeps in step the single window of a Lorenz-system orbit viewer, using the EJS
 * control library. createControl adds every element with string properties that hold constants,
 * name view variables or call model methods, and reset writes the constant ones back. Data moves
 * both ways through named view variables: propagateValues copies the model's public fields into
 * the view, and read copies one named variable from the view into the model. A boolean flag per
 * variable, shared by propagateValues, read, blockVariable and reset, decides whether the model
 * may overwrite that variable. The constructor fixes the order: the model is linked and reset, the
 * elements are built on the event dispatch thread, the view is updated, and only then are the
 * listeners added.
 */
package CyraRio.ch06.LorenzAttractorOrbits_pkg;

import java.awt.Component;
import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.colos.ejs.library.View;
import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.control.drawing3d.ControlShape3D;
import org.colos.ejs.library.control.drawing3d.ControlTrail3D;
import org.colos.ejs.library.control.swing.ControlButton;
import org.colos.ejs.library.control.swing.ControlCheckBox;
import org.colos.ejs.library.control.swing.ControlComboBox;
import org.colos.ejs.library.control.swing.ControlDrawingPanel3D;
import org.colos.ejs.library.control.swing.ControlFrame;
import org.colos.ejs.library.control.swing.ControlLabel;
import org.colos.ejs.library.control.swing.ControlPanel;
import org.colos.ejs.library.control.swing.ControlParsedNumberField;
import org.colos.ejs.library.control.swing.ControlTwoStateButton;
import org.opensourcephysics.drawing3d.DrawingPanel3D;
import org.opensourcephysics.drawing3d.ElementShape;
import org.opensourcephysics.drawing3d.ElementTrail;

/**
 * This class creates and manages the view of the Lorenz attractor orbits: one window with the 3D
 * panel (the attractor, the trajectory and the draggable state marker), the state and parameter
 * fields, the orbit chooser and the run buttons.
 */
class LorenzAttractorOrbitsView extends EjsControl implements View {

// the view variables
   private LorenzAttractorOrbitsSimulation _simulation = null;
   /**
    * The model whose public fields read writes and propagateValues pushes; it is taken once in the
    * constructor from _simulation.getModel(), and the cast throws ClassCastException for any other
    * model type.
    */
   private LorenzAttractorOrbits _model = null;

// the view elements
   public Component frame;
   /**
    * Like the other element fields, this holds the Swing or 3D object returned by getObject() in
    * createControl, so it stays null until createControl has run; the constructor runs it before
    * it returns.
    */
   public DrawingPanel3D drawingPanel3D;
   /**
    * Its visible property is bound to showAttractor, so toggling showAttractorCheck hides or shows
    * it without clearing its points.
    */
   public ElementTrail attractorTrail;
   /**
    * Bound to the x, y and z view variables through inputX, inputY and inputZ, with norepeat set,
    * so it only gains a point when the state moves.
    */
   public ElementTrail trajectoryTrail;
   /**
    * Its position is bound to x, y and z, so moving the state moves the marker and dragging the
    * marker changes the state.
    */
   public ElementShape stateMarker;
   public JPanel controlPanel;
   public JPanel paramPanel;
   public JPanel aPanel;
   public JLabel aLabel;
   public JTextField aField;
   public JPanel bPanel;
   public JLabel bLabel;
   public JTextField bField;
   public JPanel cPanel;
   public JLabel cLabel;
   public JTextField cField;
   /**
    * Holds seven options separated by ';' in its options string; the selected text is bound to
    * initialConditions, a String.
    */
   public JComboBox<?> experiment;
   public JPanel buttonPanel;
   /**
    * Created as a ControlTwoStateButton but kept as a JButton; its shown state follows _isPaused,
    * which propagateValues pushes on every call.
    */
   public JButton startStopButton;
   public JButton stepButton;
   public JButton resetTime;
   public JButton resetButton;
   public JButton toolButton;
   public JPanel upperPanel;
   public JCheckBox showAttractorCheck;
   public JPanel xPanel;
   public JLabel xLabel;
   public JTextField xField;
   public JPanel yPanel;
   public JLabel yLabel;
   public JTextField yField;
   public JPanel zPanel;
   public JLabel zLabel;
   public JTextField zField;
   public JPanel tPanel;
   public JLabel tLabel;
   public JTextField tField;
   /**
    * Bound to multipleCurves; only turning it off runs a model method, while turning it on just
    * writes the variable.
    */
   public JCheckBox multipleCurvesCheck;

// flag to test if variable should be read from the view
   private boolean __x_canBeChanged__ = true;
   /**
    * The same rule holds for each flag: true lets propagateValues overwrite the view variable with
    * the model field, false keeps the view's value on screen.
    */
   private boolean __y_canBeChanged__ = true;
   private boolean __z_canBeChanged__ = true;
   private boolean __t_canBeChanged__ = true;
   private boolean __dt_canBeChanged__ = true;
   private boolean __tol_canBeChanged__ = true;
   private boolean __showAttractor_canBeChanged__ = true;
   private boolean __multipleCurves_canBeChanged__ = true;
   private boolean __initialConditions_canBeChanged__ = true;
   /**
    * scale has no field of its own in the window; it is read through the drawingPanel3D's maximumX
    * and maximumY bindings.
    */
   private boolean __scale_canBeChanged__ = true;
   private boolean __a_canBeChanged__ = true;
   private boolean __b_canBeChanged__ = true;
   private boolean __c_canBeChanged__ = true;
   private boolean __spd_canBeChanged__ = true;
   /**
    * colorIndex feeds the trajectoryTrail's lineColor, so a new value changes the colour of the
    * points added after it.
    */
   private boolean __colorIndex_canBeChanged__ = true;

/**
 * LorenzAttractorOrbitsView constructor
 */
   public LorenzAttractorOrbitsView (LorenzAttractorOrbitsSimulation _simulation,String _name,Frame _frame) {
      // The EJS base is set up first with the simulation, name and parent frame; _simulation and
      // _model are only stored after it returns.
      super(_simulation,_name,_frame);
      this._simulation = _simulation;
      // getModel must already return the model here, since the link, the targets and _resetModel
      // below all use it.
      _model = (LorenzAttractorOrbits) _simulation.getModel();
      // The model reaches the trails and the chooser through _view, so it gets this view before
      // it is reset.
      _model._view = this;
      // The property strings below name the model and the simulation by these two names.
      addTarget("_simulation", _simulation);
      // With both targets registered, properties such as "_model._method_for_aField_action()" in
      // createControl can be resolved to calls on these objects.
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
         // invokeAndWait blocks the building thread until createControl has finished on the event
         // dispatch thread, so addElementsMenuEntries and the second update see every element; if
         // createControl throws, the stack trace is printed and construction goes on with the
         // elements added so far.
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
      addListener ("x", "apply(\"x\")");
      // Each listener's action calls apply with the variable's name; the names here must match the
      // branches in read, propagateValues and blockVariable, so a new view variable needs an entry
      // in all four places plus a flag.
      addListener ("y", "apply(\"y\")");
      addListener ("z", "apply(\"z\")");
      addListener ("t", "apply(\"t\")");
      addListener ("dt", "apply(\"dt\")");
      addListener ("tol", "apply(\"tol\")");
      addListener ("showAttractor", "apply(\"showAttractor\")");
      addListener ("multipleCurves", "apply(\"multipleCurves\")");
      addListener ("initialConditions", "apply(\"initialConditions\")");
      addListener ("scale", "apply(\"scale\")");
      addListener ("a", "apply(\"a\")");
      addListener ("b", "apply(\"b\")");
      addListener ("c", "apply(\"c\")");
      addListener ("spd", "apply(\"spd\")");
      addListener ("colorIndex", "apply(\"colorIndex\")");
   }

// generated methods
   public void read() {
   }

/**
 * Invoked by a listener to transfer the data from this view to the corresponding variable
 * @param _var_name String
 */
   public void read(java.lang.String _var_name) {
      // Each name matches at most one branch; an unknown name changes nothing. The getter follows
      // the model field's type.
      if ("x".equals(_var_name)) { // Setting x
         // getDouble returns the view's current value for "x"; the flag is set again only after
         // the model has taken it, so the next propagateValues pushes the model's x, and not an
         // older one, back to the view.
         _model.x = getDouble("x");
         __x_canBeChanged__ = true;
      }
      if ("y".equals(_var_name)) { // Setting y
         _model.y = getDouble("y");
         __y_canBeChanged__ = true;
      }
      if ("z".equals(_var_name)) { // Setting z
         _model.z = getDouble("z");
         __z_canBeChanged__ = true;
      }
      if ("t".equals(_var_name)) { // Setting t
         // t can only reach the view through propagateValues, since tField is not editable and has
         // no action; a listener still copies it back here.
         _model.t = getDouble("t");
         __t_canBeChanged__ = true;
      }
      if ("dt".equals(_var_name)) { // Setting dt
         _model.dt = getDouble("dt");
         __dt_canBeChanged__ = true;
      }
      if ("tol".equals(_var_name)) { // Setting tol
         _model.tol = getDouble("tol");
         __tol_canBeChanged__ = true;
      }
      if ("showAttractor".equals(_var_name)) { // Setting showAttractor
         // Boolean variables use getBoolean, bound to the two check boxes showAttractorCheck and
         // multipleCurvesCheck.
         _model.showAttractor = getBoolean("showAttractor");
         __showAttractor_canBeChanged__ = true;
      }
      if ("multipleCurves".equals(_var_name)) { // Setting multipleCurves
         _model.multipleCurves = getBoolean("multipleCurves");
         __multipleCurves_canBeChanged__ = true;
      }
      if ("initialConditions".equals(_var_name)) { // Setting initialConditions
         // The string is the text of the chosen combo box option, for example "AAB", and is stored
         // as is, without checking it against the options list.
         _model.initialConditions = getString("initialConditions");
         __initialConditions_canBeChanged__ = true;
      }
      if ("scale".equals(_var_name)) { // Setting scale
         // scale arrives as a double; after the model takes it, the next update recomputes the
         // panel bounds that depend on it.
         _model.scale = getDouble("scale");
         __scale_canBeChanged__ = true;
      }
      if ("a".equals(_var_name)) { // Setting a
         _model.a = getDouble("a");
         __a_canBeChanged__ = true;
      }
      if ("b".equals(_var_name)) { // Setting b
         _model.b = getDouble("b");
         __b_canBeChanged__ = true;
      }
      if ("c".equals(_var_name)) { // Setting c
         _model.c = getDouble("c");
         __c_canBeChanged__ = true;
      }
      if ("spd".equals(_var_name)) { // Setting spd
         // spd and colorIndex are int fields, so getInt is used; a view value that is not an
         // integer is turned into one by the library before the model sees it.
         _model.spd = getInt("spd");
         __spd_canBeChanged__ = true;
      }
      if ("colorIndex".equals(_var_name)) { // Setting colorIndex
         _model.colorIndex = getInt("colorIndex");
         __colorIndex_canBeChanged__ = true;
      }
   }

/**
 * Invoked by the simulation to enable the view variables to receive new value
 */
   @Override
   public void propagateValues() {
      // startStopButton is bound to _isPaused, so these two are pushed on every call.
      setValue("_isPlaying", _simulation.isPlaying());
      // Every other push below is guarded by its flag and runs in the same fixed order as the
      // fields are declared.
      setValue("_isPaused", _simulation.isPaused());
      // Worked case: after blockVariable("x"), a call with _model.x = 1.5 skips this branch and
      // xField keeps its value; once read("x") or reset sets the flag, the next call shows 1.5
      // again.
      if (__x_canBeChanged__) {
         setValue("x", _model.x);
      }
      if (__y_canBeChanged__) {
         setValue("y", _model.y);
      }
      if (__z_canBeChanged__) {
         setValue("z", _model.z);
      }
      if (__t_canBeChanged__) {
         setValue("t", _model.t);
      }
      if (__dt_canBeChanged__) {
         setValue("dt", _model.dt);
      }
      if (__tol_canBeChanged__) {
         setValue("tol", _model.tol);
      }
      if (__showAttractor_canBeChanged__) {
         setValue("showAttractor", _model.showAttractor);
      }
      if (__multipleCurves_canBeChanged__) {
         setValue("multipleCurves", _model.multipleCurves);
      }
      if (__initialConditions_canBeChanged__) {
         // Pushing initialConditions changes the combo box's selected option to the model's
         // string.
         setValue("initialConditions", _model.initialConditions);
      }
      if (__scale_canBeChanged__) {
         setValue("scale", _model.scale);
      }
      if (__a_canBeChanged__) {
         // a, b and c are pushed whole; aField, bField and cField only round them for display
         // through their formats.
         setValue("a", _model.a);
      }
      if (__b_canBeChanged__) {
         setValue("b", _model.b);
      }
      if (__c_canBeChanged__) {
         setValue("c", _model.c);
      }
      if (__spd_canBeChanged__) {
         setValue("spd", _model.spd);
      }
      if (__colorIndex_canBeChanged__) {
         // No flag is cleared in this method, so every unblocked variable is pushed again on each
         // call, even if unchanged.
         setValue("colorIndex", _model.colorIndex);
      }
   }

/**
 * Blocks a variable from being read
 * @param _var_name String
 */
   public void blockVariable(java.lang.String _var_name) {
      // Names are matched exactly, as in read; an unknown name clears no flag, and this method
      // never sets a flag back to true.
      if ("x".equals(_var_name)) {
         __x_canBeChanged__ = false;
      }
      if ("y".equals(_var_name)) {
         __y_canBeChanged__ = false;
      }
      if ("z".equals(_var_name)) {
         __z_canBeChanged__ = false;
      }
      if ("t".equals(_var_name)) {
         __t_canBeChanged__ = false;
      }
      if ("dt".equals(_var_name)) {
         __dt_canBeChanged__ = false;
      }
      if ("tol".equals(_var_name)) {
         __tol_canBeChanged__ = false;
      }
      // Blocking a boolean leaves its check box as the user set it, even if the model's value
      // differs.
      if ("showAttractor".equals(_var_name)) {
         __showAttractor_canBeChanged__ = false;
      }
      if ("multipleCurves".equals(_var_name)) {
         __multipleCurves_canBeChanged__ = false;
      }
      // While blocked, the combo box keeps the user's choice even if the model changes
      // initialConditions.
      if ("initialConditions".equals(_var_name)) {
         __initialConditions_canBeChanged__ = false;
      }
      if ("scale".equals(_var_name)) {
         __scale_canBeChanged__ = false;
      }
      if ("a".equals(_var_name)) {
         __a_canBeChanged__ = false;
      }
      if ("b".equals(_var_name)) {
         __b_canBeChanged__ = false;
      }
      if ("c".equals(_var_name)) {
         __c_canBeChanged__ = false;
      }
      if ("spd".equals(_var_name)) {
         __spd_canBeChanged__ = false;
      }
      if ("colorIndex".equals(_var_name)) {
         // colorIndex is the last branch; each name can clear at most one flag per call.
         __colorIndex_canBeChanged__ = false;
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

   // the frame
      frame = (Component) addElement (new ControlFrame(), "frame")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("exit", "true")
       .setProperty ("onExit", "_model._onExit()")
       .setProperty ("waitForReset", "true")
       .setProperty ("title", "Lorenz Attractor Orbits")
       .setProperty ("layout", "border")
       .setProperty ("visible", "true")
       .setProperty ("location", "10,10")
       .setProperty ("size", "641,814")
       .getObject();

   // the drawingPanel3D
      // x and y span -scale..scale and z spans 0..2*scale, so the default scale 25 holds the
      // attractor (x within -20..20, z within 0..50).
      drawingPanel3D = (DrawingPanel3D) addElement (new ControlDrawingPanel3D(), "drawingPanel3D")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "center")
       .setProperty ("parent", "frame")
       .setProperty ("minimumX", "%_model._method_for_drawingPanel3D_minimumX()%")
       .setProperty ("maximumX", "scale")
       .setProperty ("minimumY", "%_model._method_for_drawingPanel3D_minimumY()%")
       .setProperty ("maximumY", "scale")
       .setProperty ("minimumZ", "0")
       .setProperty ("maximumZ", "%_model._method_for_drawingPanel3D_maximumZ()%")
       .getObject();

   // the attractorTrail
      // The model adds its points with addPoint(x,y,z) when it initializes.
      attractorTrail = (ElementTrail) addElement (new ControlTrail3D(), "attractorTrail")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("parent", "drawingPanel3D")
       .setProperty ("visible", "showAttractor")
       .setProperty ("lineColor", "LIGHTGRAY")
       .getObject();

   // the trajectoryTrail
      // A point (x, y, z) at each update; the model starts a new segment for each curve, drawn in
      // the colour of colorIndex.
      trajectoryTrail = (ElementTrail) addElement (new ControlTrail3D(), "trajectoryTrail")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("parent", "drawingPanel3D")
       .setProperty ("inputX", "x")
       .setProperty ("inputY", "y")
       .setProperty ("inputZ", "z")
       .setProperty ("norepeat", "true")
       .setProperty ("lineColor", "colorIndex")
       .setProperty ("lineWidth", "2")
       .setProperty ("xLabel", "x")
       .setProperty ("yLabel", "y")
       .setProperty ("zLabel", "z")
       .getObject();

   // the stateMarker
      // Dragging it writes x, y and z, then the model clears the orbit.
      stateMarker = (ElementShape) addElement (new ControlShape3D(), "stateMarker")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("parent", "drawingPanel3D")
       .setProperty ("x", "x")
       .setProperty ("y", "y")
       .setProperty ("z", "z")
       .setProperty ("sizeX", "2")
       .setProperty ("sizeY", "2")
       .setProperty ("sizeZ", "2")
       .setProperty ("enabledPosition", "true")
       .setProperty ("dragAction", "_model._method_for_stateMarker_dragAction()")
       .setProperty ("fillColor", "RED")
       .getObject();

   // the controlPanel
      controlPanel = (JPanel) addElement (new ControlPanel(), "controlPanel")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "south")
       .setProperty ("parent", "frame")
       .setProperty ("layout", "border")
       .setProperty ("borderType", "LOWERED_ETCHED")
       .getObject();

   // the paramPanel
      paramPanel = (JPanel) addElement (new ControlPanel(), "paramPanel")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "center")
       .setProperty ("parent", "controlPanel")
       .setProperty ("layout", "FLOW:center,0,0")
       .getObject();

   // the a, b and c parameters: typing one and Enter clears the orbit
      aPanel = (JPanel) addElement (new ControlPanel(), "aPanel")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("parent", "paramPanel")
       .setProperty ("layout", "border")
       .getObject();

      // The text here carries a leading space that the b and c labels lack; reset writes the same
      // literal back, so a change here must be made there too.
      aLabel = (JLabel) addElement (new ControlLabel(), "aLabel")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "west")
       .setProperty ("parent", "aPanel")
       .setProperty ("text", " a = ")
       .getObject();

      // Format "0.00" shows two decimals, so a value of 2.6666 reads "2.67"; pressing Enter runs
      // the model's aField action, after which updateAfterModelAction runs as the second action.
      aField = (JTextField) addElement (new ControlParsedNumberField(), "aField")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "center")
       .setProperty ("parent", "aPanel")
       .setProperty ("variable", "a")
       .setProperty ("format", "0.00")
       .setProperty ("action", "_model._method_for_aField_action()")
       .setProperty ("size", "45,24")
       .getObject();

      // Each parameter gets its own border-layout panel, label at west and field at center, placed
      // in the flow layout of paramPanel.
      bPanel = (JPanel) addElement (new ControlPanel(), "bPanel")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("parent", "paramPanel")
       .setProperty ("layout", "border")
       .getObject();

      bLabel = (JLabel) addElement (new ControlLabel(), "bLabel")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "west")
       .setProperty ("parent", "bPanel")
       .setProperty ("text", "b = ")
       .getObject();

      // Same display rule as aField: two decimals in a 45 by 24 field, with its own model action.
      bField = (JTextField) addElement (new ControlParsedNumberField(), "bField")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "center")
       .setProperty ("parent", "bPanel")
       .setProperty ("variable", "b")
       .setProperty ("format", "0.00")
       .setProperty ("action", "_model._method_for_bField_action()")
       .setProperty ("size", "45,24")
       .getObject();

      cPanel = (JPanel) addElement (new ControlPanel(), "cPanel")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("parent", "paramPanel")
       .setProperty ("layout", "border")
       .getObject();

      cLabel = (JLabel) addElement (new ControlLabel(), "cLabel")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "west")
       .setProperty ("parent", "cPanel")
       .setProperty ("text", "c = ")
       .getObject();

      // Same as aField and bField; the three parameter fields differ only in variable and action.
      cField = (JTextField) addElement (new ControlParsedNumberField(), "cField")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "center")
       .setProperty ("parent", "cPanel")
       .setProperty ("variable", "c")
       .setProperty ("format", "0.00")
       .setProperty ("action", "_model._method_for_cField_action()")
       .setProperty ("size", "45,24")
       .getObject();

   // the experiment
      // Choosing an orbit stores its name in initialConditions and lets the model set its start.
      experiment = (JComboBox<?>) addElement (new ControlComboBox(), "experiment")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "east")
       .setProperty ("parent", "controlPanel")
       .setProperty ("options", "User Defined;AB;AAB;ABB;AAAB;AABB;ABBB")
       .setProperty ("variable", "initialConditions")
       .setProperty ("action", "_model._method_for_experiment_action()")
       .getObject();

   // the buttonPanel
      buttonPanel = (JPanel) addElement (new ControlPanel(), "buttonPanel")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "west")
       .setProperty ("parent", "controlPanel")
       .setProperty ("layout", "GRID:1,5,0,0")
       .setProperty ("size", "160,26")
       .getObject();

   // the startStopButton
      startStopButton = (JButton) addElement (new ControlTwoStateButton(), "startStopButton")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "center")
       .setProperty ("parent", "buttonPanel")
       .setProperty ("variable", "_isPaused")
       .setProperty ("tooltip", "Starts and stops the simulation.")
       .setProperty ("imageOn", "/org/opensourcephysics/resources/controls/images/play.gif")
       .setProperty ("actionOn", "_model._method_for_startStopButton_actionOn()")
       .setProperty ("imageOff", "/org/opensourcephysics/resources/controls/images/pause.gif")
       .setProperty ("actionOff", "_model._method_for_startStopButton_actionOff()")
       .getObject();

   // the stepButton
      stepButton = (JButton) addElement (new ControlButton(), "stepButton")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("parent", "buttonPanel")
       .setProperty ("image", "/org/opensourcephysics/resources/controls/images/step.gif")
       .setProperty ("action", "_model._method_for_stepButton_action()")
       .setProperty ("tooltip", "Single steps the simulation.")
       .getObject();

   // the resetTime
      resetTime = (JButton) addElement (new ControlButton(), "resetTime")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("parent", "buttonPanel")
       .setProperty ("image", "/org/opensourcephysics/resources/controls/images/reset1.gif")
       .setProperty ("action", "_model._method_for_resetTime_action()")
       .setProperty ("tooltip", "Resets the time.")
       .getObject();

   // the resetButton
      resetButton = (JButton) addElement (new ControlButton(), "resetButton")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("parent", "buttonPanel")
       .setProperty ("image", "/org/opensourcephysics/resources/controls/images/reset.gif")
       .setProperty ("action", "_model._method_for_resetButton_action()")
       .setProperty ("tooltip", "Resets the simulation to its default state.")
       .getObject();

   // the toolButton
      // Opens the data tool with the trajectory's points.
      toolButton = (JButton) addElement (new ControlButton(), "toolButton")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("parent", "buttonPanel")
       .setProperty ("image", "/org/opensourcephysics/resources/controls/images/wrench_monkey.gif")
       .setProperty ("action", "_model._method_for_toolButton_action()")
       .setProperty ("tooltip", "Displays the data tool.")
       .getObject();

   // the upperPanel
      upperPanel = (JPanel) addElement (new ControlPanel(), "upperPanel")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "north")
       .setProperty ("parent", "frame")
       .setProperty ("layout", "FLOW:center,0,0")
       .setProperty ("borderType", "LOWERED_ETCHED")
       .getObject();

   // the showAttractorCheck
      showAttractorCheck = (JCheckBox) addElement (new ControlCheckBox(), "showAttractorCheck")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("parent", "upperPanel")
       .setProperty ("variable", "showAttractor")
       .setProperty ("text", "attractor")
       .getObject();

   // the x, y and z state: typing one and Enter clears the orbit
      xPanel = (JPanel) addElement (new ControlPanel(), "xPanel")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("parent", "upperPanel")
       .setProperty ("layout", "border")
       .getObject();

      // Labels take only constant text, which reset writes back as the same literals.
      xLabel = (JLabel) addElement (new ControlLabel(), "xLabel")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "west")
       .setProperty ("parent", "xPanel")
       .setProperty ("text", "x = ")
       .getObject();

      // The state fields use seven decimals, so 1.23456789 displays "1.2345679"; they are made 70
      // wide instead of 45 to fit the longer text.
      xField = (JTextField) addElement (new ControlParsedNumberField(), "xField")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "center")
       .setProperty ("parent", "xPanel")
       .setProperty ("variable", "x")
       .setProperty ("format", "0.0000000")
       .setProperty ("action", "_model._method_for_xField_action()")
       .setProperty ("size", "70,24")
       .getObject();

      yPanel = (JPanel) addElement (new ControlPanel(), "yPanel")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("parent", "upperPanel")
       .setProperty ("layout", "border")
       .getObject();

      yLabel = (JLabel) addElement (new ControlLabel(), "yLabel")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "west")
       .setProperty ("parent", "yPanel")
       .setProperty ("text", "y = ")
       .getObject();

      // Same format, size and pattern as xField, bound to y with its own model action.
      yField = (JTextField) addElement (new ControlParsedNumberField(), "yField")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "center")
       .setProperty ("parent", "yPanel")
       .setProperty ("variable", "y")
       .setProperty ("format", "0.0000000")
       .setProperty ("action", "_model._method_for_yField_action()")
       .setProperty ("size", "70,24")
       .getObject();

      zPanel = (JPanel) addElement (new ControlPanel(), "zPanel")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("parent", "upperPanel")
       .setProperty ("layout", "border")
       .getObject();

      zLabel = (JLabel) addElement (new ControlLabel(), "zLabel")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "west")
       .setProperty ("parent", "zPanel")
       .setProperty ("text", "z = ")
       .getObject();

      // Same as xField and yField, bound to z; the marker and trajectory read the same variable.
      zField = (JTextField) addElement (new ControlParsedNumberField(), "zField")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "center")
       .setProperty ("parent", "zPanel")
       .setProperty ("variable", "z")
       .setProperty ("format", "0.0000000")
       .setProperty ("action", "_model._method_for_zField_action()")
       .setProperty ("size", "70,24")
       .getObject();

   // the time, shown only: the model has no action for it
      tPanel = (JPanel) addElement (new ControlPanel(), "tPanel")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("parent", "upperPanel")
       .setProperty ("layout", "border")
       .getObject();

      tLabel = (JLabel) addElement (new ControlLabel(), "tLabel")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "west")
       .setProperty ("parent", "tPanel")
       .setProperty ("text", "t = ")
       .getObject();

      // Not editable and with no action, so t changes only through the model and propagateValues;
      // "0.00" shows 12.345 as "12.35" in a 40 wide field.
      tField = (JTextField) addElement (new ControlParsedNumberField(), "tField")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("position", "center")
       .setProperty ("parent", "tPanel")
       .setProperty ("variable", "t")
       .setProperty ("format", "0.00")
       .setProperty ("editable", "false")
       .setProperty ("size", "40,24")
       .getObject();

   // the multipleCurvesCheck
      // Unchecking it lets the model clear the trail.
      multipleCurvesCheck = (JCheckBox) addElement (new ControlCheckBox(), "multipleCurvesCheck")
       .setProperty ("_ejs_SecondAction_", "updateAfterModelAction()")
       .setProperty ("parent", "upperPanel")
       .setProperty ("variable", "multipleCurves")
       .setProperty ("text", "multi-curve")
       .setProperty ("actionoff", "_model._method_for_multipleCurvesCheck_actionoff()")
       .getObject();
   }

/**
 * Restores the constant properties of the elements and lets all view variables receive values again
 */
   @Override
   public void reset() {
      // Bound properties (variables, model methods) and actions are left to the next update.
      getElement ("frame")
       .setProperty ("title", "Lorenz Attractor Orbits")
       .setProperty ("visible", "true");

      // Only minimumZ is constant here; the other bounds are bound to scale or model methods and
      // are left to the next update.
      getElement ("drawingPanel3D")
       .setProperty ("minimumZ", "0");

      getElement ("attractorTrail")
       .setProperty ("lineColor", "LIGHTGRAY");

      getElement ("trajectoryTrail")
       .setProperty ("norepeat", "true")
       .setProperty ("lineWidth", "2")
       .setProperty ("xLabel", "x")
       .setProperty ("yLabel", "y")
       .setProperty ("zLabel", "z");

      getElement ("stateMarker")
       .setProperty ("sizeX", "2")
       .setProperty ("sizeY", "2")
       .setProperty ("sizeZ", "2")
       .setProperty ("enabledPosition", "true")
       .setProperty ("fillColor", "RED");

      getElement ("controlPanel")
       .setProperty ("borderType", "LOWERED_ETCHED");

      // Elements whose remaining properties are only layout, position, parent or bindings get a
      // lookup here and nothing is written to them.
      getElement ("paramPanel");

      getElement ("aPanel");

      getElement ("aLabel")
       .setProperty ("text", " a = ");

      getElement ("aField")
       .setProperty ("format", "0.00")
       .setProperty ("size", "45,24");

      getElement ("bPanel");

      getElement ("bLabel")
       .setProperty ("text", "b = ");

      getElement ("bField")
       .setProperty ("format", "0.00")
       .setProperty ("size", "45,24");

      getElement ("cPanel");

      getElement ("cLabel")
       .setProperty ("text", "c = ");

      getElement ("cField")
       .setProperty ("format", "0.00")
       .setProperty ("size", "45,24");

      // The option list must stay the same as in createControl, since initialConditions is matched
      // against this text.
      getElement ("experiment")
       .setProperty ("options", "User Defined;AB;AAB;ABB;AAAB;AABB;ABBB");

      getElement ("buttonPanel")
       .setProperty ("size", "160,26");

      // The images and tooltip are restored; the on and off actions and the _isPaused binding are
      // left as they are.
      getElement ("startStopButton")
       .setProperty ("tooltip", "Starts and stops the simulation.")
       .setProperty ("imageOn", "/org/opensourcephysics/resources/controls/images/play.gif")
       .setProperty ("imageOff", "/org/opensourcephysics/resources/controls/images/pause.gif");

      getElement ("stepButton")
       .setProperty ("image", "/org/opensourcephysics/resources/controls/images/step.gif")
       .setProperty ("tooltip", "Single steps the simulation.");

      getElement ("resetTime")
       .setProperty ("image", "/org/opensourcephysics/resources/controls/images/reset1.gif")
       .setProperty ("tooltip", "Resets the time.");

      getElement ("resetButton")
       .setProperty ("image", "/org/opensourcephysics/resources/controls/images/reset.gif")
       .setProperty ("tooltip", "Resets the simulation to its default state.");

      getElement ("toolButton")
       .setProperty ("image", "/org/opensourcephysics/resources/controls/images/wrench_monkey.gif")
       .setProperty ("tooltip", "Displays the data tool.");

      // upperPanel keeps its etched border after reset; its flow layout is not written again.
      getElement ("upperPanel")
       .setProperty ("borderType", "LOWERED_ETCHED");

      getElement ("showAttractorCheck")
       .setProperty ("text", "attractor");

      getElement ("xPanel");

      getElement ("xLabel")
       .setProperty ("text", "x = ");

      getElement ("xField")
       .setProperty ("format", "0.0000000")
       .setProperty ("size", "70,24");

      getElement ("yPanel");

      getElement ("yLabel")
       .setProperty ("text", "y = ");

      getElement ("yField")
       .setProperty ("format", "0.0000000")
       .setProperty ("size", "70,24");

      getElement ("zPanel");

      getElement ("zLabel")
       .setProperty ("text", "z = ");

      getElement ("zField")
       .setProperty ("format", "0.0000000")
       .setProperty ("size", "70,24");

      getElement ("tPanel");

      getElement ("tLabel")
       .setProperty ("text", "t = ");

      // editable is written false again, so tField stays read-only after reset.
      getElement ("tField")
       .setProperty ("format", "0.00")
       .setProperty ("editable", "false")
       .setProperty ("size", "40,24");

      // The actionoff binding is not touched; only the label text is restored.
      getElement ("multipleCurvesCheck")
       .setProperty ("text", "multi-curve");

      // All flags are set again before super.reset(), so the next update pushes every variable.
      __x_canBeChanged__ = true;
      // Clears any blockVariable done before the reset, so that after it no variable keeps a stale
      // on-screen value.
      __y_canBeChanged__ = true;
      __z_canBeChanged__ = true;
      __t_canBeChanged__ = true;
      __dt_canBeChanged__ = true;
      __tol_canBeChanged__ = true;
      __showAttractor_canBeChanged__ = true;
      __multipleCurves_canBeChanged__ = true;
      __initialConditions_canBeChanged__ = true;
      __scale_canBeChanged__ = true;
      __a_canBeChanged__ = true;
      __b_canBeChanged__ = true;
      __c_canBeChanged__ = true;
      __spd_canBeChanged__ = true;
      __colorIndex_canBeChanged__ = true;
      super.reset();
   }

}

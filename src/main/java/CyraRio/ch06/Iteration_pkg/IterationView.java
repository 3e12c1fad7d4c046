/*
 * Builds the Swing window for a one-dimensional map iteration and keeps it in step with the model
 * object: a frame with a data table, a row of playback buttons, fields for r and x[n], and a text
 * field for the map function. The constructor links view and model both ways, resets the model,
 * builds the widgets on the event dispatch thread, then ties the five shared variables x0, x, n,
 * fstring and r to listeners. Values flow out to the widgets in propagateValues and back into the
 * model's public fields in read(String). A per-variable flag, cleared by blockVariable and set
 * again by read or reset, stops propagateValues from overwriting a variable while it is blocked.
 */
package CyraRio.ch06.Iteration_pkg;

import org.colos.ejs.library.View;

/**
 * This class is the view for a Easy Java Simulations simulation.
 * It contains all windows and elements having visual
 * representation on the screen
 */
class IterationView extends org.colos.ejs.library.control.EjsControl implements View {
  //References go here for fast access of buttons and other elements.
  private IterationSimulation _simulation = null;
  /**
   * The cast model; the view writes widget values straight into its public fields x0, x, n,
   * fstring and r, so their names must match the string keys used below.
   */
  private Iteration _model = null;

  /**
   * Top-level frame holding the table and the control strip; assigned in createControl, so it and
   * the other public widget fields stay null until that has run.
   */
  public java.awt.Component IterateTableFame;
  public org.opensourcephysics.display.DataPanel dataTable;
  public javax.swing.JPanel controlPanel;
  public javax.swing.JPanel buttonPanel;
  public javax.swing.JButton playButton;
  public javax.swing.JButton stepButton;
  public javax.swing.JButton resetTime;
  public javax.swing.JButton resetButton;
  public javax.swing.JButton clearButton;
  public javax.swing.JPanel paramPanel;
  public javax.swing.JPanel rPanel;
  public javax.swing.JLabel rLabel;
  public javax.swing.JTextField rField;
  public javax.swing.JPanel xPanel;
  public javax.swing.JLabel xLabel;
  public javax.swing.JTextField xField;
  public javax.swing.JPanel fPanel;
  public javax.swing.JLabel fLabel;
  /**
   * Editor for the map formula, bound to fstring and parsed with x and r as its variables.
   */
  public org.colos.ejs.library.control.swing.FunctionTextField mapFunction;

  /**
   * One flag per shared variable, all starting true; false means propagateValues leaves that
   * widget's value alone. blockVariable sets a flag false, and read(String) or reset sets it back
   * to true.
   */
  private boolean __x0_canBeChanged__ = true;
  private boolean __x_canBeChanged__ = true;
  private boolean __n_canBeChanged__ = true;
  private boolean __fstring_canBeChanged__ = true;
  private boolean __r_canBeChanged__ = true;

  /**
   * Constructor
   *
   * @param sim Simulation
   */
  public IterationView (IterationSimulation sim, String _name, java.awt.Frame _frame) {
    // The superclass receives the simulation, name and frame before any local reference is set, so
    // nothing below may rely on the parent constructor seeing _simulation or _model.
    super(sim,_name,_frame);
    _simulation = sim;
    // getModel() must return an Iteration here, or the cast throws ClassCastException and no view
    // is built.
    _model = (Iteration) sim.getModel();
    _model._view = this; // the model needs to know about the view

    // update the local references
    this.addTarget("_simulation",_simulation);
    // Registers the simulation and model under the names used inside the property strings below,
    // such as "_model._method_for_stepButton_action()" and
    // "%_model._method_for_dataTable_input()%".
    this.addTarget("_model",_model);

    // initializes the model
    _model._resetModel();

    // initializes the simulation
    this.initialize();
    // Paired with setUpdateSimulation(true) at the end of construction; the widgets are created
    // and filled between the two calls.
    this.setUpdateSimulation(false);
    // If the jnlp.codebase property is unset, new URL(null) throws MalformedURLException, which is
    // swallowed, so the user codebase is simply not set.
    try { this.setUserCodebase(new java.net.URL( System.getProperty("jnlp.codebase"))); } catch (Exception e) {  }
    this.update(); // Build elements that depend on values from init scripts (like arrays)
    // Create the control
    if (javax.swing.SwingUtilities.isEventDispatchThread()) createControl();
    else {
      // invokeAndWait blocks until createControl has finished, so the menu entries and the update
      // that follow see every element. Either exception is only printed, and construction carries
      // on even if the control was not built.
      try { 
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {public void run() { createControl(); }});
      } 
      catch (java.lang.reflect.InvocationTargetException  exc1) { exc1.printStackTrace(); }
      catch (java.lang.InterruptedException  exc2) { exc2.printStackTrace(); }
    }
    // Needs the elements from createControl to exist, which is why it follows the thread hand-off.
    this.addElementsMenuEntries();
    // A second update now that the widgets exist, pushing the initialized model values into them.
    this.update();
    // From here on, constructor-time work is done and normal simulation updating resumes.
    this.setUpdateSimulation(true);

    // Each of the five variables gets a listener that applies it by name; the names match the
    // cases handled in read(String) and blockVariable.
    this.addListener("x0","apply(\"x0\")");
    this.addListener("x","apply(\"x\")");
    this.addListener("n","apply(\"n\")");
    this.addListener("fstring","apply(\"fstring\")");
    this.addListener("r","apply(\"r\")");
  }

  // Method to read the variable values from the simulation
  public void read() { }

  // Method to read the variable 'name' from the simulation
  public void read(String _name) {
    // Each test is independent and compares with equals, so an unknown or null name changes
    // nothing. For example, read("n") stores getInt("n") into _model.n and lets propagateValues
    // write n again.
    if ("x0".equals(_name)) { _model.x0=getDouble("x0"); __x0_canBeChanged__ = true; }
    if ("x".equals(_name)) { _model.x=getDouble("x"); __x_canBeChanged__ = true; }
    if ("n".equals(_name)) { _model.n=getInt("n"); __n_canBeChanged__ = true; }
    if ("fstring".equals(_name)) { _model.fstring=getString("fstring"); __fstring_canBeChanged__ = true; }
    if ("r".equals(_name)) { _model.r=getDouble("r"); __r_canBeChanged__ = true; }
  }

  // Method to set values of variables to the simulation
  @Override
  public void propagateValues() {
    setValue("_isPlaying",_simulation.isPlaying()); // Tells the engine that the view controls the animation
    setValue("_isPaused",_simulation.isPaused()); // Fills the 'Pause' button
    // Each variable is written only while its flag is true; after blockVariable("x"), x stays out
    // of this method until read("x") or reset runs.
    if (__x0_canBeChanged__) setValue("x0",_model.x0);
    if (__x_canBeChanged__) setValue("x",_model.x);
    if (__n_canBeChanged__) setValue("n",_model.n);
    if (__fstring_canBeChanged__) setValue("fstring",_model.fstring);
    if (__r_canBeChanged__) setValue("r",_model.r);
  }

  // Method to block the modification of a variable
  public void blockVariable(String _name) {
    // Unknown names are ignored. Blocking only affects propagateValues, not read, which reads the
    // value and unblocks it in one step.
    if ("x0".equals(_name)) __x0_canBeChanged__ = false;
    if ("x".equals(_name)) __x_canBeChanged__ = false;
    if ("n".equals(_name)) __n_canBeChanged__ = false;
    if ("fstring".equals(_name)) __fstring_canBeChanged__ = false;
    if ("r".equals(_name)) __r_canBeChanged__ = false;
  }

  // Method to build the control
  private void createControl() {
    // Invisible 100x100 frame added first, before the visible one; it shares the waitForReset
    // setting with the main frame.
    addElement(new org.colos.ejs.library.control.swing.ControlFrame(),"_TOP_SECRET_")
      .setProperty("waitForReset","true")
      .setProperty("visible","false")
      .setProperty("background","green")
      .setProperty("size","100,100");
    // Main window with border layout; closing it runs the model's _onExit and, with exit set to
    // true, ends the program. Title and size go through translateString, so a translation can
    // replace the defaults "Map" and "475,342".
    IterateTableFame=(java.awt.Component) addElement(new org.colos.ejs.library.control.swing.ControlFrame(),"IterateTableFame")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("exit","true")
      .setProperty("onExit","_model._onExit()")
      .setProperty("waitForReset","true")
      .setProperty("title",_simulation.translateString("View.IterateTableFame.title","\"Map\""))
      .setProperty("layout","BORDER:0,0")
      .setProperty("visible","true")
      .setProperty("location","9,7")
      .setProperty("size",_simulation.translateString("View.IterateTableFame.size","\"475,342\""))
      .getObject();
    // Fills the center of the frame; rows come from the model method named in input. It holds at
    // most 1000 points, skips repeats and hides its own row numbers, because the first column,
    // "#", is supplied by the data.
    dataTable=(org.opensourcephysics.display.DataPanel) addElement(new org.colos.ejs.library.control.swing.ControlDataTable(),"dataTable")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("position","center")
      .setProperty("parent","IterateTableFame")
      .setProperty("input","%_model._method_for_dataTable_input()%")
      .setProperty("maxPoints","1000")
      .setProperty("norepeat","true")
      .setProperty("showRowNumber","false")
      .setProperty("columnNames",_simulation.translateString("View.dataTable.columnNames","\"#,n,x[n]\""))
      .setProperty("columnFormat",_simulation.translateString("View.dataTable.columnFormat","\"0,0, 0.000\""))
      .getObject();
    // South strip with border layout, holding the buttons in the west, the function field in the
    // center and the r and x fields in the east.
    controlPanel=(javax.swing.JPanel) addElement(new org.colos.ejs.library.control.swing.ControlPanel(),"controlPanel")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("position","south")
      .setProperty("parent","IterateTableFame")
      .setProperty("layout","border")
      .setProperty("borderType","LOWERED_ETCHED")
      .getObject();
    // A 1x5 grid, so the five buttons below fill its cells in the order they are added: play,
    // step, resetTime, reset, clear.
    buttonPanel=(javax.swing.JPanel) addElement(new org.colos.ejs.library.control.swing.ControlPanel(),"buttonPanel")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("position","west")
      .setProperty("parent","controlPanel")
      .setProperty("layout","GRID:1,5,0,0")
      .setProperty("size",_simulation.translateString("View.buttonPanel.size","\"200,24\""))
      .getObject();
    // Its state is bound to _isPaused, which propagateValues copies from the simulation, so the
    // icon follows the real run state. The two model methods start and stop the run.
    playButton=(javax.swing.JButton) addElement(new org.colos.ejs.library.control.swing.ControlTwoStateButton(),"playButton")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("position","center")
      .setProperty("parent","buttonPanel")
      .setProperty("variable","_isPaused")
      .setProperty("imageOn",_simulation.translateString("View.playButton.imageOn","\"/org/opensourcephysics/resources/controls/images/play.gif\""))
      .setProperty("actionOn","_model._method_for_playButton_actionOn()")
      .setProperty("imageOff",_simulation.translateString("View.playButton.imageOff","\"/org/opensourcephysics/resources/controls/images/pause.gif\""))
      .setProperty("actionOff","_model._method_for_playButton_actionOff()")
      .getObject();
    // Each button here hands its click to a model method; this one's tooltip describes a single
    // step forward.
    stepButton=(javax.swing.JButton) addElement(new org.colos.ejs.library.control.swing.ControlButton(),"stepButton")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("position","center")
      .setProperty("parent","buttonPanel")
      .setProperty("image",_simulation.translateString("View.stepButton.image","\"/org/opensourcephysics/resources/controls/images/stepforward.gif\""))
      .setProperty("action","_model._method_for_stepButton_action()")
      .setProperty("tooltip",_simulation.translateString("View.stepButton.tooltip","Advances by one step."))
      .getObject();
    // A separate model action from resetButton below; this one's tooltip reads "Reset to the
    // initial state", while resetButton's reads "Resets the simulation".
    resetTime=(javax.swing.JButton) addElement(new org.colos.ejs.library.control.swing.ControlButton(),"resetTime")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("parent","buttonPanel")
      .setProperty("image",_simulation.translateString("View.resetTime.image","\"/org/opensourcephysics/resources/controls/images/reset1.gif\""))
      .setProperty("action","_model._method_for_resetTime_action()")
      .setProperty("tooltip",_simulation.translateString("View.resetTime.tooltip","\"Reset to the initial state.\""))
      .getObject();
    // Full reset through the model's resetButton action.
    resetButton=(javax.swing.JButton) addElement(new org.colos.ejs.library.control.swing.ControlButton(),"resetButton")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("position","center")
      .setProperty("parent","buttonPanel")
      .setProperty("image",_simulation.translateString("View.resetButton.image","\"/org/opensourcephysics/resources/controls/images/reset.gif\""))
      .setProperty("action","_model._method_for_resetButton_action()")
      .setProperty("tooltip",_simulation.translateString("View.resetButton.tooltip","Resets the simulation."))
      .getObject();
    // Empties the data table through the model's clearButton action.
    clearButton=(javax.swing.JButton) addElement(new org.colos.ejs.library.control.swing.ControlButton(),"clearButton")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("parent","buttonPanel")
      .setProperty("image",_simulation.translateString("View.clearButton.image","\"/org/opensourcephysics/resources/controls/images/erase.gif\""))
      .setProperty("action","_model._method_for_clearButton_action()")
      .setProperty("tooltip",_simulation.translateString("View.clearButton.tooltip","Clears the data table."))
      .getObject();
    // Horizontal box in the east of the control strip; rPanel and xPanel are both placed in it.
    paramPanel=(javax.swing.JPanel) addElement(new org.colos.ejs.library.control.swing.ControlPanel(),"paramPanel")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("position","east")
      .setProperty("parent","controlPanel")
      .setProperty("layout","HBOX")
      .getObject();
    rPanel=(javax.swing.JPanel) addElement(new org.colos.ejs.library.control.swing.ControlPanel(),"rPanel")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("position","east")
      .setProperty("parent","paramPanel")
      .setProperty("layout","border:0,0")
      .getObject();
    // Label for the r field; its tooltip text is passed through as given.
    rLabel=(javax.swing.JLabel) addElement(new org.colos.ejs.library.control.swing.ControlLabel(),"rLabel")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("position","west")
      .setProperty("parent","rPanel")
      .setProperty("text",_simulation.translateString("View.rLabel.text","\" r = \""))
      .setProperty("alignment","RIGHT")
      .setProperty("tooltip",_simulation.translateString("View.rLabel.tooltip","number of particles"))
      .getObject();
    // Bound two-way to r and shown with two decimals. Whether it can be edited is re-evaluated
    // from the model method on each update, and pressing Enter runs the model's rField action.
    rField=(javax.swing.JTextField) addElement(new org.colos.ejs.library.control.swing.ControlParsedNumberField(),"rField")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("position","center")
      .setProperty("parent","rPanel")
      .setProperty("variable","r")
      .setProperty("format",_simulation.translateString("View.rField.format","\"0.00\""))
      .setProperty("editable","%_model._method_for_rField_editable()%")
      .setProperty("action","_model._method_for_rField_action()")
      .setProperty("columns","3")
      .setProperty("size",_simulation.translateString("View.rField.size","\"40,24\""))
      .setProperty("tooltip",_simulation.translateString("View.rField.tooltip","\"Control parameter.\""))
      .getObject();
    // Holds the label and field for x, the current iterate.
    xPanel=(javax.swing.JPanel) addElement(new org.colos.ejs.library.control.swing.ControlPanel(),"xPanel")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("position","west")
      .setProperty("parent","paramPanel")
      .setProperty("layout","BORDER:0,0")
      .getObject();
    xLabel=(javax.swing.JLabel) addElement(new org.colos.ejs.library.control.swing.ControlLabel(),"xLabel")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("position","west")
      .setProperty("parent","xPanel")
      .setProperty("text",_simulation.translateString("View.xLabel.text","\" x[n] = \""))
      .setProperty("alignment","RIGHT")
      .setProperty("tooltip",_simulation.translateString("View.xLabel.tooltip","number of particles"))
      .getObject();
    // Bound to x and shown with three decimals. As with rField, editability comes from a model
    // method and edits trigger a model action.
    xField=(javax.swing.JTextField) addElement(new org.colos.ejs.library.control.swing.ControlParsedNumberField(),"xField")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("position","center")
      .setProperty("parent","xPanel")
      .setProperty("variable","x")
      .setProperty("format",_simulation.translateString("View.xField.format","0.000"))
      .setProperty("editable","%_model._method_for_xField_editable()%")
      .setProperty("action","_model._method_for_xField_action()")
      .setProperty("columns","4")
      .setProperty("size",_simulation.translateString("View.xField.size","\"40,24\""))
      .setProperty("tooltip",_simulation.translateString("View.xField.tooltip","\"N-th iterate.\""))
      .getObject();
    // Takes the center of the control strip, so the function field gets whatever width the button
    // grid and parameter box leave free.
    fPanel=(javax.swing.JPanel) addElement(new org.colos.ejs.library.control.swing.ControlPanel(),"fPanel")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("position","center")
      .setProperty("parent","controlPanel")
      .setProperty("layout","border:0,0")
      .getObject();
    fLabel=(javax.swing.JLabel) addElement(new org.colos.ejs.library.control.swing.ControlLabel(),"fLabel")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("position","west")
      .setProperty("parent","fPanel")
      .setProperty("text",_simulation.translateString("View.fLabel.text","\" f(x) = \""))
      .setProperty("alignment","RIGHT")
      .setProperty("tooltip",_simulation.translateString("View.fLabel.tooltip","\"Map fucntion.\""))
      .getObject();
    // The %fstring% binding ties the text to the model's fstring, which the listener added in the
    // constructor carries back into the model. The formula is read with x and r as free variables
    // and in non-Java syntax.
    mapFunction=(org.colos.ejs.library.control.swing.FunctionTextField) addElement(new org.colos.ejs.library.control.swing.ControlFunction(),"mapFunction")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("position","center")
      .setProperty("parent","fPanel")
      .setProperty("variable","%fstring%")
      .setProperty("independent","x,r")
      .setProperty("javaSyntax","false")
      .setProperty("size",_simulation.translateString("View.mapFunction.size","\"200,24\""))
      .setProperty("tooltip",_simulation.translateString("View.mapFunction.tooltip","\"Map.\""))
      .getObject();
  }

  // Method to reset the view to its default configuration
  @Override
  public void reset() {
    // Reapplies only the fixed look of each element, such as titles, images, formats and sizes.
    // Bindings, parents, actions and the editable expressions set in createControl are not
    // repeated here.
    getElement("IterateTableFame")
      .setProperty("title",_simulation.translateString("View.IterateTableFame.title","\"Map\""))
      .setProperty("visible","true");
    getElement("dataTable")
      .setProperty("maxPoints","1000")
      .setProperty("norepeat","true")
      .setProperty("showRowNumber","false")
      .setProperty("columnNames",_simulation.translateString("View.dataTable.columnNames","\"#,n,x[n]\""))
      .setProperty("columnFormat",_simulation.translateString("View.dataTable.columnFormat","\"0,0, 0.000\""));
    getElement("controlPanel")
      .setProperty("borderType","LOWERED_ETCHED");
    getElement("buttonPanel")
      .setProperty("size",_simulation.translateString("View.buttonPanel.size","\"200,24\""));
    getElement("playButton")
      .setProperty("imageOn",_simulation.translateString("View.playButton.imageOn","\"/org/opensourcephysics/resources/controls/images/play.gif\""))
      .setProperty("imageOff",_simulation.translateString("View.playButton.imageOff","\"/org/opensourcephysics/resources/controls/images/pause.gif\""));
    getElement("stepButton")
      .setProperty("image",_simulation.translateString("View.stepButton.image","\"/org/opensourcephysics/resources/controls/images/stepforward.gif\""))
      .setProperty("tooltip",_simulation.translateString("View.stepButton.tooltip","Advances by one step."));
    getElement("resetTime")
      .setProperty("image",_simulation.translateString("View.resetTime.image","\"/org/opensourcephysics/resources/controls/images/reset1.gif\""))
      .setProperty("tooltip",_simulation.translateString("View.resetTime.tooltip","\"Reset to the initial state.\""));
    getElement("resetButton")
      .setProperty("image",_simulation.translateString("View.resetButton.image","\"/org/opensourcephysics/resources/controls/images/reset.gif\""))
      .setProperty("tooltip",_simulation.translateString("View.resetButton.tooltip","Resets the simulation."));
    getElement("clearButton")
      .setProperty("image",_simulation.translateString("View.clearButton.image","\"/org/opensourcephysics/resources/controls/images/erase.gif\""))
      .setProperty("tooltip",_simulation.translateString("View.clearButton.tooltip","Clears the data table."));
    // These panels have no translated or sizing properties to restore, so they are only looked up.
    getElement("paramPanel");
    getElement("rPanel");
    getElement("rLabel")
      .setProperty("text",_simulation.translateString("View.rLabel.text","\" r = \""))
      .setProperty("alignment","RIGHT")
      .setProperty("tooltip",_simulation.translateString("View.rLabel.tooltip","number of particles"));
    getElement("rField")
      .setProperty("format",_simulation.translateString("View.rField.format","\"0.00\""))
      .setProperty("columns","3")
      .setProperty("size",_simulation.translateString("View.rField.size","\"40,24\""))
      .setProperty("tooltip",_simulation.translateString("View.rField.tooltip","\"Control parameter.\""));
    getElement("xPanel");
    getElement("xLabel")
      .setProperty("text",_simulation.translateString("View.xLabel.text","\" x[n] = \""))
      .setProperty("alignment","RIGHT")
      .setProperty("tooltip",_simulation.translateString("View.xLabel.tooltip","number of particles"));
    getElement("xField")
      .setProperty("format",_simulation.translateString("View.xField.format","0.000"))
      .setProperty("columns","4")
      .setProperty("size",_simulation.translateString("View.xField.size","\"40,24\""))
      .setProperty("tooltip",_simulation.translateString("View.xField.tooltip","\"N-th iterate.\""));
    getElement("fPanel");
    getElement("fLabel")
      .setProperty("text",_simulation.translateString("View.fLabel.text","\" f(x) = \""))
      .setProperty("alignment","RIGHT")
      .setProperty("tooltip",_simulation.translateString("View.fLabel.tooltip","\"Map fucntion.\""));
    getElement("mapFunction")
      .setProperty("independent","x,r")
      .setProperty("javaSyntax","false")
      .setProperty("size",_simulation.translateString("View.mapFunction.size","\"200,24\""))
      .setProperty("tooltip",_simulation.translateString("View.mapFunction.tooltip","\"Map.\""));
    // Every block is lifted before the superclass reset, so the next propagateValues writes all
    // five variables again.
    __x0_canBeChanged__ = true;
    __x_canBeChanged__ = true;
    __n_canBeChanged__ = true;
    __fstring_canBeChanged__ = true;
    __r_canBeChanged__ = true;
    // Called last, after the properties and flags above are in their default state.
    super.reset();
  }
}

/*
 * Builds and runs the Swing interface of a logistic-map cobweb simulation using the EJS control
 * library. The interface has three windows: a cobweb plot with a control bar, a separate iterate
 * plot, and a data table. The constructor links the view to the simulation's model, builds every
 * element on the Swing event thread, and then registers a listener for each of ten model
 * variables. Data moves both ways under the same variable names: read(String) copies a value from
 * the interface into the model field, and propagateValues pushes model fields back out to the
 * interface. A per-variable flag, cleared by blockVariable and set again by read(String) and
 * reset, decides whether propagateValues may overwrite that variable.
 */
package CyraRio.ch06.LogisticCobweb_pkg;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.colos.ejs.library.View;
import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.control.displayejs.ControlArrow;
import org.colos.ejs.library.control.displayejs.ControlTrace;
import org.colos.ejs.library.control.drawing2d.ControlTrail2D;
import org.colos.ejs.library.control.swing.ControlButton;
import org.colos.ejs.library.control.swing.ControlCheckBox;
import org.colos.ejs.library.control.swing.ControlDataTable;
import org.colos.ejs.library.control.swing.ControlFrame;
import org.colos.ejs.library.control.swing.ControlLabel;
import org.colos.ejs.library.control.swing.ControlPanel;
import org.colos.ejs.library.control.swing.ControlParsedNumberField;
import org.colos.ejs.library.control.swing.ControlPlottingPanel;
import org.colos.ejs.library.control.swing.ControlTwoStateButton;
import org.opensourcephysics.display.DataPanel;
import org.opensourcephysics.displayejs.InteractiveArrow;
import org.opensourcephysics.displayejs.InteractiveTrace;
import org.opensourcephysics.drawing2d.ElementTrail;
import org.opensourcephysics.drawing2d.PlottingPanel2D;

/**
 * Keeps a public, typed reference to each widget and drawing element that createControl builds, so
 * other code can reach the underlying Swing and drawing objects directly.
 */
class LogisticCobwebView extends EjsControl implements View {
  /**
   * Set once by the constructor and used in propagateValues to read the playing and paused state.
   */
  private LogisticCobwebSimulation _simulation = null;
  /**
   * The model whose public fields are read and written by name; the constructor also stores this
   * view in the model's _view field.
   */
  private LogisticCobweb _model = null;
  /**
   * The frame fields are typed only as Component, which is as far as createControl casts the frame
   * element's object.
   */
  public Component cobwebFrame;
  public PlottingPanel2D cobwebPlottingPanel;
  public InteractiveArrow diagonalLine;
  public InteractiveTrace cobwebTrace;
  public ElementTrail logisticTrail;
  public JPanel controlPanel;
  public JPanel buttonPanel;
  public JButton playButton;
  public JButton stepButton;
  public JButton initializeButton;
  public JButton resetButton;
  public JPanel checkPanel;
  public JCheckBox tableCheck;
  public JCheckBox iteratesCheck;
  public JPanel paramPanel;
  public JPanel xPanel;
  public JLabel xLabel;
  public JTextField xField;
  public JPanel rPanel;
  public JLabel rLabel;
  public JTextField rField;
  public JPanel recursionPanel;
  public JLabel recursionLabel;
  public JTextField recursionField;
  public Component iteratePlot;
  public PlottingPanel2D iteratePlottingPanel;
  public InteractiveTrace populationTrace;
  public Component dataTableFame;
  public DataPanel dataTable;
  public JPanel tableControl;
  public JButton clearButton;
  
  /**
   * One flag per model variable. While a flag is false, propagateValues leaves that interface
   * value alone until read(String) for that variable, or reset, sets the flag back to true.
   */
  private boolean __iterate_canBeChanged__ = true, __x0_canBeChanged__ = true, __x_canBeChanged__ = true, 
      __n_canBeChanged__ = true, __nPts_canBeChanged__ = true, __xVec_canBeChanged__ = true, 
      __yVec_canBeChanged__ = true, __showIteratePlot_canBeChanged__ = true, 
      __showIterateTable_canBeChanged__ = true, __r_canBeChanged__ = true;
  
  /**
   * The order matters: the model is linked and reset before the first update, the controls exist
   * before the menu entries and the second update, and listeners come last.
   */
  public LogisticCobwebView(LogisticCobwebSimulation _simulation, String _name, Frame _frame) {
    super(_simulation, _name, _frame);
    this._simulation = _simulation;
    // The cast requires the simulation's model to be a LogisticCobweb; any other model makes
    // construction fail with ClassCastException.
    this._model = (LogisticCobweb) _simulation.getModel();
    this._model._view = this;
    // Registers the simulation and model under the names _simulation and _model, which the action
    // strings in createControl, such as _model._method_for_stepButton_action(), refer to.
    addTarget("_simulation", this._simulation);
    addTarget("_model", this._model);
    // Resets the model before initialize and the first update, so the first values copied to the
    // interface come from a freshly reset model.
    this._model._resetModel();
    initialize();
    // Simulation updates stay switched off from here until the controls are built, the menu
    // entries are added and update has run again.
    setUpdateSimulation(false);
    // Sets the user codebase only when the jnlp.codebase system property holds a valid URL. A
    // missing property makes the URL constructor throw, and every exception is ignored so
    // construction goes on.
    try { this.setUserCodebase(new java.net.URL(System.getProperty("jnlp.codebase"))); } catch(Exception exc) { }
    update();
    // Swing components are built on the event dispatch thread. From any other thread,
    // invokeAndWait blocks until createControl finishes, so the following steps see every element.
    // If createControl throws or the wait is interrupted, the trace is printed and construction
    // continues with whatever elements were built.
    if (SwingUtilities.isEventDispatchThread()) createControl();
    else {
      try {
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { createControl(); }});
      } catch(java.lang.reflect.InvocationTargetException exc) { exc.printStackTrace(); } 
      catch(InterruptedException irExc) { irExc.printStackTrace(); }
    }
    addElementsMenuEntries();
    update();
    setUpdateSimulation(true);
    // Each listener ties a model variable name to an apply action for that same name. They are
    // added only after simulation updates are switched back on.
    addListener("iterate","apply(\"iterate\")");
    addListener("x0","apply(\"x0\")");
    addListener("x","apply(\"x\")");
    addListener("n","apply(\"n\")");
    addListener("nPts","apply(\"nPts\")");
    addListener("xVec","apply(\"xVec\")");
    addListener("yVec","apply(\"yVec\")");
    addListener("showIteratePlot","apply(\"showIteratePlot\")");
    addListener("showIterateTable","apply(\"showIterateTable\")");
    addListener("r","apply(\"r\")");
  }
  
  /**
   * The bulk read does nothing; values reach the model only through read(String), one variable at
   * a time.
   */
  public void read() { }

  /**
   * Copies one interface value into the matching model field and re-enables propagation for it,
   * ending any blockVariable for that name. An unknown name matches no branch and changes nothing.
   */
  public void read(String _vName) {
    if("iterate".equals(_vName)) {
      this._model.iterate = getInt("iterate");
      __iterate_canBeChanged__ = true;
    }
    if("x0".equals(_vName)) {
      this._model.x0 = getDouble("x0");
      __x0_canBeChanged__ = true;
    }
    if("x".equals(_vName)) {
      this._model.x = getDouble("x");
      __x_canBeChanged__ = true;
    }
    if("n".equals(_vName)) {
      this._model.n = getInt("n");
      __n_canBeChanged__ = true;
    }
    if("nPts".equals(_vName)) {
      this._model.nPts = getInt("nPts");
      __nPts_canBeChanged__ = true;
    }
    if("xVec".equals(_vName)) {
      // The interface value must be a double[] for this cast. It is copied element by element into
      // the existing model array, which is never replaced, for as many elements as the shorter
      // array holds. For example, a 2-element interface array copied into a 4-element model array
      // overwrites indices 0 and 1 and leaves 2 and 3 unchanged; a longer interface array has its
      // extra entries dropped.
      double[] _tmpObj = (double[])getValue("xVec").getObject();
      for (int i=0, i_p = _tmpObj.length, i_q = this._model.xVec.length ; i<i_p && i<i_q ; i++)  this._model.xVec[i] = _tmpObj[i];
      __xVec_canBeChanged__ = true;
    }
    if("yVec".equals(_vName)) {
      // Same bounded, in-place copy as for xVec.
      double[] _tmpObj = (double[])getValue("yVec").getObject();
      for (int i=0, i_p = _tmpObj.length, i_q = this._model.yVec.length ; i<i_p && i<i_q ; i++)  this._model.yVec[i] = _tmpObj[i];
      __yVec_canBeChanged__ = true;
    }
    if("showIteratePlot".equals(_vName)) {
      this._model.showIteratePlot = getBoolean("showIteratePlot");
      __showIteratePlot_canBeChanged__ = true;
    }
    if("showIterateTable".equals(_vName)) {
      this._model.showIterateTable = getBoolean("showIterateTable");
      __showIterateTable_canBeChanged__ = true;
    }
    if("r".equals(_vName)) {
      this._model.r = getDouble("r");
      __r_canBeChanged__ = true;
    }
  }
  
  /**
   * Pushes model state out to the interface under the same names that read(String) uses.
   */
  public void propagateValues() {
    // The playing and paused states are sent on every call with no flag; _isPaused drives the
    // two-state play button built in createControl.
    setValue("_isPlaying", this._simulation.isPlaying());
    setValue("_isPaused", this._simulation.isPaused());
    // Each model variable below is sent only while its flag is true.
    if(__iterate_canBeChanged__) {
      setValue("iterate", this._model.iterate);
    }
    if(__x0_canBeChanged__) {
      setValue("x0", this._model.x0);
    }
    if(__x_canBeChanged__) {
      setValue("x", this._model.x);
    }
    if(__n_canBeChanged__) {
      setValue("n", this._model.n);
    }
    if(__nPts_canBeChanged__) {
      setValue("nPts", this._model.nPts);
    }
    if(__xVec_canBeChanged__) {
      setValue("xVec", this._model.xVec);
    }
    if(__yVec_canBeChanged__) {
      setValue("yVec", this._model.yVec);
    }
    if(__showIteratePlot_canBeChanged__) {
      setValue("showIteratePlot", this._model.showIteratePlot);
    }
    if(__showIterateTable_canBeChanged__) {
      setValue("showIterateTable", this._model.showIterateTable);
    }
    if(__r_canBeChanged__) {
      setValue("r", this._model.r);
    }
  }
  
  /**
   * Stops propagateValues from sending the named variable until read(String) for it or reset runs.
   * Several names can be blocked at once, and an unknown name does nothing.
   */
  public void blockVariable(String _vName) {
    if("iterate".equals(_vName)) __iterate_canBeChanged__ = false;
    if("x0".equals(_vName)) __x0_canBeChanged__ = false;
    if("x".equals(_vName)) __x_canBeChanged__ = false;
    if("n".equals(_vName)) __n_canBeChanged__ = false;
    if("nPts".equals(_vName)) __nPts_canBeChanged__ = false;
    if("xVec".equals(_vName)) __xVec_canBeChanged__ = false;
    if("yVec".equals(_vName)) __yVec_canBeChanged__ = false;
    if("showIteratePlot".equals(_vName)) __showIteratePlot_canBeChanged__ = false;
    if("showIterateTable".equals(_vName)) __showIterateTable_canBeChanged__ = false;
    if("r".equals(_vName)) __r_canBeChanged__ = false;
  }

  /**
   * Creates every element in a fixed order and stores a typed reference to each in the public
   * fields. Each child names as its parent an element created earlier in this method and gives its
   * position within that parent's layout. Every element sets _ejs_SecondAction_ to
   * updateAfterModelAction().
   */
  private void createControl() {
    // An invisible 100 by 100 frame named _TOP_SECRET_ is created first; no field keeps a
    // reference to it.
    addElement(new ControlFrame(),"_TOP_SECRET_").setProperty("waitForReset","true").setProperty("visible","false").setProperty("background","green").setProperty("size","100,100");
    // The main window; its onExit action calls the model's _onExit method.
    cobwebFrame = (Component) addElement(new ControlFrame(),"cobwebFrame")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("exit","true").setProperty("onExit","_model._onExit()").setProperty("waitForReset","true").setProperty("title","Cobweb Plot").setProperty("layout","border").setProperty("visible","true").setProperty("location","0,8").setProperty("size","460,386").getObject();
    // Autoscaling is off and both axes are fixed to the range 0 to 1, so the unit square always
    // fills the plot.
    cobwebPlottingPanel = (PlottingPanel2D) addElement(new ControlPlottingPanel(),"cobwebPlottingPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","cobwebFrame").setProperty("autoscaleX","false").setProperty("autoscaleY","false").setProperty("minimumX","0").setProperty("maximumX","1").setProperty("minimumY","0").setProperty("maximumY","1").setProperty("titleX","x_{n}").setProperty("titleY","4rx(x-1)").getObject();
    // A segment from (0,0) with size (1,1) ends at (1,1), so it draws the diagonal y = x across
    // the whole fixed unit square.
    diagonalLine = (InteractiveArrow) addElement(new ControlArrow(),"diagonalLine")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","cobwebPlottingPanel").setProperty("x","0").setProperty("y","0").setProperty("sizex","1").setProperty("sizey","1").setProperty("enabled","true").setProperty("style","SEGMENT").setProperty("color","LIGHTGRAY").setProperty("stroke","2").getObject();
    // A connected trace with 3-pixel rectangle markers. No position inputs are bound here, and
    // norepeat is false, unlike the other traces.
    cobwebTrace = (InteractiveTrace) addElement(new ControlTrace(),"cobwebTrace")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","cobwebPlottingPanel").setProperty("norepeat","false").setProperty("connected","true").setProperty("style","RECTANGLE").setProperty("markersize","3").setProperty("secondaryColor","RED").getObject();
    // Takes the model arrays xVec and yVec as its x and y inputs, so this curve follows whatever
    // read(String) or the model writes into them.
    logisticTrail = (ElementTrail) addElement(new ControlTrail2D(),"logisticTrail")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","cobwebPlottingPanel").setProperty("inputX","xVec").setProperty("inputY","yVec").setProperty("norepeat","true").getObject();
    // The south strip of the main window uses a border layout, with the buttons to the west and
    // the check boxes to the east.
    controlPanel = (JPanel) addElement(new ControlPanel(),"controlPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","south").setProperty("parent","cobwebFrame").setProperty("layout","border").setProperty("borderType","LOWERED_ETCHED").getObject();
    // A grid of one row and four columns holds the four buttons created below, in creation order.
    buttonPanel = (JPanel) addElement(new ControlPanel(),"buttonPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","west").setProperty("parent","controlPanel").setProperty("layout","GRID:1,4,0,0").setProperty("size","160,23").getObject();
    // Bound to _isPaused, which propagateValues refreshes on every call. The On and Off states
    // each have their own image and call separate model methods.
    playButton = (JButton) addElement(new ControlTwoStateButton(),"playButton")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","buttonPanel").setProperty("variable","_isPaused").setProperty("tooltip","Starts and stops the simulation.").setProperty("imageOn","/org/opensourcephysics/resources/controls/images/play.gif").setProperty("actionOn","_model._method_for_playButton_actionOn()").setProperty("imageOff","/org/opensourcephysics/resources/controls/images/pause.gif").setProperty("actionOff","_model._method_for_playButton_actionOff()").getObject();
    stepButton = (JButton) addElement(new ControlButton(),"stepButton")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","buttonPanel").setProperty("image","/org/opensourcephysics/resources/controls/images/stepforward.gif").setProperty("action","_model._method_for_stepButton_action()").setProperty("tooltip","Advances by one step.").getObject();
    initializeButton = (JButton) addElement(new ControlButton(),"initializeButton")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","buttonPanel").setProperty("image","/org/opensourcephysics/resources/controls/images/reset1.gif").setProperty("action","_model._method_for_initializeButton_action()").setProperty("tooltip","Rests the time.").getObject();
    resetButton = (JButton) addElement(new ControlButton(),"resetButton")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","buttonPanel").setProperty("image","/org/opensourcephysics/resources/controls/images/reset.gif").setProperty("action","_model._method_for_resetButton_action()").setProperty("tooltip","Resets the simulation.").getObject();
    checkPanel = (JPanel) addElement(new ControlPanel(),"checkPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","east").setProperty("parent","controlPanel").setProperty("layout","HBOX").getObject();
    // The two check boxes are bound to showIterateTable and showIteratePlot. These are the same
    // variables that set the visible property of the table and iterate frames further down, so
    // ticking a box shows its window.
    tableCheck = (JCheckBox) addElement(new ControlCheckBox(),"tableCheck")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","checkPanel").setProperty("variable","showIterateTable").setProperty("text","table").getObject();
    iteratesCheck = (JCheckBox) addElement(new ControlCheckBox(),"iteratesCheck")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","north").setProperty("parent","checkPanel").setProperty("variable","showIteratePlot").setProperty("text","iterates").getObject();
    // The north strip holds the x, r and iterate fields side by side in a centred flow layout with
    // no gaps.
    paramPanel = (JPanel) addElement(new ControlPanel(),"paramPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","north").setProperty("parent","cobwebFrame").setProperty("layout","FLOW:center,0,0").setProperty("borderType","LOWERED_ETCHED").getObject();
    xPanel = (JPanel) addElement(new ControlPanel(),"xPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","paramPanel").setProperty("layout","border:0,0").getObject();
    xLabel = (JLabel) addElement(new ControlLabel(),"xLabel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","west").setProperty("parent","xPanel").setProperty("text"," x[n] = ").setProperty("alignment","RIGHT").setProperty("tooltip","number of particles").getObject();
    // Bound to the model variable x and shown with three decimals. Unlike the literal properties,
    // editable is wrapped in percent signs and names a model method; the action runs another model
    // method.
    xField = (JTextField) addElement(new ControlParsedNumberField(),"xField")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","xPanel").setProperty("variable","x").setProperty("format","0.000").setProperty("editable","%_model._method_for_xField_editable()%").setProperty("action","_model._method_for_xField_action()").setProperty("columns","4").setProperty("size","40,23").setProperty("tooltip","Current value of x.").getObject();
    rPanel = (JPanel) addElement(new ControlPanel(),"rPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","paramPanel").setProperty("layout","border:0,0").getObject();
    rLabel = (JLabel) addElement(new ControlLabel(),"rLabel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","west").setProperty("parent","rPanel").setProperty("text"," r = ").setProperty("alignment","RIGHT").setProperty("tooltip","number of particles").getObject();
    // Same pattern as xField, bound to r and shown with two decimals.
    rField = (JTextField) addElement(new ControlParsedNumberField(),"rField")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","rPanel").setProperty("variable","r").setProperty("format","0.00").setProperty("editable","%_model._method_for_rField_editable()%").setProperty("action","_model._method_for_rField_action()").setProperty("columns","4").setProperty("size","40,23").setProperty("tooltip","Cotnrol parameter.").getObject();
    recursionPanel = (JPanel) addElement(new ControlPanel(),"recursionPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","paramPanel").setProperty("layout","border:0,0").getObject();
    recursionLabel = (JLabel) addElement(new ControlLabel(),"recursionLabel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","west").setProperty("parent","recursionPanel").setProperty("text"," iterate recursion = ").setProperty("alignment","RIGHT").setProperty("tooltip","Number of recursive evaluations.").getObject();
    // Bound to the integer iterate with format 0, so no decimals appear.
    recursionField = (JTextField) addElement(new ControlParsedNumberField(),"recursionField")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","recursionPanel").setProperty("variable","iterate").setProperty("format","0").setProperty("editable","%_model._method_for_recursionField_editable()%").setProperty("action","_model._method_for_recursionField_action()").setProperty("columns","2").setProperty("size","0,23").setProperty("tooltip","Number of recursive evaluations for map.").getObject();
    // Starts visible or hidden according to showIteratePlot rather than a literal value.
    iteratePlot = (Component) addElement(new ControlFrame(),"iteratePlot")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("waitForReset","true").setProperty("title","Interate Plot").setProperty("layout","border").setProperty("visible","showIteratePlot").setProperty("location","4,461").setProperty("size","445,243").getObject();
    // Unlike the cobweb panel, both axes autoscale here, with a 10 percent margin on each.
    iteratePlottingPanel = (PlottingPanel2D) addElement(new ControlPlottingPanel(),"iteratePlottingPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","iteratePlot").setProperty("autoscaleX","true").setProperty("autoscaleY","true").setProperty("xMarginPercentage","10").setProperty("yMarginPercentage","10").setProperty("title","Iterate Plot").setProperty("titleX","year").setProperty("titleY","population").getObject();
    // Places a rectangle marker at the model's current (n, x), with no connecting lines.
    populationTrace = (InteractiveTrace) addElement(new ControlTrace(),"populationTrace")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","iteratePlottingPanel").setProperty("x","n").setProperty("y","x").setProperty("norepeat","true").setProperty("connected","false").setProperty("style","RECTANGLE").setProperty("markersize","5").setProperty("secondaryColor","RED").getObject();
    // Visibility follows showIterateTable.
    dataTableFame = (Component) addElement(new ControlFrame(),"dataTableFame")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("waitForReset","true").setProperty("title","Logistic Map").setProperty("layout","border").setProperty("visible","showIterateTable").setProperty("location","472,0").setProperty("size","163,622").getObject();
    // The rows come from a model method named in percent signs. The table holds at most 1000
    // points and has three column names and three column formats.
    dataTable = (DataPanel) addElement(new ControlDataTable(),"dataTable")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","dataTableFame").setProperty("input","%_model._method_for_dataTable_input()%").setProperty("maxPoints","1000").setProperty("norepeat","true").setProperty("showRowNumber","false").setProperty("columnNames","row#,n,x[n]").setProperty("columnFormat","0,0, 0.0000").getObject();
    tableControl = (JPanel) addElement(new ControlPanel(),"tableControl")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","south").setProperty("parent","dataTableFame").setProperty("layout","FLOW:center,0,0").setProperty("borderType","LOWERED_ETCHED").getObject();
    // The clear action calls a model method.
    clearButton = (JButton) addElement(new ControlButton(),"clearButton")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","tableControl").setProperty("image","/org/opensourcephysics/resources/controls/images/erase.gif").setProperty("action","_model._method_for_clearButton_action()").setProperty("tooltip","Clears the data table.").getObject();
  }

  /**
   * Reapplies the literal property values from createControl. Variable bindings, parents,
   * positions, layouts and actions are not set again. It then re-enables every propagation flag
   * before the framework's own reset runs.
   */
  public void reset() {
    getElement("cobwebFrame").setProperty("title","Cobweb Plot").setProperty("visible","true");
    getElement("cobwebPlottingPanel").setProperty("autoscaleX","false").setProperty("autoscaleY","false").setProperty("minimumX","0").setProperty("maximumX","1").setProperty("minimumY","0").setProperty("maximumY","1").setProperty("titleX","x_{n}").setProperty("titleY","4rx(x-1)");
    getElement("diagonalLine").setProperty("x","0").setProperty("y","0").setProperty("sizex","1").setProperty("sizey","1").setProperty("enabled","true").setProperty("style","SEGMENT").setProperty("color","LIGHTGRAY").setProperty("stroke","2");
    getElement("cobwebTrace").setProperty("norepeat","false").setProperty("connected","true").setProperty("style","RECTANGLE").setProperty("markersize","3").setProperty("secondaryColor","RED");
    getElement("logisticTrail").setProperty("norepeat","true");
    getElement("controlPanel").setProperty("borderType","LOWERED_ETCHED");
    getElement("buttonPanel").setProperty("size","160,23");
    getElement("playButton").setProperty("tooltip","Starts and stops the simulation.").setProperty("imageOn","/org/opensourcephysics/resources/controls/images/play.gif").setProperty("imageOff","/org/opensourcephysics/resources/controls/images/pause.gif");
    getElement("stepButton").setProperty("image","/org/opensourcephysics/resources/controls/images/stepforward.gif").setProperty("tooltip","Advances by one step.");
    getElement("initializeButton").setProperty("image","/org/opensourcephysics/resources/controls/images/reset1.gif").setProperty("tooltip","Rests the time.");
    getElement("resetButton").setProperty("image","/org/opensourcephysics/resources/controls/images/reset.gif").setProperty("tooltip","Resets the simulation.");
    // For checkPanel, xPanel, rPanel and recursionPanel the element is only looked up; none of
    // their properties is set again.
    getElement("checkPanel");
    getElement("tableCheck").setProperty("text","table");
    getElement("iteratesCheck").setProperty("text","iterates");
    getElement("paramPanel").setProperty("borderType","LOWERED_ETCHED");
    getElement("xPanel");
    getElement("xLabel").setProperty("text"," x[n] = ").setProperty("alignment","RIGHT").setProperty("tooltip","number of particles");
    getElement("xField").setProperty("format","0.000").setProperty("columns","4").setProperty("size","40,23").setProperty("tooltip","Current value of x.");
    getElement("rPanel");
    getElement("rLabel").setProperty("text"," r = ").setProperty("alignment","RIGHT").setProperty("tooltip","number of particles");
    getElement("rField").setProperty("format","0.00").setProperty("columns","4").setProperty("size","40,23").setProperty("tooltip","Cotnrol parameter.");
    getElement("recursionPanel");
    getElement("recursionLabel").setProperty("text"," iterate recursion = ").setProperty("alignment","RIGHT").setProperty("tooltip","Number of recursive evaluations.");
    getElement("recursionField").setProperty("format","0").setProperty("columns","2").setProperty("size","0,23").setProperty("tooltip","Number of recursive evaluations for map.");
    getElement("iteratePlot").setProperty("title","Interate Plot");
    getElement("iteratePlottingPanel").setProperty("autoscaleX","true").setProperty("autoscaleY","true").setProperty("xMarginPercentage","10").setProperty("yMarginPercentage","10").setProperty("title","Iterate Plot").setProperty("titleX","year").setProperty("titleY","population");
    getElement("populationTrace").setProperty("norepeat","true").setProperty("connected","false").setProperty("style","RECTANGLE").setProperty("markersize","5").setProperty("secondaryColor","RED");
    getElement("dataTableFame").setProperty("title","Logistic Map");
    getElement("dataTable").setProperty("maxPoints","1000").setProperty("norepeat","true").setProperty("showRowNumber","false").setProperty("columnNames","row#,n,x[n]").setProperty("columnFormat","0,0, 0.0000");
    getElement("tableControl").setProperty("borderType","LOWERED_ETCHED");
    getElement("clearButton").setProperty("image","/org/opensourcephysics/resources/controls/images/erase.gif").setProperty("tooltip","Clears the data table.");
    // Clearing every block here means the next propagateValues call sends all ten model variables.
    __iterate_canBeChanged__ = true;
    __x0_canBeChanged__ = true;
    __x_canBeChanged__ = true;
    __n_canBeChanged__ = true;
    __nPts_canBeChanged__ = true;
    __xVec_canBeChanged__ = true;
    __yVec_canBeChanged__ = true;
    __showIteratePlot_canBeChanged__ = true;
    __showIterateTable_canBeChanged__ = true;
    __r_canBeChanged__ = true;
    // Runs last, after all the flags are set back to true.
    super.reset();
  }

}

/*
 * Builds the Swing window for a model that searches for period-n points of a map over [xleft,
 * xright] and keeps the model's public fields in step with named view variables. The constructor
 * links model and view, resets the model, creates every element on the event dispatch thread and
 * only then adds one listener per bound variable. Edits come in through those listeners and
 * read(String), and model values go out through propagateValues(). The per-variable flags are the
 * state these paths share: blockVariable() lowers a flag, and read(String) or reset() raises it
 * again.
 */
package CyraRio.ch06.LogisticFixedPoint_pkg;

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
import org.colos.ejs.library.control.drawing2d.ControlSegment2D;
import org.colos.ejs.library.control.drawing2d.ControlShape2D;
import org.colos.ejs.library.control.drawing2d.ControlTrail2D;
import org.colos.ejs.library.control.swing.ControlButton;
import org.colos.ejs.library.control.swing.ControlCheckBox;
import org.colos.ejs.library.control.swing.ControlDataTable;
import org.colos.ejs.library.control.swing.ControlDialog;
import org.colos.ejs.library.control.swing.ControlFrame;
import org.colos.ejs.library.control.swing.ControlLabel;
import org.colos.ejs.library.control.swing.ControlPanel;
import org.colos.ejs.library.control.swing.ControlParsedNumberField;
import org.colos.ejs.library.control.swing.ControlPlottingPanel;
import org.opensourcephysics.display.DataPanel;
import org.opensourcephysics.drawing2d.ElementSegment;
import org.opensourcephysics.drawing2d.ElementShape;
import org.opensourcephysics.drawing2d.ElementTrail;
import org.opensourcephysics.drawing2d.PlottingPanel2D;

/**
 * The view of the logistic fixed point model: the fields that set n, r, the root search range and
 * the plot range, the plot of f^(n)(x)-x with the search range and its cursors, and the table of
 * the n-cycle. read(String) copies a view variable into the model, propagateValues() pushes the
 * model's values out, and blockVariable() stops that push for one variable.
 */
class LogisticFixedPointView extends EjsControl implements View {
  /**
   * Registered as the "_simulation" target and asked for isPlaying() and isPaused() on every
   * propagateValues() call.
   */
  private LogisticFixedPointSimulation _simulation = null;
  /**
   * The model whose public fields read(String) writes and propagateValues() reads; the action
   * strings in createControl() reach it under the target name "_model".
   */
  private LogisticFixedPoint _model = null;
  /**
   * Every widget field below is assigned only inside createControl(), so each stays null until the
   * constructor has run that method.
   */
  public Component mainFrame;
  public JPanel upperPanel;
  public JPanel parameterPanel;
  public JPanel nPanel;
  public JLabel nLabel;
  public JTextField nField;
  public JPanel rPanel;
  public JLabel rLabel;
  public JTextField rField;
  public JPanel rootPanel;
  public JLabel rootlabel;
  public JTextField rootField;
  public JPanel rangePanel;
  public JLabel rangeLabel;
  public JPanel xleftPanel;
  public JLabel xleftLabel;
  public JTextField xleftField;
  public JPanel xrightPanel;
  public JLabel xrightLabel;
  public JTextField xrightField;
  /**
   * Holds the curve, the range band and the four segments, all added with this panel as parent.
   */
  public PlottingPanel2D functionPlottingPanel;
  public ElementShape rangeShape;
  /**
   * Its point limit is bound to npts, so changing npts also changes how many points the curve
   * keeps.
   */
  public ElementTrail functionTrail;
  public ElementSegment axisCursor;
  public ElementSegment rootCursor;
  public ElementSegment xleftCursor;
  public ElementSegment xrightCursor;
  public JPanel controlPanel;
  public JPanel buttonPanel;
  public JButton calcButton;
  public JButton resetButton;
  public JPanel scalePanel;
  public JPanel xminPanel;
  public JLabel xminLabel;
  public JTextField xminField;
  /**
   * A panel, despite the name; under the element name "xMaxField" it is the parent of xmaxLabel
   * and xmaxField.
   */
  public JPanel xMaxField;
  public JLabel xmaxLabel;
  public JTextField xmaxField;
  public JCheckBox trajectoryCheck;
  /**
   * Shown and hidden through its visible property, which is bound to showTable rather than set
   * once.
   */
  public JDialog tableDialog;
  /**
   * The n-cycle table inside tableDialog; its columns are set by name and format in
   * createControl().
   */
  public DataPanel dataTable;

  /**
   * One flag per bound variable, nine in all, each starting true. A false flag makes
   * propagateValues() skip that variable. _isPlaying and _isPaused have no flag and are always
   * pushed.
   */
  private boolean __showTable_canBeChanged__ = true, __npts_canBeChanged__ = true, __xmin_canBeChanged__ = true,
      __xmax_canBeChanged__ = true, __n_canBeChanged__ = true, __r_canBeChanged__ = true,
      __xleft_canBeChanged__ = true, __xright_canBeChanged__ = true, __root_canBeChanged__ = true;

  /**
   * The widgets are built while simulation updates are off; the listeners are attached last, so the
   * set-up pushes do not call apply() on the model.
   */
  public LogisticFixedPointView(LogisticFixedPointSimulation _simulation, String _name, Frame _frame) {
    // The base control receives the simulation, name and frame before any target or element is
    // registered.
    super(_simulation, _name, _frame);
    this._simulation = _simulation;
    // getModel() must return a LogisticFixedPoint, or this cast throws ClassCastException and no
    // view is built.
    this._model = (LogisticFixedPoint) _simulation.getModel();
    // Set before _resetModel() and createControl(), so from here on the model holds a reference to
    // this view.
    this._model._view = this;
    // The action strings in createControl(), such as "_model._method_for_calcButton_action()",
    // name these targets, so both must be registered before any element exists.
    addTarget("_simulation", this._simulation);
    addTarget("_model", this._model);
    // Resetting here, before the first update(), means that update() sees the model's reset values
    // rather than leftover ones.
    this._model._resetModel();
    initialize();
    setUpdateSimulation(false);
    // Without the jnlp.codebase property no user codebase is set.
    try { this.setUserCodebase(new java.net.URL(System.getProperty("jnlp.codebase"))); } catch(Exception exc) { }
    // Runs before any element exists, while simulation updates are still off.
    update();
    // The controls are made on the event dispatch thread; invokeAndWait returns once they exist.
    if (SwingUtilities.isEventDispatchThread()) createControl();
    else {
      try {
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { createControl(); }});
      } catch(java.lang.reflect.InvocationTargetException exc) { exc.printStackTrace(); }
      catch(InterruptedException irExc) { irExc.printStackTrace(); }
    }
    // Called after createControl() has returned, once every element has been added.
    addElementsMenuEntries();
    // This second update() reaches the new controls. It still runs with simulation updates off,
    // which are switched back on only on the next line.
    update();
    setUpdateSimulation(true);
    // Each name here must match a case in read(String), propagateValues(), blockVariable() and
    // reset() and have its own flag. A new bound variable needs all six, or its edits never reach
    // the model or its value is never pushed back.
    addListener("showTable","apply(\"showTable\")");
    addListener("npts","apply(\"npts\")");
    addListener("xmin","apply(\"xmin\")");
    addListener("xmax","apply(\"xmax\")");
    addListener("n","apply(\"n\")");
    addListener("r","apply(\"r\")");
    addListener("xleft","apply(\"xleft\")");
    addListener("xright","apply(\"xright\")");
    addListener("root","apply(\"root\")");
  }

  /**
   * Left empty. The listeners pass a single name, so values reach the model through read(String)
   * instead.
   */
  public void read() { }

  /**
   * Copies the named view variable into the model field of the same name and lifts its block. An
   * unknown name changes nothing.
   */
  public void read(String _vName) {
    // The tests are separate ifs rather than else-ifs, but the names are distinct, so at most one
    // matches. A null name matches none, because equals(null) returns false.
    if("showTable".equals(_vName)) {
      // Takes the value the check box or a bound property last set, then raises the flag so later
      // pushes may overwrite it again.
      this._model.showTable = getBoolean("showTable");
      __showTable_canBeChanged__ = true;
    }
    if("npts".equals(_vName)) {
      // Read as an int because npts is used as a point count.
      this._model.npts = getInt("npts");
      __npts_canBeChanged__ = true;
    }
    if("xmin".equals(_vName)) {
      this._model.xmin = getDouble("xmin");
      __xmin_canBeChanged__ = true;
    }
    if("xmax".equals(_vName)) {
      this._model.xmax = getDouble("xmax");
      __xmax_canBeChanged__ = true;
    }
    if("n".equals(_vName)) {
      // Read as an int. Keeping n at least 1 is left to the nField action.
      this._model.n = getInt("n");
      __n_canBeChanged__ = true;
    }
    if("r".equals(_vName)) {
      // r, xmin, xmax, xleft, xright and root are all read as doubles.
      this._model.r = getDouble("r");
      __r_canBeChanged__ = true;
    }
    if("xleft".equals(_vName)) {
      this._model.xleft = getDouble("xleft");
      __xleft_canBeChanged__ = true;
    }
    if("xright".equals(_vName)) {
      this._model.xright = getDouble("xright");
      __xright_canBeChanged__ = true;
    }
    if("root".equals(_vName)) {
      this._model.root = getDouble("root");
      __root_canBeChanged__ = true;
    }
  }

  /**
   * Pushes the model's values out to the view, except those of blocked variables.
   */
  public void propagateValues() {
    // These two values are pushed without a flag, so blockVariable() cannot hold them back.
    setValue("_isPlaying", this._simulation.isPlaying());
    setValue("_isPaused", this._simulation.isPaused());
    // Example: after blockVariable("n"), this method keeps skipping n, and the view value
    // survives, until read("n") or reset() raises the flag again.
    if(__showTable_canBeChanged__) setValue("showTable", this._model.showTable);
    if(__npts_canBeChanged__) setValue("npts", this._model.npts);
    if(__xmin_canBeChanged__) setValue("xmin", this._model.xmin);
    if(__xmax_canBeChanged__) setValue("xmax", this._model.xmax);
    if(__n_canBeChanged__) setValue("n", this._model.n);
    if(__r_canBeChanged__) setValue("r", this._model.r);
    if(__xleft_canBeChanged__) setValue("xleft", this._model.xleft);
    if(__xright_canBeChanged__) setValue("xright", this._model.xright);
    if(__root_canBeChanged__) setValue("root", this._model.root);
  }

  /**
   * Stops propagateValues() from overwriting one variable until read(String) takes it or reset()
   * runs. Unknown names are ignored.
   */
  public void blockVariable(String _vName) {
    // Only lowers a flag. Nothing is read or pushed here.
    if("showTable".equals(_vName)) __showTable_canBeChanged__ = false;
    if("npts".equals(_vName)) __npts_canBeChanged__ = false;
    if("xmin".equals(_vName)) __xmin_canBeChanged__ = false;
    if("xmax".equals(_vName)) __xmax_canBeChanged__ = false;
    if("n".equals(_vName)) __n_canBeChanged__ = false;
    if("r".equals(_vName)) __r_canBeChanged__ = false;
    if("xleft".equals(_vName)) __xleft_canBeChanged__ = false;
    if("xright".equals(_vName)) __xright_canBeChanged__ = false;
    if("root".equals(_vName)) __root_canBeChanged__ = false;
  }

  /**
   * Creates every element. A parent is added before its children.
   */
  private void createControl() {
    // An extra frame that is never shown. Its visible property is false, and no element names it
    // as parent.
    addElement(new ControlFrame(),"_TOP_SECRET_").setProperty("waitForReset","true").setProperty("visible","false").setProperty("background","green").setProperty("size","100,100");
    // The window is 540 pixels wide at x = 0. tableDialog is placed at x = 544, so the table opens
    // just to its right with a 4-pixel gap. Closing this frame runs _model._onExit().
    mainFrame = (Component) addElement(new ControlFrame(),"mainFrame")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("exit","true").setProperty("onExit","_model._onExit()").setProperty("waitForReset","true").setProperty("title","Logistic Map Fixed Points").setProperty("layout","border").setProperty("visible","true").setProperty("location","0,0").setProperty("size","540,423").getObject();
    // Split by border positions: parameterPanel on the west, rootPanel in the centre and
    // rangePanel along the south.
    upperPanel = (JPanel) addElement(new ControlPanel(),"upperPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","north").setProperty("parent","mainFrame").setProperty("layout","border").setProperty("borderType","LOWERED_ETCHED").getObject();
    parameterPanel = (JPanel) addElement(new ControlPanel(),"parameterPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","west").setProperty("parent","upperPanel").setProperty("layout","FLOW:left,0,0").getObject();
    nPanel = (JPanel) addElement(new ControlPanel(),"nPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","parameterPanel").setProperty("layout","border:0,0").getObject();
    nLabel = (JLabel) addElement(new ControlLabel(),"nLabel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","west").setProperty("parent","nPanel").setProperty("text"," n = ").getObject();
    // n is an int: the field shows it with format "0"; the action keeps it at least 1.
    nField = (JTextField) addElement(new ControlParsedNumberField(),"nField")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","nPanel").setProperty("variable","n").setProperty("format","0").setProperty("action","_model._method_for_nField_action()").setProperty("columns","2").setProperty("size","0,24").setProperty("tooltip","Pixed point period.").getObject();
    rPanel = (JPanel) addElement(new ControlPanel(),"rPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","parameterPanel").setProperty("layout","border:0,0").getObject();
    rLabel = (JLabel) addElement(new ControlLabel(),"rLabel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","west").setProperty("parent","rPanel").setProperty("text"," r = ").getObject();
    // Every number field has the same shape: "variable" binds it to a model field, "format" sets
    // its display, and "action" names the model method run for an edit.
    rField = (JTextField) addElement(new ControlParsedNumberField(),"rField")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","rPanel").setProperty("variable","r").setProperty("format","0.00#").setProperty("action","_model._method_for_rField_action()").setProperty("columns","4").setProperty("size","0,24").setProperty("tooltip","Control parameter..").getObject();
    rootPanel = (JPanel) addElement(new ControlPanel(),"rootPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","upperPanel").setProperty("layout","border:0,0").getObject();
    rootlabel = (JLabel) addElement(new ControlLabel(),"rootlabel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","west").setProperty("parent","rootPanel").setProperty("text"," root = ").getObject();
    // Shows the same fixed decimals as the table's x column, plus one optional digit. It carries
    // no "columns" property, unlike the other fields, and takes its width from the border layout's
    // centre.
    rootField = (JTextField) addElement(new ControlParsedNumberField(),"rootField")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","rootPanel").setProperty("variable","root").setProperty("format","0.0000000000000#").setProperty("action","_model._method_for_rootField_action()").setProperty("size","0,24").setProperty("tooltip","Control parameter..").getObject();
    rangePanel = (JPanel) addElement(new ControlPanel(),"rangePanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","south").setProperty("parent","upperPanel").setProperty("layout","FLOW:center,0,0").getObject();
    rangeLabel = (JLabel) addElement(new ControlLabel(),"rangeLabel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","rangePanel").setProperty("text","root range: ").getObject();
    xleftPanel = (JPanel) addElement(new ControlPanel(),"xleftPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","rangePanel").setProperty("layout","border:0,0").getObject();
    xleftLabel = (JLabel) addElement(new ControlLabel(),"xleftLabel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","west").setProperty("parent","xleftPanel").setProperty("text"," left = ").getObject();
    // xleft also sets the x of rangeShape and of xleftCursor, so an edit here moves both on the
    // plot.
    xleftField = (JTextField) addElement(new ControlParsedNumberField(),"xleftField")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","xleftPanel").setProperty("variable","xleft").setProperty("format","0.00#").setProperty("action","_model._method_for_xleftField_action()").setProperty("columns","4").setProperty("size","0,24").setProperty("tooltip","Maximum x-value for plot.").getObject();
    xrightPanel = (JPanel) addElement(new ControlPanel(),"xrightPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","rangePanel").setProperty("layout","border:0,0").getObject();
    xrightLabel = (JLabel) addElement(new ControlLabel(),"xrightLabel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","west").setProperty("parent","xrightPanel").setProperty("text"," right = ").getObject();
    // xright sets the x of xrightCursor, so an edit here moves that cursor.
    xrightField = (JTextField) addElement(new ControlParsedNumberField(),"xrightField")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","xrightPanel").setProperty("variable","xright").setProperty("format","0.00#").setProperty("action","_model._method_for_xrightField_action()").setProperty("columns","4").setProperty("size","0,24").setProperty("tooltip","Maximum x-value for plot.").getObject();
    // x runs over the plot range [xmin, xmax]; y is autoscaled to the curve. f^(n)(x) and x both lie
    // in [0, 1], so the curve stays within [-1, 1], the height of the cursors below.
    functionPlottingPanel = (PlottingPanel2D) addElement(new ControlPlottingPanel(),"functionPlottingPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","mainFrame").setProperty("autoscaleX","false").setProperty("autoscaleY","true").setProperty("minimumX","xmin").setProperty("maximumX","xmax").setProperty("titleX","x").setProperty("titleY","f^{(n)}(x)-x").getObject();
    // The root search range: a band from xleft to xright across y = 0.
    rangeShape = (ElementShape) addElement(new ControlShape2D(),"rangeShape")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","functionPlottingPanel").setProperty("x","xleft").setProperty("y","0").setProperty("sizeX","%_model._method_for_rangeShape_sizeX()%").setProperty("sizeY","2").setProperty("pixelSize","false").setProperty("measured","false").setProperty("enabledPosition","false").setProperty("style","RECTANGLE").setProperty("elementposition","WEST").setProperty("lineColor","255,255,160").setProperty("fillColor","255,255,160").getObject();
    // The model's plotFunction() adds npts points at each call; keeping only the last npts points
    // makes each call replace the curve.
    functionTrail = (ElementTrail) addElement(new ControlTrail2D(),"functionTrail")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","functionPlottingPanel").setProperty("maximumPoints","npts").setProperty("lineColor","BLUE").getObject();
    // Runs from (0, 0) to (0 + 1, 0) = (1, 0), a fixed line along y = 0 that cannot be dragged or
    // resized.
    axisCursor = (ElementSegment) addElement(new ControlSegment2D(),"axisCursor")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","functionPlottingPanel").setProperty("x","0").setProperty("y","0").setProperty("sizeX","1").setProperty("sizeY","0").setProperty("enabledPosition","false").setProperty("enabledSize","false").setProperty("lineColor","BLACK").getObject();
    // From y = -1 with height 2, the segment spans -1 to -1 + 2 = 1 at x = root. It moves only
    // when root changes.
    rootCursor = (ElementSegment) addElement(new ControlSegment2D(),"rootCursor")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","functionPlottingPanel").setProperty("x","root").setProperty("y","-1").setProperty("sizeX","0").setProperty("sizeY","2").setProperty("enabledPosition","false").setProperty("enabledSize","false").setProperty("lineColor","RED").setProperty("lineWidth","2").getObject();
    // The range cursors can be dragged sideways; the model's "Range relations" keep them in order.
    xleftCursor = (ElementSegment) addElement(new ControlSegment2D(),"xleftCursor")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","functionPlottingPanel").setProperty("x","xleft").setProperty("y","-1").setProperty("sizeX","0").setProperty("sizeY","2").setProperty("enabledPosition","true").setProperty("enabledSize","false").setProperty("lineColor","GREEN").setProperty("lineWidth","2").getObject();
    // Its x is bound to xright, so dragging it changes that view variable just as typing in
    // xrightField does.
    xrightCursor = (ElementSegment) addElement(new ControlSegment2D(),"xrightCursor")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","functionPlottingPanel").setProperty("x","xright").setProperty("y","-1").setProperty("sizeX","0").setProperty("sizeY","2").setProperty("enabledPosition","true").setProperty("enabledSize","false").setProperty("lineColor","GREEN").setProperty("lineWidth","2").getObject();
    // Holds buttonPanel on the west, scalePanel in the centre and trajectoryCheck on the east.
    controlPanel = (JPanel) addElement(new ControlPanel(),"controlPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","south").setProperty("parent","mainFrame").setProperty("layout","border").setProperty("borderType","LOWERED_ETCHED").getObject();
    // Holds the two buttons side by side in an 80 by 24 panel.
    buttonPanel = (JPanel) addElement(new ControlPanel(),"buttonPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","west").setProperty("parent","controlPanel").setProperty("layout","GRID:1,2,0,0").setProperty("size","80,24").getObject();
    // Its only link to the model is its action. No variable is bound to it.
    calcButton = (JButton) addElement(new ControlButton(),"calcButton")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","buttonPanel").setProperty("image","/org/opensourcephysics/resources/controls/images/stepforward.gif").setProperty("action","_model._method_for_calcButton_action()").setProperty("tooltip","Computes the root.").getObject();
    resetButton = (JButton) addElement(new ControlButton(),"resetButton")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","buttonPanel").setProperty("image","/org/opensourcephysics/resources/controls/images/reset.gif").setProperty("action","_model._method_for_resetButton_action()").setProperty("tooltip","Resets the simulation.").getObject();
    scalePanel = (JPanel) addElement(new ControlPanel(),"scalePanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","controlPanel").setProperty("layout","FLOW:center,0,0").getObject();
    xminPanel = (JPanel) addElement(new ControlPanel(),"xminPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","scalePanel").setProperty("layout","border:0,0").getObject();
    xminLabel = (JLabel) addElement(new ControlLabel(),"xminLabel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","west").setProperty("parent","xminPanel").setProperty("text"," x min = ").getObject();
    // Sets the lower x limit of functionPlottingPanel through the xmin binding.
    xminField = (JTextField) addElement(new ControlParsedNumberField(),"xminField")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","xminPanel").setProperty("variable","xmin").setProperty("format","0.00#").setProperty("action","_model._method_for_xminField_action()").setProperty("columns","4").setProperty("size","0,24").setProperty("tooltip","Minimum x-value for plot.").getObject();
    xMaxField = (JPanel) addElement(new ControlPanel(),"xMaxField")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","scalePanel").setProperty("layout","border:0,0").getObject();
    xmaxLabel = (JLabel) addElement(new ControlLabel(),"xmaxLabel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","west").setProperty("parent","xMaxField").setProperty("text"," x max = ").getObject();
    xmaxField = (JTextField) addElement(new ControlParsedNumberField(),"xmaxField")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","xMaxField").setProperty("variable","xmax").setProperty("format","0.00#").setProperty("action","_model._method_for_xmaxField_action()").setProperty("columns","4").setProperty("size","0,24").setProperty("tooltip","Maximum x-value for plot.").getObject();
    // Bound to showTable, the visible property of tableDialog.
    trajectoryCheck = (JCheckBox) addElement(new ControlCheckBox(),"trajectoryCheck")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","east").setProperty("parent","controlPanel").setProperty("variable","showTable").setProperty("text","trajectory").setProperty("tooltip","Shows the n-cycle trajectory.").getObject();
    // Sized 288 by 294. Its visibility follows showTable on every push, so checking or clearing
    // trajectoryCheck opens or closes it.
    tableDialog = (JDialog) addElement(new ControlDialog(),"tableDialog")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("waitForReset","true").setProperty("title","Periodic logistic trajectory").setProperty("layout","border").setProperty("visible","showTable").setProperty("location","544,0").setProperty("size","288,294").getObject();
    // The model fills the table: computeRoot() clears it and appends one row per iterate. The first
    // column, "iteration", is the row number.
    dataTable = (DataPanel) addElement(new ControlDataTable(),"dataTable")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","tableDialog").setProperty("showRowNumber","true").setProperty("columnNames","iteration,x").setProperty("columnFormat","0,0.0000000000000").getObject();
  }

  /**
   * Restores the constant properties set in createControl(). Bindings, parents and actions are
   * not touched; keep these literals in step with createControl().
   */
  public void reset() {
    // Only the title and visibility are restored. Location, size and the exit settings keep
    // whatever they currently hold.
    getElement("mainFrame").setProperty("title","Logistic Map Fixed Points").setProperty("visible","true");
    getElement("upperPanel").setProperty("borderType","LOWERED_ETCHED");
    // A bare lookup that sets nothing, because this panel has no constant property beyond its
    // parent and layout.
    getElement("parameterPanel");
    getElement("nPanel");
    getElement("nLabel").setProperty("text"," n = ");
    getElement("nField").setProperty("format","0").setProperty("columns","2").setProperty("size","0,24").setProperty("tooltip","Pixed point period.");
    getElement("rPanel");
    getElement("rLabel").setProperty("text"," r = ");
    getElement("rField").setProperty("format","0.00#").setProperty("columns","4").setProperty("size","0,24").setProperty("tooltip","Control parameter..");
    getElement("rootPanel");
    getElement("rootlabel").setProperty("text"," root = ");
    getElement("rootField").setProperty("format","0.0000000000000#").setProperty("size","0,24").setProperty("tooltip","Control parameter..");
    getElement("rangePanel");
    getElement("rangeLabel").setProperty("text","root range: ");
    getElement("xleftPanel");
    getElement("xleftLabel").setProperty("text"," left = ");
    getElement("xleftField").setProperty("format","0.00#").setProperty("columns","4").setProperty("size","0,24").setProperty("tooltip","Maximum x-value for plot.");
    getElement("xrightPanel");
    getElement("xrightLabel").setProperty("text"," right = ");
    getElement("xrightField").setProperty("format","0.00#").setProperty("columns","4").setProperty("size","0,24").setProperty("tooltip","Maximum x-value for plot.");
    // The minimumX and maximumX bindings are left alone, so the plot limits still come from xmin
    // and xmax.
    getElement("functionPlottingPanel").setProperty("autoscaleX","false").setProperty("autoscaleY","true").setProperty("titleX","x").setProperty("titleY","f^{(n)}(x)-x");
    // The x and sizeX properties are not restored here, because they come from xleft and a model
    // method.
    getElement("rangeShape").setProperty("y","0").setProperty("sizeY","2").setProperty("pixelSize","false").setProperty("measured","false").setProperty("enabledPosition","false").setProperty("style","RECTANGLE").setProperty("elementposition","WEST").setProperty("lineColor","255,255,160").setProperty("fillColor","255,255,160");
    getElement("functionTrail").setProperty("lineColor","BLUE");
    getElement("axisCursor").setProperty("x","0").setProperty("y","0").setProperty("sizeX","1").setProperty("sizeY","0").setProperty("enabledPosition","false").setProperty("enabledSize","false").setProperty("lineColor","BLACK");
    getElement("rootCursor").setProperty("y","-1").setProperty("sizeX","0").setProperty("sizeY","2").setProperty("enabledPosition","false").setProperty("enabledSize","false").setProperty("lineColor","RED").setProperty("lineWidth","2");
    // The y, height and drag settings are restored, but the x binding to xleft is left untouched.
    getElement("xleftCursor").setProperty("y","-1").setProperty("sizeX","0").setProperty("sizeY","2").setProperty("enabledPosition","true").setProperty("enabledSize","false").setProperty("lineColor","GREEN").setProperty("lineWidth","2");
    getElement("xrightCursor").setProperty("y","-1").setProperty("sizeX","0").setProperty("sizeY","2").setProperty("enabledPosition","true").setProperty("enabledSize","false").setProperty("lineColor","GREEN").setProperty("lineWidth","2");
    getElement("controlPanel").setProperty("borderType","LOWERED_ETCHED");
    getElement("buttonPanel").setProperty("size","80,24");
    getElement("calcButton").setProperty("image","/org/opensourcephysics/resources/controls/images/stepforward.gif").setProperty("tooltip","Computes the root.");
    getElement("resetButton").setProperty("image","/org/opensourcephysics/resources/controls/images/reset.gif").setProperty("tooltip","Resets the simulation.");
    getElement("scalePanel");
    getElement("xminPanel");
    getElement("xminLabel").setProperty("text"," x min = ");
    getElement("xminField").setProperty("format","0.00#").setProperty("columns","4").setProperty("size","0,24").setProperty("tooltip","Minimum x-value for plot.");
    getElement("xMaxField");
    getElement("xmaxLabel").setProperty("text"," x max = ");
    getElement("xmaxField").setProperty("format","0.00#").setProperty("columns","4").setProperty("size","0,24").setProperty("tooltip","Maximum x-value for plot.");
    // The binding to showTable is not restored here, only the label and tooltip.
    getElement("trajectoryCheck").setProperty("text","trajectory").setProperty("tooltip","Shows the n-cycle trajectory.");
    getElement("tableDialog").setProperty("title","Periodic logistic trajectory");
    getElement("dataTable").setProperty("showRowNumber","true").setProperty("columnNames","iteration,x").setProperty("columnFormat","0,0.0000000000000");
    // Every flag is raised before super.reset(), so a block set earlier cannot hold back a value
    // after the reset.
    __showTable_canBeChanged__ = true;
    __npts_canBeChanged__ = true;
    __xmin_canBeChanged__ = true;
    __xmax_canBeChanged__ = true;
    __n_canBeChanged__ = true;
    __r_canBeChanged__ = true;
    __xleft_canBeChanged__ = true;
    __xright_canBeChanged__ = true;
    __root_canBeChanged__ = true;
    // Called last, after the properties and flags above are back to their starting values.
    super.reset();
  }

}

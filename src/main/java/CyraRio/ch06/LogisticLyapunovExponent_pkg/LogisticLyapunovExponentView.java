/*
 * Builds and runs the two-window view for the logistic map study. The constructor links the model
 * to this view, resets the model, builds every element on the Swing event thread, and only then
 * turns simulation updates on and adds one listener per shared variable. There are ten shared
 * variables, each with a __*_canBeChanged__ flag. blockVariable() clears a flag so
 * propagateValues() skips that variable. read(String) and reset() set it back. reset() reapplies
 * fixed properties and then calls EjsControl's own reset.
 */
package CyraRio.ch06.LogisticLyapunovExponent_pkg;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.colos.ejs.library.View;
import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.control.drawables.ControlDataRaster;
import org.colos.ejs.library.control.drawing2d.ControlSegment2D;
import org.colos.ejs.library.control.drawing2d.ControlTrail2D;
import org.colos.ejs.library.control.swing.ControlButton;
import org.colos.ejs.library.control.swing.ControlFrame;
import org.colos.ejs.library.control.swing.ControlFunction;
import org.colos.ejs.library.control.swing.ControlLabel;
import org.colos.ejs.library.control.swing.ControlPanel;
import org.colos.ejs.library.control.swing.ControlParsedNumberField;
import org.colos.ejs.library.control.swing.ControlPlottingPanel;
import org.colos.ejs.library.control.swing.ControlTwoStateButton;
import org.colos.ejs.library.control.swing.FunctionTextField;
import org.opensourcephysics.display2d.DataRaster;
import org.opensourcephysics.drawing2d.ElementSegment;
import org.opensourcephysics.drawing2d.ElementTrail;
import org.opensourcephysics.drawing2d.PlottingPanel2D;

/**
 * Builds and owns the Swing view of the Lyapunov exponent model: the bifurcation diagram with its
 * range fields and map function, and the plot of lambda against r. It mirrors the model's public
 * fields through named view variables: read(String) pulls a variable into the model,
 * propagateValues() pushes model values out, and blockVariable() stops the push for one variable.
 */
class LogisticLyapunovExponentView extends EjsControl implements View {
  /**
   * Set once in the constructor and never replaced. propagateValues() reads the play and pause
   * state from it.
   */
  private LogisticLyapunovExponentSimulation _simulation = null;
  /**
   * The model taken from the simulation. read(String) writes its fields and propagateValues()
   * reads them, so both act on this one object.
   */
  private LogisticLyapunovExponent _model = null;
  /**
   * Each public widget field holds the object that getObject() returned in createControl(), so it
   * is null until createControl() has finished.
   */
  public Component bifrucationFrame;
  public PlottingPanel2D bifrucationPlottingPanel;
  public DataRaster bifurcationDataRaster;
  /**
   * A red vertical line. Its x position comes from a model method each time it is evaluated, and
   * it spans from ymin by ymax.
   */
  public ElementSegment cursor;
  public JPanel paramPanel;
  public JPanel xminPanel;
  public JLabel xminLabel;
  public JTextField xminField;
  public JPanel xmaxPanel;
  public JLabel xmaxLabel;
  public JTextField xmaxField;
  public JPanel rminPanel;
  public JLabel rminLabel;
  public JTextField rminField;
  public JPanel rmaxPanel;
  public JLabel rmaxLabel;
  public JTextField rmaxField;
  public JPanel drPanel;
  public JLabel drLabel;
  public JTextField drField;
  public JLabel multiplierLabel;
  public JPanel controlPanel;
  public JPanel buttonPanel;
  public JButton playButton;
  public JButton stepButton;
  public JButton clearButton;
  public JButton resetButton;
  public JPanel fPanel;
  public JLabel fLabel;
  /**
   * The editor for fstring, with x and r as its independent variables.
   */
  public FunctionTextField mapFunction;
  /**
   * The second window, holding the plot of lambda against r.
   */
  public Component lyaponovFrame;
  public PlottingPanel2D lyaponovPlottingPanel;
  /**
   * Fed through the r and lambda variables, not by calls from the model.
   */
  public ElementTrail trail;

  /**
   * There is one flag per shared variable. When true, propagateValues() may overwrite the view's
   * value with the model's. When false, the view keeps its own value until read(String) for that
   * name or reset() sets the flag back.
   */
  private boolean __lambda_canBeChanged__ = true, __fstring_canBeChanged__ = true, __rmin_canBeChanged__ = true,
      __rmax_canBeChanged__ = true, __r_canBeChanged__ = true, __dr_canBeChanged__ = true,
      __ymin_canBeChanged__ = true, __ymax_canBeChanged__ = true, __nTransients_canBeChanged__ = true,
      __nPlot_canBeChanged__ = true;

  /**
   * The order of steps matters. The model must be reset before the first update() reads its
   * values, and elements must exist before the second update() and the listeners.
   */
  public LogisticLyapunovExponentView(LogisticLyapunovExponentSimulation _simulation, String _name, Frame _frame) {
    super(_simulation, _name, _frame);
    this._simulation = _simulation;
    // The cast assumes the simulation was built around a LogisticLyapunovExponent; any other model
    // type throws ClassCastException here.
    this._model = (LogisticLyapunovExponent) _simulation.getModel();
    // The model keeps a back-reference to this view; its step and its actions draw through it.
    this._model._view = this;
    // Registers the names that the action strings in createControl() use, such as
    // "_model._method_for_stepButton_action()".
    addTarget("_simulation", this._simulation);
    addTarget("_model", this._model);
    // The model's defaults are set before the view pushes any value.
    this._model._resetModel();
    initialize();
    // Held off during construction and switched back on only after every element exists and the
    // second update() has run.
    setUpdateSimulation(false);
    // Any failure is ignored and the user codebase is left unset, as when jnlp.codebase is absent.
    try { this.setUserCodebase(new java.net.URL(System.getProperty("jnlp.codebase"))); } catch(Exception exc) { }
    // First push of model values, made before any element has been created.
    update();
    // Swing components are built on the event dispatch thread. If the constructor already runs
    // there, the call is direct; otherwise the work is handed over.
    if (SwingUtilities.isEventDispatchThread()) createControl();
    else {
      try {
        // invokeAndWait blocks until createControl() returns, so the elements exist before the
        // menu entries and the second update(). Exceptions are only printed, and construction goes
        // on.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { createControl(); }});
      } catch(java.lang.reflect.InvocationTargetException exc) { exc.printStackTrace(); }
      catch(InterruptedException irExc) { irExc.printStackTrace(); }
    }
    // Runs after createControl(), so the elements it adds entries for are already in place.
    addElementsMenuEntries();
    // Second push, which now reaches the new elements.
    update();
    // From here on, view changes may reach the simulation. The listeners below are added only
    // after this.
    setUpdateSimulation(true);
    // Each listener passes its variable name to apply() when that view variable changes.
    addListener("lambda","apply(\"lambda\")");
    addListener("fstring","apply(\"fstring\")");
    addListener("rmin","apply(\"rmin\")");
    addListener("rmax","apply(\"rmax\")");
    addListener("r","apply(\"r\")");
    addListener("dr","apply(\"dr\")");
    addListener("ymin","apply(\"ymin\")");
    addListener("ymax","apply(\"ymax\")");
    addListener("nTransients","apply(\"nTransients\")");
    addListener("nPlot","apply(\"nPlot\")");
  }

  /**
   * Copies nothing. Only read(String) moves view values into the model.
   */
  public void read() { }

  /**
   * Copies the named view variable into the model field of the same name and clears its block.
   * nTransients and nPlot are ints, fstring a String, the rest doubles. An unknown name changes
   * nothing.
   */
  public void read(String _vName) {
    // The tests do not stop after a match, but each name matches at most one. For example,
    // read("dr") sets the model's dr from getDouble("dr") and lets propagateValues() send dr
    // again.
    if("lambda".equals(_vName)) { this._model.lambda = getDouble("lambda"); __lambda_canBeChanged__ = true; }
    // fstring is the map text that mapFunction edits through its %fstring% binding.
    if("fstring".equals(_vName)) { this._model.fstring = getString("fstring"); __fstring_canBeChanged__ = true; }
    if("rmin".equals(_vName)) { this._model.rmin = getDouble("rmin"); __rmin_canBeChanged__ = true; }
    if("rmax".equals(_vName)) { this._model.rmax = getDouble("rmax"); __rmax_canBeChanged__ = true; }
    if("r".equals(_vName)) { this._model.r = getDouble("r"); __r_canBeChanged__ = true; }
    if("dr".equals(_vName)) { this._model.dr = getDouble("dr"); __dr_canBeChanged__ = true; }
    if("ymin".equals(_vName)) { this._model.ymin = getDouble("ymin"); __ymin_canBeChanged__ = true; }
    if("ymax".equals(_vName)) { this._model.ymax = getDouble("ymax"); __ymax_canBeChanged__ = true; }
    if("nTransients".equals(_vName)) { this._model.nTransients = getInt("nTransients"); __nTransients_canBeChanged__ = true; }
    if("nPlot".equals(_vName)) { this._model.nPlot = getInt("nPlot"); __nPlot_canBeChanged__ = true; }
  }

  /**
   * Pushes model values out to the view. _isPlaying and _isPaused are always sent because
   * playButton is bound to _isPaused. A variable blocked by blockVariable() is skipped.
   */
  public void propagateValues() {
    // These two come from the simulation, not the model, and have no block flag.
    setValue("_isPlaying", this._simulation.isPlaying());
    setValue("_isPaused", this._simulation.isPaused());
    // Example: after blockVariable("rmin"), a push skips only rmin. The field keeps the value
    // shown there, while lambda, r and the other variables are still sent.
    if(__lambda_canBeChanged__) setValue("lambda", this._model.lambda);
    if(__fstring_canBeChanged__) setValue("fstring", this._model.fstring);
    if(__rmin_canBeChanged__) setValue("rmin", this._model.rmin);
    if(__rmax_canBeChanged__) setValue("rmax", this._model.rmax);
    if(__r_canBeChanged__) setValue("r", this._model.r);
    if(__dr_canBeChanged__) setValue("dr", this._model.dr);
    if(__ymin_canBeChanged__) setValue("ymin", this._model.ymin);
    if(__ymax_canBeChanged__) setValue("ymax", this._model.ymax);
    if(__nTransients_canBeChanged__) setValue("nTransients", this._model.nTransients);
    if(__nPlot_canBeChanged__) setValue("nPlot", this._model.nPlot);
  }

  /**
   * Sets one flag to false; an unknown name blocks nothing. A repeated call for the same name
   * changes nothing more. The block lasts until read(String) for that name or reset().
   */
  public void blockVariable(String _vName) {
    if("lambda".equals(_vName)) __lambda_canBeChanged__ = false;
    if("fstring".equals(_vName)) __fstring_canBeChanged__ = false;
    if("rmin".equals(_vName)) __rmin_canBeChanged__ = false;
    if("rmax".equals(_vName)) __rmax_canBeChanged__ = false;
    if("r".equals(_vName)) __r_canBeChanged__ = false;
    if("dr".equals(_vName)) __dr_canBeChanged__ = false;
    if("ymin".equals(_vName)) __ymin_canBeChanged__ = false;
    if("ymax".equals(_vName)) __ymax_canBeChanged__ = false;
    if("nTransients".equals(_vName)) __nTransients_canBeChanged__ = false;
    if("nPlot".equals(_vName)) __nPlot_canBeChanged__ = false;
  }

  /**
   * Each addElement call registers a control under a name and sets its properties as strings.
   * getObject() then returns the Swing or drawing object, which is stored in the matching field. A
   * value that names a variable, such as rmin, binds to it. %...% wraps a model call, and action
   * strings name _model methods. Each element is added after the parent it names.
   */
  private void createControl() {
    // An invisible 100 by 100 frame, added first. No element in this method names it as a parent.
    addElement(new ControlFrame(),"_TOP_SECRET_").setProperty("waitForReset","true").setProperty("visible","false").setProperty("background","green").setProperty("size","100,100");
    // Main window. Resizing it restarts the sweep, because the raster is drawn for one size.
    bifrucationFrame = (Component) addElement(new ControlFrame(),"bifrucationFrame")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("exit","true").setProperty("onExit","_model._onExit()").setProperty("waitForReset","true").setProperty("title","Logistic Map").setProperty("layout","border").setProperty("visible","true").setProperty("location","0,0").setProperty("size","565,382").setProperty("resizeAction","_model._method_for_bifrucationFrame_resizeAction()").getObject();
    // Both axes follow the model's ranges: r from rmin to rmax, x from ymin to ymax.
    bifrucationPlottingPanel = (PlottingPanel2D) addElement(new ControlPlottingPanel(),"bifrucationPlottingPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","bifrucationFrame").setProperty("autoscaleX","false").setProperty("autoscaleY","false").setProperty("minimumX","rmin").setProperty("maximumX","rmax").setProperty("minimumY","ymin").setProperty("maximumY","ymax").setProperty("titleY","iterated values of x").getObject();
    // The model appends (0, r, x) for each plotted iterate and sets colour 0 when it clears.
    bifurcationDataRaster = (DataRaster) addElement(new ControlDataRaster(),"bifurcationDataRaster")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","bifrucationPlottingPanel").setProperty("minimumX","rmin").setProperty("maximumX","rmax").setProperty("minimumY","ymin").setProperty("maximumY","ymax").getObject();
    // A vertical line just ahead of the last column drawn.
    cursor = (ElementSegment) addElement(new ControlSegment2D(),"cursor")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","bifrucationPlottingPanel").setProperty("x","%_model._method_for_cursor_x()%").setProperty("y","ymin").setProperty("sizeX","0").setProperty("sizeY","ymax").setProperty("measured","false").setProperty("lineColor","RED").getObject();
    // The top strip of the main frame. Its HBOX lays out, left to right: x-min, x-max, r-min,
    // r-max, dr and the multiplier label.
    paramPanel = (JPanel) addElement(new ControlPanel(),"paramPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","north").setProperty("parent","bifrucationFrame").setProperty("layout","HBOX").setProperty("borderType","LOWERED_ETCHED").getObject();
    // Each small border panel holds a label on the west and its number field in the center.
    xminPanel = (JPanel) addElement(new ControlPanel(),"xminPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","paramPanel").setProperty("layout","border:0,0").getObject();
    xminLabel = (JLabel) addElement(new ControlLabel(),"xminLabel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","west").setProperty("parent","xminPanel").setProperty("text"," x-min = ").setProperty("alignment","RIGHT").setProperty("tooltip","minimum y").getObject();
    // Each range field is editable only while paused; Enter restarts the sweep with the new range.
    xminField = (JTextField) addElement(new ControlParsedNumberField(),"xminField")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","xminPanel").setProperty("variable","ymin").setProperty("format","0.00").setProperty("editable","%_model._method_for_xminField_editable()%").setProperty("action","_model._method_for_xminField_action()").setProperty("size","50,23").getObject();
    xmaxPanel = (JPanel) addElement(new ControlPanel(),"xmaxPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","paramPanel").setProperty("layout","border:0,0").getObject();
    xmaxLabel = (JLabel) addElement(new ControlLabel(),"xmaxLabel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","west").setProperty("parent","xmaxPanel").setProperty("text"," x-max = ").setProperty("alignment","RIGHT").setProperty("tooltip","number of particles").getObject();
    // Unlike the other range fields, this one also sets a tooltip of its own.
    xmaxField = (JTextField) addElement(new ControlParsedNumberField(),"xmaxField")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","xmaxPanel").setProperty("variable","ymax").setProperty("format","0.00").setProperty("editable","%_model._method_for_xmaxField_editable()%").setProperty("action","_model._method_for_xmaxField_action()").setProperty("size","50,23").setProperty("tooltip","maximum y").getObject();
    rminPanel = (JPanel) addElement(new ControlPanel(),"rminPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","paramPanel").setProperty("layout","border:0,0").getObject();
    rminLabel = (JLabel) addElement(new ControlLabel(),"rminLabel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","west").setProperty("parent","rminPanel").setProperty("text"," r-min = ").setProperty("alignment","RIGHT").setProperty("tooltip","number of particles").getObject();
    // rmin and rmax also fix the x range of the raster and of the lambda plot, so a change here
    // moves both windows.
    rminField = (JTextField) addElement(new ControlParsedNumberField(),"rminField")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","rminPanel").setProperty("variable","rmin").setProperty("format","0.00").setProperty("editable","%_model._method_for_rminField_editable()%").setProperty("action","_model._method_for_rminField_action()").setProperty("size","50,23").getObject();
    rmaxPanel = (JPanel) addElement(new ControlPanel(),"rmaxPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","paramPanel").setProperty("layout","border:0,0").getObject();
    rmaxLabel = (JLabel) addElement(new ControlLabel(),"rmaxLabel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","west").setProperty("parent","rmaxPanel").setProperty("text"," r-max = ").setProperty("alignment","RIGHT").setProperty("tooltip","number of particles").getObject();
    rmaxField = (JTextField) addElement(new ControlParsedNumberField(),"rmaxField")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","rmaxPanel").setProperty("variable","rmax").setProperty("format","0.00").setProperty("editable","%_model._method_for_rmaxField_editable()%").setProperty("action","_model._method_for_rmaxField_action()").setProperty("size","50,23").getObject();
    drPanel = (JPanel) addElement(new ControlPanel(),"drPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","paramPanel").setProperty("layout","border:0,0").getObject();
    drLabel = (JLabel) addElement(new ControlLabel(),"drLabel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","west").setProperty("parent","drPanel").setProperty("text","$\\Delta$r = ").setProperty("alignment","RIGHT").setProperty("tooltip","number of particles").getObject();
    // dr is given in units of 10^-3, as the multiplier label after it says.
    drField = (JTextField) addElement(new ControlParsedNumberField(),"drField")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","drPanel").setProperty("variable","dr").setProperty("format","0.0000").setProperty("editable","%_model._method_for_drField_editable()%").setProperty("action","_model._method_for_drField_action()").setProperty("size","50,23").getObject();
    // Added straight to paramPanel with no sub-panel, after drPanel.
    multiplierLabel = (JLabel) addElement(new ControlLabel(),"multiplierLabel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","paramPanel").setProperty("text","10^(-3) ").getObject();
    // The bottom strip: buttons on the west, the map function filling the center.
    controlPanel = (JPanel) addElement(new ControlPanel(),"controlPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","south").setProperty("parent","bifrucationFrame").setProperty("layout","border").setProperty("borderType","LOWERED_ETCHED").getObject();
    // A one-row, four-column grid gives each button a quarter of the 160-pixel width.
    buttonPanel = (JPanel) addElement(new ControlPanel(),"buttonPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","west").setProperty("parent","controlPanel").setProperty("layout","GRID:1,4,0,0").setProperty("size","160,23").getObject();
    // Bound to _isPaused, which propagateValues() sends on every push, so the image follows the
    // simulation state. actionOn and actionOff call separate model methods.
    playButton = (JButton) addElement(new ControlTwoStateButton(),"playButton")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","buttonPanel").setProperty("variable","_isPaused").setProperty("tooltip","Starts and stops the simulation.").setProperty("imageOn","/org/opensourcephysics/resources/controls/images/play.gif").setProperty("actionOn","_model._method_for_playButton_actionOn()").setProperty("imageOff","/org/opensourcephysics/resources/controls/images/pause.gif").setProperty("actionOff","_model._method_for_playButton_actionOff()").getObject();
    stepButton = (JButton) addElement(new ControlButton(),"stepButton")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","buttonPanel").setProperty("image","/org/opensourcephysics/resources/controls/images/stepforward.gif").setProperty("action","_model._method_for_stepButton_action()").setProperty("tooltip","Advances by one step.").getObject();
    // Clear and reset call different model methods and show different images.
    clearButton = (JButton) addElement(new ControlButton(),"clearButton")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","buttonPanel").setProperty("image","/org/opensourcephysics/resources/controls/images/reset1.gif").setProperty("action","_model._method_for_clearButton_action()").setProperty("tooltip","Clears the data.").getObject();
    resetButton = (JButton) addElement(new ControlButton(),"resetButton")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","buttonPanel").setProperty("image","/org/opensourcephysics/resources/controls/images/reset.gif").setProperty("action","_model._method_for_resetButton_action()").setProperty("tooltip","Resets the simulation.").getObject();
    fPanel = (JPanel) addElement(new ControlPanel(),"fPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","controlPanel").setProperty("layout","border:0,0").getObject();
    fLabel = (JLabel) addElement(new ControlLabel(),"fLabel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","west").setProperty("parent","fPanel").setProperty("text","  f(x,r) = ").setProperty("alignment","RIGHT").setProperty("tooltip","Map function.").getObject();
    // Bound to fstring. The model evaluates it in x and r; Enter on a new map restarts the sweep.
    mapFunction = (FunctionTextField) addElement(new ControlFunction(),"mapFunction")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","fPanel").setProperty("variable","%fstring%").setProperty("independent","x,r").setProperty("javaSyntax","false").setProperty("action","_model._method_for_mapFunction_action()").setProperty("size","200,23").getObject();
    // Placed below the main window, which is 382 pixels tall at y=0, so this one starts at y=390.
    // Unlike bifrucationFrame, it sets no exit, onExit or resizeAction.
    lyaponovFrame = (Component) addElement(new ControlFrame(),"lyaponovFrame")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("waitForReset","true").setProperty("title","Lyaponov  exponent").setProperty("layout","border").setProperty("visible","true").setProperty("location","0,390").setProperty("size","559,272").getObject();
    // Same r range as the bifurcation diagram; lambda is autoscaled.
    lyaponovPlottingPanel = (PlottingPanel2D) addElement(new ControlPlottingPanel(),"lyaponovPlottingPanel")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","lyaponovFrame").setProperty("autoscaleX","false").setProperty("autoscaleY","true").setProperty("minimumX","rmin").setProperty("maximumX","rmax").setProperty("titleX","r").setProperty("titleY","$\\lambda$").getObject();
    // Scalar inputs: the point (r, lambda) is added at each update.
    trail = (ElementTrail) addElement(new ControlTrail2D(),"trail")
.setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","lyaponovPlottingPanel").setProperty("inputX","r").setProperty("inputY","lambda").setProperty("norepeat","true").getObject();
  }

  /**
   * Restores the constant look set in createControl(): titles, images, tooltips, formats and
   * sizes. Parents, positions, variable bindings and actions are not touched.
   */
  public void reset() {
    // Only constant properties are reapplied here; variable bindings such as minimumX=rmin and the
    // action strings are left as they are.
    getElement("bifrucationFrame").setProperty("title","Logistic Map").setProperty("visible","true");
    getElement("bifrucationPlottingPanel").setProperty("autoscaleX","false").setProperty("autoscaleY","false").setProperty("titleY","iterated values of x");
    // A lookup with no setProperty changes nothing. This element has only its parent and variable
    // bindings.
    getElement("bifurcationDataRaster");
    getElement("cursor").setProperty("sizeX","0").setProperty("measured","false").setProperty("lineColor","RED");
    getElement("paramPanel").setProperty("borderType","LOWERED_ETCHED");
    getElement("xminPanel");
    getElement("xminLabel").setProperty("text"," x-min = ").setProperty("alignment","RIGHT").setProperty("tooltip","minimum y");
    getElement("xminField").setProperty("format","0.00").setProperty("size","50,23");
    getElement("xmaxPanel");
    getElement("xmaxLabel").setProperty("text"," x-max = ").setProperty("alignment","RIGHT").setProperty("tooltip","number of particles");
    getElement("xmaxField").setProperty("format","0.00").setProperty("size","50,23").setProperty("tooltip","maximum y");
    getElement("rminPanel");
    getElement("rminLabel").setProperty("text"," r-min = ").setProperty("alignment","RIGHT").setProperty("tooltip","number of particles");
    getElement("rminField").setProperty("format","0.00").setProperty("size","50,23");
    getElement("rmaxPanel");
    getElement("rmaxLabel").setProperty("text"," r-max = ").setProperty("alignment","RIGHT").setProperty("tooltip","number of particles");
    getElement("rmaxField").setProperty("format","0.00").setProperty("size","50,23");
    getElement("drPanel");
    getElement("drLabel").setProperty("text","$\\Delta$r = ").setProperty("alignment","RIGHT").setProperty("tooltip","number of particles");
    getElement("drField").setProperty("format","0.0000").setProperty("size","50,23");
    getElement("multiplierLabel").setProperty("text","10^(-3) ");
    getElement("controlPanel").setProperty("borderType","LOWERED_ETCHED");
    getElement("buttonPanel").setProperty("size","160,23");
    getElement("playButton").setProperty("tooltip","Starts and stops the simulation.").setProperty("imageOn","/org/opensourcephysics/resources/controls/images/play.gif").setProperty("imageOff","/org/opensourcephysics/resources/controls/images/pause.gif");
    getElement("stepButton").setProperty("image","/org/opensourcephysics/resources/controls/images/stepforward.gif").setProperty("tooltip","Advances by one step.");
    getElement("clearButton").setProperty("image","/org/opensourcephysics/resources/controls/images/reset1.gif").setProperty("tooltip","Clears the data.");
    getElement("resetButton").setProperty("image","/org/opensourcephysics/resources/controls/images/reset.gif").setProperty("tooltip","Resets the simulation.");
    getElement("fPanel");
    getElement("fLabel").setProperty("text","  f(x,r) = ").setProperty("alignment","RIGHT").setProperty("tooltip","Map function.");
    getElement("mapFunction").setProperty("independent","x,r").setProperty("javaSyntax","false").setProperty("size","200,23");
    getElement("lyaponovFrame").setProperty("title","Lyaponov  exponent").setProperty("visible","true");
    getElement("lyaponovPlottingPanel").setProperty("autoscaleX","false").setProperty("autoscaleY","true").setProperty("titleX","r").setProperty("titleY","$\\lambda$");
    getElement("trail").setProperty("norepeat","true");
    // Every block is lifted, so the next propagateValues() sends all ten variables.
    __lambda_canBeChanged__ = true;
    __fstring_canBeChanged__ = true;
    __rmin_canBeChanged__ = true;
    __rmax_canBeChanged__ = true;
    __r_canBeChanged__ = true;
    __dr_canBeChanged__ = true;
    __ymin_canBeChanged__ = true;
    __ymax_canBeChanged__ = true;
    __nTransients_canBeChanged__ = true;
    __nPlot_canBeChanged__ = true;
    // EjsControl's own reset runs last, after the properties and flags are restored.
    super.reset();
  }

}

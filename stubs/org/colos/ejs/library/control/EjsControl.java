// Stand-in for the simulation runtime's EjsControl, written from the project's own callers.
package org.colos.ejs.library.control;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.colos.ejs.library.Simulation;

/**
 * The base of every view: a table of named elements, a table of named variables that the view
 * fills from the model (propagateValues) and reads back into it (read), and the targets whose
 * methods the elements' properties name.
 */
public class EjsControl {
  private static final Pattern CALL = Pattern.compile(
      "\\s*(?:([A-Za-z_$][\\w$]*)\\.)?([A-Za-z_$][\\w$]*)\\s*\\(\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\")?\\s*\\)\\s*;?\\s*");
  private static int defaultScreen = 0;

  private final Simulation simulation;
  private final String windowToDrawTo;
  private final java.awt.Frame parentFrame;
  private final Map<String, Object> targets = new HashMap<String, Object>();
  private final Map<String, ControlElement> elements = new LinkedHashMap<String, ControlElement>();
  private final Map<String, Object> variables = new HashMap<String, Object>();
  private final Map<String, String> listeners = new HashMap<String, String>();
  private final Map<String, Method> methods = new HashMap<String, Method>();
  private boolean updateSimulation = true;
  private boolean resetDone = false;
  private java.net.URL userCodebase = null;

  public EjsControl(Simulation simulation, String windowToDrawTo, java.awt.Frame parentFrame) {
    this.simulation = simulation;
    this.windowToDrawTo = windowToDrawTo;
    this.parentFrame = parentFrame;
  }

  public static void setDefaultScreen(int screen) { defaultScreen = screen; }

  public Simulation getSimulation() { return simulation; }

  /** The name of the window that is drawn into a panel instead of a window of its own. */
  public String getWindowToDrawTo() { return windowToDrawTo; }

  public java.awt.Frame getParentFrame() { return parentFrame; }

  /** True once the first reset is done: windows are shown from then on. */
  public boolean isResetDone() { return resetDone; }

  public void addTarget(String name, Object target) { targets.put(name, target); }

  public ControlElement addElement(ControlElement element, String name) {
    elements.put(name, element);
    element.attach(this, name);
    return element;
  }

  public ControlElement getElement(String name) { return elements.get(name); }

  public java.awt.Component getComponent(String name) {
    ControlElement element = elements.get(name);
    return element == null ? null : element.getComponent();
  }

  public void initialize() { }

  /** Fills the variables from the model, then every bound property, then lets elements collect. */
  public void update() { refreshAndCollect(false); }

  /** Between two model steps of one display: the data elements collect the model's values. */
  public void collectData() { refreshAndCollect(true); }

  private void refreshAndCollect(boolean dataOnly) {
    propagateValues();
    ControlElement[] all = elements.values().stream().filter(e -> !dataOnly || e.collectsData())
        .toArray(ControlElement[]::new);
    for (ControlElement element : all) element.refreshAll();
    for (ControlElement element : all) element.afterUpdate();
  }

  /** The view's reset ends here: the first one lets the windows show. Then it starts clean. */
  public void reset() {
    resetDone = true;
    startClean();
    for (ControlElement element : elements.values().toArray(new ControlElement[0])) element.afterReset();
  }

  /**
   * Empties the collected data and gives the properties bound to variables the model's values, so
   * that the model initializes into what a fresh start shows.
   */
  public void startClean() {
    clearData();
    propagateValues();
    for (ControlElement element : elements.values().toArray(new ControlElement[0])) element.refreshVariables();
  }

  public void read() { }
  public void read(String name) { }
  public void propagateValues() { }
  public void blockVariable(String name) { }

  public void setUpdateSimulation(boolean update) { updateSimulation = update; }
  public void setUserCodebase(java.net.URL codebase) { userCodebase = codebase; }
  public void addElementsMenuEntries() { }

  /** When the user changes the variable, the action (e.g. apply("x")) is called. */
  public void addListener(String variable, String action) { listeners.put(variable, action); }

  public void apply(String name) { read(name); }

  /** After a user's action, brings the view up to date. */
  public void updateAfterModelAction() {
    if (updateSimulation && simulation.getView() != null) simulation.update();
  }

  public void clearData() {
    for (ControlElement element : elements.values()) element.clearData();
  }

  public void resetTraces() {
    for (ControlElement element : elements.values()) element.resetTrace();
  }

  /** Opens the data tool with what the element (such as a trail that the view holds) has collected. */
  public void showDataTool(Object element) {
    for (ControlElement e : elements.values()) if (e.getObject() == element) e.showDataTool();
  }

  public void setValue(String name, boolean value) { variables.put(name, value); }
  public void setValue(String name, int value) { variables.put(name, value); }
  public void setValue(String name, double value) { variables.put(name, value); }
  public void setValue(String name, String value) { variables.put(name, value); }
  public void setValue(String name, double[] value) { variables.put(name, value); }
  public void setValue(String name, Object value) { variables.put(name, value); }

  public Value getValue(String name) { return new Value(variables.get(name)); }
  public double getDouble(String name) { return ControlElement.toDouble(variables.get(name)); }
  public int getInt(String name) { return ControlElement.toInt(variables.get(name)); }
  public boolean getBoolean(String name) { return ControlElement.toBoolean(variables.get(name)); }
  public String getString(String name) { return ControlElement.toText(variables.get(name)); }

  boolean hasVariable(String name) { return variables.containsKey(name); }

  Object getVariable(String name) { return variables.get(name); }

  /** A value typed or chosen by the user: stored with the variable's type, then its listener runs. */
  void setValueFromControl(String name, Object value) {
    Object old = variables.get(name);
    if (old instanceof Integer) value = ControlElement.toInt(value);
    else if (old instanceof Double) value = ControlElement.toDouble(value);
    else if (old instanceof Boolean) value = ControlElement.toBoolean(value);
    else if (old instanceof String) value = ControlElement.toText(value);
    variables.put(name, value);
    String listener = listeners.get(name);
    if (listener != null) invokeMethod(listener, true);
  }

  /** Sets a variable from text, as a start argument gives it; false if there is no such variable. */
  public boolean setValueFromString(String name, String text) {
    Object old = variables.get(name);
    try {
      if (old instanceof Integer) variables.put(name, (int) Math.round(Double.parseDouble(text)));
      else if (old instanceof Double) variables.put(name, Double.parseDouble(text));
      else if (old instanceof Boolean) variables.put(name, Boolean.parseBoolean(text));
      else if (old instanceof String) variables.put(name, text);
      else return false;
    } catch (NumberFormatException exc) {
      System.err.println("Bad value for " + name + ": " + text);
      return false;
    }
    return true;
  }

  /**
   * Calls "target.method()" or "method(\"argument\")" on a registered target or, without one, on
   * this view. When report is true a failure is printed and null returned; else it is thrown.
   */
  public Object invokeMethod(String spec, boolean report) {
    try {
      Matcher m = CALL.matcher(spec);
      if (!m.matches()) throw new IllegalArgumentException("Not a method call: " + spec);
      Object target = m.group(1) == null ? this : targets.get(m.group(1));
      if (target == null) throw new IllegalArgumentException("Unknown target in " + spec);
      boolean withArgument = m.group(3) != null;
      Method method = findMethod(target.getClass(), m.group(2), withArgument);
      return withArgument ? method.invoke(target, m.group(3)) : method.invoke(target);
    } catch (Exception exc) {
      Throwable cause = exc instanceof java.lang.reflect.InvocationTargetException ? exc.getCause() : exc;
      if (!report) throw new RuntimeException(cause);
      System.err.println("Error calling " + spec + ": " + cause);
      cause.printStackTrace();
      return null;
    }
  }

  private Method findMethod(Class<?> type, String name, boolean withArgument) throws NoSuchMethodException {
    String key = type.getName() + "." + name + "/" + withArgument;
    Method method = methods.get(key);
    if (method != null) return method;
    for (Class<?> c = type; c != null; c = c.getSuperclass()) {
      for (Method candidate : c.getDeclaredMethods()) {
        Class<?>[] params = candidate.getParameterTypes();
        boolean fits = withArgument ? params.length == 1 && params[0] == String.class : params.length == 0;
        if (candidate.getName().equals(name) && fits) {
          candidate.setAccessible(true);
          methods.put(key, candidate);
          return candidate;
        }
      }
    }
    throw new NoSuchMethodException(type.getName() + "." + name);
  }
}

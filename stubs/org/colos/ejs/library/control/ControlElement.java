// Stand-in for the simulation runtime's view elements, written from the project's own callers.
package org.colos.ejs.library.control;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

/**
 * One element of a view. Its properties are set by name with string values: an action names a
 * method to call, "%name%" or the name of a view variable binds the property to that variable,
 * "%target.method()%" binds it to what the method returns, and anything else is a constant.
 * Bound properties are read again at every update of the view.
 */
public abstract class ControlElement {
  private static final java.util.Set<String> NOT_BOUND = java.util.Set.of("parent", "position", "layout",
      "text", "title", "titleX", "titleY", "tooltip", "format", "functionx", "functiony", "independent");
  private static final Color[] PALETTE = { Color.BLUE, Color.RED, new Color(0, 160, 0), Color.MAGENTA,
      Color.ORANGE, new Color(0, 170, 170), Color.PINK, Color.BLACK, new Color(128, 0, 255), new Color(139, 69, 19),
      Color.GRAY, new Color(128, 128, 0) };

  protected EjsControl control = null;
  protected String name = null;
  private ControlElement parent = null;
  private String position = "center";
  private final Map<String, String> actions = new HashMap<String, String>();
  private final Map<String, String> variableOf = new HashMap<String, String>();
  private final Map<String, String> getterOf = new HashMap<String, String>();
  private final Map<String, Object> shown = new HashMap<String, Object>();

  /** The object that the view casts this element to. */
  public abstract Object getObject();

  /** Gives a constant (a String) or a bound value (of the variable's type) to a property. */
  protected abstract void applyProperty(String property, Object value);

  void attach(EjsControl control, String name) {
    this.control = control;
    this.name = name;
    created();
  }

  /** Called once the element knows its view and name, before any property is set. */
  protected void created() { }

  public java.awt.Component getComponent() {
    Object o = getObject();
    return o instanceof java.awt.Component ? (java.awt.Component) o : null;
  }

  public String getPosition() { return position; }

  public ControlElement setProperty(String property, String value) {
    if (value == null) return this;
    variableOf.remove(property);
    getterOf.remove(property);
    shown.remove(property);
    String v = value.trim();
    if (isAction(property)) {
      actions.put(property.toLowerCase(), v);
      return this;
    }
    if ("parent".equals(property)) {
      parent = control.getElement(unquote(v));
      if (parent != null) parent.addChild(this);
      return this;
    }
    if ("position".equals(property)) {
      position = unquote(v);
      if (parent != null) parent.addChild(this);
      return this;
    }
    if (v.length() > 2 && v.startsWith("%") && v.endsWith("%")) {
      String inner = v.substring(1, v.length() - 1).trim();
      if (inner.endsWith(")")) getterOf.put(property, inner);
      else variableOf.put(property, inner);
      refresh(property, true);
      return this;
    }
    if (!NOT_BOUND.contains(property) && control.hasVariable(v)) {
      variableOf.put(property, v);
      refresh(property, true);
      return this;
    }
    applyProperty(property, unquote(value));
    return this;
  }

  private static boolean isAction(String property) {
    return property.toLowerCase().contains("action") || "onExit".equals(property);
  }

  private static String unquote(String value) {
    if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) return value.substring(1, value.length() - 1);
    return value;
  }

  /** Applies the current value of a bound property when it changed since it was last applied. */
  private void refresh(String property, boolean force) {
    Object value;
    String variable = variableOf.get(property);
    try {
      value = variable != null ? control.getVariable(variable) : control.invokeMethod(getterOf.get(property), !force);
    } catch (RuntimeException exc) {
      if (!force) throw exc;
      return;
    }
    if (value == null) return;
    Object old = shown.get(property);
    if (!force && old != null && !value.getClass().isArray() && old.equals(value)) return;
    shown.put(property, value);
    applyProperty(property, value);
  }

  /** Reads again every bound property; the view calls it at each update, then afterUpdate. */
  void refreshAll() {
    refreshVariables();
    for (String p : new java.util.ArrayList<String>(getterOf.keySet())) refresh(p, false);
  }

  /** Reads again the properties bound to view variables. */
  void refreshVariables() {
    for (String p : new java.util.ArrayList<String>(variableOf.keySet())) refresh(p, false);
  }

  protected void afterUpdate() { }

  protected void afterReset() { }

  /** Places a child element (a component in a container, a drawable in a panel). */
  protected void addChild(ControlElement child) { }

  /** True for an element that collects data (points, rows) at each update. */
  protected boolean collectsData() { return false; }

  /** Empties what this element has collected (rows, points). */
  protected void clearData() { }

  /** Empties a trace. */
  protected void resetTrace() { }

  /** Shows what this element has collected in the data tool. */
  protected void showDataTool() { }

  protected boolean isBound(String property) { return variableOf.containsKey(property) || getterOf.containsKey(property); }

  protected String getVariableName(String property) { return variableOf.get(property); }

  /**
   * A user's edit of a bound property: stores the value in the bound variable and calls that
   * variable's listener, so that the model reads it.
   */
  protected void setBoundValue(String property, Object value) {
    String variable = variableOf.get(property);
    shown.remove(property);
    if (variable != null) control.setValueFromControl(variable, value);
  }

  protected boolean hasAction(String property) { return actions.containsKey(property.toLowerCase()); }

  /** Runs the action of the property, if the element has one. */
  protected void runAction(String property) {
    String spec = actions.get(property.toLowerCase());
    if (spec != null) control.invokeMethod(spec, true);
  }

  /** Runs the action of the property and then the second action, as after any user interaction. */
  protected void finishAction(String property) {
    if (property != null) runAction(property);
    runAction("_ejs_SecondAction_");
  }

  protected static double toDouble(Object value) {
    if (value instanceof Number) return ((Number) value).doubleValue();
    if (value instanceof Boolean) return ((Boolean) value) ? 1 : 0;
    try { return Double.parseDouble(value.toString().trim()); }
    catch (RuntimeException exc) { return Double.NaN; }
  }

  protected static int toInt(Object value) {
    double d = toDouble(value);
    return Double.isNaN(d) ? 0 : (int) Math.round(d);
  }

  protected static boolean toBoolean(Object value) {
    if (value instanceof Boolean) return (Boolean) value;
    if (value instanceof Number) return ((Number) value).doubleValue() != 0;
    return "true".equalsIgnoreCase(value.toString().trim());
  }

  protected static String toText(Object value) { return value == null ? "" : value.toString(); }

  /** A colour: a Color, a palette index, a name such as RED or lightGray, or "r,g,b[,a]". */
  protected static Color toColor(Object value) {
    if (value instanceof Color) return (Color) value;
    if (value instanceof Number) return PALETTE[Math.floorMod(((Number) value).intValue(), PALETTE.length)];
    String s = value.toString().trim();
    if (s.contains(",")) {
      String[] parts = s.split(",");
      int[] c = new int[] { 0, 0, 0, 255 };
      for (int i = 0; i < parts.length && i < 4; i++) c[i] = Integer.parseInt(parts[i].trim());
      return new Color(c[0], c[1], c[2], c[3]);
    }
    String key = s.replace("_", "");
    for (java.lang.reflect.Field f : Color.class.getFields()) {
      if (f.getType() == Color.class && f.getName().replace("_", "").equalsIgnoreCase(key)) {
        try { return (Color) f.get(null); } catch (IllegalAccessException exc) { return null; }
      }
    }
    return null;
  }
}

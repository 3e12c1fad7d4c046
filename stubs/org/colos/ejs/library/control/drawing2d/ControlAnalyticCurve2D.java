// Stand-in for the simulation runtime's analytic curve element, written from the project's callers.
package org.colos.ejs.library.control.drawing2d;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;

import org.opensourcephysics.drawing2d.ElementPolygon;

/**
 * An ElementPolygon through (functionx, functiony) at the given number of points, its variable
 * running evenly from min to max. The functions are parsed by exp4j; one that does not parse
 * draws nothing, and a point that cannot be evaluated is left out.
 */
public class ControlAnalyticCurve2D extends ControlElement2D {
  private int points = 100;
  private double min = 0, max = 1;
  private String variable = "x", functionX = "x", functionY = "x";

  public ControlAnalyticCurve2D() { super(new ElementPolygon()); }

  @Override protected void applyProperty(String property, Object value) {
    switch (property.toLowerCase()) {
      case "points": points = toInt(value); break;
      case "min": min = toDouble(value); break;
      case "max": max = toDouble(value); break;
      // The name of the curve's variable, even where a view variable has the same name.
      case "variable": variable = isBound(property) ? getVariableName(property) : toText(value).trim(); break;
      case "functionx": functionX = toText(value); break;
      case "functiony": functionY = toText(value); break;
      default: super.applyProperty(property, value); return;
    }
    compute();
  }

  private void compute() {
    ElementPolygon polygon = (ElementPolygon) element;
    polygon.clear();
    Expression fx, fy;
    try {
      fx = new ExpressionBuilder(functionX).variables(variable).build();
      fy = new ExpressionBuilder(functionY).variables(variable).build();
    } catch (RuntimeException exc) {
      return;
    }
    for (int i = 0; i < points; i++) {
      double t = points > 1 ? min + (max - min) * i / (points - 1) : min;
      try { polygon.addPoint(fx.setVariable(variable, t).evaluate(), fy.setVariable(variable, t).evaluate()); }
      catch (RuntimeException exc) { continue; }
    }
  }
}

// Stand-in for the simulation runtime's Swing containers, written from the project's own callers.
package org.colos.ejs.library.control.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BoxLayout;

import org.colos.ejs.library.control.ControlElement;

/**
 * A Swing element that holds others. Layouts: border[:h,v], grid:rows,cols[,h,v],
 * flow:align[,h,v], hbox and vbox, in any case; a child's position places it in a border layout.
 */
public abstract class ControlContainer extends ControlSwingElement {

  public abstract Container getContainer();

  @Override protected void applyProperty(String property, Object value) {
    if ("layout".equals(property)) setLayout(toText(value));
    else super.applyProperty(property, value);
  }

  private void setLayout(String text) {
    Container container = getContainer();
    String[] kind = text.trim().split(":", 2);
    String type = kind[0].trim().toLowerCase();
    int[] n = new int[0];
    String align = "center";
    if (kind.length > 1) {
      String[] parts = kind[1].split(",");
      int first = 0;
      if (type.equals("flow")) {
        align = parts[0].trim().toLowerCase();
        first = 1;
      }
      n = new int[parts.length - first];
      for (int i = first; i < parts.length; i++) n[i - first] = Integer.parseInt(parts[i].trim());
    }
    switch (type) {
      case "grid":
        container.setLayout(new GridLayout(n.length > 0 ? n[0] : 0, n.length > 1 ? n[1] : 1, n.length > 2 ? n[2] : 0, n.length > 3 ? n[3] : 0));
        break;
      case "flow":
        int a = align.startsWith("left") ? FlowLayout.LEFT : align.startsWith("right") ? FlowLayout.RIGHT : FlowLayout.CENTER;
        container.setLayout(n.length > 1 ? new FlowLayout(a, n[0], n[1]) : new FlowLayout(a));
        break;
      case "hbox": container.setLayout(new BoxLayout(container, BoxLayout.X_AXIS)); break;
      case "vbox": container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS)); break;
      default:
        container.setLayout(n.length > 1 ? new BorderLayout(n[0], n[1]) : new BorderLayout());
        break;
    }
    container.revalidate();
  }

  @Override protected void addChild(ControlElement child) {
    Component component = child.getComponent();
    if (component == null) return;
    Container container = getContainer();
    container.remove(component);
    if (container.getLayout() instanceof BorderLayout) container.add(component, borderPosition(child.getPosition()));
    else container.add(component);
    container.revalidate();
  }

  private static String borderPosition(String position) {
    switch (position.toLowerCase()) {
      case "north": case "up": return BorderLayout.NORTH;
      case "south": case "down": return BorderLayout.SOUTH;
      case "east": case "right": return BorderLayout.EAST;
      case "west": case "left": return BorderLayout.WEST;
      default: return BorderLayout.CENTER;
    }
  }
}

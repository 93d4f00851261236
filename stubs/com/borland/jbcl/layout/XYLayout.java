// Stand-in for the JBuilder layout library (com.borland.jbcl.layout), which no registry serves:
// places each component at the position and size of its XYConstraints.
package com.borland.jbcl.layout;

import java.awt.*;
import java.util.HashMap;
import java.util.Map;

public class XYLayout implements LayoutManager2 {
  private final Map<Component, XYConstraints> constraints = new HashMap<>();

  public XYLayout() {
  }

  public void addLayoutComponent(Component comp, Object constraint) {
    if (constraint instanceof XYConstraints) {
      constraints.put(comp, (XYConstraints) constraint);
    }
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
    constraints.remove(comp);
  }

  private Rectangle bounds(Component comp) {
    XYConstraints c = constraints.getOrDefault(comp, new XYConstraints(0, 0, -1, -1));
    Dimension pref = comp.getPreferredSize();
    return new Rectangle(c.x, c.y, c.width < 0 ? pref.width : c.width, c.height < 0 ? pref.height : c.height);
  }

  public Dimension preferredLayoutSize(Container parent) {
    synchronized (parent.getTreeLock()) {
      int w = 0, h = 0;
      for (Component comp : parent.getComponents()) {
        if (comp.isVisible()) {
          Rectangle r = bounds(comp);
          w = Math.max(w, r.x + r.width);
          h = Math.max(h, r.y + r.height);
        }
      }
      Insets in = parent.getInsets();
      return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
    }
  }

  public Dimension minimumLayoutSize(Container parent) {
    return preferredLayoutSize(parent);
  }

  public Dimension maximumLayoutSize(Container parent) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public void layoutContainer(Container parent) {
    synchronized (parent.getTreeLock()) {
      Insets in = parent.getInsets();
      for (Component comp : parent.getComponents()) {
        Rectangle r = bounds(comp);
        comp.setBounds(r.x + in.left, r.y + in.top, r.width, r.height);
      }
    }
  }

  public float getLayoutAlignmentX(Container parent) {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container parent) {
    return 0.5f;
  }

  public void invalidateLayout(Container parent) {
  }
}

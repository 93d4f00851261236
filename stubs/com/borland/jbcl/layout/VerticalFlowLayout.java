// Stand-in for the JBuilder layout library (com.borland.jbcl.layout), which no registry serves:
// stacks the components top to bottom, each as wide as the container.
package com.borland.jbcl.layout;

import java.awt.*;

public class VerticalFlowLayout implements LayoutManager {
  private static final int GAP = 5;

  public VerticalFlowLayout() {
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
  }

  public Dimension preferredLayoutSize(Container parent) {
    synchronized (parent.getTreeLock()) {
      int w = 0, h = GAP;
      for (Component comp : parent.getComponents()) {
        if (comp.isVisible()) {
          Dimension d = comp.getPreferredSize();
          w = Math.max(w, d.width);
          h += d.height + GAP;
        }
      }
      Insets in = parent.getInsets();
      return new Dimension(w + 2 * GAP + in.left + in.right, h + in.top + in.bottom);
    }
  }

  public Dimension minimumLayoutSize(Container parent) {
    return preferredLayoutSize(parent);
  }

  public void layoutContainer(Container parent) {
    synchronized (parent.getTreeLock()) {
      Insets in = parent.getInsets();
      int width = parent.getWidth() - in.left - in.right - 2 * GAP;
      int y = in.top + GAP;
      for (Component comp : parent.getComponents()) {
        if (comp.isVisible()) {
          int h = comp.getPreferredSize().height;
          comp.setBounds(in.left + GAP, y, width, h);
          y += h + GAP;
        }
      }
    }
  }
}

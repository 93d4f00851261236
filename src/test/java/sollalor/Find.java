/*
 * Collects components from a window's tree for tests. all walks the tree depth first, parents
 * before their children, and the finders return the first match in that order or fail with an
 * AssertionError naming what is missing.
 */
package sollalor;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

/** Test helper: finds components in a window as a user sees them. */
public final class Find {
  private Find() {
  }

  /**
   * The root itself is not listed, while every child Container, buttons and labels included, is
   * descended into.
   */
  public static List<Component> all(Container root) {
    List<Component> out = new ArrayList<>();
    for (Component c : root.getComponents()) {
      out.add(c);
      if (c instanceof Container) {
        out.addAll(all((Container) c));
      }
    }
    return out;
  }

  public static <T extends Component> T first(Container root, Class<T> type) {
    for (Component c : all(root)) {
      if (type.isInstance(c)) {
        return type.cast(c);
      }
    }
    throw new AssertionError("no " + type.getSimpleName());
  }

  public static AbstractButton button(Container root, String text) {
    for (Component c : all(root)) {
      if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
        return (AbstractButton) c;
      }
    }
    throw new AssertionError("no button " + text);
  }

  /**
   * Label texts in tree order, with null for a label that has no text.
   */
  public static List<String> labels(Container root) {
    List<String> out = new ArrayList<>();
    for (Component c : all(root)) {
      if (c instanceof JLabel) {
        out.add(((JLabel) c).getText());
      }
    }
    return out;
  }
}

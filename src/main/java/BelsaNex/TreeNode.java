package BelsaNex;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A node built by TreeBuilder: named attributes and child nodes, in the order they
 * were added. A name ending in "[]" marks an array node (the suffix is dropped).
 */
class TreeNode {
  private final String name;
  private final boolean array;
  private final List<Map.Entry<String, Object>> entries = new ArrayList<>();

  public TreeNode(String name) {
    boolean a = name != null && name.endsWith("[]");
    this.name = a ? name.substring(0, name.length() - 2) : name;
    this.array = a;
  }

  public String getName() {
    return name;
  }

  public boolean isArray() {
    return array;
  }

  public void addChild(TreeNode child) {
    entries.add(new AbstractMap.SimpleEntry<>(child.getName(), child));
  }

  public void setAttribute(String key, String value) {
    entries.add(new AbstractMap.SimpleEntry<>(key, value));
  }

  /** Attributes and children in the order they were added. */
  public List<Map.Entry<String, Object>> getEntries() {
    return entries;
  }

  /** The last entry of that name: a String, null, or a TreeNode. */
  public Map.Entry<String, Object> find(String key) {
    for (int i = entries.size() - 1; i >= 0; i--) {
      if (entries.get(i).getKey().equals(key)) return entries.get(i);
    }
    return null;
  }
}

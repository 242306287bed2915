package BelsaNex;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A parsed JSON document, navigated by paths such as {@code a.b[0].c} (a leading
 * "$." is allowed). The parser feeds a TreeBuilder: objects and arrays become
 * TreeNodes (array elements are named "[0]", "[1]", ...), scalars attributes.
 * select(path) moves a cursor that getValue() and getCount() read.
 */
public class JsonDocument {
  private final String text;
  private final TreeNode root;
  private final Map<TreeNode, String> rawText = new IdentityHashMap<>();
  private Object current;

  private JsonDocument(String text, TreeNode root, List<int[]> spans) {
    this.text = text;
    this.root = root;
    this.current = root;
    int[] next = {0};
    attachText(root, spans, next);
  }

  /** Parses JSON text whose top level is an object or an array. */
  public static JsonDocument parse(String text) throws Exception {
    if (text == null) throw new IllegalArgumentException("No JSON text.");
    Parser p = new Parser(text);
    p.space();
    char c = p.peek();
    if (c != '{' && c != '[') throw p.error("'{' or '[' expected");
    p.value("$");
    p.space();
    if (p.pos < text.length()) throw p.error("Unexpected text after the JSON value");
    return new JsonDocument(text, p.builder.findNode("$"), p.spans);
  }

  public static JsonDocument fromLob(LobValue lob) throws Exception {
    return parse(lob.getText());
  }

  /** The scalar at the path (null for JSON null), the JSON text of an object or array, or null if the path is absent. */
  public Object extract(String path) throws Exception {
    Object v = resolve(path);
    return v == MISSING ? null : v instanceof TreeNode ? rawText.get(v) : v;
  }

  public boolean hasPath(String path) {
    try {
      return resolve(path) != MISSING;
    } catch (Exception e) {
      return false;
    }
  }

  /** Moves the cursor to the path; an absent path selects nothing (no value, count 0). */
  public void select(String path) throws Exception {
    Object v = resolve(path);
    current = v == MISSING ? null : v;
  }

  /** The selected scalar, or the JSON text of the selected object or array. */
  public String getValue() {
    return current instanceof TreeNode ? rawText.get(current) : (String) current;
  }

  /** The number of elements (or members) of the selected array (or object); 0 for a scalar. */
  public int getCount() {
    return current instanceof TreeNode ? ((TreeNode) current).getEntries().size() : 0;
  }

  @Override
  public String toString() {
    return text;
  }

  private static final Object MISSING = new Object();

  private Object resolve(String path) throws Exception {
    Object node = root;
    for (String token : tokens(JsonPathUtil.normalize(path))) {
      if (!(node instanceof TreeNode)) return MISSING;
      TreeNode n = (TreeNode) node;
      if (n.isArray() != token.startsWith("[")) return MISSING;
      Map.Entry<String, Object> e = n.find(token);
      if (e == null) return MISSING;
      node = e.getValue();
    }
    return node;
  }

  /** "a.b[0].c" gives a, b, [0], c. */
  private static List<String> tokens(String path) throws Exception {
    List<String> list = new ArrayList<>();
    int i = 0;
    while (i < path.length()) {
      char c = path.charAt(i);
      if (c == '.') {
        i++;
      } else if (c == '[') {
        int end = path.indexOf(']', i);
        if (end < 0) throw new IllegalArgumentException("Invalid JSON path: " + path);
        String index = path.substring(i + 1, end).trim();
        list.add("[" + Integer.parseInt(index) + "]");
        i = end + 1;
      } else {
        int end = i;
        while (end < path.length() && path.charAt(end) != '.' && path.charAt(end) != '[') end++;
        list.add(path.substring(i, end).trim());
        i = end;
      }
    }
    return list;
  }

  /** Gives each object and array the JSON text it was parsed from (spans are in pre-order). */
  private void attachText(TreeNode node, List<int[]> spans, int[] next) {
    int[] span = spans.get(next[0]++);
    rawText.put(node, text.substring(span[0], span[1]));
    for (Map.Entry<String, Object> e : node.getEntries()) {
      if (e.getValue() instanceof TreeNode) attachText((TreeNode) e.getValue(), spans, next);
    }
  }

  private static final class Parser {
    final String text;
    int pos;
    final TreeBuilder builder = new TreeBuilder();
    final List<int[]> spans = new ArrayList<>();

    Parser(String text) {
      this.text = text;
    }

    Exception error(String message) {
      return new IllegalArgumentException("Invalid JSON at position " + (pos + 1) + ": " + message);
    }

    void space() {
      while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
    }

    char peek() {
      return pos < text.length() ? text.charAt(pos) : '\0';
    }

    void expect(char c) throws Exception {
      space();
      if (peek() != c) throw error("'" + c + "' expected");
      pos++;
    }

    /** Parses one value named name; the root ("$") opens the first node itself. */
    void value(String name) throws Exception {
      space();
      char c = peek();
      if (c == '{' || c == '[') {
        String nodeName = c == '[' ? name + "[]" : name;
        if (name.equals("$")) {
          builder.startNode(nodeName);
        } else {
          builder.pushName(nodeName);
          builder.startNode(null);
        }
        int[] span = {pos, 0};
        spans.add(span);
        pos++;
        space();
        char close = c == '{' ? '}' : ']';
        if (peek() == close) {
          pos++;
        } else {
          for (int i = 0;; i++) {
            if (c == '{') {
              space();
              if (peek() != '"') throw error("member name expected");
              String key = string();
              expect(':');
              value(key);
            } else {
              value("[" + i + "]");
            }
            space();
            if (peek() == ',') {
              pos++;
            } else if (peek() == close) {
              pos++;
              break;
            } else {
              throw error("',' or '" + close + "' expected");
            }
          }
        }
        span[1] = pos;
        builder.endNode();
      } else {
        builder.pushName(name);
        builder.setValue(scalar());
      }
    }

    String scalar() throws Exception {
      char c = peek();
      if (c == '"') return string();
      int start = pos;
      while (pos < text.length() && "{}[],: \t\r\n".indexOf(text.charAt(pos)) < 0) pos++;
      String token = text.substring(start, pos);
      if (token.equals("null")) return null;
      if (token.equals("true") || token.equals("false") || token.matches("-?(0|[1-9]\\d*)(\\.\\d+)?([eE][-+]?\\d+)?")) return token;
      pos = start;
      throw error("value expected");
    }

    String string() throws Exception {
      pos++;
      StringBuilder sb = new StringBuilder();
      while (true) {
        if (pos >= text.length()) throw error("unterminated string");
        char c = text.charAt(pos++);
        if (c == '"') return sb.toString();
        if (c != '\\') {
          sb.append(c);
          continue;
        }
        if (pos >= text.length()) throw error("unterminated string");
        char e = text.charAt(pos++);
        switch (e) {
        case 'b': sb.append('\b'); break;
        case 'f': sb.append('\f'); break;
        case 'n': sb.append('\n'); break;
        case 'r': sb.append('\r'); break;
        case 't': sb.append('\t'); break;
        case 'u':
          if (pos + 4 > text.length()) throw error("invalid \\u escape");
          sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
          pos += 4;
          break;
        default: sb.append(e);
        }
      }
    }
  }
}

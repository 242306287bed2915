/*
 * Builds a tree of TreeNode objects from a stream of handler events. pushName records a name for
 * the next value or for an unnamed node such as an array element. startNode pushes a node, and
 * endNode attaches it to the node beneath it. When the last node on the stack ends, it is stored
 * by name, replacing any earlier finished node with the same name. setValue pops a name and sets
 * it as an attribute of the current node, and findNode looks up finished nodes.
 */
package BelsaNex;

import java.util.Hashtable;
import java.util.Stack;

class TreeBuilder implements TreeHandler {
   private Stack<String> nameStack = new Stack<>();
   private Stack<TreeNode> nodeStack = new Stack<>();
   private Hashtable<String, TreeNode> namedNodes = new Hashtable<>();

   public TreeBuilder() {
   }

   @Override
   public void startNode(String name) {
      if (name == null) {
         // An unnamed node takes the name pushed before it, so array elements are named after
         // their array; a pushName must come first.
         String nameOfArray = this.nameStack.pop();
         TreeNode node = new TreeNode(nameOfArray);
         this.nodeStack.push(node);
      } else {
         TreeNode node = new TreeNode(name);
         this.nodeStack.push(node);
      }
   }

   @Override
   public void endNode() {
      // With one node left, it is the root: it is stored for findNode instead of being attached to
      // a parent.
      if (this.nodeStack.size() == 1) {
         TreeNode node = this.nodeStack.pop();
         this.namedNodes.put(node.getName(), node);
      } else {
         TreeNode node = this.nodeStack.pop();
         this.nodeStack.peek().addChild(node);
      }
   }

   @Override
   public void pushName(String name) {
      this.nameStack.push(name);
   }

   @Override
   public void setValue(String value) {
      String key = this.nameStack.pop();
      this.nodeStack.peek().setAttribute(key, value);
   }

   public TreeNode findNode(String key) {
      return key != null ? this.namedNodes.get(key) : null;
   }
}

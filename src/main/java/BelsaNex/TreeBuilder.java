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
         String nameOfArray = this.nameStack.pop();
         TreeNode eaNode = new TreeNode(nameOfArray);
         this.nodeStack.push(eaNode);
      } else {
         TreeNode eaNode = new TreeNode(name);
         this.nodeStack.push(eaNode);
      }
   }

   @Override
   public void endNode() {
      if (this.nodeStack.size() == 1) {
         TreeNode eaNode = this.nodeStack.pop();
         this.namedNodes.put(eaNode.getName(), eaNode);
      } else {
         TreeNode eaNode = this.nodeStack.pop();
         this.nodeStack.peek().addChild(eaNode);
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

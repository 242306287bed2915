package BelsaNex;

import java.util.List;

/** A preprocessor rule: StatementPreprocessor calls process on every query node the rule matches. */
abstract class Rule {
   /** The metadata the rule reads (defaults, columns); may be null. */
   protected MetadataProvider metadata;
   /** Where the rule reports what it refuses. */
   protected List<Exception> errors;

   /** type: which rule it is (the subclasses name theirs; nothing reads it). */
   protected Rule(RuleType type, MetadataProvider metadata, List<Exception> errors) {
      this.metadata = metadata;
      this.errors = errors;
   }

   public abstract void process(QueryNode node, QueryContext context) throws Exception;

   /** Whether process applies to the node; by default accepts. */
   protected boolean matches(QueryNode node) {
      return this.accepts(node);
   }

   /** Default test: any query node. */
   protected boolean accepts(QueryNode node) {
      return node != null;
   }

   /** The node reads or writes tables. */
   protected boolean isTableReference(QueryNode node) {
      return node != null && (node.getFrom() != null || node instanceof SetOperation);
   }

   /** The node has a select list. */
   protected boolean isColumnReference(QueryNode node) {
      return node != null && node.getColumns() != null && !node.getColumns().isEmpty();
   }
}

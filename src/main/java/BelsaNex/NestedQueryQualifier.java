package BelsaNex;

import java.util.List;

/** Inner visitor of ScopeQualifier: qualifies the queries nested in a SELECT block. */
class NestedQueryQualifier extends TreeVisitor {
   private final MetadataProvider defaults;

   NestedQueryQualifier(TreeVisitor parent, List<Exception> errors, MetadataProvider defaults, QueryContext ctx) {
      super(parent, errors);
      this.defaults = defaults;
   }

   /** Runs the parent visitor on every query nested in the node. */
   void qualifyNested(QueryNode node) throws Exception {
      if (!(node instanceof SelectStatement) || this.parent == null) return;
      for (QueryExpression q : nestedQueries((SelectStatement)node)) {
         this.parent.visit(q, this.defaults, QueryContext.of(q));
      }
   }
}

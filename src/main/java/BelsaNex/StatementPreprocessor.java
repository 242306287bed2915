package BelsaNex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Prepares a parsed statement for the generator: runs the preprocessor rules, in order, on every query node of the
 * tree they match (the root is changed in place). The first error a rule reports is thrown.
 */
class StatementPreprocessor {
   private final MetadataProvider metadata;

   /** metadata: default catalog and schema, and the columns of tables (null: names are left as written). */
   public StatementPreprocessor(MetadataProvider metadata) {
      this.metadata = metadata;
   }

   public void process(SqlStatement statement) throws Exception {
      if (statement == null || statement.getQuery() == null) return;
      List<Exception> errors = new ArrayList<>();
      List<Rule> rules = Arrays.asList(
         new AnnotateTableNameRule(this.metadata, errors),
         new AliasReplacementRule(this.metadata, errors),
         new FormulaAliasCheck(this.metadata, errors),
         new DistinctFromFilter(this.metadata, errors),
         new FullOuterJoinOperator(this.metadata, errors),
         new PredictTrueOperator(this.metadata, errors));
      for (Rule rule : rules) {
         if (rule instanceof AnnotateTableNameRule && this.metadata == null) continue;
         for (QueryNode node : nodes(statement.getQuery(), rule instanceof FormulaAliasCheck)) {
            if (rule.matches(node)) rule.process(node, QueryContext.of(node));
         }
         if (!errors.isEmpty()) throw errors.get(0);
      }
   }

   /** The query nodes of the tree, or the select lists of its SELECT blocks as formula nodes. */
   private static List<QueryNode> nodes(QueryNode root, boolean formulas) throws Exception {
      List<QueryNode> nodes = TreeVisitor.allQueries(root);
      if (!formulas) return nodes;
      List<QueryNode> list = new ArrayList<>();
      for (QueryNode n : nodes) {
         if (!(n instanceof SelectStatement)) continue;
         FormulaNode f = new FormulaNode(new NodeList<SqlExpression>(((SelectStatement)n).getColumns()));
         f.setFrom(n.getFrom());
         list.add(f);
      }
      return list;
   }
}

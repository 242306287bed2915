package BelsaNex;

/**
 * A FROM item and the chain of joins that follows it: a table [catalog.][schema.]name, a derived table (subquery),
 * a table function name(args) or a nested (parenthesised) join chain, each with its alias.
 */
class TableRef implements Cloneable {
   private String catalog;
   private String schema;
   private String name;
   private String alias;
   private JoinClause join;
   private TableRef nested;
   private QueryExpression subquery;
   private TableFunction tableFunction;
   private String hints;
   private String options;

   private TableRef() {
   }

   public static Builder builder(String catalog, String schema, String name) {
      return new Builder(catalog, schema, name);
   }

   public String getCatalog() {
      return this.catalog;
   }

   public String getSchema() {
      return this.schema;
   }

   public String getName() {
      return this.name;
   }

   public String getAlias() {
      return this.alias;
   }

   public JoinClause getJoin() {
      return this.join;
   }

   public boolean hasJoin() {
      return this.join != null;
   }

   public boolean isNested() {
      return this.nested != null;
   }

   public TableRef getNested() {
      return this.nested;
   }

   public boolean hasSubquery() {
      return this.subquery != null;
   }

   public QueryExpression getSubquery() {
      return this.subquery;
   }

   public TableFunction getTableFunction() {
      return this.tableFunction;
   }

   public String getHints() {
      return this.hints;
   }

   public String getOptions() {
      return this.options;
   }

   public boolean isFunction() {
      return this.tableFunction != null;
   }

   /** True for a plain named table. */
   public boolean isUserTable() {
      return this.tableFunction == null && this.nested == null && this.subquery == null;
   }

   /** True when the item names no table of its own (derived table, function or nested join). */
   public boolean isNotUserTable() {
      return !this.isUserTable();
   }

   /** The arguments of a table function (empty for other items). */
   public NodeList<FunctionArgument> getArguments() {
      return this.tableFunction == null ? new NodeList<FunctionArgument>() : this.tableFunction.getArguments();
   }

   /** A copy of this item that joins the given next item. */
   TableRef withJoin(JoinClause join) {
      TableRef copy = this.clone();
      copy.join = join;
      return copy;
   }

   @Override
   public TableRef clone() {
      try {
         return (TableRef)super.clone();
      } catch (CloneNotSupportedException e) {
         throw new IllegalStateException(e);
      }
   }

   /** Builds a TableRef. */
   static final class Builder {
      private final TableRef ref = new TableRef();

      Builder(String catalog, String schema, String name) {
         this.ref.catalog = catalog;
         this.ref.schema = schema;
         this.ref.name = name;
      }

      public Builder alias(String alias) {
         this.ref.alias = alias;
         return this;
      }

      public Builder join(JoinClause join) {
         this.ref.join = join;
         return this;
      }

      public Builder nested(TableRef nested) {
         this.ref.nested = nested;
         return this;
      }

      public Builder subquery(QueryExpression subquery) {
         this.ref.subquery = subquery;
         return this;
      }

      public Builder tableFunction(TableFunction tableFunction) {
         this.ref.tableFunction = tableFunction;
         return this;
      }

      public Builder hints(String hints) {
         this.ref.hints = hints;
         return this;
      }

      public Builder options(String options) {
         this.ref.options = options;
         return this;
      }

      public TableRef build() {
         return this.ref.clone();
      }
   }
}

package BelsaNex;

/** Base of the field providers: the fields of a query's result. */
abstract class FieldProvider {
   /** The engine whose query the fields describe. */
   protected FieldProviderEngine engine;
   /** The fields, built on demand. */
   protected FieldDescriptor[] fields;
   protected String f;
   protected String g;
   protected AccessMode accessMode;
   protected String jdbcTypePolicy;

   protected FieldProvider(FieldProviderEngine engine, ProcedureParameter[] typeSource) {
      this.engine = engine;
   }

   /** Builds the fields. */
   public abstract void loadFields();

   public abstract void a(String driver);

   public abstract void b(String driver);

   public abstract void setAccessMode(AccessMode access);

   public abstract void setJdbcTypePolicy(String jdbcTypePolicy);
}

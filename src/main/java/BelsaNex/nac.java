package BelsaNex;

/** Base of the field providers: the fields of a query's result (name kept from the obfuscated code). */
abstract class nac {
   /** The engine whose query the fields describe. */
   protected ljc d;
   /** The fields, built on demand. */
   protected fpb[] e;
   protected String f;
   protected String g;
   protected tfc h;
   protected String i;

   protected nac(ljc engine, ProcedureParameter[] typeSource) {
      this.d = engine;
   }

   /** Builds the fields. */
   public abstract void b();

   public abstract void a(String driver);

   public abstract void b(String driver);

   public abstract void a(tfc access);

   public abstract void c(String jdbcTypePolicy);
}

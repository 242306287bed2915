package BelsaNex;

/** A frame of a rewriter's scope stack: the SELECT block being rewritten. */
class Scope {
   final SelectStatement select;

   Scope(SelectStatement select) {
      this.select = select;
   }
}

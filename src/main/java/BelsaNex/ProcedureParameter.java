package BelsaNex;

/** A parameter of a procedure, from the metadata; the sources return none. */
class ProcedureParameter {
}

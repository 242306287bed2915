package BelsaNex;

/** A parameter of a procedure, from the metadata (name kept from the obfuscated code); the sources return none. */
class rmb {
}

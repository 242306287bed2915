package BelsaNex;

/** A key of a table, from the metadata (name kept from the obfuscated code); the providers return none. */
class jqb {
}

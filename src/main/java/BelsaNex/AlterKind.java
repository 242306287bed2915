package BelsaNex;

/** What an ALTER TABLE / RENAME statement does. */
enum AlterKind {
   RENAME_TABLE, RENAME_COLUMN, ADD_COLUMN, ALTER_COLUMN, DROP_COLUMN
}

package BelsaNex;

/**
 * A part that carries rows.
 */
interface RowsInfo {
    int getRowCount();
}

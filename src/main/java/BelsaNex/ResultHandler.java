/*
 * A callback that accepts results either one at a time or as a batch of rows; both methods may
 * throw SqlException.
 */
package BelsaNex;

import java.util.ArrayList;

public interface ResultHandler
{
        public void handle(Result result) throws SqlException;
        public void handleBatch(ArrayList<BatchRow> batchrows) throws SqlException;
}

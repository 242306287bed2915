/*
 * Writes a type-57 protocol message whose body is the given strings, one after another.
 */
package BelsaNex;

import java.util.ArrayList;

/**
 * A message that writes a list of strings.
 */
final class StringListOp extends ProtocolMessage
{
    private ArrayList<String> values;

    public StringListOp(TempLob output, ArrayList<String> values) throws Exception
    {
        super(57, output);

        this.values = values;
    }

    public void writeValues() throws Exception
    {
        for (int i = 0; i < values.size(); i++)
        {
            // Each string's byte count goes into length and each string adds one record; finish()
            // patches both into the header.
            length += ValueSerializer.writeString(output, values.get(i));
            recordLength++;
        }
    }

    @Override
    public void writeContent() throws Exception
    {
        writeValues();
    }
}

package BelsaNex;

/**
 * A simple stack of int values.
 */
class IntStack
{
    // The values in the stack
    private int values[] = new int[16];

    // The capacity of the values array
    private int capacity = 16;

    // The number of items currently on the stack
    private int size = 0;

    /**
     * Clears the stack.
     */
    public void clear()
    {
        // The array is neither shrunk nor cleared. Old values remain but cannot be reached through
        // size.
        size = 0;
    }

    /**
     * Pushes a value onto the stack.
     *
     * @param value a value
     */
    public void push(int value)
    {
        values[size++] = value;

        // The array grows as soon as it fills, so a free slot always exists for the next push.
        // Capacity doubles: 16, 32, 64.
        if (size == capacity)
        {
            // Need to increase the size of the buffer
            capacity *= 2;

            // Create the new buffer
            int buffer[] = new int[capacity];

            //Copy the values into the new buffer
            System.arraycopy(values, 0, buffer, 0, size);

            // Use the new buffer instead of the old one
            values = buffer;
        }
    }

    /**
     * Removes an item from the stack.
     *
     * @return the item at the top of the stack
     */
    public int pop()
    {
        // There is no empty check, so callers must test getSize() before pop() or peek().
        return values[--size];
    }

    /**
     * Returns the item at the top of the stack.
     *
     * @return the item at the top of the stack
     */
    public int peek()
    {
        return values[size - 1];
    }

    /**
     * Returns the number of items currently on the stack.
     *
     * @return the number of items currently on the stack
     */
    public int getSize()
    {
        return size;
    }
}

/*
 * Keeps five lists and a depth counter as state that reset() returns to their starting values and
 * clone() duplicates with separate lists.
 */
package BelsaNex;

/**
 * Holds state data that can be reset and cloned.
 */
public class ResettableState implements Cloneable
{
    private ObjectList rootStack = new ObjectList();

    private ObjectList namespaceStack = new ObjectList();
    private ObjectList prefixStack = new ObjectList();

    /**
     * Starts at -1 and goes back to -1 on reset, so the field and reset() must agree on this
     * starting value.
     */
    private int depth = -1;

    private ObjectList attributeList = new ObjectList();

    private ObjectList contentList = new ObjectList();

    /**
     * Resets the state data.
     */
    public void reset()
    {
        rootStack.clear();

        namespaceStack.clear();
        prefixStack.clear();

        depth = -1;

        attributeList.clear();
        contentList.clear();
    }

    /**
     * Duplicates the current state data.
     *
     * @return duplicated state
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // super.clone() copies depth but leaves both objects sharing the same lists, so each list
        // is replaced with a fresh copy below.
        ResettableState copy = (ResettableState) super.clone();
        copy.rootStack = copyOf(rootStack);
        copy.namespaceStack = copyOf(namespaceStack);
        copy.prefixStack = copyOf(prefixStack);
        copy.attributeList = copyOf(attributeList);
        copy.contentList = copyOf(contentList);
        return copy;
    }

    /**
     * Builds a new ObjectList holding the original's items, so adding to or clearing one state's
     * list leaves the other's alone.
     */
    private static ObjectList copyOf(ObjectList list)
    {
        ObjectList copy = new ObjectList();
        copy.items.addAll(list.items);
        return copy;
    }
}

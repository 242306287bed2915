package BelsaNex;

import java.util.ArrayList;

/**
 * Base of the typed lists: subclasses read the protected items.
 */
public class ObjectList {

    protected ArrayList<Object> items = new ArrayList<Object>();

    public void clear() {
        items.clear();
    }
}

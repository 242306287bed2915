package BelsaNex;

import java.util.ArrayList;

/**
 * The XmlWriter's open elements; get(0) is the innermost (top) element.
 */
class ElementStack {
    private final ArrayList<Object> items = new ArrayList<Object>();

    public void push(Object element) {
        items.add(element);
    }

    public Object pop() {
        return items.remove(items.size() - 1);
    }

    public Object peek() {
        return items.get(items.size() - 1);
    }

    /** The element i levels below the top: get(0) is the top. */
    public Object get(int i) {
        return items.get(items.size() - 1 - i);
    }

    public int size() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void clear() {
        items.clear();
    }
}

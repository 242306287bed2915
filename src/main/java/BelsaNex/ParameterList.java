package BelsaNex;

import java.util.ArrayList;

/**
 * The parameters of a statement, in marker order.
 */
public class ParameterList {
    private final ArrayList<Parameter> items = new ArrayList<Parameter>();

    public int size() {
        return items.size();
    }

    public Parameter get(int index) {
        return items.get(index);
    }

    public void add(Parameter parameter) {
        items.add(parameter);
    }
}

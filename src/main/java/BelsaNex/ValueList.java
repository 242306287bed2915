package BelsaNex;

import java.util.ArrayList;
import java.util.List;

/** The output bindings of a coder, one slot per output stream. */
class ValueList {
    private final List<ValueEntry> entries = new ArrayList<>();

    public void configure(int count) {
        this.entries.clear();
        for (int i = 0; i < count; i++) {
            this.entries.add(null);
        }
    }

    public void set(int index, ValueEntry entry) {
        this.entries.set(index, entry);
    }

    public ValueEntry get(int index) {
        return this.entries.get(index);
    }

    public int size() {
        return this.entries.size();
    }
}

package BelsaNex;

import java.util.ArrayList;

/**
 * List of strings.
 */
public class StringList extends ArrayList<String> {
    private static final long serialVersionUID = 1L;
}

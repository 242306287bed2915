package BelsaNex;

import java.util.LinkedHashMap;

/**
 * Additional named options.
 */
public class OptionSet extends LinkedHashMap<String, String> {
    private static final long serialVersionUID = 1L;
}

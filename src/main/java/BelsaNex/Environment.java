package BelsaNex;

import java.util.Map;

/**
 * Environment variable lookup.
 */
public final class Environment {

    private Environment() {
    }

    /**
     * The value of variable name: from env when it is a Map holding the name, else from the process
     * environment; dflt when neither has it.
     */
    public static String get(String name, String dflt, Object env) {
        String value = null;
        if (env instanceof Map) {
            Object v = ((Map<?, ?>) env).get(name);
            value = v == null ? null : v.toString();
        }
        if (value == null) {
            value = System.getenv(name);
        }
        return value != null ? value : dflt;
    }
}

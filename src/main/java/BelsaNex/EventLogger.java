package BelsaNex;

/**
 * Driver log sink: writes "[code] message" lines of a level up to its verbosity.
 */
public class EventLogger {

    private final int verbosity;
    private final Appendable out;

    /** A logger that writes nothing. */
    public EventLogger() {
        this(0, null);
    }

    public EventLogger(int verbosity, Appendable out) {
        this.verbosity = verbosity;
        this.out = out;
    }

    /** Logs fmt with its {n} placeholders replaced by args when level is within the verbosity. */
    public void log(int level, Object code, String fmt, Object... args) {
        if (out == null || level > verbosity)
            return;
        String line = "[" + code + "] " + Messages.format(fmt, args) + System.lineSeparator();
        synchronized (this) {
            try {
                out.append(line);
            } catch (java.io.IOException e) {
                // a failing log sink must not break the driver
            }
        }
    }
}

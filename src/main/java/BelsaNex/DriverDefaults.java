package BelsaNex;

/**
 * Driver-wide defaults of the boolean options, from the property catalog.
 */
final class DriverDefaults {
    static final DriverDefaults INSTANCE = new DriverDefaults();

    boolean getFlag(ConnectionOption option) {
        return Utils.toBoolean(ConnectionConfig.defaultOf(option.name()), false);
    }
}

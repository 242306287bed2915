package BelsaNex;

/** A named item of a parameter or entry listing. */
class ParameterInfo {
    private final String name;

    public ParameterInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}

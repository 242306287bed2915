package BelsaNex;

/**
 * A prefix to namespace URI mapping of an element, and whether it has been written.
 */
class XmlNamespace {
    private final String prefix;
    private final String uri;
    private boolean declared;

    public XmlNamespace(String prefix, String uri) {
        this.prefix = prefix == null ? "" : prefix;
        this.uri = uri == null ? "" : uri;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getUri() {
        return uri;
    }

    public boolean hasUri(String other) {
        return uri.equals(other == null ? "" : other);
    }

    public boolean isDeclared() {
        return declared;
    }

    public void setDeclared(boolean declared) {
        this.declared = declared;
    }
}

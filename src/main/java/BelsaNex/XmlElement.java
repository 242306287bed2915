package BelsaNex;

import java.util.ArrayList;
import java.util.List;

/**
 * An open element of the XmlWriter: its name and the namespace mappings it declares.
 */
class XmlElement {
    private final String prefix;
    private final String localName;
    private final String namespace;
    public List<XmlNamespace> namespaces = new ArrayList<XmlNamespace>();
    public boolean mixedContent;

    public XmlElement(String prefix, String localName, String namespace) {
        this.prefix = prefix == null ? "" : prefix;
        this.localName = localName;
        this.namespace = namespace;
    }

    public XmlNamespace addNamespace(String prefix, String uri) {
        XmlNamespace mapping = new XmlNamespace(prefix, uri);
        namespaces.add(mapping);
        return mapping;
    }

    /** The latest mapping of prefix on this element (a later mapping overrides an earlier one), or null. */
    public XmlNamespace findNamespace(String prefix) {
        for (int i = namespaces.size() - 1; i >= 0; i--) {
            if (namespaces.get(i).getPrefix().equals(prefix == null ? "" : prefix))
                return namespaces.get(i);
        }
        return null;
    }

    public String getQualifiedName() {
        return prefix.length() > 0 ? prefix + ":" + localName : localName;
    }
}

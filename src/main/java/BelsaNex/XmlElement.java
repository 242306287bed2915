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

    public XmlNamespace findNamespace(String prefix) {
        for (XmlNamespace mapping : namespaces) {
            if (mapping.getPrefix().equals(prefix == null ? "" : prefix))
                return mapping;
        }
        return null;
    }

    public String getQualifiedName() {
        return prefix.length() > 0 ? prefix + ":" + localName : localName;
    }
}

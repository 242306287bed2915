package BelsaNex;

/**
 * A component with a text encoding (config "Encoding") and an error report hook.
 */
public abstract class ParameterizedComponent extends Component {
    protected final Object parent;
    private String encoding = "utf-8";

    protected ParameterizedComponent(Object parent) {
        this.parent = parent;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public String getEncoding() {
        return encoding;
    }

    @Override
    protected String processParameter(NameValueParam param) throws XmlException {
        if (param.nameEquals("Encoding")) {
            if (param.isBare())
                return encoding;
            setEncoding(param.getValue());
            return "";
        }
        return super.processParameter(param);
    }

    public abstract void reportError(int errorCode, String message);
}

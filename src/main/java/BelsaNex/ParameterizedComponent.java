package BelsaNex;

/**
 * A component with a text encoding (config "Encoding") and an error report hook.
 */
public abstract class ParameterizedComponent extends Component {
    private String encoding = "utf-8";

    /** parent: the owner the wrapper passes; nothing of it is used. */
    protected ParameterizedComponent(Object parent) {
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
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

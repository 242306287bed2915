package BelsaNex;

/**
 * 7-Zip AES-256 + SHA-256 method (06F10701). No served package offers this coder on its own
 * (commons-compress keeps its AES-256 coder package-private, reachable only through a whole
 * password-protected 7z archive), and a coder here is given no password, so it refuses to run.
 */
class ModeCoder extends ColumnCoder
{
    /** Either direction: neither can run. */
    public ModeCoder(boolean encode)
    {
        super(116459265L);
    }

    @Override
    public void initialize() throws XmlException
    {
        throw new XmlException("The AES256 coder is not supported: no password and no served AES-256 7-Zip coder.");
    }
}

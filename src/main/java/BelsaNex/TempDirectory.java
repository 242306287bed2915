package BelsaNex;

/** The folder for temporary and cached files. */
class TempDirectory {
    public static String getPath() {
        return System.getProperty("java.io.tmpdir");
    }
}

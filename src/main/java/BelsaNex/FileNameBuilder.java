package BelsaNex;

/** Builds a file name that is safe on any file system from arbitrary text (such as a URL). */
class FileNameBuilder {
    private final StringBuilder text = new StringBuilder();

    public void append(String part) {
        this.text.append(part);
    }

    public String build() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.text.length(); i++) {
            char c = this.text.charAt(i);
            sb.append(Character.isLetterOrDigit(c) || c == '.' || c == '-' ? c : '_');
        }
        String name = sb.toString();
        if (name.length() > 100) {
            name = Integer.toHexString(this.text.toString().hashCode()) + "_" + name.substring(name.length() - 80);
        }
        return name;
    }
}

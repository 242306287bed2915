package BelsaNex;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Zip engine behind ParameterMetadataWrapper, on java.util.zip: the archive comes from a stream,
 * reset() scans its entries, setDefault("a|b") extracts the listed entries, raising the
 * ParameterCallback events (begin file, progress with the data, end file, error, overwrite).
 * Config: WriteToProgressEvent (default false), WriteToFile (default true), FilenamesCaseSensitive (default true).
 */
class MetadataComponent extends Component implements StreamComponent {
    private static final int CHUNK = 8192;

    private final ParameterCallback callback;
    private String host = "";
    /** folder the entries are written to when WriteToFile is on */
    private String database = "";
    private boolean autoOpen;
    private boolean writeToProgressEvent = false;
    private boolean writeToFile = true;
    private boolean caseSensitive = true;
    private byte[] archive;
    private List<ParameterInfo> parameters;

    /** parent (the object events are raised for) is not kept: the callback is told every event. */
    public MetadataComponent(ParameterCallback callback, Object parent) {
        this.callback = callback;
    }

    /** Enabled, Version and User mean nothing to a zip reader: the wrapper's settings are accepted and ignored. */
    public void setEnabled(boolean enabled) {
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setVersion(int version) {
    }

    public void setUser(String user) {
    }

    public void setDatabase(String database) {
        this.database = database;
    }

    public void setAutoOpen(boolean autoOpen) {
        this.autoOpen = autoOpen;
    }

    /** Name of the archive. */
    public String getDescription() {
        return this.host;
    }

    @Override
    public void setInput(InputStream input) {
        try {
            this.archive = StringUtil.readFully(input);
            this.parameters = null;
        } catch (IOException e) {
            throw new XmlException(306, "Unable to read the archive: " + e.getMessage());
        }
    }

    /** The entries of the archive, scanned on first use when AutoOpen is set. */
    public List<ParameterInfo> getParameters() {
        if (this.parameters == null) {
            if (!this.autoOpen) {
                throw new XmlException(401, "The archive has not been scanned.");
            }
            reset();
        }
        return this.parameters;
    }

    /** Scans the archive: lists its file entries in order. */
    public void reset() {
        List<ParameterInfo> list = new ArrayList<>();
        try (ZipInputStream zip = openArchive()) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (!entry.isDirectory()) {
                    list.add(new ParameterInfo(entry.getName()));
                }
            }
        } catch (IOException e) {
            throw new XmlException(606, "Unable to scan the archive: " + e.getMessage());
        }
        this.parameters = list;
    }

    @Override
    public String config(String setting) {
        int eq = setting == null ? -1 : setting.indexOf('=');
        String name = (eq < 0 ? setting : setting.substring(0, eq)).trim();
        String value = eq < 0 ? null : setting.substring(eq + 1).trim();
        if (name.equalsIgnoreCase("WriteToProgressEvent")) {
            if (value != null) {
                this.writeToProgressEvent = Boolean.parseBoolean(value);
            }
            return String.valueOf(this.writeToProgressEvent);
        } else if (name.equalsIgnoreCase("WriteToFile")) {
            if (value != null) {
                this.writeToFile = Boolean.parseBoolean(value);
            }
            return String.valueOf(this.writeToFile);
        } else if (name.equalsIgnoreCase("FilenamesCaseSensitive")) {
            if (value != null) {
                this.caseSensitive = Boolean.parseBoolean(value);
            }
            return String.valueOf(this.caseSensitive);
        }
        return super.config(setting);
    }

    /** Extracts the entries named in the '|'-separated list. */
    @Override
    public void setDefault(String fileList) {
        String[] names = fileList == null ? new String[0] : fileList.split("\\|");
        int index = -1;
        try (ZipInputStream zip = openArchive()) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                index++;
                if (isListed(entry.getName(), names)) {
                    extract(zip, entry, index);
                }
            }
        } catch (IOException e) {
            throw new XmlException(606, "Unable to read the archive: " + e.getMessage());
        }
    }

    public void dispose() {
        this.archive = null;
        this.parameters = null;
    }

    private ZipInputStream openArchive() {
        if (this.archive == null) {
            throw new XmlException(401, "No archive input has been set.");
        }
        return new ZipInputStream(new ByteArrayInputStream(this.archive));
    }

    private boolean isListed(String entryName, String[] names) {
        for (String name : names) {
            name = name.trim();
            if (this.caseSensitive ? entryName.equals(name) : entryName.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    private void extract(ZipInputStream zip, ZipEntry entry, int index) {
        String name = entry.getName();
        boolean[] skip = new boolean[1];
        this.callback.onBitmap(index, skip);
        if (skip[0]) {
            return;
        }
        OutputStream file = null;
        try {
            if (this.writeToFile) {
                file = openTarget(name);
                if (file == null) {
                    return;
                }
            }
            long size = entry.getSize();
            long done = 0;
            boolean reported = false;
            byte[] buffer = new byte[CHUNK];
            int n;
            while ((n = zip.read(buffer)) > 0) {
                done += n;
                if (file != null) {
                    file.write(buffer, 0, n);
                }
                if (this.writeToProgressEvent) {
                    byte[] data = new byte[n];
                    System.arraycopy(buffer, 0, data, 0, n);
                    this.callback.onData(data, name, done, size > 0 ? (int)(done * 100 / size) : 100);
                    reported = true;
                }
            }
            if (this.writeToProgressEvent && !reported) {
                this.callback.onData(new byte[0], name, 0, 100);
            }
        } catch (IOException e) {
            boolean[] ignore = new boolean[1];
            this.callback.onColumn(e.getMessage(), 606, index, name, ignore);
            if (!ignore[0]) {
                throw new XmlException(606, "Unable to extract '" + name + "': " + e.getMessage());
            }
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException ignored) {
                }
            }
        }
        this.callback.onCount(index);
    }

    // the file an entry is written to, below the ExtractToPath folder; null when the user declines to overwrite
    private OutputStream openTarget(String name) throws IOException {
        File root = new File(this.database.isEmpty() ? "." : this.database).getCanonicalFile();
        File target = new File(root, name).getCanonicalFile();
        if (!target.toPath().startsWith(root.toPath())) {
            throw new IOException("Entry outside the extraction folder: " + name);
        }
        if (target.exists()) {
            boolean[] overwrite = new boolean[] {true};
            this.callback.onNames(new String[] {target.getPath()}, overwrite);
            if (!overwrite[0]) {
                return null;
            }
        }
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        return new FileOutputStream(target);
    }
}

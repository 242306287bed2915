package BelsaNex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Opens files for writing. */
class FileStreams {
    public static final int MODE_APPEND = 6;

    /** Opens path for writing: MODE_APPEND appends, any other mode creates or truncates; createDirs makes the parent folders. */
    public static OutputStream openOutput(StorageContext context, String path, int mode, boolean createDirs) throws IOException {
        File file = new File(path);
        if (createDirs && file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        return new FileOutputStream(file, mode == MODE_APPEND);
    }
}

package BelsaNex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ArchiveEntryFinderTest {
    @TempDir
    Path dir;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private void int32(int v) {
        out.write(v);
        out.write(v >> 8);
        out.write(v >> 16);
        out.write(v >> 24);
    }

    private void length(int v) {
        while (v >= 128) {
            out.write((v & 127) | 128);
            v >>>= 7;
        }
        out.write(v);
    }

    private void blob(byte[] b) {
        length(b.length);
        out.write(b, 0, b.length);
    }

    private void named(String name, String... values) {
        int32(0);
        int32(values.length);
        blob(name.getBytes(StandardCharsets.UTF_8));
        for (String v : values) {
            blob(v.getBytes(StandardCharsets.UTF_8));
        }
    }

    // catalogue: signature, header blocks (size counted as 4 + length each), root record, then per entry
    // the file record (name + folders), a second record, and the fields the reader skips
    private String catalogue(String file, String... entries) throws Exception {
        out.reset();
        int32(1284);
        int32(4 + 3);
        int32(7);
        int32(3);
        out.write(new byte[3], 0, 3);
        named("root");
        for (String entry : entries) {
            named(entry, "api", "v1");
            named("meta-" + entry.toLowerCase(), "x");
            out.write(new byte[4], 0, 4);
            int32(2);
            out.write(new byte[2], 0, 2);
            out.write(new byte[16 + 1 + 4], 0, 21);
            length(1);
            int32(9);
            blob(new byte[5]);
            length(0);
            blob(new byte[2]);
            blob(new byte[0]);
        }
        File f = dir.resolve(file).toFile();
        Files.write(f.toPath(), out.toByteArray());
        return f.getPath();
    }

    @Test
    void resolvePathFindsTheCatalogueHoldingAnEntry() throws Exception {
        String first = catalogue("one.cat", "Orders.rsd", "Accounts.rsd");
        String second = catalogue("two.cat", "Users.rsd");
        String root = "DIR:" + first + "*" + second;
        assertEquals(second, ArchiveEntryFinder.resolvePath(root, "Users.rsd", null));
        assertEquals(first, ArchiveEntryFinder.resolvePath(root, "accounts.RSD", null));
        assertEquals(second, ArchiveEntryFinder.resolvePath(root, "Users.rsd", "api/*@ignored"));
        assertNull(ArchiveEntryFinder.resolvePath(root, "Absent.rsd", null));
        assertNull(ArchiveEntryFinder.resolvePath(root, "meta-users.rsd", null));
    }
}

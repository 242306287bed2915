package BelsaNex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;

class ParameterMetadataWrapperTest {

    static byte[] zip(String... namesAndTexts) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                zip.putNextEntry(new ZipEntry(namesAndTexts[i]));
                zip.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    @Test
    void listsEntriesAndExtractsOne() throws Exception {
        List<String> events = new ArrayList<>();
        ByteArrayOutputStream extracted = new ByteArrayOutputStream();
        ParameterListener listener = new ParameterListener() {
            public void onBitmap(int index, boolean[] skip) { events.add("begin " + index); }
            public void onCount(int index) { events.add("end " + index); }
            public void onColumn(String d, int code, int index, String file, boolean[] ignore) { events.add("error"); }
            public void onNames(String[] files, boolean[] overwrite) { events.add("overwrite"); }
            public void onData(byte[] data, String file, long done, int pct) {
                events.add("data " + file);
                extracted.write(data, 0, data.length);
            }
        };
        ParameterMetadataWrapper wrapper = new ParameterMetadataWrapper(listener);
        wrapper.setStream(new ByteArrayInputStream(zip("a.txt", "first", "dir/B.txt", "second entry")));
        wrapper.reset();
        assertEquals(2, wrapper.getParameterCount());
        assertEquals("dir/B.txt", wrapper.getParameterName(1));

        wrapper.convertString("WriteToProgressEvent=true");
        wrapper.convertString("WriteToFile=false");
        wrapper.convertString("FilenamesCaseSensitive=false");
        wrapper.setDefault("DIR/b.txt");
        assertEquals(List.of("begin 1", "data dir/B.txt", "end 1"), events);
        assertEquals("second entry", extracted.toString(StandardCharsets.UTF_8));

        ComponentException e = assertThrows(ComponentException.class, () -> wrapper.convertString("NoSuchSetting=1"));
        assertEquals(202, e.getCode());
        wrapper.close();
    }
}

package BelsaNex;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Array;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.UUID;
import org.junit.jupiter.api.Test;

class SqlValueConverterTest {
    @Test
    void timestampKeepsNanosecondsAndDatesAndTimesConvert() throws Exception {
        DateTimeValue v = new DateTimeValue(LocalDateTime.of(2024, 2, 29, 13, 45, 6, 123456789));
        assertEquals(LocalDateTime.of(2024, 2, 29, 13, 45, 6, 123456789), SqlValueConverter.toTimestamp(v).toLocalDateTime());
        assertEquals(LocalDate.of(2024, 2, 29), SqlValueConverter.toSqlDate(v).toLocalDate());
        assertEquals(LocalTime.of(13, 45, 6), SqlValueConverter.toTime(v).toLocalTime());
        assertEquals(LocalTime.of(8, 5), SqlValueConverter.toTime(new TimeValue(LocalTime.of(8, 5))).toLocalTime());
        assertNull(SqlValueConverter.toTimestamp(null));
    }

    @Test
    void uuidFromSixteenBytesAndFromText() throws Exception {
        byte[] b = new byte[16];
        for (int i = 0; i < 16; i++) b[i] = (byte) (0xF0 + i);
        assertEquals(UUID.fromString("f0f1f2f3-f4f5-f6f7-f8f9-fafbfcfdfeff"), SqlValueConverter.toUuid(b));
        assertEquals(UUID.fromString("123e4567-e89b-12d3-a456-426614174000"), SqlValueConverter.toUuid("123e4567-e89b-12d3-a456-426614174000"));
        assertNull(SqlValueConverter.toUuid(new byte[3]));
    }

    @Test
    void arraysConvertTheirElements() throws Exception {
        ArrayBinding ts = new ArrayBinding(new ArrayType(Types.TIMESTAMP, "TIMESTAMP"),
            Arrays.<Object>asList(new DateTimeValue(LocalDateTime.of(2020, 1, 2, 3, 4, 5, 600)), null));
        Array a = SqlValueConverter.toArray(ts, "hana");
        assertEquals("TIMESTAMP", a.getBaseTypeName());
        assertEquals(Timestamp.valueOf(LocalDateTime.of(2020, 1, 2, 3, 4, 5, 600)), ((Object[]) a.getArray())[0]);
        assertNull(((Object[]) a.getArray())[1]);
        byte[] id = new byte[16];
        id[15] = 1;
        Array u = SqlValueConverter.toArray(new ArrayBinding(new ArrayType(66647, "UUID"), Arrays.<Object>asList(id)), "hana");
        assertEquals(new UUID(0, 1), ((Object[]) u.getArray())[0]);
    }

    @Test
    void bytesFromHex() throws Exception {
        assertArrayEquals(new byte[] { 10, 11, -1 }, SqlValueConverter.toBytes("0A0bFF"));
        assertNull(SqlValueConverter.toBytes(""));
        assertThrows(java.sql.SQLException.class, () -> SqlValueConverter.toBytes("0G"));
    }
}

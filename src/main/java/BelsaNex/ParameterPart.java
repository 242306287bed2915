package BelsaNex;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

/**
 * Request part PARAMETERS (32): rows of (type code, value); a NULL is the type code with bit 0x80.
 */
final class ParameterPart extends ProtocolMessage {
    private final ParamDescriptor[] descriptors;
    private byte[] encoded;

    ParameterPart(TempLob output, ParamDescriptor[] descriptors) throws Exception {
        super(32, output);
        this.descriptors = descriptors;
    }

    /** Encodes a row; fits and write use the result. */
    void convert(Object[] row) throws Exception {
        TempLob buf = new TempLob(256);
        for (int i = 0; i < row.length; i++) {
            int type = descriptors != null && i < descriptors.length ? descriptors[i].dataType : 30;
            encode(buf, type, row[i]);
        }
        encoded = java.util.Arrays.copyOf(buf.getData(), buf.getLength());
    }

    boolean fits(Object[] row) {
        return output.getPosition() + encoded.length + 8 <= output.getData().length;
    }

    void write(Object[] row) throws Exception {
        writeBytes(encoded);
        recordLength++;
    }

    void endRow() {
        encoded = null;
    }

    /** Patches the header once all rows are written. */
    void release() throws Exception {
        finish();
    }

    @Override
    public void writeContent() throws Exception {
    }

    static void encode(TempLob out, int type, Object value) throws Exception {
        if (value instanceof java.io.InputStream) {
            value = ((java.io.InputStream) value).readAllBytes();
        }
        if (value == null) {
            DataWriter.writeByte(out, (type == 0 ? 30 : type) | 0x80);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            DataWriter.writeByte(out, 3);
            DataWriter.writeInt(out, ((Number) value).intValue());
        } else if (value instanceof Long) {
            DataWriter.writeByte(out, 4);
            DataWriter.writeLong(out, (Long) value);
        } else if (value instanceof BigDecimal || value instanceof java.math.BigInteger) {
            DataWriter.writeByte(out, 5);
            byte[] d = ColumnReader.writeDecimal(new BigDecimal(value.toString()));
            out.write(d, 0, 16);
        } else if (value instanceof Float || value instanceof Double) {
            DataWriter.writeByte(out, 7);
            DataWriter.writeLong(out, Double.doubleToLongBits(((Number) value).doubleValue()));
        } else if (value instanceof Boolean) {
            DataWriter.writeByte(out, 28);
            DataWriter.writeByte(out, (Boolean) value ? 2 : 0);
        } else if (value instanceof byte[]) {
            DataWriter.writeByte(out, 13);
            ValueSerializer.writeLength(out, ((byte[]) value).length);
            out.write((byte[]) value, 0, ((byte[]) value).length);
        } else if (value instanceof DateTimeValue) {
            DateTimeValue dt = (DateTimeValue) value;
            writeTicks(out, dt.getKind(), dt.getTicks());
        } else if (value instanceof java.sql.Date) {
            writeTicks(out, 1, ticksOf(((java.sql.Date) value).toLocalDate().atStartOfDay()));
        } else if (value instanceof java.sql.Time) {
            writeTicks(out, 2, ticksOf(((java.sql.Time) value).toLocalTime().atDate(java.time.LocalDate.of(1, 1, 1))));
        } else if (value instanceof java.sql.Timestamp) {
            writeTicks(out, 0, ticksOf(((java.sql.Timestamp) value).toLocalDateTime()));
        } else if (value instanceof java.time.LocalDateTime) {
            writeTicks(out, 0, ticksOf((java.time.LocalDateTime) value));
        } else if (value instanceof java.time.LocalDate) {
            writeTicks(out, 1, ticksOf(((java.time.LocalDate) value).atStartOfDay()));
        } else {
            byte[] b = value.toString().getBytes(StandardCharsets.UTF_8);
            DataWriter.writeByte(out, 30);
            ValueSerializer.writeLength(out, b.length);
            out.write(b, 0, b.length);
        }
    }

    static long ticksOf(java.time.LocalDateTime t) {
        long seconds = t.toEpochSecond(java.time.ZoneOffset.UTC);
        return ColumnReader.TICKS_TO_EPOCH + seconds * 10000000L + t.getNano() / 100;
    }

    /** kind 0 LONGDATE (61), 1 DAYDATE (63), 2 SECONDTIME (64). */
    private static void writeTicks(TempLob out, int kind, long ticks) {
        if (kind == 1) {
            DataWriter.writeByte(out, 63);
            DataWriter.writeInt(out, (int) (ticks / 864000000000L) + 1);
        } else if (kind == 2) {
            DataWriter.writeByte(out, 64);
            DataWriter.writeInt(out, (int) ((ticks / 10000000L) % 86400) + 1);
        } else {
            DataWriter.writeByte(out, 61);
            DataWriter.writeLong(out, ticks + 1);
        }
    }
}

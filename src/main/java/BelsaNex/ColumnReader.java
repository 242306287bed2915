package BelsaNex;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

/**
 * Decodes the rows of a RESULTSET part by HANA type code, one row per hasMore().
 */
final class ColumnReader {
    static final long TICKS_TO_EPOCH = 621355968000000000L;

    private final ColumnDescriptor[] columns;
    private final boolean emptyDateIsNull;
    private MessageBuffer stream;
    private int rowCount;
    private int rowsRead;
    private Object[] row;

    ColumnReader(ColumnDescriptor[] columns, boolean emptyDateIsNull) {
        this.columns = columns;
        this.emptyDateIsNull = emptyDateIsNull;
    }

    public void setStream(MessageBuffer stream) {
        this.stream = stream;
    }

    public void reset(int rowCount) {
        this.rowCount = rowCount;
        this.rowsRead = 0;
        this.row = null;
    }

    /** Moves to the next row of the current block; false when the block is used up. */
    public boolean hasMore() throws Exception {
        if (stream == null || rowsRead >= rowCount) {
            return false;
        }
        Object[] values = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            values[i] = readValue(columns[i].dataType, stream, emptyDateIsNull);
        }
        row = values;
        rowsRead++;
        return true;
    }

    public Object getValue(int index) throws Exception {
        if (row == null || index < 0 || index >= row.length) {
            throw HanaErrors.create(327683, "Invalid column index {0}.", new Object[] { index });
        }
        return row[index];
    }

    public void close() {
        if (stream != null) {
            stream.close();
        }
        stream = null;
        row = null;
    }

    static Object readValue(int type, MessageBuffer in, boolean emptyDateIsNull) throws Exception {
        switch (type) {
            case 1:
                return in.readByte() == 0 ? null : Integer.valueOf(in.readByte());
            case 2:
                return in.readByte() == 0 ? null : Integer.valueOf(DataReader.readShort(in));
            case 3:
                return in.readByte() == 0 ? null : Integer.valueOf(DataReader.readInt(in));
            case 4:
                return in.readByte() == 0 ? null : Long.valueOf(DataReader.readLong(in));
            case 5:
                return readDecimal(in.readBytes(16));
            case 6: {
                int bits = DataReader.readInt(in);
                return bits == -1 ? null : Float.valueOf(Float.intBitsToFloat(bits));
            }
            case 7: {
                long bits = DataReader.readLong(in);
                return bits == -1L ? null : Double.valueOf(Double.longBitsToDouble(bits));
            }
            case 8: case 9: case 10: case 11: case 29: case 30: case 35: case 51: case 52: {
                int len = ValueSerializer.readLength(in);
                return len < 0 ? null : new String(in.readBytes(len), StandardCharsets.UTF_8);
            }
            case 12: case 13: case 33: {
                int len = ValueSerializer.readLength(in);
                return len < 0 ? null : in.readBytes(len);
            }
            case 28: {
                int b = in.readByte();
                return b == 1 ? null : Boolean.valueOf(b == 2);
            }
            case 61: {
                long v = DataReader.readLong(in);
                if (v == 3155380704000000001L || v == 0 && emptyDateIsNull) {
                    return null;
                }
                long ticks = v - 1 - TICKS_TO_EPOCH;
                LocalDateTime t = LocalDateTime.of(1970, 1, 1, 0, 0).plusSeconds(Math.floorDiv(ticks, 10000000L))
                        .plusNanos(Math.floorMod(ticks, 10000000L) * 100);
                return java.sql.Timestamp.valueOf(t);
            }
            case 62: {
                long v = DataReader.readLong(in);
                if (v == 315538070401L || v == 0 && emptyDateIsNull) {
                    return null;
                }
                return java.sql.Timestamp.valueOf(LocalDateTime.of(1, 1, 1, 0, 0).plusSeconds(v - 1));
            }
            case 63: {
                int v = DataReader.readInt(in);
                if (v == 3652062 || v == 0 && emptyDateIsNull) {
                    return null;
                }
                return java.sql.Date.valueOf(LocalDate.of(1, 1, 1).plusDays(v - 1));
            }
            case 64: {
                int v = DataReader.readInt(in);
                if (v == 86402 || v == 0 && emptyDateIsNull) {
                    return null;
                }
                return java.sql.Time.valueOf(LocalTime.ofSecondOfDay(v - 1));
            }
            default:
                throw HanaErrors.create(327683, "Unsupported column type {0}.", new Object[] { type });
        }
    }

    /** HANA DECIMAL: 16 bytes little-endian, 113-bit coefficient, 14-bit exponent biased by 6176, sign bit; 0x70 in the last byte is NULL. */
    static BigDecimal readDecimal(byte[] b) {
        if ((b[15] & 0x70) == 0x70) {
            return null;
        }
        byte[] be = new byte[15];
        for (int i = 0; i < 15; i++) {
            be[i] = b[14 - i];
        }
        be[0] &= 0x01;
        BigInteger coefficient = new BigInteger(1, be);
        int exponent = (((b[15] & 0x7F) << 7) | ((b[14] & 0xFE) >> 1)) - 6176;
        if ((b[15] & 0x80) != 0) {
            coefficient = coefficient.negate();
        }
        return new BigDecimal(coefficient, -exponent);
    }

    static byte[] writeDecimal(BigDecimal value) throws Exception {
        BigInteger unscaled = value.unscaledValue();
        int exponent = -value.scale();
        while (unscaled.abs().bitLength() > 113) {
            unscaled = unscaled.divide(BigInteger.TEN);
            exponent++;
        }
        byte[] b = new byte[16];
        byte[] be = unscaled.abs().toByteArray();
        for (int i = 0; i < be.length && i < 16; i++) {
            b[i] = be[be.length - 1 - i];
        }
        int biased = exponent + 6176;
        b[14] = (byte) ((b[14] & 0x01) | ((biased & 0x7F) << 1));
        b[15] = (byte) (((biased >> 7) & 0x7F) | (unscaled.signum() < 0 ? 0x80 : 0));
        return b;
    }

    /** The java.sql.Types code of a HANA type code. */
    static int sqlTypeOf(int type) {
        switch (type) {
            case 1: return java.sql.Types.TINYINT;
            case 2: return java.sql.Types.SMALLINT;
            case 3: return java.sql.Types.INTEGER;
            case 4: return java.sql.Types.BIGINT;
            case 5: return java.sql.Types.DECIMAL;
            case 6: return java.sql.Types.REAL;
            case 7: return java.sql.Types.DOUBLE;
            case 12: case 13: case 33: return java.sql.Types.VARBINARY;
            case 28: return java.sql.Types.BOOLEAN;
            case 14: case 63: return java.sql.Types.DATE;
            case 15: case 64: return java.sql.Types.TIME;
            case 16: case 61: case 62: return java.sql.Types.TIMESTAMP;
            default: return java.sql.Types.VARCHAR;
        }
    }
}

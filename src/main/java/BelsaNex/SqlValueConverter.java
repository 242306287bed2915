/*
 * Static helpers that turn driver values into JDBC types: timestamps, dates, times, UUIDs, arrays,
 * bytes and strings. adaptForType goes the other way and prepares parameter values. Null input
 * gives null in every converter. For unrecognised types, the timestamp, date and time converters
 * return fixed fallback values instead of throwing, and toUuid returns null. toArray applies the
 * date, time and UUID converters to each element according to the array's element type code.
 */
package BelsaNex;

import java.sql.SQLException;
import java.time.LocalDateTime;
import java.util.UUID;

class SqlValueConverter
{
        static public java.sql.Timestamp toTimestamp(Object value) throws SqlException
        {
                if(value == null) return null;
                if(value instanceof DateTimeValue)
                {
                        DateTimeValue dtm = (DateTimeValue)value;
                        // The millisecond instant comes from toDate, and setNanos then replaces
                        // the fractional second with the value's own nanoseconds, keeping
                        // precision below one millisecond.
                        java.sql.Timestamp ts = new java.sql.Timestamp(dtm.toDate().getTime());
                        ts.setNanos(dtm.getNanos());
                        return ts;
                }
                if(value instanceof java.sql.Timestamp) return (java.sql.Timestamp)value;
                if(value instanceof java.util.Date) return new java.sql.Timestamp(((java.util.Date)value).getTime());
                // This deprecated constructor counts years from 1900 and months from 0, so the
                // fallback is 1901-02-01 00:00:00.
                return new java.sql.Timestamp(1, 1, 1, 0, 0, 0, 0);
        }

        static public java.sql.Date toSqlDate(Object value) throws SqlException
        {
                if(value == null) return null;
                if(value instanceof DateTimeValue)
                {
                        return new java.sql.Date(((DateTimeValue)value).toDate().getTime());
                }
                if(value instanceof java.sql.Date) return (java.sql.Date)value;
                if(value instanceof java.util.Date) return new java.sql.Date(((java.util.Date)value).getTime());
                // The fallback is the Unix epoch instant.
                return new java.sql.Date(0);
        }

        static public java.sql.Time toTime(Object value) throws SqlException
        {
                if(value == null) return null;
                if(value instanceof DateTimeValue)
                {
                        // ticks counted from January 1, 0001
                        long ticksFromRefDate = ((DateTimeValue)value).getTicks();
                        // remove the offset between January 1, 0001 and the Unix epoch, then convert ticks to milliseconds
                        long ticksDiff = ticksFromRefDate - ColumnReader.TICKS_TO_EPOCH;
                        // Integer division drops any part below one millisecond, so 15,000 ticks
                        // become 1 ms.
                        return new java.sql.Time(ticksDiff / 10000L);
                } else if(value instanceof TimeValue) {
                        return ((TimeValue)value).toSqlTime();
                }else if(value instanceof java.sql.Time) return (java.sql.Time)value;
                if(value instanceof java.util.Date) return new java.sql.Time(((java.util.Date)value).getTime());
                // The fallback is the epoch instant.
                return new java.sql.Time(0);
        }

        static public java.util.UUID toUuid(Object value) throws SqlException {
                // byte[] value (16 byte values) need to be mapped to UUID
                if (value == null) {
                        return null;
                }
                // Byte arrays of any other length skip this branch and end up as null.
                if ((value instanceof byte[]) && ((byte[]) value).length == 16) {
                        final byte[] data = (byte[]) value;
                        // The first 8 bytes fill the high half in big-endian order, so bytes 00
                        // through 07 give 0x0001020304050607; the last 8 bytes fill the low half
                        // in the same way.
                        long msb = ((data[0] & 0xFFL) << 56) |
                                ((data[1] & 0xFFL) << 48) |
                                ((data[2] & 0xFFL) << 40) |
                                ((data[3] & 0xFFL) << 32) |
                                ((data[4] & 0xFFL) << 24) |
                                ((data[5] & 0xFF) << 16) |
                                ((data[6] & 0xFF) << 8) |
                                (data[7] & 0xFF);

                        long lsb = ((data[8] & 0xFFL) << 56) |
                                ((data[9] & 0xFFL) << 48) |
                                ((data[10] & 0xFFL) << 40) |
                                ((data[11] & 0xFFL) << 32) |
                                ((data[12] & 0xFFL) << 24) |
                                ((data[13] & 0xFF) << 16) |
                                ((data[14] & 0xFF) << 8) |
                                (data[15] & 0xFF);
                        return new java.util.UUID(msb, lsb);
                }
                // Also handle string values
                if (value instanceof String)
                        return java.util.UUID.fromString((String) value);
                return null;
        }

        static public java.sql.Array toArray(ArrayBinding value, String jdbcDriver) throws SqlException
        {
                try
                {
                        ArrayType arrType = value.getElementType();
                        java.util.List rawArr = value.getValues(jdbcDriver);
                        java.util.List<Object> sqlArr = new java.util.ArrayList<Object>();

                        for (int valueIndex = 0; valueIndex < rawArr.size(); valueIndex++)
                        {
                                Object val = rawArr.get(valueIndex);
                                Object nval = val;
                                // Element types not listed here keep each value unchanged.
                                switch (arrType.getTypeCode())
                                {
                                        case java.sql.Types.TIMESTAMP:
                                                nval = toTimestamp(val);
                                                break;

                                        case java.sql.Types.DATE:
                                                nval = toSqlDate(val);
                                                break;

                                        case java.sql.Types.TIME:
                                                nval = toTime(val);
                                                break;
                                        case 66647:
                                                // Values that are already UUIDs are kept as they
                                                // are.
                                                if (!(val instanceof UUID)) {
                                                        nval = toUuid(val);
                                                }
                                                break;
                                }

                                sqlArr.add(nval);
                        }

                        String baseType = arrType.getProperty("SystemDataType");

                        return new SqlArray(arrType.getTypeCode(), baseType, sqlArr);
                }
                catch(Exception e)
                {
                        // Any failure, including one from a per-element conversion, becomes a
                        // SqlException with an empty first argument.
                        throw new SqlException("", e.getMessage(), e);
                }
        }

        static public byte[] toBytes(Object value) throws SQLException
        {
                // The equals test is true only for an empty String, so empty byte arrays are
                // returned as they are.
                if(value == null || value.equals("")) return null;

                if(value instanceof byte[]) return (byte[])value;
                // Any value other than a byte array is decoded from its string form.
                return BinaryCodec.decode(value.toString());
        }

        static public String toStringValue(Object value) throws SqlException
        {
                if(value == null) return null;
                if(value instanceof String) return (String)value;
                return String.valueOf(value);
        }

        /**
         * Converts a parameter value into the driver's representation and sets the
         * date/time kind that matches the given SQL type.
         */
        static public Object adaptForType(int sqlType, Object parmVal, boolean useLocalTimeForTimestamps)
        {
                // The instanceof test also catches java.sql.Timestamp and java.sql.Date, since
                // both extend java.util.Date.
                if(parmVal instanceof java.util.Date)
                {
                        parmVal = new DateTimeValue((java.util.Date)parmVal);
                }else if(parmVal instanceof byte[]){
                        parmVal = new java.io.ByteArrayInputStream((byte[])parmVal);
                } else if (parmVal instanceof LocalDateTime && !useLocalTimeForTimestamps) {
                        parmVal = LocalDateTimeConverter.convert((LocalDateTime) parmVal);
                }

                // The kind is changed only for TIMESTAMP, DATE and TIME; other SQL types leave a
                // DateTimeValue's kind as it was.
                if(parmVal instanceof DateTimeValue)
                {
                        if(java.sql.Types.TIMESTAMP == sqlType)
                                ((DateTimeValue)parmVal).setKind(0);
                        else if (java.sql.Types.DATE == sqlType)
                                ((DateTimeValue)parmVal).setKind(DateTimeValue.KIND_DATE);
                        else if (java.sql.Types.TIME == sqlType)
                                ((DateTimeValue)parmVal).setKind(DateTimeValue.KIND_TIME);
                }
                return parmVal;
        }
}

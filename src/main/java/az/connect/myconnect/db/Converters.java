package az.connect.myconnect.db;

import androidx.room.TypeConverter;

import java.sql.Date;

/**
 * Room stores a Date as its epoch milliseconds. A null passes through as null (SQL NULL).
 */
public class Converters {
    @TypeConverter
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}

/*
 * Static time helpers: the current instant as an SQL Timestamp, and date-time text in the default
 * time zone.
 */
package nc.core.systemutil.utils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {

    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    public static Timestamp nowTimeStamp() {
        return new Timestamp(System.currentTimeMillis());
    }

    public static String formatDateTime(Date date) {
        // A new formatter is made on each call, as SimpleDateFormat is not thread-safe.
        return date == null ? null : new SimpleDateFormat(DATE_TIME_PATTERN).format(date);
    }
}

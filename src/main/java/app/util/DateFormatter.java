/*
 * Converts between UTC ISO timestamps (yyyy-MM-dd'T'HH:mm:ss), UTC display timestamps (yyyy-MM-dd
 * HH:mm:ss), Date objects and epoch millis, and formats last-sync and relative times for display.
 * Most parsers use createUtcFormat, which builds a new English-locale formatter pinned to UTC on
 * each call. Failure handling differs by method: some return null, parseDisplayDate returns the
 * current time, parseIsoToMillis throws ParseException, and formatLastSync returns an empty
 * string.
 */
package app.util;

import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.Nullable;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.synchronization.SyncConstants;

import logging.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateFormatter {
    /**
     * Null or empty input returns null at once. Text that does not match the ISO pattern prints a
     * stack trace and also returns null. Otherwise the same UTC instant is reformatted, so the T
     * separator becomes a space.
     */
    public static String isoToDisplayString(String src) {
        if (TextUtils.isEmpty(src))
            return null;

        SimpleDateFormat fromFormat = createUtcFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            return formatDisplayDate(fromFormat.parse(src));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    // use display date
    public static String displayToIsoString(String src) {
        if (src == null)
            return null;

        // parseDisplayDate turns unparseable text into the current time, so bad input here yields
        // the current moment in ISO form instead of null.
        Date dispDate = parseDisplayDate(src);

        SimpleDateFormat toFormat = createUtcFormat("yyyy-MM-dd'T'HH:mm:ss");
        return toFormat.format(dispDate);
    }

    public static Date parseIsoDate(String src) {
        SimpleDateFormat fromFormat = createUtcFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            // A null src throws NullPointerException inside parse, which the catch below absorbs,
            // so both null and unmatched text return null.
            return fromFormat.parse(src);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * The English locale keeps the digits and any month or day names from createUtcFormat the same
     * on every device locale.
     */
    private static final Locale LOCALE = Locale.ENGLISH;

    public static long parseIsoToMillis(String src) throws ParseException {
        // Unlike the other parsers, this formatter uses the default locale, and a ParseException
        // is passed to the caller instead of being caught.
        SimpleDateFormat fromFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        fromFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return fromFormat.parse(src).getTime();
    }

    @Nullable
    public static Long parseIsoToMillisOrNull(String src) {
        // Only ParseException is caught and logged through Logger, so callers must handle a null
        // Long.
        try {
            return parseIsoToMillis(src);
        } catch (ParseException e) {
            Logger.INSTANCE.logException(e);
            return null;
        }
    }

    public static String formatDisplayDate(Date date) {
        // Formats in UTC, so the text shows UTC wall-clock time, not the device's local time.
        SimpleDateFormat fromFormat = createUtcFormat("yyyy-MM-dd HH:mm:ss");
        return fromFormat.format(date);
    }

    private static Calendar currentCalendar() {
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(new Date());
        return currentCalendar;
    }

    public static Date dateFromMillis(long moment) {
        return new Date(moment);
    }

    /**
     * Returns only the time-of-day format when the day of year and year match the current ones. Otherwise
     * the input is returned unchanged. Unparseable input gives "".
     */
    public static String formatLastSync(String src) {

        try {
            Date lastSyncData = SyncConstants.LastSyncTime.sLastSyncFormat.parse(src);
            Calendar lastSync = Calendar.getInstance();
            lastSync.setTime(lastSyncData);

            Calendar now = currentCalendar();
            // The today check compares year and day-of-year in the default Calendar time zone. A
            // sync on day 45 of this year gets the today format; one on day 45 of last year
            // returns src unchanged.
            if (lastSync.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                    && lastSync.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
                return SyncConstants.LastSyncTime.sLastSyncFomratToday.format(lastSyncData);
            } else {
                return src;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }

    public static CharSequence getRelativeTimeString(long time) {
        // The result uses day granularity. Only when it equals the exact English text "0 days ago"
        // is it replaced by the relative_day_today string; any other text is returned as produced.
        CharSequence relative = DateUtils.getRelativeTimeSpanString(time,
                System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS);

        if (relative.equals("0 days ago")) {
            relative = TermiusApplication.getAppContext().getString(R.string.relative_day_today);
        }

        return relative;
    }

    /**
     * A fresh formatter is returned on each call because SimpleDateFormat keeps mutable parse
     * state and is not safe to share across threads without locking.
     */
    public static SimpleDateFormat createUtcFormat(String format) {
        SimpleDateFormat utcFormat = new SimpleDateFormat(format, LOCALE);
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return utcFormat;
    }

    /**
     * Unparseable or missing input returns the current time rather than null.
     */
    public static Date parseDisplayDate(String src) {
        try {
            SimpleDateFormat toFormat = createUtcFormat("yyyy-MM-dd HH:mm:ss");
            // A null src takes the NullPointerException branch and also yields the current time.
            return toFormat.parse(src);
        } catch (ParseException | NullPointerException e) {
            return new Date();
        }
    }
}

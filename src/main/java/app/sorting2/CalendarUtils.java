/*
 * Calendar helpers reached through the static Companion. differenceIn measures the distance
 * between two instants in a chosen unit, and formatDayWithSuffix renders the day of the month with
 * an English ordinal suffix. Both take the Calendar as their first argument and keep no state.
 */
package app.sorting2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;

public final class CalendarUtils {

    public static final CalendarHelper Companion;

    static {
        Companion = new CalendarHelper(null);
    }

    public static final class CalendarHelper {

        private CalendarHelper() {
        }

        public CalendarHelper(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // Rounded absolute difference in days (5), hours (10), minutes (12) or seconds (13); other fields give milliseconds.
        public final long differenceIn(Calendar calendar, Calendar otherCalendar, int field) {
            Intrinsics.checkNotNullParameter(calendar, "<this>");
            Intrinsics.checkNotNullParameter(otherCalendar, "otherCalendar");
            long timeInMillis = calendar.getTimeInMillis();
            long otherTimeInMillis = otherCalendar.getTimeInMillis();
            // Ordering the subtraction keeps the difference non-negative, so swapping the two
            // calendars gives the same result.
            double difference = timeInMillis > otherTimeInMillis ? (double) (timeInMillis - otherTimeInMillis) : (double) (otherTimeInMillis - timeInMillis);
            long millisPerDay = 86400000L;
            long millisPerHour = 3600000L;
            long millisPerMinute = 60000L;
            long millisPerSecond = 1000L;
            // Fields other than the four handled keep divisor 1, so the value is left in
            // milliseconds.
            long divisor = 1;
            if (field != 5) {
                if (field != 10) {
                    if (field != 12) {
                        if (field == 13) {
                            divisor = millisPerSecond;
                        }
                        difference /= (double) divisor;
                    } else {
                        difference /= (double) millisPerMinute;
                    }
                } else {
                    difference /= (double) millisPerHour;
                }
            } else {
                difference /= (double) millisPerDay;
            }
            // Rounds half up. For example, two times 90 minutes apart with field 10 give 1.5 hours
            // and return 2, while 89 minutes give about 1.48 and return 1.
            return kotlin.math.MathKt.roundToLong(difference);
        }

        public final String formatDayWithSuffix(Calendar calendar) {
            String str;
            Intrinsics.checkNotNullParameter(calendar, "<this>");
            // The day of the month, 1 to 31.
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // 11, 12 and 13 take "th" even though they end in 1, 2 and 3; 21, 22 and 23 fall
            // outside this range and get st, nd and rd.
            boolean isTeen = 11 <= day && day < 14;
            if (!isTeen) {
                int lastDigit = day % 10;

                if(lastDigit != 1) {
                    if(lastDigit != 2) {
                        if (lastDigit == 3) {


                            str = "rd";
                        } else {

                            str = "th";
                        }
                    } else {

                        str = "nd";
                    }
                } else {

                    str = "st";

                }
            } else {

                str = "th";
            }

            // For example, day 2 gives "2nd", day 12 gives "12th" and day 31 gives "31st".
            return day + str;
        }
    }
}

package app.util;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Date helpers.
 */
public class DateUtils {

    public static Date currentDate() {
        return new Date();
    }

    public static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Time from the first date to the second, in whole units (truncated); negative when the second
     * date is earlier.
     */
    public static long diff(Date from, Date to, TimeUnit unit) {
        return unit.convert(to.getTime() - from.getTime(), TimeUnit.MILLISECONDS);
    }
}

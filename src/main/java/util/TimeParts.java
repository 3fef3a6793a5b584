package util;

import app.util.StringUtils;

/**
 * The hour and minute of a time written "HH:mm". A missing or unreadable part counts as 0, so null
 * gives 00:00.
 */
public class TimeParts {

    private final int hour;
    private final int minute;

    public TimeParts(String time) {
        String[] parts = (time != null ? time.split(":") : new String[0]);
        hour = (parts.length > 0 ? StringUtils.parseIntOrDefault(parts[0], 0) : 0);
        minute = (parts.length > 1 ? StringUtils.parseIntOrDefault(parts[1], 0) : 0);
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }
}

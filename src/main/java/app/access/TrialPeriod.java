package app.access;

import java.util.Calendar;

/**
 * The trial period: it ends a number of days after the first start (DAYS) or on a fixed date
 * (DATE). With no type, or NONE, there is no trial.
 */
public class TrialPeriod {

  public boolean isEnabled() {
    return type == ExpiryType.DAYS || type == ExpiryType.DATE;
  }

  /** True from the last day on: start plus the days, or the expiry date */
  public boolean hasExpired(Calendar start, Calendar today) {
    Calendar end;
    if (type == ExpiryType.DAYS) {
      end = (Calendar) start.clone();
      end.add(Calendar.DAY_OF_YEAR, days);
    } else if (type == ExpiryType.DATE && date != null) {
      end = date;
    } else {
      return false;
    }
    return !today.before(end);
  }

  public boolean isExitOnExpiry() {
    return stopOnExpiry;
  }

  public String getMessage() {
    return message;
  }

  public void setType(ExpiryType type) {
    this.type = type;
  }

  public void setStopOnExpiry(boolean stopOnExpiry) {
    this.stopOnExpiry = stopOnExpiry;
  }

  public void setDays(int days) {
    this.days = days;
  }

  public void setDate(Calendar date) {
    this.date = date;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  private ExpiryType type = ExpiryType.NONE;
  private boolean stopOnExpiry = false;
  private int days = 0;
  private Calendar date;
  private String message = "";
}

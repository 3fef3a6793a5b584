/*
 * Converts a Java Locale array into an Android LocaleList.
 */
package app.locale;

import android.os.LocaleList;

import java.util.Locale;

public abstract class LocaleListHelper {

  public static LocaleList toLocaleList(Locale[] locales) {
    return new LocaleList(locales);
  }
}

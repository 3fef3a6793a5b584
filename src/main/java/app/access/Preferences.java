/*
 * Stores settings as strings in a map; typed getters convert on read and fall back to a default,
 * and putters convert before storing.
 */
package app.access;

import java.util.HashMap;

import app.util.StringUtils;

public class Preferences extends HashMap
{
    // Public Methods

    public boolean getBoolean(String key, boolean defaultValue)
    {
        String result = (String)get(key);
        if (StringUtils.isNotEmpty(result)) {
            // Only the exact string "true" reads as true; "TRUE" or "yes" read as false, not as
            // the default.
            return result.equals("true");
        } else {
            return defaultValue;
        }
    }

    public int getInt(String key, int defaultValue)
    {
        String result = (String)get(key);
        if (StringUtils.isNotEmpty(result)) {
            // A stored value that is not a decimal int, such as "1.5", makes Integer.parseInt
            // throw NumberFormatException.
            return Integer.parseInt(result);
        } else {
            return defaultValue;
        }
    }

    public String getString(String key, String defaultValue)
    {
        String result = (String)get(key);
        // Unlike the other getters, a stored empty string is returned as is; only a missing key or
        // null value gives the default.
        if (result == null) {
            return defaultValue;
        } else {
            return result;
        }
    }

    public void putBoolean(String key, boolean value)
    {
        put(key, StringUtils.booleanToString(value));
    }

    public void putInt(String key, int value)
    {
        put(key, Integer.toString(value));
    }

    public void putString(String key, String value)
    {
        put(key, value);
    }

}

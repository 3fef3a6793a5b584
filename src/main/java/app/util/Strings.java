package app.util;

import app.access.Localizations;
import app.access.ValueSet;

/**
 * The app's translated interface texts, looked up by key in the current interface language.
 */
public class Strings {

    public static final Strings INSTANCE = new Strings();

    private Localizations localizations;
    private String language;

    private Strings() {
    }

    /**
     * Sets the texts to use and the language to show them in.
     */
    public void setLocalizations(Localizations localizations, String language) {
        this.localizations = localizations;
        this.language = language;
    }

    /**
     * @return the text of the key in the interface language (or its default), or the key itself
     * when the app has no text for it.
     */
    public String get(String key) {
        ValueSet table = (localizations != null && key != null) ? localizations.findTable(key) : null;
        if (table != null) {
            return table.getValueOrDefault(language);
        }
        return key;
    }

    /**
     * @return the text of the key used as a format string for the parameters.
     */
    public String format(String key, Object... params) {
        return String.format(get(key), params);
    }
}

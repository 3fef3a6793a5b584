/*
 * Holds the app's built-in default settings as key/value string pairs and writes each pair into
 * the settings store of a settings object; AppConfig.initialize calls it after the theme colors
 * are applied and before the text size is set.
 */
package app.settings;

import app.access.AudioDownloadMode;
import app.access.AccessMethod;
import app.builder.AppSettingsBase;

public abstract class DefaultSettings {

    /**
     * Each row is {key, value} and every value is a string, so switches are "true" or "false" and
     * numbers such as the 800 splash durations or the 480 illustration width are stored as text;
     * the two audio rows take their text from AccessMethod.STREAM and AudioDownloadMode.AUTOMATIC.
     */
    private static final String[][] defaultSettings = {
            {"app-layout-direction", "ltr"},
            {"search", "true"},
            {"replace-underscore-space", "true"},
            {"format-homonym-number", "subscript"},
            {"modify-single-entry-styles", "true"},
            {"summary-gloss-part-of-speech", "true"},
            {"audio-search-all", "true"},
            {"audio-access-method", AccessMethod.STREAM.getValue()},
            {"audio-download-mode", AudioDownloadMode.AUTOMATIC.getValue()},
            {"text-font-size-slider", "true"},
            {"text-line-height-slider", "false"},
            {"splash-screen", "false"},
            {"splash-screen-duration", "800"},
            {"splash-screen-ios", "false"},
            {"splash-screen-duration-ios", "800"},
            {"show-illustrations", "false"},
            {"resize-illustrations", "true"},
            {"resize-illustrations-width", "480"},
            {"security-prevent-screenshots", "false"},
            {"share-app-link", "false"},
            {"share-apk-file", "true"},
            {"settings-interface-language", "true"},
            {"settings-keep-screen-on", "true"},
            {"settings-share-usage-data", "true"},
            {"settings-audio-download-mode", "true"},
            {"settings-audio-access-method", "true"},
            {"settings-resize-keyboard", "true"}
    };

    public static void applyDefaults(AppSettingsBase settings) {
        for (String[] setting : defaultSettings) {
            settings.getSettings().put(setting[0], setting[1]);
        }
    }
}

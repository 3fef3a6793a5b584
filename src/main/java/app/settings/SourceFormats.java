package app.settings;

import app.builder.AppSettingsBase;

public abstract class SourceFormats {

    /**
     * Records the source format in the settings store under "source-format".
     */
    public static void apply(AppSettingsBase settings, SourceFormat format) {
        settings.getSettings().setValue("source-format", format.getValue());
    }
}

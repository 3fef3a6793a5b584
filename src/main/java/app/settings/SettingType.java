package app.settings;

/**
 * How a setting is shown and chosen on the settings page.
 */
public enum SettingType {
    LIST,
    CHECKBOX,
    RESIZE_KEYBOARD,
    TIME
}

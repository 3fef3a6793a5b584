package app.settings;

import java.util.ArrayList;

/**
 * The settings page: its settings in the order they are shown.
 */
public class SettingsSection extends ArrayList<Setting> {

    /**
     * Appends a new setting of the type and returns it for the caller to fill in.
     */
    public Setting addSetting(SettingType type) {
        Setting setting = new Setting();
        setting.setType(type);
        add(setting);
        return setting;
    }
}

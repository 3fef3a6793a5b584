/*
 * Plain data for one item of the settings page: its definition (type, key, texts, defaults,
 * entries) and two runtime values. storedValue mirrors the preferences and is set by
 * SettingStore.load and save. value is the pending choice that save writes out.
 */
package app.settings;

/**
 * One item of the settings page. Title, category and entries are string keys that are translated
 * when shown; the entry values are what is stored under the key.
 */
public class Setting {

    private SettingType type;
    private String category;
    private String title;
    private String key;
    private String defaultValue;
    /**
     * Used only for checkboxes: SettingStore turns it into "true" or "false" when nothing is
     * stored, while other types fall back to defaultValue.
     */
    private boolean defaultChecked;
    /**
     * entries and entryValues are parallel arrays: SettingStore finds the current value's index in
     * entryValues and shows the entry at the same index, so both need the same order.
     */
    private String[] entries;
    private String[] entryValues;
    /**
     * Null means no choice is stored yet, which makes SettingStore use the default.
     */
    private String storedValue;
    private String value;

    public SettingType getType() {
        return type;
    }

    public void setType(SettingType type) {
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public boolean isDefaultChecked() {
        return defaultChecked;
    }

    public void setDefaultChecked(boolean defaultChecked) {
        this.defaultChecked = defaultChecked;
    }

    public String[] getEntries() {
        return entries;
    }

    public void setEntries(String[] entries) {
        this.entries = entries;
    }

    public String[] getEntryValues() {
        return entryValues;
    }

    public void setEntryValues(String[] entryValues) {
        this.entryValues = entryValues;
    }

    public String getStoredValue() {
        return storedValue;
    }

    public void setStoredValue(String storedValue) {
        this.storedValue = storedValue;
    }

    /**
     * The value just chosen, before it is stored.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

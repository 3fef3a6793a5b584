package app.options;

import app.access.Preferences;
import app.builder.AppInfo;
import app.settings.Setting;
import app.settings.SettingType;
import app.util.StringUtils;
import app.util.Strings;

import render.BasePageRenderer;
import render.PageKind;

/**
 * The chosen values of the settings, kept in the app's global preferences under each setting's
 * key, and the page listing the choices of a list setting.
 */
public class SettingStore {

    private final AppInfo appInfo;

    public SettingStore(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    private Preferences getPrefs() {
        return appInfo.getAppConfig().getGlobalPrefs();
    }

    /**
     * Reads the setting's stored value (null when none was chosen yet).
     */
    public void load(Setting setting) {
        setting.setStoredValue(getPrefs().getString(setting.getKey(), null));
    }

    /**
     * Stores the setting's new value.
     */
    public void save(Setting setting) {
        getPrefs().putString(setting.getKey(), setting.getValue());
        setting.setStoredValue(setting.getValue());
    }

    /**
     * The stored value, or else the default ("true" or "false" for a checkbox).
     */
    public String getValue(Setting setting) {
        if (setting.getStoredValue() != null) {
            return setting.getStoredValue();
        }
        return (setting.getType() == SettingType.CHECKBOX
                ? StringUtils.booleanToString(setting.isDefaultChecked())
                : setting.getDefaultValue());
    }

    private int indexOfValue(Setting setting) {
        String value = getValue(setting);
        String[] values = setting.getEntryValues();
        for (int i = 0; (values != null) && (i < values.length); i++) {
            if (values[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The translated entry of the current value, or the value itself when it is not an entry.
     */
    public String getEntryText(Setting setting) {
        int index = indexOfValue(setting);
        if (index >= 0 && setting.getEntries() != null) {
            return translate(setting.getEntries()[index]);
        }
        String value = getValue(setting);
        return (value != null ? value : "");
    }

    /**
     * A page with the setting's title and one "L-<index>" link per entry; the current one has
     * the class "selected".
     */
    public String getSummary(Setting setting) {
        ListPage page = new ListPage(appInfo);
        return page.render(translate(setting.getTitle()), setting.getEntries(), indexOfValue(setting));
    }

    private static String translate(String key) {
        return (key != null ? Strings.INSTANCE.get(key) : "");
    }

    private static class ListPage extends BasePageRenderer {

        ListPage(AppInfo appInfo) {
            super(appInfo, PageKind.APP);
        }

        String render(String title, String[] entries, int selected) {
            startDocument();
            startHead();
            appendMeta();
            appendStyles();
            appendLine("body.settings-list { margin: 0; font-family: sans-serif; }");
            appendLine("div.title { font-weight: bold; padding: 16px; }");
            appendLine("a.entry { display: block; padding: 14px 16px; color: inherit; text-decoration: none; border-top: 1px solid rgba(128,128,128,0.4); }");
            appendLine("a.selected { font-weight: bold; background-color: rgba(128,128,128,0.25); }");
            appendCommonStyles();
            appendFonts();
            startPage("settings-list");
            appendLine(divWithClass("title", escape(title)));
            for (int i = 0; (entries != null) && (i < entries.length); i++) {
                appendLine("<a class=\"entry" + (i == selected ? " selected" : "") + "\" href=\"L-" + i + "\">"
                        + escape(translate(entries[i])) + "</a>");
            }
            endBody();
            endDocument();
            return renderHtml();
        }

        private static String escape(String s) {
            return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        }
    }
}

/*
 * Adapts a list of settings to list rows and handles taps on them. getView builds each row from
 * its setting: a bold category header only where the category differs from the item above, then
 * either a checkbox that only displays its state or a title with the current entry text beneath.
 * As the list's item click listener, onItemClick sends list, resize-keyboard and time settings to
 * the ConfigListener. For a checkbox, it sets the inverted value as the setting's pending value
 * and tells the page through onSettingChanged. The adapter reads values through the SettingStore
 * but never saves them itself.
 */
package app.options;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.settings.Setting;
import app.settings.SettingType;
import app.ui.Page;
import app.util.StringUtils;
import app.util.Strings;

/**
 * The rows of the settings page: a setting's title with its current choice, or a checkbox, under
 * its category's name where a new category starts. A tapped list, time or resize-keyboard
 * setting is handed to the ConfigListener to choose from; a tapped checkbox is toggled and
 * reported to the page.
 */
public class SettingsAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    /**
     * Shows the dialogs that change a setting; the change is reported to the page.
     */
    public interface ConfigListener {
        void showListSettings(Setting setting, Page page);

        void showResizeKeyboardDialog(Setting setting, Page page);

        void showTimeSettings(Setting setting, Page page);
    }

    private final Context context;
    private final List<Setting> settings;
    private final SettingStore store;
    private final ConfigListener listener;
    private final Page page;

    public SettingsAdapter(Context context, List<Setting> settings, SettingStore store, ConfigListener listener, Page page) {
        this.context = context;
        this.settings = settings;
        this.store = store;
        this.listener = listener;
        this.page = page;
    }

    /**
     * Positions double as ids, so an id names a different setting once the list changes.
     */
    @Override
    public int getCount() {
        return settings.size();
    }

    @Override
    public Setting getItem(int position) {
        return settings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Setting setting = getItem(position);
        // Converts 16 density-independent pixels to pixels; at density 2.0, pad is 32, so rows get
        // 32 px at the sides and 16 px at the top and bottom.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad / 2, pad, pad / 2);

        String category = setting.getCategory();
        // A header appears at position 0 and wherever the category changes from the row above;
        // categories A, A, B give headers at positions 0 and 2 only. A category that hasText
        // rejects gets no header.
        if (StringUtils.hasText(category) && (position == 0 || !category.equals(getItem(position - 1).getCategory()))) {
            TextView header = new TextView(context);
            header.setText(translate(category));
            header.setTypeface(Typeface.DEFAULT_BOLD);
            header.setPadding(0, pad / 2, 0, pad / 2);
            row.addView(header);
        }

        if (setting.getType() == SettingType.CHECKBOX) {
            CheckBox box = new CheckBox(context);
            box.setText(translate(setting.getTitle()));
            box.setChecked(isChecked(setting));
            // The row takes the taps, so the box only shows the state.
            box.setClickable(false);
            box.setFocusable(false);
            row.addView(box);
        } else {
            TextView title = new TextView(context);
            title.setText(translate(setting.getTitle()));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            row.addView(title);
            TextView summary = new TextView(context);
            // Shows the translated entry for the current value, or else the raw value, or an empty
            // string when there is no value.
            summary.setText(store.getEntryText(setting));
            row.addView(summary);
        }
        return row;
    }

    private boolean isChecked(Setting setting) {
        // Only the exact string "true" counts as checked, whether it comes from the stored value
        // or from the checkbox default.
        return "true".equals(store.getValue(setting));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Setting setting = getItem(position);
        switch (setting.getType()) {
            case LIST:
                listener.showListSettings(setting, page);
                break;
            case RESIZE_KEYBOARD:
                listener.showResizeKeyboardDialog(setting, page);
                break;
            case TIME:
                listener.showTimeSettings(setting, page);
                break;
            case CHECKBOX:
                // The flip starts from the store's value, not from an earlier pending value. Until
                // the stored value changes, repeated taps all set the same result.
                setting.setValue(StringUtils.booleanToString(!isChecked(setting)));
                page.onSettingChanged(setting);
                break;
        }
    }

    private static String translate(String key) {
        return (key != null ? Strings.INSTANCE.get(key) : "");
    }
}

/*
 * Edits the keyboard-height setting as two percentages, one per orientation, held in the portrait
 * and landscape fields. onCreateDialog parses both from the stored value (or the default when
 * nothing is stored), and the seek bar then changes only the field of the current orientation. OK
 * writes both fields back in the stored format, reset writes the setting's default, and cancel
 * writes nothing. Each write goes through change, which also tells the page.
 */
package app.audio.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.settings.Setting;
import app.util.StringUtils;

/**
 * The dialog of the resize-keyboard setting: the keyboard's height, in percent of its normal
 * height, for the orientation the device is in (rotating the device gives the other one). The
 * value is kept as "<portrait>% Portrait, <landscape>% Landscape", as the setting's default is.
 */
public class ResizeKeyboardFragment extends PageFragment {

    /**
     * The seek bar runs from 0 to MAX_PERCENT - MIN_PERCENT, and MIN_PERCENT is added back to each
     * position, so position 30 means 80%.
     */
    private static final int MIN_PERCENT = 50;
    private static final int MAX_PERCENT = 150;
    /**
     * The patterns are used with find, so surrounding text does not matter: "90% Portrait, 110%
     * Landscape" gives 90 for portrait and 110 for landscape.
     */
    private static final Pattern PORTRAIT = Pattern.compile("(\\d+)% Portrait");
    private static final Pattern LANDSCAPE = Pattern.compile("(\\d+)% Landscape");

    private int portrait;
    private int landscape;

    public static ResizeKeyboardFragment newInstance(int settingIndex) {
        ResizeKeyboardFragment f = new ResizeKeyboardFragment();
        Bundle args = new Bundle();
        args.putInt("setting-index", settingIndex);
        f.setArguments(args);
        return f;
    }

    private Setting getSetting() {
        return getAppInfo().getSettingsPage().get(requireArguments().getInt("setting-index"));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Setting setting = getSetting();
        String value = StringUtils.isEmpty(setting.getStoredValue()) ? setting.getDefaultValue() : setting.getStoredValue();
        portrait = readPercent(PORTRAIT, value);
        landscape = readPercent(LANDSCAPE, value);
        // The orientation is read only here, and the listener and the OK button use this one value
        // for the whole life of the dialog.
        final boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, 0);
        TextView hint = new TextView(requireContext());
        hint.setText(translate("Settings_Resize_Drag_The_Keyboard") + "\n" + translate("Settings_Resize_Rotate_the_Device"));
        layout.addView(hint);
        final TextView label = new TextView(requireContext());
        layout.addView(label);
        SeekBar bar = new SeekBar(requireContext());
        bar.setMax(MAX_PERCENT - MIN_PERCENT);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int percent = MIN_PERCENT + progress;
                if (isLandscape) {
                    landscape = percent;
                } else {
                    portrait = percent;
                }
                label.setText(labelOf(isLandscape, percent));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Setting the progress notifies the listener only when it changes, and a value of 50%
        // gives position 0, the bar's starting value, so the label is also set directly below.
        bar.setProgress((isLandscape ? landscape : portrait) - MIN_PERCENT);
        label.setText(labelOf(isLandscape, isLandscape ? landscape : portrait));
        layout.addView(bar);

        return new AlertDialog.Builder(requireContext())
                .setTitle(translate("Settings_Resize_Keyboard"))
                .setView(layout)
                .setPositiveButton(translate("Button_OK"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The orientation not shown keeps the value parsed from the setting.
                        change(setting, portrait + "% Portrait, " + landscape + "% Landscape");
                    }
                })
                .setNeutralButton(translate("Settings_Resize_Reset_To_Defaults"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        change(setting, setting.getDefaultValue());
                    }
                })
                .setNegativeButton(translate("Button_Cancel"), null)
                .create();
    }

    /**
     * getPage must have been given a page through setPage before a button is pressed.
     */
    private void change(Setting setting, String value) {
        setting.setValue(value);
        getPage().onSettingChanged(setting);
    }

    /**
     * @return the percentage the value gives for one orientation, 100 when it gives none.
     */
    private static int readPercent(Pattern pattern, String value) {
        Matcher m = pattern.matcher(StringUtils.nullToEmpty(value));
        // When the orientation is absent this gives 100. A digit run too long for an int makes
        // parseInt throw NumberFormatException.
        return m.find() ? Integer.parseInt(m.group(1)) : 100;
    }

    private String labelOf(boolean isLandscape, int percent) {
        return translate(isLandscape ? "Settings_Landscape" : "Settings_Portrait") + ": " + percent + "%";
    }
}

/*
 * Opens the system time picker for the setting at the index given in the arguments. The starting
 * time is parsed by TimeParts from the stored value, or from the default if the stored value is
 * empty, and the dialog follows the system 12/24-hour choice. On confirmation the time is written
 * back as zero-padded "HH:MM" and the Page listener is notified.
 */
package app.audio.ui;

import app.settings.Setting;

import app.util.StringUtils;
import util.TimeParts;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import app.ui.Page;

public class TimePickerFragment extends BaseDialogFragment implements TimePickerDialog.OnTimeSetListener 
{
	private Page listener;
	
	private Setting getSetting()
	{
		Setting setting = null;
		Bundle args = getArguments();
		if (args != null)
		{
			// Returns 0 if the index argument is missing.
			int settingIndex = args.getInt("setting-index");    
			setting = getAppInfo().getSettingsPage().get(settingIndex);
		}
		return setting;
	}
	
	public static TimePickerFragment newInstance(int settingIndex) 
	{
		TimePickerFragment f = new TimePickerFragment();
		Bundle args = new Bundle();
		args.putInt("setting-index", settingIndex);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) 
	{
		Setting setting = getSetting();
		String value = setting.getStoredValue();
		if (StringUtils.isEmpty(value))
			value = setting.getDefaultValue();
		TimeParts time = new TimeParts(value);
		return new TimePickerDialog(getActivity(), this, time.getHour(),time.getMinute(), 
														DateFormat.is24HourFormat(getActivity()));
	}

	@Override
	public void onTimeSet(TimePicker view, int hour, int minute) 
	{
		Setting setting = getSetting();
		// Each part is padded to two digits, so 7:05 becomes "07:05".
		String value = StringUtils.toDigits(hour, 2) + ":" + StringUtils.toDigits(minute, 2);
		getSetting().setValue(value);
		// setListener must be called before the user confirms a time.
		listener.onSettingChanged(setting);
	}
	
	public void setListener(Page listener)
	{
		this.listener = listener;
	}
}

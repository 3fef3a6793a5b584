/*
 * Shows the choices of one list setting as HTML in a centred panel web view and reports the picked
 * value to a Page listener. The setting comes either from the settings page by index or from a
 * title, entries, values and current value passed in the arguments. Clicking a link whose
 * normalized href starts with "L-" selects the entry at that index.
 */
package app.audio.ui;

import app.settings.Setting;
import app.settings.SettingType;

import app.util.StringUtils;

import android.os.Bundle;
import android.view.Gravity;

import app.ui.Page;

import app.display.DisplayUtils;

public class SettingListFragment extends BaseSettingsFragment
{
	private Page listener;
	
	public static SettingListFragment newInstance(int settingIndex)
	{
		SettingListFragment f = new SettingListFragment();
		Bundle args = new Bundle();
		args.putInt("setting-index", settingIndex);
		f.setArguments(args);
		return f;
	}

	private Setting getSetting()
	{
		Bundle args = getArguments();
		// The index takes priority. Without it, a new setting is built from the loose arguments on
		// every call, so each call returns a separate object.
		if ((args != null) && (args.containsKey("setting-index")))
		{
			int settingIndex = args.getInt("setting-index");
			return getAppInfo().getSettingsPage().get(settingIndex);
		}
		else if (args != null)
		{
			Setting setting = new Setting();
			setting.setType(SettingType.LIST);
			setting.setTitle(args.getString("setting-title"));
			setting.setEntries(args.getStringArray("setting-entries"));
			setting.setEntryValues(args.getStringArray("setting-values"));
			setting.setStoredValue(args.getString("setting-value"));
			setting.setValue(args.getString("setting-value"));
			return setting;
		}
		Setting setting = new Setting();
		setting.setType(SettingType.LIST);
		return setting;
	}

	@Override
	protected void populateList()
	{
		Setting setting = getSetting();
		String html = getSettingsManager().getStore().getSummary(setting);
		getWebView().clear();
		getWebView().loadHtml(html);
	}

	@Override
	protected String getContainerSelector()
	{
		return "body.settings-list";
	}

	@Override
	protected int getPanelGravity()
	{
		return Gravity.CENTER;
	}

	@Override
	protected int getPanelWidth()
	{
		Setting setting = getSetting();
		// Lists of more than 5 entries get 75% of the screen width, shorter ones 60%. For example,
		// on a 1080 px screen 6 entries give 810 px and 5 entries give 648 px.
		return DisplayUtils.getScreenWidth(getActivity()) * (setting.getEntries().length > 5 ? 75 : 60) / 100;
	}

	@Override
	protected int getPanelHeight()
	{
		return (int)(DisplayUtils.getScreenHeight(getActivity()) * 0.9);
	}

	public void setListener(Page listener)
	{
		this.listener = listener;
	}

	@Override
	protected void onLinkClicked(String href)
	{
		String link = StringUtils.normalize(href);
		if (link.startsWith("L-"))
		{
			// The text after "L-" is the entry index, so "L-3" selects the value at position 3 of
			// the entry values.
			int selectedIndex = StringUtils.parseInt(link.substring(2));
			Setting setting = getSetting();
			setting.setValue(setting.getEntryValues()[selectedIndex]);
			// setListener must have been called before a link is clicked.
			listener.onSettingChanged(setting);
		}
	}
}

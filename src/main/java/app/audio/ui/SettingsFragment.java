package app.audio.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.options.SettingStore;
import app.options.SettingsAdapter;
import app.options.SettingsManager;
import app.settings.Setting;
import app.ui.Page;

/**
 * The settings page: the app's settings with their current choices. The host activity shows the
 * dialogs that change them (SettingsAdapter.ConfigListener) and hands each change back through
 * applySetting (it is the Page told of changes).
 */
public class SettingsFragment extends BaseAudioFragment {

    private SettingStore store = null;
    private SettingsAdapter adapter = null;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SettingsManager manager = new SettingsManager(getAppInfo());
        store = manager.getStore();
        adapter = new SettingsAdapter(requireContext(), manager.getSettings(), store,
                (SettingsAdapter.ConfigListener) getActivity(), (Page) getActivity());
        ListView list = new ListView(requireContext());
        list.setAdapter(adapter);
        list.setOnItemClickListener(adapter);
        applyListInsets(list);
        return list;
    }

    /**
     * Stores the setting's new value and shows it.
     */
    public void applySetting(Setting setting) {
        store.save(setting);
        adapter.notifyDataSetChanged();
    }
}

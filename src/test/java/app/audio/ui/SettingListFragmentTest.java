package app.audio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import org.brarevan.dictionnaire.lift.AppMainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.builder.AppInfo;
import app.main.AppContext;
import app.settings.Setting;
import app.settings.SettingType;

@RunWith(RobolectricTestRunner.class)
public class SettingListFragmentTest {

    @Test
    public void chosenEntryIsStoredAndShown() {
        AppMainActivity activity = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        AppInfo app = ((AppContext) activity.getApplication()).getAppInfo();
        Setting setting = app.getSettingsPage().addSetting(SettingType.LIST);
        setting.setKey("app-layout-direction");
        setting.setEntries(new String[] {"Settings_Layout_Direction_LTR", "Settings_Layout_Direction_RTL"});
        setting.setEntryValues(new String[] {"ltr", "rtl"});
        SettingsFragment settings = SettingsFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings, "Fragment-Settings").commitNow();

        activity.showListSettings(setting, activity);
        shadowOf(Looper.getMainLooper()).idle();
        WebView list = (WebView) activity.getSupportFragmentManager().findFragmentByTag("Fragment-Settings-List").getView();
        shadowOf(list).getWebViewClient().shouldOverrideUrlLoading(list, "file:///android_asset/L-1");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("rtl", app.getAppConfig().getGlobalPrefs().get("app-layout-direction"));
        activity.showListSettings(setting, activity);
        shadowOf(Looper.getMainLooper()).idle();
        list = (WebView) activity.getSupportFragmentManager().findFragmentByTag("Fragment-Settings-List").getView();
        // The stored choice is marked in the list shown next.
        assertTrue(shadowOf(list).getLastLoadDataWithBaseURL().data.contains("\"entry selected\" href=\"L-1\""));
    }
}

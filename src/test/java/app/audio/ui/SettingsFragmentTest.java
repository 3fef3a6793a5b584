/*
 * Drives the settings screen through Robolectric. Each test starts the app from a definition
 * fragment with TestApp.start, opens the settings from drawer item 1003, and clicks rows of the
 * ListView in the content frame. A row either opens a child fragment found by its tag (a WebView
 * choice list, a time picker or a resize dialog) or acts at once. Each test checks both the value
 * stored in the global preferences and the visible effect on the activity. The main looper is
 * idled after most clicks, because fragment changes run as queued main-thread work and would not
 * be visible before.
 */
package app.audio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.brarevan.dictionnaire.lift.AppMainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.access.AudioDownloadMode;
import app.access.MediaKind;
import app.access.Preferences;
import app.builder.AppInfo;
import app.main.AppContext;
import app.main.R;
import app.main.TestApp;
import app.settings.Setting;
import app.settings.SettingType;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * Runs every task queued on the paused main looper, so pending fragment transactions and
     * dialog callbacks finish before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsListAndDialogsStoreChoicesThatTakeEffect() throws Exception {
        // The definition makes French both the vernacular and the interface language, gives it one
        // keyboard file, and translates Menu_Share_App, so the language choice can be seen in the
        // drawer.
        AppMainActivity activity = TestApp.start("<security mode=\"any\"/><writing-system code=\"fr\" type=\"vernacular interface\">"
                + "<keyboards><keyboard><filename>fr_basic.js</filename></keyboard></keyboards></writing-system>"
                + "<translation-mappings><tm id=\"Menu_Share_App\"><t lang=\"fr\">Partager</t></tm></translation-mappings>");
        AppInfo app = ((AppContext) activity.getApplication()).getAppInfo();
        // A time setting added in code after start-up is expected to come last in the list, after
        // the three rows built from the definition.
        Setting time = app.getSettingsPage().addSetting(SettingType.TIME);
        time.setKey("reminder-time");
        time.setDefaultValue("07:30");
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        menu.performIdentifierAction(1003, 0);
        idle();
        FragmentManager fm = activity.getSupportFragmentManager();
        ListView list = (ListView) fm.findFragmentById(R.id.content_frame).getView();
        List<String> keys = new ArrayList<>();
        // Collects the key of each row in list order; the row positions clicked below (0 to 3)
        // depend on this exact order.
        for (int i = 0; i < list.getCount(); i++) {
            keys.add(((Setting) list.getItemAtPosition(i)).getKey());
        }
        assertEquals(Arrays.asList("interface-language", "keep-screen-on", "resize-keyboard", "reminder-time"), keys);
        Preferences prefs = app.getAppConfig().getGlobalPrefs();

        list.performItemClick(null, 0, 0);
        idle();
        SettingListFragment languages = (SettingListFragment) fm.findFragmentByTag("Fragment-Settings-List");
        // Simulates a tap on the first entry of the choice list: the WebView client receives the
        // link L-0 as if the page had been clicked.
        shadowOf(languages.getWebView()).getWebViewClient().shouldOverrideUrlLoading(languages.getWebView(), "file:///android_asset/L-0");
        idle();
        assertEquals("fr", prefs.getString("interface-language", null));
        // Choosing an entry stores the language and also pops the choice list, and drawer item 1
        // is retitled from the translation mapping at once.
        assertNull(fm.findFragmentByTag("Fragment-Settings-List"));
        assertEquals("Partager", menu.findItem(1).getTitle().toString());

        list.performItemClick(null, 1, 1);
        // The keep-screen-on row opens no dialog; one click sets the window flag directly, so no
        // idle is needed before the check.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        list.performItemClick(null, 3, 3);
        idle();
        // The time row opens a TimePickerFragment, and its positive button writes the picked time
        // as two-digit hours and minutes, so 9 and 5 become 09:05.
        TimePickerDialog picker = (TimePickerDialog) ((TimePickerFragment) fm.findFragmentByTag("Fragment-Settings-Time")).getDialog();
        picker.updateTime(9, 5);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        assertEquals("09:05", prefs.getString("reminder-time", null));

        list.performItemClick(null, 2, 2);
        idle();
        AlertDialog resize = (AlertDialog) ((PageFragment) fm.findFragmentByTag("Fragment-Settings-Resize-Keyboard")).getDialog();
        // The seek bar is the third child of the first view inside the dialog's custom area;
        // setting its progress to 30 and confirming is expected to store the combined portrait and
        // landscape text.
        ViewGroup custom = resize.findViewById(android.R.id.custom);
        ((SeekBar) ((ViewGroup) custom.getChildAt(0)).getChildAt(2)).setProgress(30);
        resize.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("80% Portrait, 100% Landscape", prefs.getString("resize-keyboard", null));

        // The stored choice is marked in the list shown next.
        list.performItemClick(null, 0, 0);
        idle();
        languages = (SettingListFragment) fm.findFragmentByTag("Fragment-Settings-List");
        // The check reads the HTML last loaded into the new WebView, so it sees the page built
        // after the choice was stored rather than the earlier one.
        assertTrue(shadowOf(languages.getWebView()).getLastLoadDataWithBaseURL().data.contains("\"entry selected\" href=\"L-0\""));
    }

    /**
     * Clicks the row whose key matches, then, if that row opened a choice list, taps the entry
     * with the given index in it. Rows that act at once, such as keep-screen-on, leave no list
     * fragment, so the lookup returns null and the tap is skipped; a key with no row clicks
     * nothing.
     */
    private static void choose(AppMainActivity activity, String key, int entry) {
        ListView list = (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        for (int i = 0; i < list.getCount(); i++) {
            if (((Setting) list.getItemAtPosition(i)).getKey().equals(key)) {
                list.performItemClick(null, i, i);
            }
        }
        idle();
        SettingListFragment choices = (SettingListFragment) activity.getSupportFragmentManager().findFragmentByTag("Fragment-Settings-List");
        if (choices != null) {
            shadowOf(choices.getWebView()).getWebViewClient().shouldOverrideUrlLoading(choices.getWebView(), "file:///android_asset/L-" + entry);
            idle();
        }
    }

    @Test
    public void choicesTakeEffectAndAreKeptForTheNextStart() throws Exception {
        // A feature flag turns on the layout-direction setting, and one audio source is declared
        // that can be both downloaded and streamed, so the access-method choice has something to
        // change.
        AppMainActivity activity = TestApp.start("<security mode=\"any\"/><features type=\"main\"><feature name=\"settings-app-layout-direction\" value=\"true\"/></features>"
                + "<audio-source id=\"s1\" type=\"download\"><access-methods value=\"download stream\"/></audio-source>");
        AppContext context = (AppContext) activity.getApplication();
        AppInfo app = context.getAppInfo();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(1003, 0);
        idle();
        // Streaming is allowed before any choice is made, which gives meaning to the false result
        // after entry 1 of audio-access-method is chosen.
        assertTrue(app.canStreamMedia(app.getAppConfig().getCatalog().findSource("s1"), MediaKind.AUDIO));
        choose(activity, "app-layout-direction", 1);
        choose(activity, "audio-access-method", 1);
        choose(activity, "audio-auto-download", 2);
        // Entry 0 has no effect here because keep-screen-on opens no list; choosing this key just
        // turns the flag on.
        choose(activity, "keep-screen-on", 0);
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.getWindow().getDecorView().getLayoutDirection());
        assertFalse(app.canStreamMedia(app.getAppConfig().getCatalog().findSource("s1"), MediaKind.AUDIO));
        assertEquals(AudioDownloadMode.AUTOMATIC_IF_WIFI, app.getAppConfig().getAudioDownloadMode());

        // A new process reads the shipped definition again, with the choices kept.
        context.setAppInfo(null);
        // Clearing the app info makes the new activity load the definition again instead of
        // reusing the object changed above, so the flag can only come from the stored preference.
        activity = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }
}

/*
 * Walks the app's access check through each security mode of the definition (any, restricted, code
 * and register) and through the PIN-guarded admin screens. Tests set the device's Android id in
 * the secure settings before TestApp.start, then read what the check put up: the content fragment,
 * a message dialog, a WebView form whose links are tapped by hand, or a request for the phone
 * permission. Preferences persist between starts within a test, so stored codes, skip dates and
 * user ids decide later results, and some tests clear them. The main looper is idled after each
 * action so queued fragment and dialog work has finished.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.brarevan.dictionnaire.lift.AppMainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.renvaren.app.lib.common.analytics.AnalyticsEvent;

import app.audio.ui.AccessCodeDialog;
import app.audio.ui.AddUserFragment;
import app.audio.ui.PinPadFragment;
import app.audio.ui.UserInfoFragment;
import base.SearchFragment;

@RunWith(RobolectricTestRunner.class)
public class AccessCheckTest {

    /**
     * The Android id of the admin device; LISTED gives the same id in upper case, so listing is
     * expected to match regardless of case.
     */
    private static final String ID = "9774d56d682e549c";
    private static final String LISTED = "<device><device-name>Admin</device-name><android-id>9774D56D682E549C</android-id></device>";
    /**
     * A required user detail, used by both the registration form and the add-user form.
     */
    private static final String NAME = "<user-detail code=\"name\" required=\"true\"><title><t>Your name</t></title></user-detail>";

    private static void setDeviceId(String id) {
        // Writes ANDROID_ID in the secure settings, where the check reads the device id; one test
        // passes null to give a device with no id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shown(AppMainActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static String message(AppMainActivity a) {
        // Reads the text of the message dialog the activity currently shows.
        return shadowOf((AlertDialog) a.findMessageFragment().getDialog()).getMessage().toString();
    }

    private static void ok(AppMainActivity a) {
        ((AlertDialog) a.findMessageFragment().getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String page(Fragment f) {
        // Returns the HTML last loaded into the fragment's WebView, which is how form pages and
        // code pages are rendered.
        return shadowOf((WebView) f.getView()).getLastLoadDataWithBaseURL().data;
    }

    private static void tap(Fragment f, String link) {
        WebView view = (WebView) f.getView();
        // Passes a link to the WebView client as if the page had been tapped; query links such as
        // ?code=... carry the form input.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "file:///android_asset/" + link);
        idle();
    }

    private static boolean opens(AppMainActivity a) {
        // checkAccess reports through a callback, so a one-element array holds the result the
        // lambda may set; it stays false if the callback has not run once the looper is idle.
        boolean[] granted = {false};
        a.checkAccess(result -> granted[0] = result);
        idle();
        return granted[0];
    }

    private static SharedPreferences prefs() {
        return ((AppContext) RuntimeEnvironment.getApplication()).getPrefs();
    }

    private static List<AnalyticsEvent> events() {
        return AppServices.get(RuntimeEnvironment.getApplication()).getAnalytics().getEvents();
    }

    /** Confirms the explanation of the phone permission, then refuses the permission. */
    private static void refusePermission(AppMainActivity a) {
        ok(a);
        // Request code 200 is the phone-permission request, as the grant later in this file also
        // shows.
        a.onRequestPermissionsResult(200, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
    }

    @Test
    public void anyDeviceOpensContent() throws Exception {
        assertTrue(shown(TestApp.start("<security mode=\"any\"/>")) instanceof SearchFragment);
    }

    @Test
    public void restrictedOpensListedDevicesOnly() throws Exception {
        String security = "<security mode=\"restricted\"><translation-mappings>"
                + "<tm id=\"Access_Explain_Permission\"><t lang=\"en\">The phone id is needed</t></tm>"
                + "<tm id=\"Access_Permission_Denied\"><t lang=\"en\">Device %device-id% is not allowed</t></tm>"
                + "</translation-mappings>" + LISTED + "<device><imei>356938035643809</imei></device></security>";
        setDeviceId(ID);
        // The listed Android id opens the content in restricted mode.
        assertTrue(shown(TestApp.start(security)) instanceof SearchFragment);

        setDeviceId("1234567890abcdef");
        AppMainActivity a = TestApp.start(security);
        // The message masks all but the last two characters of the 16-character id, giving
        // fourteen asterisks before ef.
        assertEquals("Device **************ef is not allowed", message(a));
        ok(a);
        // Confirming the refusal message closes the activity.
        assertTrue(a.isFinishing());

        // Android 9 asks for the phone permission first, after its explanation, to read the IMEI.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            // Refused, the check goes on with the Android id: refused where it is not listed,
            // open where it is, and the code dialog in code mode.
            refusePermission(a = TestApp.start(security));
            assertEquals("Device **************ef is not allowed", message(a));
            // In code mode, a refused permission leads to the access-code dialog instead of the
            // refusal message.
            refusePermission(a = TestApp.start(security.replace("restricted", "code")));
            assertTrue(a.getSupportFragmentManager().findFragmentByTag("Fragment-Users-Input-Access-Code") instanceof AccessCodeDialog);
            setDeviceId(ID);
            refusePermission(a = TestApp.start(security));
            assertTrue(shown(a) instanceof SearchFragment);

            setDeviceId("1234567890abcdef");
            a = TestApp.start(security);
            // Without the refusal step, the explanation dialog comes first, and the permission is
            // asked for only after it is confirmed.
            assertEquals("The phone id is needed", message(a));
            ok(a);
            assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            // With the permission granted, the IMEI is read and matches the second listed device,
            // so the content opens even though the Android id is not listed.
            shadowOf((TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE)).setImei("356938035643809");
            a.onRequestPermissionsResult(200, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
            idle();
            assertTrue(shown(a) instanceof SearchFragment);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void codeModeAcceptsOnlyTheDevicesCode() throws Exception {
        setDeviceId(ID);
        // A listed device opens in code mode without being asked for any code.
        assertTrue(shown(TestApp.start("<security mode=\"code\">" + LISTED + "</security>")) instanceof SearchFragment);

        setDeviceId("00000000000000a1");
        // The dialog comes back with the activity made again.
        AppMainActivity a = TestApp.start("<security mode=\"code\"/>");
        // Recreating the activity checks that the dialog is restored and not lost.
        a = TestApp.controller.recreate().get();
        idle();
        AccessCodeDialog dialog = (AccessCodeDialog) a.getSupportFragmentManager().findFragmentByTag("Fragment-Users-Input-Access-Code");
        // The dialog shows the device id in pairs of characters separated by spaces.
        assertTrue(page(dialog).contains("<span class=\"device-id\">00 00 00 00 00 00 00 a1</span>"));
        // Codes stay in ASCII digits in a locale with digits of its own.
        Locale.setDefault(new Locale("ar"));
        // Each access-code algorithm named in the settings is tried in turn; its code must be
        // eight or nine ASCII digits even with Arabic as the default locale.
        for (String algorithm : new String[]{"A", "BB", "C", "D"}) {
            a.getCurrentConfig().getSettings().setValue("access-code-algorithm", algorithm);
            String code = a.computeAccessCode("00000000000000a1");
            assertTrue(code, code.matches("[0-9]{8,9}"));
            // Clearing the preferences removes the code stored in the previous round, so the check
            // fails again and shows the dialog.
            prefs().edit().clear().commit();
            assertFalse(opens(a));
            dialog = (AccessCodeDialog) a.getSupportFragmentManager().findFragmentByTag("Fragment-Users-Input-Access-Code");
            // The code with its first digit moved to the end is a wrong code, and the dialog must
            // stay open.
            tap(dialog, "?code=" + code.substring(1) + code.charAt(0));
            assertTrue(dialog.getDialog().isShowing());
            tap(dialog, "?code=" + code);
            assertNull(a.getSupportFragmentManager().findFragmentByTag("Fragment-Users-Input-Access-Code"));
            // The right code closes the dialog, is stored under access-code, and the content is
            // shown.
            assertEquals(code, prefs().getString("access-code", ""));
            assertTrue(shown(a) instanceof SearchFragment);
        }
        // The stored code opens the app on the next start; cancelling the dialog leaves it.
        assertTrue(opens(a));
        prefs().edit().clear().commit();
        // Cancelling the dialog instead of entering a code finishes the activity.
        a = TestApp.start("<security mode=\"code\"/>");
        ((AccessCodeDialog) a.getSupportFragmentManager().findFragmentByTag("Fragment-Users-Input-Access-Code")).getDialog().cancel();
        idle();
        assertTrue(a.isFinishing());

        setDeviceId(null);
        a = TestApp.start("<security mode=\"code\"/>");
        // With no Android id at all, code mode can only show a message and finish.
        assertEquals("Device ID not found", message(a));
        ok(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void registrationSavesTheUserOrFollowsTheSkipRule() throws Exception {
        // Registration may be skipped, and the skip holds for two days after it was made.
        AppMainActivity a = TestApp.start("<analytics enabled=\"true\"/><security mode=\"register\">" + NAME
                + "<feature name=\"register-allow-skip\" value=\"true\"/><feature name=\"register-skip-action\" value=\"after-days\"/>"
                + "<feature name=\"register-skip-days\" value=\"2\"/></security>");
        a = TestApp.controller.recreate().get();
        idle();
        Fragment form = shown(a);
        assertTrue(form instanceof AddUserFragment);
        assertTrue(page(form).contains(">Your name</div>"));
        // The action bar is hidden while the registration form is shown and returns once the form
        // is left.
        assertFalse(a.getSupportActionBar().isShowing());
        tap(form, "SKIP");
        assertTrue(shown(a) instanceof SearchFragment);
        assertTrue(a.getSupportActionBar().isShowing());
        assertTrue(opens(a));
        Calendar before = Calendar.getInstance();
        before.add(Calendar.DAY_OF_YEAR, -2);
        // A skip date two days back, written as year-month-day with %tF, has run out, so the check
        // asks again.
        prefs().edit().putString("registration-skip-date", String.format("%tF", before)).commit();
        assertFalse(opens(a));
        // The skip action is read on each check: never-again keeps the skip valid whatever the
        // date, and every-time ignores it.
        a.getCurrentConfig().getSettings().setValue("register-skip-action", "never-again");
        assertTrue(opens(a));
        a.getCurrentConfig().getSettings().setValue("register-skip-action", "every-time");
        assertFalse(opens(a));

        form = shown(a);
        tap(form, "?input-name=");
        // Submitting with an empty name lists each missing required detail by its title.
        assertEquals("Please fill in:\nYour name", message(a));
        ok(a);
        // Offline, or with the users database failing, the form stays open for another try.
        ConnectivityManager net = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        // A null active network makes the device look offline; the original network is kept so it
        // can be restored afterwards.
        shadowOf(net).setActiveNetworkInfo(null);
        tap(form, "?input-name=Ann%20Lee");
        assertEquals("Please connect to the internet to register.", message(a));
        ok(a);
        shadowOf(net).setActiveNetworkInfo(online);
        // A plain file at the users-database path is expected to make adding the user fail; it is
        // deleted afterwards.
        File blocked = new File(a.getFilesDir(), "users-database");
        assertTrue(blocked.createNewFile());
        tap(form, "?input-name=Ann%20Lee");
        assertEquals("Could not add the user to the users database.", message(a));
        ok(a);
        // Failed attempts record no analytics event.
        assertTrue(blocked.delete() && events().isEmpty());
        tap(form, "?input-name=Ann%20Lee");
        String id = prefs().getString("registered-user-id", "");
        assertFalse(id.isEmpty());
        // After a successful registration, the form turns into a page with a start button, and one
        // register-user event carries the new user id.
        assertTrue(page(form).contains("id=\"start-button\""));
        assertEquals("register-user", events().get(0).getName());
        assertEquals(id, events().get(0).getAttributes().get("regUserId"));
        // The bare ? link, with no input, leaves the form for the content.
        tap(form, "?");
        assertTrue(shown(a) instanceof SearchFragment && a.getSupportActionBar().isShowing());
        assertTrue(opens(a));
    }

    private static void enterPin(AppMainActivity a, String pin) {
        // Button ids for the digits 0 to 9 in order, so digit - '0' picks the key for each
        // character of the PIN.
        int[] keys = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine};
        for (char digit : pin.toCharArray()) {
            shown(a).getView().findViewById(keys[digit - '0']).performClick();
        }
        idle();
    }

    /**
     * Opens the drawer item whose title matches and expects the PIN pad to come before the
     * protected screen.
     */
    private static void drawer(AppMainActivity a, String title) {
        Menu menu = ((NavigationView) a.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            }
        }
        idle();
        assertTrue(shown(a) instanceof PinPadFragment);
    }

    @Test
    public void adminAddsAndListsUsersBehindPin() throws Exception {
        setDeviceId(ID);
        // The definition's key k1 is used for the code shown for a new user, and 2468 is the admin
        // PIN.
        AppMainActivity a = TestApp.start("<security mode=\"code\"><key>k1</key><pin>2468</pin>" + NAME + LISTED + "</security>");
        drawer(a, "Add User");
        enterPin(a, "1357");
        assertEquals("Incorrect PIN", message(a));
        ok(a);
        // Backspace takes back the last digit and clear takes back all: only the PIN typed after counts.
        enterPin(a, "13");
        View pad = shown(a).getView();
        pad.findViewById(R.id.backspace).performClick();
        // After 1 and 3 are typed and one backspace, a single digit remains, shown as a star
        // followed by three blanks.
        assertEquals("*   _   _   _", ((TextView) pad.findViewById(R.id.pin)).getText().toString());
        pad.findViewById(R.id.clear).performClick();
        enterPin(a, "2468");
        // The form opened by the right PIN must survive the activity being recreated.
        a = TestApp.controller.recreate().get();
        idle();
        Fragment form = shown(a);
        assertTrue(page(form).contains("id=\"input-device-id\""));
        // The device id is entered URL-encoded, with %20 for each space between pairs.
        tap(form, "?input-name=Bob&device-id=00%2000%2000%2000%2000%2000%2000%20a1");
        assertTrue(shown(a) instanceof SearchFragment);
        // The id as the user's code dialog shows it, coded with the definition's key.
        String code = "95 87 90 71";
        Fragment codePage = a.getSupportFragmentManager().findFragmentByTag("Fragment-Users-Show-Access-Code");
        // The code page for the new user shows its code in groups of two digits.
        assertTrue(page(codePage).contains(">" + code + "</span>"));
        tap(codePage, "SHARE");
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Code: " + code, share.getStringExtra(Intent.EXTRA_TEXT));
        // This definition does not enable analytics, so adding a user records nothing.
        assertTrue(events().isEmpty());

        drawer(a, "Users");
        enterPin(a, "2468");
        assertTrue(shown(a) instanceof UserInfoFragment);
        assertTrue(page(shown(a)).contains(">Bob</div>"));

        drawer(a, "Users");
        // Four wrong PINs in a row finish the activity.
        for (int i = 0; i < 4; i++) {
            enterPin(a, "0000");
        }
        assertTrue(a.isFinishing());

        // The user's device, with the same definition, takes that code.
        setDeviceId("00000000000000a1");
        a = TestApp.start("<security mode=\"code\"><key>k1</key></security>");
        // The code is typed without spaces; with the same key, the user's device accepts it and
        // opens the content.
        tap(a.getSupportFragmentManager().findFragmentByTag("Fragment-Users-Input-Access-Code"), "?code=95879071");
        assertTrue(shown(a) instanceof SearchFragment);
    }
}

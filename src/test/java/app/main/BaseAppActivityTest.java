/*
 * Robolectric tests drive the main activity through start-up, message dialogs and trial expiry.
 * They read results from the dialog fragment, the fragment manager and a recording application.
 * Each test builds the activity with the start helper or TestApp.start, then idles the main looper
 * so queued fragment work and dialog callbacks run before it asserts. RecordingApp replaces the
 * application only in the test that names it in @Config, and its calls list collects what the
 * activity does with the config provider. The trial test changes the shared AppInfo and the static
 * SDK version, and sets the version back in a finally block.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.brarevan.dictionnaire.lift.AppApplication;
import org.brarevan.dictionnaire.lift.AppMainActivity;
import org.brarevan.dictionnaire.lift.DictionaryParser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.access.ExpiryType;
import app.access.TrialPeriod;
import app.builder.AppInfo;
import app.config.ConfigProvider;

@RunWith(RobolectricTestRunner.class)
public class BaseAppActivityTest {

    /**
     * Uses whatever AppInfo the application already holds. setup runs create, start and resume,
     * and the idle then drains posted work such as fragment commits.
     */
    private static AppMainActivity start() {
        AppMainActivity activity = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Assumes a message fragment exists; its dialog is cast to AlertDialog so the tests can read
     * the message and press the positive button.
     */
    private static AlertDialog messageDialog(BaseAppActivity activity) {
        return (AlertDialog) activity.findMessageFragment().getDialog();
    }

    /** The app, its config provider recording what the main activity does with it. */
    public static class RecordingApp extends AppApplication {
        /**
         * Shared by every provider returned below, so the entries from all of them land in one
         * list, in call order.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public ConfigProvider getConfigProvider() {
            return new ConfigProvider() {
                @Override
                public void attach(BaseAppActivity activity, AppInfo appInfo) {
                    calls.add("attach " + appInfo.getDefaultTitle());
                }

                @Override
                public void start() {
                    calls.add("start");
                }
            };
        }
    }

    @Test
    @Config(application = RecordingApp.class)
    public void definitionWithTabsStartsConfigProvider() throws Exception {
        List<String> calls = ((RecordingApp) RuntimeEnvironment.getApplication()).calls;
        TestApp.start("");
        // An empty security string removes the security element and adds no menu-items, and the
        // provider is not used.
        assertTrue(calls.isEmpty());
        TestApp.start("<menu-items type=\"bottom\"><menu-item type=\"search\"><title><t lang=\"en\">Words</t></title></menu-item></menu-items>");
        // The bottom menu-items element makes the activity attach the provider with the parsed
        // definition, whose default title is recorded, and then start it, in that order.
        assertEquals(Arrays.asList("attach Dictionnaire", "start"), calls);
    }

    @Test
    public void messageShowsAndOkRunsCompletion() {
        AppMainActivity activity = start();
        // A one-element array lets the completion lambda set a flag that the test can read.
        boolean[] done = {false};
        activity.showMessage("Title", "Text", () -> done[0] = true, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Text", shadowOf(messageDialog(activity)).getMessage());
        messageDialog(activity).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done[0]);
        // Pressing OK both runs the completion and dismisses the message.
        assertFalse(activity.isMessageShowing());

        activity.showTextMessage("Other");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isMessageShowing());
        activity.dismissMessage();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isMessageShowing());

        activity.showLoadingDialog();
        // The loading dialog is not found through the message fragment, so it is taken as the
        // latest shown dialog; dismissDialog hides it without a looper idle.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        activity.dismissDialog();
        assertFalse(loading.isShowing());
    }

    @Test
    public void expiredTrialShowsMessageAndFinishes() throws Exception {
        AppInfo app;
        try (InputStream in = new FileInputStream("src/main/assets/app-definition.xml")) {
            app = DictionaryParser.parse(in);
        }
        // The trial period comes from getImageConfig; its date is set to tomorrow so the first
        // launch is still inside the trial.
        TrialPeriod trial = app.getAppConfig().getImageConfig();
        trial.setType(ExpiryType.DATE);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 1);
        trial.setDate(day);
        trial.setStopOnExpiry(true);
        trial.setMessage("The trial is over");
        ((AppContext) RuntimeEnvironment.getApplication()).setAppInfo(app);

        // Kept in the background past its end date, the app shows the message when it comes back.
        ActivityController<AppMainActivity> controller = Robolectric.buildActivity(AppMainActivity.class).setup();
        AppMainActivity activity = controller.get();
        assertFalse(activity.isMessageShowing());
        // Moving the end date to yesterday while the activity runs shows nothing until the
        // lifecycle steps below bring the activity back to the foreground.
        day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -1);
        trial.setDate(day);
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The trial is over", shadowOf(messageDialog(activity)).getMessage());
        // With stop-on-expiry the activity does not finish until OK is pressed.
        assertFalse(activity.isFinishing());
        messageDialog(activity).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // Once the message was shown, a later start finishes at once.
        assertTrue(start().isFinishing());

        // The access check's own message (Android 9 explains the phone permission) does not take its place.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            // The date 2000-01-01 is long past, so the app is expired at its first launch, and the
            // filename element's text is the message asserted below.
            activity = TestApp.start("<security mode=\"restricted\"/><expiry type=\"date\" stop-on-expiry=\"true\">"
                    + "<expiry-date value=\"2000-01-01\"/><filename>Over</filename></expiry>");
        } finally {
            // Set in finally so that a failed start does not leave SDK_INT at 28 for the rest of
            // the test.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        assertEquals("Over", shadowOf(messageDialog(activity)).getMessage());
        // No page fragment is placed in the content frame behind the expiry message.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame));
    }
}

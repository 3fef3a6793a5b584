/*
 * Checks the share screen opened from drawer item 1. Its layout is a row of clickable children,
 * and each click is expected to start a chooser whose wrapped intent carries either the link text
 * or the APK stream. Feature flags in the definition decide which share items exist, so the same
 * child index can mean a different item from one test to the next. The second test also forces an
 * older SDK level to walk through the storage-permission request before the file share, and
 * finally reads the analytics events the clicks recorded.
 */
package app.audio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.brarevan.dictionnaire.lift.AppMainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvaren.app.lib.common.analytics.AnalyticsEvent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.main.AppServices;
import app.main.R;
import app.main.TestApp;

@RunWith(RobolectricTestRunner.class)
public class ShareFragmentTest {

    /**
     * Clicks the child at the given index and unwraps the chooser, since the intent the user would
     * pick from is held in the chooser's EXTRA_INTENT. Returns null when the click started no
     * activity, as happens while a permission request is still pending.
     */
    private static Intent shared(AppMainActivity activity, LinearLayout layout, int index) {
        layout.getChildAt(index).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        return chooser == null ? null : (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Starts the app with the given definition's additions and opens the share screen from the drawer. */
    private static AppMainActivity openShare(String definition) throws Exception {
        AppMainActivity activity = TestApp.start(definition);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void downloadLinkAloneHasShareItem() throws Exception {
        // With the app link and the APK file turned off, only the download link remains, and it
        // takes index 1, right after the image at index 0.
        AppMainActivity activity = openShare("<features type=\"main\"><feature name=\"share-app-link\" value=\"false\"/>"
                + "<feature name=\"share-apk-file\" value=\"false\"/><feature name=\"share-download-app-link\" value=\"true\"/>"
                + "</features><publishing><url>https://example.org/app.apk</url></publishing>");
        assertEquals("I can recommend this app: https://example.org/app.apk",
                shared(activity, activity.findViewById(R.id.share_layout), 1).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareButtonsSendLinksAndApkAfterPermission() throws Exception {
        AppMainActivity activity = openShare("<security mode=\"any\"/><analytics enabled=\"true\"/>"
                + "<features type=\"main\"><feature name=\"share-download-app-link\" value=\"true\"/></features>"
                + "<publishing><url>https://example.org/app.apk</url></publishing>");
        LinearLayout layout = activity.findViewById(R.id.share_layout);
        // Child 0 is an image and not a share button, so share items start at index 1.
        assertNotNull(((ImageView) layout.getChildAt(0)).getDrawable());
        // With no override in the definition, the app link points at the store page built from the
        // package id.
        assertEquals("I can recommend this app: http://play.google.com/store/apps/details?id=org.brarevan.dictionnaire.lift",
                shared(activity, layout, 1).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("I can recommend this app: https://example.org/app.apk",
                shared(activity, layout, 2).getStringExtra(Intent.EXTRA_TEXT));
        Intent apk = shared(activity, layout, 3);
        assertEquals("application/vnd.android.package-archive " + Intent.ACTION_SEND, apk.getType() + " " + apk.getAction());
        // The APK is sent as a content URI from the app's file provider under the share path, not
        // as a file path.
        assertTrue(apk.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://org.brarevan.dictionnaire.lift.file.provider/share/"));

        // Without scoped storage the write permission is asked for first (request 203).
        int sdk = Build.VERSION.SDK_INT;
        // Build.VERSION.SDK_INT is a static final field, so it is changed through reflection; the
        // saved level is put back in finally so later tests see the real value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            assertNull(shared(activity, layout, 3));
            assertEquals(203, shadowOf(activity).getLastRequestedPermission().requestCode);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // The grant is delivered by hand with request code 203, and the share that was held
            // back is then expected to start.
            activity.onRequestPermissionsResult(203, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new int[] {PackageManager.PERMISSION_GRANTED});
            assertNotNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }

        List<String> types = new ArrayList<>();
        for (AnalyticsEvent event : AppServices.get(activity).getAnalytics().getEvents()) {
            types.add(event.getAttributes().get("shareType"));
        }
        // Four shares reached a chooser, two of them the APK file, so share-file is expected
        // twice, in the order the shares happened.
        assertEquals(Arrays.asList("share-link", "share-download-link", "share-file", "share-file"), types);
    }
}

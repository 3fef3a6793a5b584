/*
 * Checks that choosing a document in the navigation drawer opens the PDF viewer from the assets
 * with its JavaScript bridge, and that page changes are stored in the settings.
 */
package app.audio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.google.android.material.navigation.NavigationView;

import org.brarevan.dictionnaire.lift.AppMainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import app.access.Preferences;
import app.main.R;
import app.main.TestApp;

@RunWith(RobolectricTestRunner.class)
public class PdfViewerFragmentTest {

    @Test
    public void documentItemLoadsViewerPageAndRecordsPage() throws Exception {
        AppMainActivity activity = TestApp.start("<security mode=\"any\"/>");
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(1001, 0);
        shadowOf(Looper.getMainLooper()).idle();
        PdfViewerFragment fragment = (PdfViewerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        WebView view = (WebView) fragment.getView();
        ShadowWebView shadow = shadowOf(view);
        // The viewer page lies under the pdfjs/web folder in the assets, and ../../ points the
        // file parameter back to the asset root.
        String url = "file:///android_asset/pdfjs/web/viewer.html?file=../../guide.pdf";
        assertEquals(url, shadow.getLastLoadedUrl());
        // The viewer page and the document it names are in the assets.
        activity.getAssets().open("pdfjs/web/viewer.html").close();
        activity.getAssets().open("guide.pdf").close();
        assertNotNull(shadow.getJavascriptInterface("PdfViewerBridge"));

        // A history update whose URL ends in #page=3 stores the page "3" and the document's file
        // name in the settings.
        shadow.getWebViewClient().doUpdateVisitedHistory(view, url + "#page=3", false);
        Preferences prefs = fragment.getSettings();
        assertEquals("3", prefs.getString("current-document-page", null));
        assertEquals("guide.pdf", prefs.getString("current-document-filename", null));
    }
}

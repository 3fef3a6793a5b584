/*
 * Drawer tests build definitions with the item helper, start the app through TestApp and press
 * drawer entries by menu id. They then read the Intent each press starts or the fragment it shows.
 * Entries have ids of 1000 plus their position, and the items added here take positions from 4 on,
 * after the entries of the shipped definition. The second test also gives the shadow package
 * manager a single browser and turns on activity checks, so the asserted addresses are the ones
 * used when only a browser can open them.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.android.material.navigation.NavigationView;

import org.brarevan.dictionnaire.lift.AppMainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import base.SearchFragment;

@RunWith(RobolectricTestRunner.class)
public class DrawerActionsTest {

    /**
     * Builds one menu-item whose English title is its type, with the link markup placed after the
     * title.
     */
    private static String item(String type, String link) {
        return "<menu-item type=\"" + type + "\"><title><t lang=\"en\">" + type + "</t></title>" + link + "</menu-item>";
    }

    private static Intent click(AppMainActivity activity, int index) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(1000 + index, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the next queued started Intent, so each click returns its own Intent, or null if
        // the press started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aboutItemShowsAboutFileUnlessDisabledAndBackReturns() throws Exception {
        // The %s slot takes an attribute for the about element: first enabled="false", then
        // nothing.
        String about = "<menu-items type=\"drawer\">" + item("about", "") + "</menu-items><about%s><filename>about.html</filename></about>";
        AppMainActivity activity = TestApp.start(String.format(about, " enabled=\"false\""));
        // A disabled about element leaves no entry at id 1004.
        assertNull(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(1004));
        activity = TestApp.start(String.format(about, ""));
        click(activity, 4);
        // The about page is the fragment tagged Fragment-About, and its view is a WebView that
        // loads the named file from the asset folder.
        WebView page = (WebView) activity.getSupportFragmentManager().findFragmentByTag("Fragment-About").getView();
        assertEquals("file:///android_asset/about.html", shadowOf(page).getLastLoadedUrl());
        activity.navigateBack();
        shadowOf(Looper.getMainLooper()).idle();
        // Going back from the about page shows the search page again.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof SearchFragment);
    }

    @Test
    public void drawerItemsOpenLinksStoreAppsAndImage() throws Exception {
        // The string begins with the same security element it replaces, so security stays as
        // shipped and only the menu-items are added.
        AppMainActivity activity = TestApp.start("<security mode=\"any\"/><menu-items type=\"drawer\">"
                + item("website", "<link><t lang=\"en\">www.example.net</t></link>")
                + item("phone", "<link><t lang=\"en\">tel:+331234</t></link>")
                + item("app-rating", "")
                + item("facebook", "<link><t lang=\"en\">https://facebook.com/ex</t></link><link-id><t lang=\"en\">ex</t></link-id>")
                + item("telegram", "<link><t lang=\"en\">https://t.me/ex</t></link>")
                + "</menu-items>");
        // Position 0 is an entry of the shipped definition.
        assertEquals("https://www.example.org/", click(activity, 0).getDataString());
        assertEquals("http://www.example.net", click(activity, 4).getDataString());
        Intent dial = click(activity, 5);
        // The phone link is dialled with ACTION_DIAL, not viewed.
        assertEquals(Intent.ACTION_DIAL + " tel:+331234", dial.getAction() + " " + dial.getDataString());

        // Only a browser answers: the store and the Facebook and Telegram apps are not there.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        packages.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, filter);
        // With activity checks on, an Intent that no registered activity resolves is refused, so
        // each Intent below has to be one the browser accepts.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The rating entry opens the store page over http with the package id; the Facebook and
        // Telegram entries open their web links, and the link-id does not appear in the data.
        assertEquals("http://play.google.com/store/apps/details?id=org.brarevan.dictionnaire.lift", click(activity, 6).getDataString());
        assertEquals("https://facebook.com/ex", click(activity, 7).getDataString());
        assertEquals("https://t.me/ex", click(activity, 8).getDataString());

        // Position 2, from the shipped definition, starts the image viewer with the image path as
        // an extra.
        Intent image = click(activity, 2);
        assertEquals(ImageViewerActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("illustrations/map.png", image.getStringExtra("image-filename"));
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, image).setup().get();
        ImageView view = (ImageView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        // The viewer decodes that asset into its first content view, and the map is 64 pixels
        // wide.
        assertEquals(64, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }
}

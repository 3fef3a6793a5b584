/*
 * Checks that a feed menu item in the drawer lists the item titles read from the feed's URL. The
 * feed is written to a temporary RSS file and its file: URI is put into the definition, so the
 * test needs no network.
 */
package app.feed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.brarevan.dictionnaire.lift.AppMainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.main.R;
import app.main.TestApp;

@RunWith(RobolectricTestRunner.class)
public class FeedFragmentTest {

    @Test
    public void feedItemListsTitlesReadFromFeedAddress() throws Exception {
        // A local file stands in for the feed's address on the web.
        File rss = File.createTempFile("feed", ".xml");
        // deleteOnExit removes the file when the JVM ends, because the test never deletes it
        // itself.
        rss.deleteOnExit();
        Files.write(rss.toPath(), ("<rss><channel><title>News</title><item><title>First</title></item>"
                + "<item><title> Second </title></item></channel></rss>").getBytes(StandardCharsets.UTF_8));
        // The drawer item of type feed links to the feed id news and is opened below through item
        // id 1004.
        AppMainActivity activity = TestApp.start("<security mode=\"any\"/><feed id=\"news\"><title>News</title><url>"
                + rss.toURI() + "</url></feed><menu-items type=\"drawer\"><menu-item type=\"feed\">"
                + "<title><t lang=\"en\">News</t></title><link><t>news</t></link></menu-item></menu-items>");
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(1004, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        // The adapter is set only after the feed has been read, which can take more than one pass
        // of the looper. The test therefore sleeps and idles up to 100 times, about two seconds in
        // all, before reading the list.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<Object> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            titles.add(list.getItemAtPosition(i));
        }
        // Titles are trimmed, so " Second " in the feed is listed as Second, and the channel's own
        // title is not counted as an item.
        assertEquals(Arrays.asList("First", "Second"), titles);
    }
}

/*
 * Exercises the main activity under Robolectric: its title, toolbar colors and drawer, the
 * settings and share pages, search with its two options, the search box's clear button, link
 * handling, and keeping the shown page when the activity is recreated. Each test starts from a
 * fresh activity that is built before it. Two helpers read the toolbar colors and run a search
 * through the views as a user would.
 */
package org.brarevan.dictionnaire.lift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;
import com.keyman.engine.KMHelpFileActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.audio.ui.SettingsFragment;
import app.audio.ui.ShareFragment;
import app.main.R;
import app.main.TestApp;

@RunWith(RobolectricTestRunner.class)
public class AppMainActivityTest {
    private ActivityController<AppMainActivity> controller;
    private AppMainActivity activity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(AppMainActivity.class).setup();
        activity = controller.get();
        // Lets the work posted during setup run before any assertion reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsToSearchPageWithTitleAndDrawerOfDefinition() {
        assertEquals("Dictionnaire", activity.getSupportActionBar().getTitle());
        assertEquals(0xFF3F51B5 + " " + Color.WHITE, toolbarColors(activity));
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
        }
        assertEquals(Arrays.asList("Website", "Guide", "Map", "Settings", "Share App"), titles);
        assertEquals("Search", ((EditText) activity.findViewById(R.id.search_text)).getHint());

        // The settings and share items open their screens.
        menu.performIdentifierAction(menu.getItem(3).getItemId(), 0);
        // Fragment changes from the menu action are queued on the main looper. Without idling, the
        // content frame would still hold the previous page.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof SettingsFragment);
        menu.performIdentifierAction(menu.getItem(4).getItemId(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ShareFragment);
    }

    /**
     * Returns the toolbar background color and the current text color of its first child,
     * separated by a space, so one assertion covers both.
     */
    private static String toolbarColors(AppMainActivity activity) {
        Toolbar bar = activity.findViewById(R.id.toolbar);
        return ((ColorDrawable) bar.getBackground()).getColor() + " " + ((TextView) bar.getChildAt(0)).getCurrentTextColor();
    }

    @Test
    public void colorSchemeColorsToolbarAndLaterColorsOverrideIt() throws Exception {
        // The color scheme sets the toolbar background. The ActionBarIconColor entry for the
        // Normal theme then sets the text color, and #FFEB3B becomes the opaque value 0xFFFFEB3B.
        activity = TestApp.start("<color-scheme name=\"Teal\"/><colors type=\"main\"><color name=\"ActionBarIconColor\">"
                + "<cm theme=\"Normal\" value=\"#FFEB3B\"/></color></colors>");
        assertEquals(0xFF009688 + " " + 0xFFFFEB3B, toolbarColors(activity));
    }

    /**
     * Types the word, clicks search, and returns the count text followed by the first
     * space-separated word of each result row. For example, two matches give ["Found: 2",
     * "maison", "aller"], and no match gives only the no-match message.
     */
    private List<String> search(String word) {
        ((EditText) activity.findViewById(R.id.search_text)).setText(word);
        activity.findViewById(R.id.search_button).performClick();
        ListView results = activity.findViewById(R.id.search_results);
        List<String> found = new ArrayList<>();
        for (int i = 0; i < results.getCount(); i++) {
            found.add(results.getItemAtPosition(i).toString().split(" ")[0]);
        }
        found.add(0, ((TextView) activity.findViewById(R.id.search_count)).getText().toString());
        return found;
    }

    @Test
    public void searchListsMatchingEntriesBestFirst() {
        // maison: the headword of "maison", in an example of "aller".
        assertEquals(Arrays.asList("Found: 2", "maison", "aller"), search("maison"));
        assertEquals(Arrays.asList("No matches found"), search("chien"));
    }

    @Test
    public void activityMadeAgainKeepsItsPage() {
        search("maison");
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ListView) activity.findViewById(R.id.search_results)).getCount());

        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(1003, 0);
        shadowOf(Looper.getMainLooper()).idle();
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof SettingsFragment);
        // Going back from the restored settings page must return to the search page with its two
        // results still listed.
        activity.navigateBack();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ListView) activity.findViewById(R.id.search_results)).getCount());
    }

    @Test
    public void searchIgnoresCaseAndFollowsItsOptions() {
        assertEquals(Arrays.asList("Found: 2", "maison", "aller"), search("Maison"));
        CheckBox wholeWords = activity.findViewById(R.id.search_whole_words);
        CheckBox accents = activity.findViewById(R.id.search_match_accents);
        assertEquals("Match whole words", wholeWords.getText().toString());
        assertEquals("Match accents and tones", accents.getText().toString());
        // With the default options, "mais" finds nothing while "ete" finds one entry, so
        // whole-word matching starts on and accent matching starts off. Each click below flips one
        // of them.
        assertEquals(Arrays.asList("No matches found"), search("mais"));
        assertEquals("Found: 1", search("ete").get(0));

        wholeWords.performClick();
        assertEquals(Arrays.asList("Found: 2", "maison", "aller"), search("mais"));
        accents.performClick();
        // With accents matched, "ete" no longer matches but "Été" does, so case is still ignored.
        assertEquals(Arrays.asList("No matches found"), search("ete"));
        assertEquals("Found: 1", search("Été").get(0));
    }

    @Test
    public void clearButtonClearsSearchBox() {
        EditText box = activity.findViewById(R.id.search_text);
        box.setText("maison");
        // Index 2 is the end drawable, the clear icon, which appears once the box has text.
        assertTrue(box.getCompoundDrawables()[2] != null);
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP one pixel inside the right edge and near the top falls on that drawable,
        // and the box treats it as a tap on clear.
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, box.getWidth() - 1, 1, 0));
        assertEquals("", box.getText().toString());
        assertNull(box.getCompoundDrawables()[2]);
    }

    @Test
    public void keyboardHelpLinkOpensHelpActivityOtherLinksViewIntent() {
        assertTrue(activity.openUrl("file:///android_asset/keyboard/docs/fr_basic/welcome.htm"));
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(KMHelpFileActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("French Basic", help.getStringExtra("kbName"));
        assertEquals("android_asset/keyboard/docs/fr_basic/welcome.htm", help.getStringExtra("CustomHelpLink"));

        assertTrue(activity.openUrl("https://www.example.org/"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }
}

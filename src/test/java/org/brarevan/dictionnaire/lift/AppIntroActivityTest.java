/*
 * Checks the onboarding flow. An app definition with two onboarding screens makes the main
 * activity start the intro. The intro shows the first screen's top title and subtitle with its
 * image. One click on the sixth child moves to the second screen's bottom title and subtitle, and
 * a second click starts the main activity and finishes the intro. Starting the main activity again
 * with the same definition shows that it is not sent back to the intro.
 */
package org.brarevan.dictionnaire.lift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.main.TestApp;

@RunWith(RobolectricTestRunner.class)
public class AppIntroActivityTest {

    /**
     * Reads the text views at children 0, 1, 3 and 4 and skips child 2, the image, and child 5,
     * the button the test clicks to move on. The list comes back as top title, top subtitle,
     * bottom title, bottom subtitle.
     */
    private static List<String> texts(ViewGroup screen) {
        List<String> texts = new ArrayList<>();
        for (int i : new int[] {0, 1, 3, 4}) {
            texts.add(((TextView) screen.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void showsOnboardingScreensInTurnThenMainActivity() throws Exception {
        String onboarding = "<security mode=\"any\"/><onboarding><onboarding-screen>"
                + "<title type=\"top-title\"><t lang=\"en\">Welcome</t></title><title type=\"top-subtitle\"><t lang=\"en\">A dictionary</t></title>"
                + "<onboarding-screen-image lang=\"en\"><image>illustrations/map.png</image></onboarding-screen-image></onboarding-screen>"
                + "<onboarding-screen><title type=\"bottom-title\"><t lang=\"en\">Search</t></title>"
                + "<title type=\"bottom-subtitle\"><t lang=\"en\">Type a word</t></title></onboarding-screen></onboarding>";
        TestApp.start(onboarding);
        // The main activity opens the intro first.
        assertEquals(AppIntroActivity.class.getName(), shadowOf(TestApp.controller.get()).getNextStartedActivity().getComponent().getClassName());
        AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        ViewGroup screen = (ViewGroup) ((ViewGroup) intro.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Arrays.asList("Welcome", "A dictionary", "", ""), texts(screen));
        // The map image is expected to load at 64 pixels wide.
        assertEquals(64, ((BitmapDrawable) ((ImageView) screen.getChildAt(2)).getDrawable()).getBitmap().getWidth());

        screen.getChildAt(5).performClick();
        assertEquals(Arrays.asList("", "", "Search", "Type a word"), texts(screen));
        screen.getChildAt(5).performClick();
        assertEquals(AppMainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
        // Shown once: the main activity opened again stays.
        assertTrue(!TestApp.start(onboarding).isFinishing());
    }
}

/*
 * The lock-screen tests start the app with a security element whose mode picks a calculator, a
 * snake game or a falling-blocks game. Each test plays its screen through its buttons and checks
 * that the right code or key sequence reveals the search page. Buttons are found by their text in
 * a depth-first search of the shown fragment's views. The games' private random field is replaced
 * by reflection so that food and pieces are predictable. Time moves only when a test idles the
 * main looper for a set span, which drives the game ticks and the delayed unlock, and the last
 * test steps the activity through background and recreation with TestApp's controller.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Random;
import java.util.function.Predicate;

import com.google.android.material.navigation.NavigationView;

import org.brarevan.dictionnaire.lift.AppMainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.audio.ui.CalculatorFragment;
import app.audio.ui.FallingBlocksFragment;
import app.audio.ui.GameUpFragment;
import app.audio.ui.SettingsFragment;
import app.audio.ui.ShareFragment;
import app.games.FallingBlocksView;
import app.games.GameView;
import base.SearchFragment;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    /**
     * Set by each test from TestApp.start or recreate; shown, text and press all read it.
     */
    private AppMainActivity activity;

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Pre-order depth-first: the view itself, then each child's subtree in order; returns the
     * first match, or null if none matches.
     */
    private static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        // The instanceof check runs before each cast, so a view that is not a group ends the loop
        // at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text view of the lock screen whose text starts with the given one. */
    private TextView text(String start) {
        // The first match in that order wins, so a prefix must fit only the wanted view.
        return (TextView) find(shown().getView(),
                v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith(start));
    }

    /** Presses the buttons with these labels. */
    private void press(String... keys) {
        for (String key : keys) {
            text(key).performClick();
        }
    }

    /** Gives the game view a Random that always answers the given value. */
    private static void seed(View game, int value) throws Exception {
        // Looks the field up on the view's runtime class; the replacement ignores the bound and
        // returns the same value on every call.
        Field random = game.getClass().getDeclaredField("random");
        random.setAccessible(true);
        random.set(game, new Random() {
            @Override
            public int nextInt(int bound) {
                return value;
            }
        });
    }

    @Test
    public void calculatorComputesAndItsCodeUnlocks() throws Exception {
        activity = TestApp.start("<security mode=\"calc\"><feature name=\"calc-code\" value=\"1234\"/></security>");
        assertTrue(shown() instanceof CalculatorFragment);
        // While the calculator covers the app, the current page is 5.
        assertEquals(5, activity.getCurrentPage());
        // 12 + 3 × 4 gives 24, not 60, so × is worked before +.
        press("1", "2", "+", "3", "×", "4", "=");
        TextView display = (TextView) ((ViewGroup) shown().getView()).getChildAt(0);
        assertEquals("24", display.getText().toString());
        // The next sum starts from the shown result: 24 − 30 = -6, displayed with an ASCII minus.
        press("−", "3", "0", "=");
        assertEquals("-6", display.getText().toString());
        // C clears the entry; 8 ÷ 0 shows Error, and a second later the lock is still up.
        press("C", "8", "÷", "0", "=");
        assertEquals("Error", display.getText().toString());
        idle(1000);
        assertTrue(shown() instanceof CalculatorFragment);

        // Typing the code and then = unlocks after a short delay, which the 400 ms idle covers.
        press("1", "2", "3", "4", "=");
        idle(400);
        assertTrue(shown() instanceof SearchFragment);
    }

    @Test
    public void snakeEatsDiesRestartsAndItsKeySequenceUnlocks() throws Exception {
        // The access sequence urlu is entered over the whole test, by the ↑, →, ← and ↑ pressed
        // below, with game play in between.
        activity = TestApp.start("<security mode=\"snake\"><feature name=\"game-access-sequence\" value=\"urlu\"/></security>");
        assertTrue(shown() instanceof GameUpFragment);
        // After a meal the food goes to the first free cell, (0, 0), off the snake's way
        seed(find(shown().getView(), v -> v instanceof GameView), 0);
        // The first food lies 7 cells ahead, a cell each 260 ms
        idle(260 * 7);
        TextView score = text("Score: ");
        assertEquals("Score: 1", score.getText().toString());
        // Eating the first food leaves the snake at level 1.
        assertNotNull(text("Level 1"));

        // Up into the wall ends the game; a key starts a new one, where turning back is ignored.
        press("↑");
        // Twelve ticks are enough to reach the wall.
        idle(260 * 12);
        // This key starts the new game, so the score goes back to 0.
        press("→");
        assertEquals("Score: 0", score.getText().toString());
        press("←");
        idle(260 * 7);
        // Because the ← is ignored, the snake keeps its course and again eats the first food 7
        // ticks later.
        assertEquals("Score: 1", score.getText().toString());

        // This ↑ completes u, r, l, u, and 250 ms later the search page replaces the game.
        press("↑");
        idle(250);
        assertTrue(shown() instanceof SearchFragment);
    }

    @Test
    public void fallingBlocksClearRowsAndItsKeySequenceUnlocks() throws Exception {
        activity = TestApp.start("<security mode=\"falling-blocks\"><feature name=\"game-access-sequence\" value=\"LRLR\"/></security>");
        assertTrue(shown() instanceof FallingBlocksFragment);
        // A new game with square pieces only: 2 x 2, coming in at columns 4-5
        View board = find(shown().getView(), v -> v instanceof FallingBlocksView);
        // A seeded value of 1 gives square pieces; restart is called by reflection so that the new
        // game draws its pieces from the seeded Random.
        seed(board, 1);
        Method restart = FallingBlocksView.class.getDeclaredMethod("restart");
        restart.setAccessible(true);
        restart.invoke(board);

        // Five squares side by side fill two rows, 300 points at level 1; ten rows make level 2.
        String[] moves = {"←←←←", "←←", "", "→→", "→→→→"};
        for (int i = 0; i < 25; i++) {
            // split("(?!^)") cuts each move into single arrows, one press each.
            press(moves[i % 5].split("(?!^)"));
            // Nineteen ↓ presses bring each square down to rest before the next move.
            for (int row = 0; row < 19; row++) {
                press("↓");
            }
        }
        TextView score = text("Score: ");
        // 25 squares make 5 rounds, and each round fills 2 rows for 300 points, so that is 10 rows
        // and 5 × 300 = 1500.
        assertEquals("Score: 1500", score.getText().toString());
        assertNotNull(text("Level 2"));
        // Squares piled in the middle end the game; the next key starts a new one.
        for (int i = 0; i < 400 && !score.getText().toString().equals("Score: 0"); i++) {
            press("↓");
        }
        assertEquals("Score: 0", score.getText().toString());
        assertNotNull(text("Level 1"));

        // ←, →, ←, → matches LRLR and unlocks after the 250 ms idle.
        press("←", "→", "←", "→");
        idle(250);
        assertTrue(shown() instanceof SearchFragment);
    }

    @Test
    public void relocksInBackgroundAndUnlockReturnsToPage() throws Exception {
        // Code 7, and relock-on-background locks the app each time it goes to the background.
        activity = TestApp.start("<security mode=\"calc\"><feature name=\"calc-code\" value=\"7\"/>"
                + "<feature name=\"relock-on-background\" value=\"true\"/></security>");
        press("7", "=");
        idle(400);
        activity.showShareScreen();
        idle(0);
        // The share screen is page 4.
        assertEquals(4, activity.getCurrentPage());

        // Pause through resume sends the activity to the background and back, which locks it
        // again.
        TestApp.controller.pause().stop().restart().start().resume();
        idle(0);
        assertTrue(shown() instanceof CalculatorFragment);
        press("7", "=");
        idle(400);
        // Unlocking returns to the page that was open before the lock, and that page is visible.
        assertTrue(shown() instanceof ShareFragment && shown().isVisible());
        assertEquals(4, activity.getCurrentPage());

        // Made again, the activity stays unlocked; relocked, its lock unlocks to the page before.
        activity = TestApp.controller.recreate().get();
        idle(0);
        assertTrue(shown() instanceof ShareFragment);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(1003, 0);
        idle(0);
        // Sent to the background and then recreated, the activity still shows the lock.
        TestApp.controller.pause().stop().restart().start().resume();
        activity = TestApp.controller.recreate().get();
        idle(0);
        assertTrue(shown() instanceof CalculatorFragment);
        press("7", "=");
        idle(400);
        assertTrue(shown() instanceof SettingsFragment && shown().isVisible());
        // Back from settings leads to the share page opened before it.
        activity.navigateBack();
        idle(0);
        assertTrue(shown() instanceof ShareFragment);
    }
}

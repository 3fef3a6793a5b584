package app.games;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.access.Localizations;
import app.audio.ui.GamePadFragment;
import app.audio.ui.GameUpFragment;
import app.util.Strings;

@RunWith(RobolectricTestRunner.class)
public class GameViewTest {

    public static class Host extends FragmentActivity implements GamePadFragment.OnPadKeyListener {
        final StringBuilder keys = new StringBuilder();

        @Override
        public void onPadKeyPressed(char key) {
            keys.append(key);
        }
    }

    private View root;

    @After
    public void resetStrings() {
        Strings.INSTANCE.setLocalizations(null, null);
    }

    // A tick is 260 ms at level 1
    private static void ticks(int count) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(260L * count));
    }

    private TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void press(String label) {
        find(root, label).performClick();
    }

    @Test
    public void snakeEatsScoresDiesAndRestartsWhilePadKeysReachTheHost() {
        Localizations texts = new Localizations();
        texts.addLanguage("Game_Score").addValue("en", "Score: %d");
        Strings.INSTANCE.setLocalizations(texts, "en");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        GameUpFragment fragment = GameUpFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        root = fragment.getView();
        TextView score = find(root, "Score:");
        assertEquals("Score: 0", score.getText().toString());

        // The first food lies 7 cells ahead
        ticks(6);
        assertEquals("Score: 0", score.getText().toString());
        ticks(1);
        assertEquals("Score: 1", score.getText().toString());

        // Up into the wall: the game is over and the snake no longer moves
        press("\u2191");
        ticks(12);
        assertEquals("Score: 1", score.getText().toString());

        // A key starts a new game; turning back onto itself is ignored
        press("\u2192");
        assertEquals("Score: 0", score.getText().toString());
        press("\u2190");
        ticks(7);
        assertEquals("Score: 1", score.getText().toString());
        assertEquals("URL", host.keys.toString());
    }
}

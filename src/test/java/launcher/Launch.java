/*
 * Launches the main activity under Robolectric, lets queued main-thread work run, and prints the
 * toolbar title, each drawer menu title, the search box hint, the search button text and the two
 * search options with their checked state. When the search system property is set, it fills the
 * box with that word, clicks the search button, and prints the count line and every row of the
 * result list.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.brarevan.dictionnaire.lift.AppMainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.main.R;

/**
 * Starts the app as its launcher does and prints its screen; with -Dsearch=WORD it types the
 * word in the search box, searches and prints the results.
 * Run: mvn -q test -Dtest=Launch -Dsearch=maison
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void run() {
        AppMainActivity activity = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        // Runs the tasks posted to the main looper during setup, so the printed views show their
        // settled state.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        System.out.println("Drawer:");
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("  " + menu.getItem(i).getTitle());
        }
        EditText search = activity.findViewById(R.id.search_text);
        TextView button = activity.findViewById(R.id.search_button);
        System.out.println("Search page: [" + search.getHint() + "] [" + button.getText() + "]");
        for (int id : new int[] {R.id.search_whole_words, R.id.search_match_accents}) {
            CheckBox option = activity.findViewById(id);
            System.out.println("  [" + (option.isChecked() ? "x" : " ") + "] " + option.getText());
        }

        // This is null unless the run passes -Dsearch, and then the search part is skipped.
        String word = System.getProperty("search");
        if (word != null) {
            search.setText(word);
            button.performClick();
            System.out.println(((TextView) activity.findViewById(R.id.search_count)).getText());
            ListView results = activity.findViewById(R.id.search_results);
            for (int i = 0; i < results.getCount(); i++) {
                System.out.println("  " + results.getItemAtPosition(i));
            }
        }
    }
}

package app.audio.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.brarevan.dictionnaire.lift.DictionaryAppInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.main.AppContext;
import app.main.R;

@RunWith(RobolectricTestRunner.class)
public class PinPadFragmentTest {

    public static class Host extends FragmentActivity implements PinPadFragment.PinListener {
        int nextPage = -1;

        @Override
        public void onPinCorrect(int nextPage) {
            this.nextPage = nextPage;
        }

        @Override
        public void onTooManyAttempts() {
        }
    }

    @Test
    public void theDefinitionsPinOpensTheUsersList() {
        DictionaryAppInfo app = new DictionaryAppInfo();
        app.getAppConfig().getStorage().setAdminId("1234");
        ((AppContext) RuntimeEnvironment.getApplication()).setAppInfo(app);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PinPadFragment pad = PinPadFragment.newInstance(2);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pad).commitNow();
        View root = pad.getView();
        TextView pin = root.findViewById(R.id.pin);

        for (int id : new int[]{R.id.one, R.id.two, R.id.backspace, R.id.nine}) {
            root.findViewById(id).performClick();
        }
        assertEquals("*   *   _   _", pin.getText().toString());
        root.findViewById(R.id.clear).performClick();
        for (int id : new int[]{R.id.one, R.id.two, R.id.three}) {
            root.findViewById(id).performClick();
        }
        assertEquals(-1, host.nextPage);
        root.findViewById(R.id.four).performClick();
        assertEquals(2, host.nextPage);
        assertEquals(21, pad.getExtraPadding());
    }
}

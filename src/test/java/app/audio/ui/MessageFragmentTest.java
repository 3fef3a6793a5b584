package app.audio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.access.DialogButton;
import app.util.Strings;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageFragmentTest {

    @Test
    public void pressedButtonReachesListenerAndClosesDialog() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        FragmentManager fm = activity.getSupportFragmentManager();
        List<DialogButton> pressed = new ArrayList<>();
        MessageData data = new MessageData("Title", "Delete it?");
        data.setButtons(EnumSet.of(DialogButton.YES, DialogButton.NO, DialogButton.CANCEL));
        data.setListener((dialog, button) -> pressed.add(button));
        MessageFragment fragment = MessageFragment.newInstance(data);
        fragment.show(fm, "Fragment-Message");
        fm.executePendingTransactions();

        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        // No, a second negative button, takes the neutral place; labels are translated keys.
        assertEquals(Strings.INSTANCE.get("Button_Yes"), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(Strings.INSTANCE.get("Button_Cancel"), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(DialogButton.NO), pressed);
        assertFalse(dialog.isShowing());
        assertNull(fm.findFragmentByTag("Fragment-Message"));
    }
}

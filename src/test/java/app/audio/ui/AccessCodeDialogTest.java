package app.audio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.brarevan.dictionnaire.lift.AppMainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccessCodeDialogTest {

    private static void tap(WebView page, String url) {
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlyValidCodeIsAccepted() {
        AppMainActivity activity = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        List<String> entered = new ArrayList<>();
        AccessCodeDialog dialog = AccessCodeDialog.newInstance(24);
        dialog.setListener(new AccessCodeDialog.AccessCodeListener() {
            public String getDefaultCode() {
                return "A1B2C3";
            }

            public void onCodeEntered(String code) {
                entered.add(code);
            }

            public boolean isValid(String code) {
                return code.equals("4242");
            }

            public void onCancel() {
                entered.add("cancel");
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "code");
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = (WebView) dialog.getView();
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("A1 B2 C3"));

        tap(page, "file:///android_asset/?code=1111");
        assertTrue(dialog.getDialog().isShowing());
        tap(page, "file:///android_asset/?code=4242");
        assertEquals(Arrays.asList("4242"), entered);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("code"));
    }
}

package app.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.brarevan.dictionnaire.lift.AppMainActivity;
import org.brarevan.dictionnaire.lift.DictionaryParser;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app with the shipped definition, its security element replaced by the given one. */
public class TestApp {

    /** The controller of the activity last started, for steps through its lifecycle. */
    public static ActivityController<AppMainActivity> controller;

    public static AppMainActivity start(String security) throws Exception {
        String xml = new String(Files.readAllBytes(Paths.get("src/main/assets/app-definition.xml")), StandardCharsets.UTF_8);
        xml = xml.replace("<security mode=\"any\"/>", security);
        ((AppContext) RuntimeEnvironment.getApplication()).setAppInfo(
                DictionaryParser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));
        controller = Robolectric.buildActivity(AppMainActivity.class).setup();
        AppMainActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}

/*
 * Stand-in for the Keyman Engine for Android class of the same name (the engine is not on Maven
 * Central): it lists the keyboards the app ships in its assets.
 */
package com.keyman.engine;

import android.content.Context;
import android.util.Log;

import com.keyman.engine.data.Keyboard;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class KMManager {

    /** The assets folder of the app's compiled keyboards (one .js file each) */
    private static final String KEYBOARD_FOLDER = "keyboard";

    /** The keyboard name a compiled keyboard declares: this.KN="..." */
    private static final Pattern NAME = Pattern.compile("this\\.KN\\s*=\\s*\"([^\"]*)\"");

    private KMManager() {
    }

    /**
     * @return the keyboards in the assets' keyboard folder: the id is the file name without
     * ".js", the name the one the keyboard declares (its id if it declares none).
     */
    public static List<Keyboard> getKeyboardsList(Context context) {
        List<Keyboard> keyboards = new ArrayList<Keyboard>();
        try {
            String[] files = context.getAssets().list(KEYBOARD_FOLDER);
            if (files != null) {
                for (String file : files) {
                    if (file.endsWith(".js")) {
                        String id = file.substring(0, file.length() - 3);
                        String name = readName(context, KEYBOARD_FOLDER + "/" + file);
                        keyboards.add(new Keyboard(id, name != null ? name : id));
                    }
                }
            }
        } catch (IOException ex) {
            Log.w("KMManager", "Keyboards not listed", ex);
        }
        return keyboards;
    }

    private static String readName(Context context, String path) throws IOException {
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(path), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher matcher = NAME.matcher(line);
                if (matcher.find()) {
                    return matcher.group(1);
                }
            }
        }
        return null;
    }
}

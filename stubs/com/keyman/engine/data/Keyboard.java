/*
 * Stand-in for the Keyman Engine for Android class of the same name (the engine is not on Maven
 * Central): the keyboard id and name the app reads.
 */
package com.keyman.engine.data;

public class Keyboard {

    private final String keyboardID;
    private final String keyboardName;

    public Keyboard(String keyboardID, String keyboardName) {
        this.keyboardID = keyboardID;
        this.keyboardName = keyboardName;
    }

    public String getKeyboardID() {
        return keyboardID;
    }

    public String getKeyboardName() {
        return keyboardName;
    }
}

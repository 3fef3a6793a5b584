package app.util;

import android.Manifest;

/**
 * The runtime permissions the app asks for.
 */
public enum Permission {
    READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE),
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE);

    private final String name;

    Permission(String name) {
        this.name = name;
    }

    /**
     * @return the manifest name of the permission.
     */
    public String getName() {
        return name;
    }
}

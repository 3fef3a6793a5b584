package app.ui;

/**
 * Told whether access to the app was granted.
 */
public interface PermissionCallback {

    void onResult(boolean granted);
}

package app.users;

import android.app.Activity;

import accessform.AccessPageRenderer;

import app.builder.AppInfo;
import app.system.ConnectionChecker;

/**
 * Serves the access pages: their HTML builder and the connection check before a database call.
 */
public class AccessController {

    private final AccessPageRenderer htmlBuilder;

    public AccessController(AppInfo appInfo) {
        htmlBuilder = new AccessPageRenderer(appInfo);
    }

    public AccessPageRenderer getHtmlBuilder() {
        return htmlBuilder;
    }

    public void checkInternetConnection(Activity activity, ConnectionChecker.Listener listener) {
        new ConnectionChecker(activity).check(listener);
    }
}

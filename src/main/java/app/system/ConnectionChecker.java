/*
 * Answers whether the device has an active, connected network, either directly or through a
 * listener that is called at once, on the calling thread.
 */
package app.system;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection.
 */
public class ConnectionChecker {

    public interface Listener {
        void onResult(boolean success);
    }

    private final Context context;

    public ConnectionChecker(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as not connected.
        NetworkInfo info = (manager != null ? manager.getActiveNetworkInfo() : null);
        return (info != null && info.isConnected());
    }

    public void check(Listener listener) {
        listener.onResult(isConnected());
    }
}

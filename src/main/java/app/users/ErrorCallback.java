package app.users;

/**
 * Told when a users-database call fails: type names the call, message tells why.
 */
public interface ErrorCallback {
    void onError(String type, String message);
}

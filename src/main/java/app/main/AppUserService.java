package app.main;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import accessform.UserRecord;

import app.users.ErrorCallback;
import app.users.UserFile;
import app.users.UserService;

/**
 * The app's account with the users database. The database is a server that cannot be reached
 * here, so it is kept on the device: each users path (AppInfo.getUsersPath) is a folder under
 * the app's files, and its users are a list in that folder. Signing in makes the device's
 * account, a random id kept in the preferences, which is also the account's user name.
 */
public class AppUserService implements UserService {

    private static final String ACCOUNT_KEY = "account-id";

    private final SharedPreferences prefs;
    private final File root;

    public AppUserService(Context context) {
        prefs = context.getSharedPreferences("users", Context.MODE_PRIVATE);
        root = new File(context.getFilesDir(), "users-database");
    }

    @Override
    public boolean isSignedIn() {
        return prefs.contains(ACCOUNT_KEY);
    }

    @Override
    public void signIn(ErrorCallback callback) {
        if (!prefs.edit().putString(ACCOUNT_KEY, UUID.randomUUID().toString()).commit()) {
            callback.onError("sign-in", "The account could not be stored");
        }
    }

    /**
     * Null while not signed in.
     */
    public String getUserName() {
        return prefs.getString(ACCOUNT_KEY, null);
    }

    /**
     * Adds the user to the list under the path. Returns false, after telling the callback, when it
     * could not be stored.
     */
    public boolean addUser(String path, UserRecord user, ErrorCallback callback) {
        try {
            new UserFile(new File(new File(root, path), "users.json")).append(user);
            return true;
        } catch (IOException e) {
            callback.onError("add-user", e.getMessage());
            return false;
        }
    }
}

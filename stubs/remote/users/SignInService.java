/*
 * Stand-in for the sign-in service of the remote users database, which cannot be reached here:
 * signing in makes an account on the device, a random id kept in the app's preferences.
 */
package remote.users;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class SignInService {

    private static final String ACCOUNT_KEY = "account-id";

    private final SharedPreferences prefs;

    public SignInService(Context context) {
        prefs = context.getSharedPreferences("users", Context.MODE_PRIVATE);
    }

    /**
     * @return the signed-in account's id, null while not signed in.
     */
    public String getUserId() {
        return prefs.getString(ACCOUNT_KEY, null);
    }

    public void signIn() throws IOException {
        if (!prefs.edit().putString(ACCOUNT_KEY, UUID.randomUUID().toString()).commit()) {
            throw new IOException("The account could not be stored");
        }
    }
}

package app.main;

import android.content.Context;

import java.io.IOException;

import accessform.UserRecord;

import app.users.ErrorCallback;
import app.users.UserService;

import remote.users.SignInService;
import remote.users.UsersDatabase;

/**
 * The app's account with the users database: it signs in through the sign-in service, and its
 * user name is the signed-in account's id.
 */
public class AppUserService implements UserService {

	private final SignInService signInService;
	private final UsersDatabase database;

	public AppUserService(Context context) {
		signInService = new SignInService(context);
		database = new UsersDatabase(context);
	}

	@Override
	public boolean isSignedIn() {
		return signInService.getUserId() != null;
	}

	@Override
	public void signIn(ErrorCallback callback) {
		try {
			signInService.signIn();
		} catch (IOException e) {
			callback.onError("sign-in", e.getMessage());
		}
	}

	/**
	 * Null while not signed in.
	 */
	public String getUserName() {
		return signInService.getUserId();
	}

	/**
	 * Adds the user to the database under the path (AppInfo.getUsersPath). Returns false, after
	 * telling the callback, when it could not be stored.
	 */
	public boolean addUser(String path, UserRecord user, ErrorCallback callback) {
		try {
			database.addUser(path, user);
			return true;
		} catch (IOException e) {
			callback.onError("add-user", e.getMessage());
			return false;
		}
	}
}

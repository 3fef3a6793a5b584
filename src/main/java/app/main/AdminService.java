package app.main;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import accessform.UserList;
import accessform.UserRecord;

import app.users.UserFile;

/**
 * The users the admin of this device has added, kept in a file of the app. The admin is the
 * device's signed-in account.
 */
public class AdminService {

	private final AppUserService account;
	private final UserFile users;

	public AdminService(Context context, AppUserService account) {
		this.account = account;
		this.users = new UserFile(new File(context.getFilesDir(), "admin-users.json"));
	}

	public boolean isSignedIn() {
		return account.isSignedIn();
	}

	public String getAdminId() {
		return account.getUserName();
	}

	/**
	 * Keeps the user, dated when it was added.
	 */
	public void addUser(UserRecord user, Date date) {
		user.setDate(date);
		try {
			users.append(user);
		} catch (IOException e) {
			Log.e("AdminService", "Cannot keep the user: " + e.getMessage());
		}
	}

	/**
	 * The users in the order they were added; empty when none could be read.
	 */
	public UserList getUsers() {
		try {
			return users.read();
		} catch (IOException e) {
			Log.e("AdminService", "Cannot read the users: " + e.getMessage());
			return new UserList();
		}
	}
}

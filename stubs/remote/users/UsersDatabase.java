/*
 * Stand-in for the remote users database, which cannot be reached here: each users path (such as
 * "/users/") is a folder under the app's files, and its users are a list in that folder.
 */
package remote.users;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import accessform.UserRecord;

import app.users.UserFile;

public class UsersDatabase {

    private final File root;

    public UsersDatabase(Context context) {
        root = new File(context.getFilesDir(), "users-database");
    }

    public void addUser(String path, UserRecord user) throws IOException {
        new UserFile(new File(new File(root, path), "users.json")).append(user);
    }
}

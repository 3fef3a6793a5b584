package app.users;

/**
 * The account the app uses with the users database.
 */
public interface UserService {
    boolean isSignedIn();

    void signIn(ErrorCallback callback);
}

package app.main;

/**
 * The app's own texts (string resource ids).
 */
public class TextResources {

	public static final int DRAWER_OPEN = R.string.drawer_open;
	public static final int DRAWER_CLOSE = R.string.drawer_close;
}

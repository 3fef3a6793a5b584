package app.main;

/**
 * View ids of the app's layouts.
 */
public class ResIds {

	public static final int landscapeNav = R.id.landscapeNav;
	public static final int share_layout = R.id.share_layout;
}

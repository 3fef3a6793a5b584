package app.main;

/**
 * The app's layouts.
 */
public class ResLayouts {

	public static final int fragment_share = R.layout.fragment_share;
}

package app.main;

/**
 * Text styles of the navigation bars.
 */
public class NavStyles {

	public static final int itemText = R.style.NavItemText;
}

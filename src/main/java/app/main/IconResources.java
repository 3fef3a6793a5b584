/*
 * Holds drawable resource ids from this package's generated R class as public constants, so other
 * code can name these icons.
 */
package app.main;

/**
 * The app's icons (drawable resource ids).
 */
public class IconResources {

	public static final int CLEAR_ICON = R.drawable.ic_clear;
	public static final int BACK_ARROW = R.drawable.ic_back_arrow;
	public static final int MENU = R.drawable.ic_menu;
	public static final int share_image_tintable = R.drawable.share_image_tintable;
	public static final int share_image_default = R.drawable.share_image_default;
}

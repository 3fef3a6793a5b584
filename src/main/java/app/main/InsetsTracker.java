package app.main;

/**
 * The latest window insets a page applied, in pixels, for the views that need them.
 */
public class InsetsTracker {

	private int left;
	private int right;
	private int bottom;

	public void update(int left, int right, int bottom) {
		this.left = left;
		this.right = right;
		this.bottom = bottom;
	}
}

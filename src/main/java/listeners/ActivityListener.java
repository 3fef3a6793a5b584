package listeners;

/**
 * A listener the app context makes for one activity.
 */
public class ActivityListener {
}

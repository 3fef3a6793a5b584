package listeners;

import androidx.fragment.app.FragmentActivity;

/**
 * A listener the app context makes for one activity; the id tells apart the listeners made for
 * the same activity.
 */
public class ActivityListener {

    private final FragmentActivity activity;
    private final int id;

    public ActivityListener(FragmentActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public int getId() {
        return id;
    }
}

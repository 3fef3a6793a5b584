package app.config;

import app.main.AppContext;
import app.main.BaseAppActivity;

/**
 * The configuration of one activity of the app: the activity, the application and the index
 * its numbering starts from.
 */
public class BaseAppConfig {

    private final BaseAppActivity activity;
    private final AppContext appContext;

    public BaseAppConfig(BaseAppActivity activity, AppContext appContext) {
        this.activity = activity;
        this.appContext = appContext;
    }

    /**
     * @return the first index; 0 unless a subclass gives another.
     */
    protected int getBaseIndex() {
        return 0;
    }
}

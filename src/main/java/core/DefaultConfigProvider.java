package core;

import app.builder.AppInfo;
import app.config.ConfigProvider;
import app.config2.DefaultAppConfig;
import app.main.AppContext;
import app.main.BaseAppActivity;

/**
 * The provider of the app's tabbed activity: it keeps the activity's configuration and the
 * app definition it was attached with.
 */
public class DefaultConfigProvider implements ConfigProvider {

    private DefaultAppConfig config;
    private AppInfo appInfo;

    @Override
    public void attach(BaseAppActivity activity, AppInfo appInfo) {
        this.config = new DefaultAppConfig(activity, (AppContext) activity.getApplicationContext());
        this.appInfo = appInfo;
    }

    /**
     * Nothing more to load: the tabs come with the app definition given to attach.
     */
    @Override
    public void start() {
    }
}

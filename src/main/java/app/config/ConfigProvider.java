package app.config;

import app.builder.AppInfo;
import app.main.BaseAppActivity;

/**
 * Provides the configuration an activity with tabs works with. The activity attaches itself and
 * its app definition, then starts the provider.
 */
public interface ConfigProvider {

    void attach(BaseAppActivity activity, AppInfo appInfo);

    void start();
}

package app.ui;

import app.settings.Setting;

/**
 * The page that hosts dialogs and settings screens and is told what happens in them.
 */
public interface Page {

    void handleDetail(int pageType);

    void handleRefresh();

    void handleEvent(int event);

    void onSettingChanged(Setting setting);
}

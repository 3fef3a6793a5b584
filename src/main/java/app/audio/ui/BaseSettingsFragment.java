package app.audio.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import app.options.SettingsManager;
import app.util.StringUtils;

/**
 * A settings dialog whose list is a web page. The panel takes the size and gravity the subclass
 * gives; a tapped link reaches onLinkClicked as its link data (e.g. "L-3"), and once the page has
 * loaded, the selected entry inside the container is scrolled into view.
 */
public class BaseSettingsFragment extends BaseDialogFragment {

    private SettingsManager settingsManager = null;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (getWebView() != null) {
            getWebView().setFinishScript("var e = document.querySelector('" + getContainerSelector()
                    + " .selected'); if (e) e.scrollIntoView({block: 'center'});");
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void loadContent() {
        populateList();
    }

    @Override
    protected int getGravity() {
        return getPanelGravity();
    }

    @Override
    protected int getWidth() {
        return getPanelWidth();
    }

    @Override
    protected int getHeight() {
        return getPanelHeight();
    }

    @Override
    protected void handleAction(String action) {
        onLinkClicked(StringUtils.getLinkData(action));
    }

    /**
     * Fills the list page.
     */
    protected void populateList() {
    }

    /**
     * The CSS selector of the element holding the list.
     */
    protected String getContainerSelector() {
        return "body";
    }

    protected int getPanelGravity() {
        return Gravity.CENTER;
    }

    protected int getPanelWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    protected int getPanelHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected void onLinkClicked(String href) {
    }

    protected SettingsManager getSettingsManager() {
        if (settingsManager == null) {
            settingsManager = new SettingsManager(getAppInfo());
        }
        return settingsManager;
    }
}

package core;

import app.audio.ui.PageFragment;
import app.ui.Page;

/**
 * Makes the dialogs that change a setting of a page, by the setting's index in the settings
 * page.
 */
public class FragmentFactory {

    /**
     * @return the dialog of the setting, or null: this app has no setting edited in a page
     * dialog (the keyboard-resize page comes with the keyboards).
     */
    public static PageFragment createFragment(int index, Page page) {
        return null;
    }
}

package core;

import app.audio.ui.PageFragment;
import app.audio.ui.ResizeKeyboardFragment;
import app.ui.Page;

/**
 * Makes the dialogs that change a setting of a page, by the setting's index in the settings
 * page.
 */
public class FragmentFactory {

    /**
     * @return the dialog of the setting: the keyboard-resize dialog, the one setting of this app
     * edited in a page dialog.
     */
    public static PageFragment createFragment(int index, Page page) {
        return ResizeKeyboardFragment.newInstance(index);
    }
}

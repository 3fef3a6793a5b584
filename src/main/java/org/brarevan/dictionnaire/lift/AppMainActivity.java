package org.brarevan.dictionnaire.lift;

import android.content.Intent;

import com.keyman.engine.KMHelpFileActivity;
import com.keyman.engine.KMManager;
import com.keyman.engine.data.Keyboard;

import java.util.List;

import app.ui.Page;

import app.audio.ui.PageFragment;

import core.FragmentFactory;

import base.BaseMainActivity;

/**
 * Extension of an BaseMainActivity.
 */
public class AppMainActivity extends BaseMainActivity {

    /**
     * Open a URL, showing keyboard help documents in the Keyman help activity
     * @param strUrl the URL to open
     */
    @Override
    protected boolean openUrl(String strUrl) {
        // Null URLs and URLs outside the keyboard docs folder fall through to the parent handler.
        if (strUrl != null) {
            String url = strUrl.replaceFirst("^file:/+", ""); // remove the file:///
            final String prefix = "android_asset/keyboard/docs/";
            if (url.startsWith(prefix)) {
                // extract keyboard name
                // first find the keyboard folder
                String path = url.substring(prefix.length());
                int idxKeyboardFolder = path.indexOf('/');
                String keyboardFolderName = null;
                // Index 0 would mean an empty folder name, and -1 means no subfolder, so neither
                // gives a name.
                if (idxKeyboardFolder > 0) {
                    keyboardFolderName = path.substring(0, idxKeyboardFolder);
                }
                String keyboardName = null;
                if (keyboardFolderName != null) {
                    List<Keyboard> allKeyboards = KMManager.getKeyboardsList(this);
                    if (allKeyboards != null) {
                        for (Keyboard kb : allKeyboards) {
                            // The folder name must equal the keyboard ID exactly, and the first
                            // match wins.
                            if (keyboardFolderName.equals(kb.getKeyboardID())) {
                                // found the matching keyboard
                                keyboardName = kb.getKeyboardName();
                                break;
                            }
                        }
                    }
                }
                // start the activity with a custom help doc
                Intent helpIntent = new Intent(this, KMHelpFileActivity.class);
                // Without a matching installed keyboard, the help activity still opens with only
                // the link.
                if (keyboardName != null && !keyboardName.isEmpty()) {
                    // pass the keyboard name to the help activity
                    helpIntent.putExtra("kbName", keyboardName);
                }
                // The link is passed without its file scheme.
                helpIntent.putExtra("CustomHelpLink", url);
                this.startActivity(helpIntent);
                return true;
            }
        }

        // otherwise defer to parent
        return super.openUrl(strUrl);
    }

    @Override
    public PageFragment
    createPageFragment(final int resId, final Page page) {
        return FragmentFactory.createFragment(resId, page);
    }

}

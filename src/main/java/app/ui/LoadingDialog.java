package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A dialog with a spinning progress bar, shown while content loads.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }

    /**
     * Shows a new loading dialog.
     *
     * @return the dialog, to dismiss when loading is done.
     */
    public static LoadingDialog open(Context context) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        return dialog;
    }
}

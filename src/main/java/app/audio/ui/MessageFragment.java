package app.audio.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

import app.access.DialogButton;
import app.access.ProgressMode;
import app.util.Strings;

/**
 * The message dialog: title, text, an optional progress bar and the buttons of its MessageData.
 * A pressed button closes the dialog and is passed to the data's listener. The dialog is not
 * cancelable, so it closes only through its buttons or its owner.
 */
public class MessageFragment extends DialogFragment {

    private MessageData data = null;
    private ProgressBar progressBar = null;

    public static MessageFragment newInstance(MessageData data) {
        MessageFragment fragment = new MessageFragment();
        fragment.data = data;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        if (data == null) {
            // Recreated by the system: the data and its listener were not kept.
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        if (data.hasTitle()) {
            builder.setTitle(data.getTitle());
        }
        builder.setMessage(data.getText());

        if (data.getProgressMode() == ProgressMode.DETERMINATE) {
            progressBar = new ProgressBar(requireActivity(), null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(100);
        } else if (data.getProgressMode() == ProgressMode.INDETERMINATE) {
            progressBar = new ProgressBar(requireActivity());
            progressBar.setIndeterminate(true);
        }
        if (progressBar != null) {
            FrameLayout frame = new FrameLayout(requireActivity());
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            frame.setPadding(pad, pad, pad, pad);
            frame.addView(progressBar);
            builder.setView(frame);
        }

        // Cancel, no and no-thanks take the negative place, the others the positive place; a
        // second button for a taken place goes to the neutral one.
        boolean positive = false;
        boolean negative = false;
        for (final DialogButton button : data.getButtons()) {
            String label = Strings.INSTANCE.get(getLabelKey(button));
            DialogInterface.OnClickListener click = (dialog, which) -> onButtonClicked(button);
            boolean isNegative = (button == DialogButton.CANCEL || button == DialogButton.NO || button == DialogButton.NO_THANKS);
            if (isNegative && !negative) {
                builder.setNegativeButton(label, click);
                negative = true;
            } else if (!isNegative && !positive) {
                builder.setPositiveButton(label, click);
                positive = true;
            } else {
                builder.setNeutralButton(label, click);
            }
        }
        return builder.create();
    }

    private void onButtonClicked(DialogButton button) {
        MessageListener listener = data.getListener();
        if (listener != null) {
            listener.onButtonClicked(this, button);
        }
    }

    private static String getLabelKey(DialogButton button) {
        switch (button) {
            case OK:
                return "Button_OK";
            case CANCEL:
                return "Button_Cancel";
            case YES:
                return "Button_Yes";
            case NO:
                return "Button_No";
            case NO_THANKS:
                return "Button_No_Thanks";
            case CLOSE:
                return "Button_Close";
            case DELETE:
                return "Button_Delete";
            default:
                return "Button_Sign_Out";
        }
    }

    /**
     * Sets the percentage shown by a determinate progress bar.
     */
    public void setProgress(int percent) {
        if (progressBar != null) {
            progressBar.setProgress(percent);
        }
    }
}

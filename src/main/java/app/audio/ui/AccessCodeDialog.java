package app.audio.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.display.DisplayUtils;
import app.tools.ShareHelper;
import app.util.StringUtils;

/**
 * The page asking for the access code: it shows the default code (the device id) to send to the
 * admin, who gives back the access code. A valid code entered closes the dialog and goes to the
 * listener; an invalid one clears the field. Going back cancels.
 */
public class AccessCodeDialog extends BaseDialogFragment {

    public interface AccessCodeListener {
        String getDefaultCode();

        void onCodeEntered(String accessCode);

        boolean isValid(String code);

        void onCancel();
    }

    private static final Pattern CODE_PATTERN = Pattern.compile("[?&]code=([^&]*)");

    private AccessCodeListener listener = null;

    public static AccessCodeDialog newInstance(int statusBarHeight) {
        AccessCodeDialog dialog = new AccessCodeDialog();
        Bundle args = new Bundle();
        args.putInt("status-bar-height", statusBarHeight);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(AccessCodeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    protected void loadContent() {
        getWebView().clear();
        getWebView().loadHtml(getController().getHtmlBuilder().renderAccessPage(listener.getDefaultCode()));
    }

    // The whole screen below the status bar (the width is the whole screen's)
    @Override
    protected int getHeight() {
        return DisplayUtils.getScreenHeight(getActivity()) - requireArguments().getInt("status-bar-height");
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected void handleAction(String action) {
        String data = StringUtils.getLinkData(action);
        Matcher m = CODE_PATTERN.matcher(data);
        if (data.startsWith("SHARE")) {
            new ShareHelper(getActivity(), getAppInfo()).shareText(translate("Share_Via"),
                    translate("Security_Device_Id") + ": " + StringUtils.formatGroups(listener.getDefaultCode(), 2));
        } else if (m.find()) {
            String code = m.group(1).trim();
            if (listener.isValid(code)) {
                dismiss();
                listener.onCodeEntered(code);
            } else {
                loadContent();
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        listener.onCancel();
    }
}

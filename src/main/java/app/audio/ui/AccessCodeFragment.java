/*
 * A centered dialog that shows one access code in its web view and lets the user share it.
 * newInstance stores the code in the arguments bundle, onCreate reads it back, and loadContent
 * renders the page with it. Link actions from the page come back through handleAction.
 */
package app.audio.ui;

import android.os.Bundle;
import android.view.Gravity;

import app.tools.ShareHelper;
import app.util.StringUtils;

import app.display.DisplayUtils;

public class AccessCodeFragment extends BaseDialogFragment {

    private String accessCode;

    public static AccessCodeFragment newInstance(String accessCode) {
        AccessCodeFragment fragment = new AccessCodeFragment();

        Bundle args = new Bundle();
        // Keeping the code in the arguments bundle lets it survive recreation of the fragment;
        // onCreate reads it back under the same "access-code" key.
        args.putString("access-code", accessCode);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accessCode = getArguments().getString("access-code");
        // No title bar, and the dialog can be dismissed by back or an outside tap.
        setStyle(STYLE_NO_TITLE, 0);
        setCancelable(true);
    }

    @Override
    protected void loadContent() {
        String html = getController().getHtmlBuilder().renderShowCodePage(accessCode);
        getWebView().clear();
        getWebView().loadHtml(html);
    }

    @Override
    protected int getHeight() {
        // The height is 90% of the screen height, truncated to an int; for example, a 2000 px
        // screen gives 1800.
        return (int)(0.9 * DisplayUtils.getScreenHeight(getActivity()));
    }

    @Override
    protected int getWidth() {
        int width = DisplayUtils.getScreenWidth(getActivity());
        // The width is half the screen width, using integer math; for example, 1080 px gives 540.
        return 50 * width / 100;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void handleAction(String action) {
        String command = StringUtils.getLinkData(action);
        // Only commands that begin with "SHARE" do anything; any other action is ignored.
        if (command.startsWith("SHARE")) shareAccessCode();
    }

    private void shareAccessCode() {
        // The stored code is passed through formatGroups with group size 2 before it goes into the
        // shared text, whose subject is the "Share_Via" translation.
        String code = StringUtils.formatGroups(accessCode, 2);
        String body = "Code: " + code;

        ShareHelper helper = new ShareHelper(getActivity(), getAppInfo());
        String emailSubject = translate("Share_Via");
        helper.shareText(emailSubject, body);
    }
}

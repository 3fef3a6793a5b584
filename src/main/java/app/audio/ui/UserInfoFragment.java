/*
 * Shows the admin service's current user list, rendered into the web view as HTML by the
 * controller's HtmlBuilder, as this page's content.
 */
package app.audio.ui;

import accessform.UserList;

public class UserInfoFragment extends BaseWebViewFragment {

    public static UserInfoFragment newInstance() {
        return new UserInfoFragment();
    }

    @Override
    public int getPageId() {
        return 20;
    }

    @Override
    protected void loadPage() {
        UserList list = getServices().getAdminService().getUsers();
        getWebView().loadHtml(getController().getHtmlBuilder().renderUserListPage(list));
    }
}

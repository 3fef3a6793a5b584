/*
 * Runs a registration or add-user form shown in a web view and turns the form's submit link into a
 * stored user record. handleUrl sends submit links to handleDeepLink, which parses the fields,
 * checks the required ones and builds the UserRecord. When internet is needed, it goes on through
 * checkSignIn and addUser; otherwise it goes straight to handleStatus, which finishes according to
 * the access mode. The submitting flag blocks further links while a submission is running. The
 * RegistrationListener must be set before links arrive, because skip, cancel and device-id hashing
 * call it.
 */
package app.audio.ui;

import app.access.AccessConfig;
import app.access.UnlockMethod;

import app.users.ErrorCallback;
import app.users.UserService;

import accessform.AttributeList;
import accessform.FormField;
import accessform.UserRecord;

import app.util.DateUtils;
import app.util.StringUtils;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.builder.AppInfo;
import app.main.AdminService;
import app.main.AppUserService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.renvaren.app.lib.common.analytics.AnalyticsEventAddUser;
import org.renvaren.app.lib.common.analytics.AnalyticsEventRegisterUser;

import app.system.ConnectionChecker;

public class AddUserFragment extends BaseWebViewFragment {

    /**
     * The host supplies this through setListener; it is called for skip, cancel and hashing the
     * device id.
     */
    private RegistrationListener listener = null;
    /**
     * The position passed to newInstance, returned as this page's id.
     */
    private int position = 0;
    /**
     * True from the start of handleDeepLink until the submission fails, finishes in REGISTER mode,
     * or loadPage runs; while true, handleUrl ignores every link.
     */
    private boolean submitting = false;
    /**
     * Built by handleDeepLink and then read by addUser, handleStatus and the save, show and track
     * helpers.
     */
    private UserRecord user = null;

    public static AddUserFragment newInstance(int position) {
        AddUserFragment f = new AddUserFragment();
        f.setPosition(position);
        return f;
    }

    public void setListener(RegistrationListener listener) {
        this.listener = listener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getPageId() {
        return position;
    }

    @Override
    protected void handleUrl(String url) {
        // Extra taps on submit or other links during a submission are dropped here.
        if (submitting) return;

        String lowerUrl = url.toLowerCase();
        String data = StringUtils.getLinkData(url);
        // Links carrying form data are checked first. Then "SKIP", then web and mail links, then
        // phone links. Any other link cancels registration.
        if (data.contains("device-id=") || data.contains("input-")) {
            handleDeepLink(data);
            return;
        }
        else if (data.equals("SKIP")) {
            skipRegistration();
            return;
        }
        else if (lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://") || lowerUrl.startsWith("mailto:")) {
            openExternalLink(url);
            return;
        }
        else if (lowerUrl.startsWith("tel:")) {
            openPhoneLink(url);
            return;
        }

        cancelRegistration();
    }

    private void checkSignIn() {
        UserService userService = getUserService();
        ErrorCallback callback = new ErrorCallback() {
            @Override
            public void onError(String type, String message) {
                Log.e("AddUser", "Failed to sign in: " + message);
                AddUserFragment.this.showMessage(AddUserFragment.this.translate("User_Database_Sign_In_Error"));
                AddUserFragment.this.submitting = false;
            }
        };

        // When not signed in, the user is added once the sign-in has succeeded.
        if (!userService.isSignedIn()) {
            userService.signIn(callback);
            // The user is added here only if isSignedIn already reports true right after signIn
            // returns; otherwise nothing more runs in this call.
            if (userService.isSignedIn()) addUser();
            return;
        }
        else {
            addUser();
            return;
        }
    }

    private void addUser() {
        ErrorCallback callback = new ErrorCallback() {
            @Override
            public void onError(String type, String message) {
                Log.e("AddUser", "Failed to add user");
                AddUserFragment.this.showMessage(AddUserFragment.this.translate("User_Database_Add_User_Error"));
                AddUserFragment.this.submitting = false;
            }
        };

        // In REGISTER mode the record takes its name from the signed-in user service;
        // saveRegisteredUserId and trackAddUser read that name later.
        if (isRegistering()) {
            String userName = getUserService().getUserName();
            user.setName(userName);
        }

        String path = getAppInfo().getUsersPath();
        // handleStatus runs only when addUser returns true; failures report through the callback,
        // which also clears submitting.
        if (getUserService().addUser(path, user, callback)) handleStatus();
    }

    private void handleDeepLink(String data) {
        // Set before parsing so that links arriving while the checks and network calls run are
        // ignored.
        submitting = true;

        // Each match is a name=value pair that follows "?" or "&". For example,
        // "?device-id=A1&input-name=Jo" yields device-id=A1 and input-name=Jo.
        Pattern p = Pattern.compile("[?&]([A-Za-z0-9-_]+)=([^=&]+)");
        Matcher m = p.matcher(data);
        AttributeList attributes = new AttributeList();
        String deviceId = "";
        while (m.find()) {
            String name = m.group(1);
            if (name != null) {
                // The value is URL-decoded and trimmed; a value that trims to empty can then fail
                // the hasValue check for a required field.
                String value = decodeUrl(m.group(2)).trim();
                // substring(6) drops the six-character "input-" prefix, so "input-email" is stored
                // as "email"; names that match neither form are ignored.
                if (name.startsWith("input-")) attributes.addEntry(name.substring(6), value);
                else if (name.equals("device-id")) deviceId = value;
            }
        }

        // ensure that all required fields are present
        boolean allFieldsPresent = true;
        List<String> requiredFields = new ArrayList<>();
        UnlockMethod accessCode = getRegistrationSettings().getAccessMode();
        // In CODE_REQUIRED mode a missing device id is the only thing reported, and the form
        // fields are not checked in that case.
        if (StringUtils.isEmpty(deviceId) && accessCode == UnlockMethod.CODE_REQUIRED) {
            allFieldsPresent = false;
            requiredFields.add(translate("Security_Device_Id"));
        }
        else {
            ArrayList<FormField> fields = getRegistrationSettings().getFields();
            for (FormField field : fields) {
                if (field.isRequired()) {
                    if (!attributes.hasValue(field.getKey())) {
                        allFieldsPresent = false;
                        String text = field.getTitle().getDefaultValue();
                        requiredFields.add(text);
                    }
                }
            }
        }

        if (!allFieldsPresent) {
            // The titles of the missing fields are listed together with ", " under the
            // "User_Missing_Fields" message, and submitting is cleared so the user can try again.
            String info = joinNames(requiredFields);
            showMessage(translate("User_Missing_Fields") + "\n" + info);
            submitting = false;
            return;
        }

        if (accessCode == UnlockMethod.CODE_REQUIRED) {
            // The hashed device id is stored as the "accessCode" attribute after formatGroups with
            // size 2; showAccessCode later strips its spaces.
            String hashId = listener.hashDeviceId(deviceId);
            attributes.addEntry("accessCode", StringUtils.formatGroups(hashId, 2));
        }

        // create user record
        user = new UserRecord();
        user.setDate(new Date());
        user.setAttributes(attributes);

        AdminService adminService = getAdminService();
        if (adminService.isSignedIn()) {
            // When an admin is signed in, their id is recorded as the record's code.
            user.setCode(adminService.getAdminId());
        }

        // Without a required connection, handleStatus runs straight away, and the sign-in and
        // addUser steps are skipped.
        if (requiresInternet()) {
            getController().checkInternetConnection(getActivity(), new ConnectionChecker.Listener() {
                @Override
                public void onResult(boolean success) {
                    if (success) {
                        AddUserFragment.this.checkSignIn();
                    }
                    else {
                        showMessage(translate("User_Check_Internet"));
                        AddUserFragment.this.submitting = false;
                    }
                }
            });
        }
        else {
            handleStatus();
        }
    }

    private AccessConfig getRegistrationSettings() {
        return getAppInfo().getAppConfig().getStorage();
    }

    private String joinNames(List<String> fields) {
        StringBuilder names = new StringBuilder();
        for (String name : fields) {
            if (names.length() > 0) names.append(", ");
            names.append(name);
        }
        return names.toString();
    }

    private boolean requiresInternet() {
        // Internet is required in REGISTER mode, or whenever the "require-internet" setting is
        // enabled.
        return isRegistering() ||
                getRegistrationSettings().getSettings().isEnabled("require-internet");
    }

    private void handleStatus() {
        trackAddUser();

        UnlockMethod action = getRegistrationSettings().getAccessMode();
        // Only REGISTER and CODE_REQUIRED are handled; in any other access mode only the analytics
        // event runs, and submitting stays true.
        switch (action) {
            case REGISTER:
                // The registered name is saved before the confirmation page is rendered from the
                // same record.
                saveRegisteredUserId();
                getWebView().loadHtml(getController().getHtmlBuilder().renderRegisteredPage(user));
                submitting = false;
                break;
            case CODE_REQUIRED:
                // In CODE_REQUIRED mode the admin service stores the user, the code dialog opens,
                // and the host activity handles back; submitting is not cleared on this path.
                getAdminService().addUser(user, new Date());
                showAccessCode();
                ComponentActivity activity = getActivity();
                if (activity != null) activity.onBackPressed();
                break;
        }
    }

    @Override
    protected void loadPage() {
        String html = getController().getHtmlBuilder().renderAddUserPage();
        getWebView().clear();
        getWebView().loadHtml(html);
        // A fresh page clears any submission left in progress, so links work again.
        submitting = false;
    }

    private void saveRegisteredUserId() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("registered-user-id", user.getName());
        editor.apply();
    }

    private void saveSkipDate() {
        SharedPreferences.Editor editor = getPreferences().edit();
        // The skip date is saved as year-month-day text from DateUtils.currentDate().
        editor.putString("registration-skip-date", new SimpleDateFormat("yyyy-MM-dd").format(DateUtils.currentDate()));
        editor.apply();
    }

    private void showAccessCode() {
        FragmentActivity activity = getActivity();
        if (activity != null)
        {
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Any dialog already under this tag is removed in the same transaction, so only one
            // code dialog is shown.
            Fragment prev = fm.findFragmentByTag("Fragment-Users-Show-Access-Code");
            if (prev != null) ft.remove(prev);

            AttributeList list = user.getAttributes();
            // Spaces are stripped, so the dialog holds the bare code; AccessCodeFragment groups it
            // again when it shares.
            String code = list.getValue("accessCode").replace(" ", "");
            AccessCodeFragment dlg = AccessCodeFragment.newInstance(code);
            dlg.show(ft, "Fragment-Users-Show-Access-Code");
        }
    }

    private void skipRegistration() {
        saveSkipDate();
        listener.onSkip();
    }

    private void cancelRegistration() {
        listener.onCancel();
    }

    private AppUserService getUserService() {
        return getServices().getUserService();
    }

    private AdminService getAdminService() {
        return getServices().getAdminService();
    }

    private boolean isRegistering() {
        return getRegistrationSettings().getAccessMode() == UnlockMethod.REGISTER;
    }

    private void trackAddUser() {
        AppInfo app = getAppInfo();
        // No event is sent unless analytics is enabled. REGISTER mode reports the registered
        // user's name; other modes report the admin id.
        if (app.getAppConfig().getAnalyticsSettings().isEnabled()) {
            String name = app.getDefaultTitle();
            String version = app.getVersionName();
            if (isRegistering()) {
                String userId = user.getName();
                Log.i("AB-Analytics", String.format("UsersAddFragment::trackAddUser name=%s, version=%s, user=%s", name, version, userId));

                AnalyticsEventRegisterUser event = new AnalyticsEventRegisterUser();
                event.withAttribute("regUserAppName", name)
                        .withAttribute("regUserAppVersion", version)
                        .withAttribute("regUserId", userId);
                getServices().getAnalytics().trackRegisterUser(event);
            }
            else {
                String admin = getAdminService().getAdminId();
                Log.i("AB-Analytics", String.format("UsersAddFragment::trackAddUser name=%s, version=%s, admin=%s", name, version, admin));

                AnalyticsEventAddUser event = new AnalyticsEventAddUser();
                event.withAttribute("addUserAppName", name)
                        .withAttribute("addUserAppVersion", version)
                        .withAttribute("addUserAdminId", admin);
                getServices().getAnalytics().trackAddUser(event);
            }
        }
    }

    public interface RegistrationListener {
        String hashDeviceId(String deviceId);
        void onCancel();
        void onSkip();
    }
}

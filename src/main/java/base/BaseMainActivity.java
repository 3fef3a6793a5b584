package base;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;

import java.io.IOException;
import java.io.InputStream;

import org.brarevan.dictionnaire.lift.DictionaryParser;
import org.xml.sax.SAXException;

import app.access.Localizations;
import app.audio.ui.SettingsFragment;
import app.builder.AppInfo;
import app.builder.AppSettingsBase;
import app.constants.ConfigConstants;
import app.main.ActivitySupport;
import app.main.AppContext;
import app.main.BaseAppActivity;
import app.main.R;
import app.menu.MenuConfig;
import app.menu.MenuType;
import app.settings.Setting;
import app.ui.PermissionCallback;
import app.util.Strings;

/**
 * The app's main activity: the app definition shipped in the assets, a toolbar, the drawer with
 * the definition's menu items, and the search page as its default content.
 */
public abstract class BaseMainActivity extends BaseAppActivity {

	private static final String APP_DEFINITION = "app-definition.xml";
	private static final String SEARCH_FRAGMENT = "Fragment-Search";
	private static final String SETTINGS_FRAGMENT = "Fragment-Settings";
	private static final String TAG_ACCESS_GRANTED = "access-granted";

	// The drawer item of the share screen; the definition's items start at 1000.
	private static final int SHARE_ITEM_ID = 1;
	// The admin's items, behind the PIN: add a user, list the users.
	private static final int ADD_USER_ITEM_ID = 2;
	private static final int USERS_ITEM_ID = 3;

	private View contentView;
	private ActivitySupport activitySupport;
	private boolean accessChecked = false;
	private boolean accessGranted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Once access was granted, the activity made again keeps its pages without a new check.
		accessGranted = savedInstanceState != null && savedInstanceState.getBoolean(TAG_ACCESS_GRANTED);
		accessChecked = accessGranted;

		AppInfo app = loadAppInfo();
		setAppInfo(app);
		initConfigProvider();
		AppSettingsBase settings = app.getAppConfig();
		Strings.INSTANCE.setLocalizations(settings.getFileSettings(), settings.getFileSettings().getDefaultLanguage());

		ensureContentView();
		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setBackgroundColor(getToolbarColor());
		toolbar.setTitleTextColor(getBarTextColor());
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(app.getDefaultTitle());

		setupDrawer(R.id.drawer_layout, R.id.nav_view);
		populateDrawer();
		applyDrawerColors();
		getNavigationView().setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
			@Override
			public boolean onNavigationItemSelected(@NonNull MenuItem item) {
				closeDrawer();
				onDrawerItemSelected(item.getItemId());
				return true;
			}
		});

		onFragmentChanged();
		applyLayoutDirection();
		applyKeepScreenOn();

		// The definition's onboarding screens are shown once, before the first use; the intro
		// opens the main activity again when it ends.
		SharedPreferences prefs = getAppContext().getPrefs();
		if (app.hasOnboarding() && !prefs.getBoolean("intro-shown", false)) {
			prefs.edit().putBoolean("intro-shown", true).apply();
			startActivity(new Intent(this, getIntroClass()));
			finish();
		}
	}

	/**
	 * Fills the drawer with the definition's items, titled in the interface language, and the
	 * share item.
	 */
	private void populateDrawer() {
		AppSettingsBase settings = getAppComponent();
		Menu menu = getNavigationView().getMenu();
		menu.clear();
		populateMenu(menu, Menu.NONE);
		if (settings.hasSetting("share-app-link") || settings.hasSetting("share-download-app-link") || settings.hasSetting("share-apk-file")) {
			menu.add(Menu.NONE, SHARE_ITEM_ID, ConfigConstants.BASE_INDEX + settings.getDrawerItems().size(), translate("Menu_Share_App"));
		}
		// The admin's device: one of the listed devices where an access code is required.
		if (requiresAccessCode()) {
			menu.add(Menu.NONE, ADD_USER_ITEM_ID, ConfigConstants.BASE_INDEX + settings.getDrawerItems().size() + 1, translate("Menu_Add_User"));
			menu.add(Menu.NONE, USERS_ITEM_ID, ConfigConstants.BASE_INDEX + settings.getDrawerItems().size() + 2, translate("Menu_Users"));
		}
	}

	/**
	 * The interface language chosen in the settings becomes the language the app's texts (and the
	 * language record its fonts and layout direction come from) are read in; the drawer is titled
	 * again in it.
	 */
	@Override
	protected void onFragmentChanged() {
		AppSettingsBase settings = getAppComponent();
		Localizations texts = settings.getFileSettings();
		String language = settings.getGlobalPrefs().getString("interface-language", null);
		if (language != null && !language.equals(texts.getDefaultLanguage())) {
			texts.setDefaultLanguage(language);
			Strings.INSTANCE.setLocalizations(texts, language);
			populateDrawer();
			applyDrawerFont();
			applyLayoutDirection();
		}
	}

	/**
	 * The settings page stores the changed setting; the keep-screen-on and layout direction choices
	 * then apply to the window at once.
	 */
	@Override
	public void onSettingChanged(Setting setting) {
		super.onSettingChanged(setting);
		applyLayoutDirection();
		applyKeepScreenOn();
	}

	/**
	 * @return the app definition the application holds, read from the assets the first time with
	 * the settings page's choices.
	 */
	protected AppInfo loadAppInfo() {
		AppContext context = getAppContext();
		AppInfo app = context.getAppInfo();
		if (app == null) {
			try (InputStream in = getAssets().open(APP_DEFINITION)) {
				app = DictionaryParser.parse(in);
			} catch (IOException | SAXException ex) {
				throw new IllegalStateException("The app definition cannot be read", ex);
			}
			context.setAppInfo(app);
			// The choices made on the settings page, kept in the app's preferences.
			for (Setting setting : app.getSettingsPage()) {
				String value = context.getPrefs().getString(setting.getKey(), null);
				if (value != null) {
					app.getAppConfig().getGlobalPrefs().putString(setting.getKey(), value);
				}
			}
		}
		return app;
	}

	/**
	 * The trial check runs each time the activity comes to the foreground, the access check once,
	 * where their messages can be shown; the search page follows when access is granted. A trial
	 * that is over and stops the app leaves only its message, which ends the app when confirmed: a
	 * message of the access check would replace it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		checkTrialExpiry();
		if (getActivitySupport().isExpired() && getAppComponent().getImageConfig().isExitOnExpiry()) {
			return;
		}
		if (!accessChecked) {
			accessChecked = true;
			checkAccess(new PermissionCallback() {
				@Override
				public void onResult(boolean granted) {
					if (granted) {
						showDefaultContent();
					}
				}
			});
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean(TAG_ACCESS_GRANTED, accessGranted);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		getDrawerToggle().syncState();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (getDrawerToggle().onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected boolean shouldInterceptBack() {
		if (isDrawerOpen()) {
			closeDrawer();
			return true;
		}
		return false;
	}

	/**
	 * Opens the screen of a drawer item: the search page, the settings, the About page, the share
	 * screen, or what the definition's item does.
	 */
	protected void onDrawerItemSelected(int itemId) {
		if (itemId == SHARE_ITEM_ID) {
			showShareScreen();
			return;
		}
		if (itemId == ADD_USER_ITEM_ID) {
			showPinEntryScreen();
			return;
		}
		if (itemId == USERS_ITEM_ID) {
			showPinSetup();
			return;
		}

		int index = itemId - ConfigConstants.BASE_INDEX;
		AppSettingsBase settings = getAppComponent();
		if (index >= 0 && index < settings.getDrawerItems().size()) {
			MenuConfig item = (MenuConfig) settings.getDrawerItems().get(index);
			if (item.getType() == MenuType.SETTINGS) {
				showSettings();
			} else if (item.getType() == MenuType.SEARCH) {
				showDefaultContent();
			} else if (item.getType() == MenuType.ABOUT) {
				showAbout();
			} else {
				handleMenuItemAction(item);
			}
		}
	}

	/**
	 * The PIN pad leaves the back stack once its PIN is right: going back from the screen it
	 * opens returns to the page before it.
	 */
	@Override
	public void onPinCorrect(int transactionId) {
		if (hasTransactionPin()) {
			getSupportFragmentManager().popBackStack(getTransactionPin(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
			clearTransactionPin();
		}
		super.onPinCorrect(transactionId);
	}

	protected void showSettings() {
		replaceFragment(SettingsFragment.newInstance(), SETTINGS_FRAGMENT);
		onFragmentChanged();
	}

	/**
	 * Shows the search page in place of any other page.
	 */
	@Override
	protected void showDefaultContent() {
		FragmentManager manager = getSupportFragmentManager();
		if (manager.getBackStackEntryCount() > 0) {
			manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
		manager.beginTransaction()
				.replace(getFragmentContainerId(), new SearchFragment(), SEARCH_FRAGMENT)
				.commit();
		setCurrentPage(0);
		dismissDialog();
		accessGranted = true;
	}

	@Override
	public View getContentView() {
		if (contentView == null) {
			contentView = LayoutInflater.from(this).inflate(R.layout.activity_main, null);
		}
		return contentView;
	}

	@Override
	protected int getFragmentContainerId() {
		return R.id.content_frame;
	}

	@Override
	protected ActivitySupport getActivitySupport() {
		if (activitySupport == null) {
			activitySupport = new ActivitySupport(this);
		}
		return activitySupport;
	}
}

package app.main;

import app.access.AccessConfig;
import app.access.CodeRule;
import app.access.DialogButton;
import app.access.DirectionMode;
import app.access.Artwork;
import app.access.Preferences;
import app.access.PromptFrequency;
import app.access.TrialPeriod;
import app.access.UnlockMethod;
import app.access.ValueSet;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.Insets;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.ui.Completion;
import app.ui.FontSpan;
import app.ui.LoadingDialog;
import app.ui.Page;
import app.ui.PermissionCallback;

import app.feed.FeedFragment;

import app.audio.ui.AboutFragment;
import app.audio.ui.AccessCodeDialog;
import app.audio.ui.AddUserFragment;
import app.audio.ui.BaseAudioFragment;
import app.audio.ui.CalculatorFragment;
import app.audio.ui.FallingBlocksFragment;
import app.audio.ui.GamePadFragment;
import app.audio.ui.GameUpFragment;
import app.audio.ui.MessageData;
import app.audio.ui.MessageFragment;
import app.audio.ui.MessageListener;
import app.audio.ui.MessageListenerDefaults;
import app.audio.ui.PageFragment;
import app.audio.ui.PdfViewerFragment;
import app.audio.ui.PinPadFragment;
import app.audio.ui.SettingListFragment;
import app.audio.ui.SettingsFragment;
import app.audio.ui.ShareFragment;
import app.audio.ui.TimePickerFragment;
import app.audio.ui.UserInfoFragment;

import app.options.SettingsAdapter;
import app.settings.Setting;
import app.menu.MenuConfig;
import app.menu.MenuType;
import app.language.ErrorReporter;
import app.util.DateUtils;
import app.util.Strings;
import app.util.StringUtils;
import app.util.PlaybackState;
import app.display.DisplayUtils;
import app.display.Scrambler;
import app.config.ConfigProvider;
import app.constants.ConfigConstants;
import app.builder.AppInfo;
import app.builder.AppSettingsBase;

public abstract class BaseAppActivity extends AppCompatActivity implements Page, SettingsAdapter.ConfigListener, PinPadFragment.PinListener, CalculatorFragment.Listener, GamePadFragment.OnPadKeyListener {

	private LoadingDialog loadingDialog;

	private Toolbar toolbar;
	private DrawerLayout drawerLayout;
	private ActionBarDrawerToggle drawerToggle;
	private NavigationView navigationView;

	private AppInfo appInfo = null;
	private boolean actionBarEnabled = true;

	private static final String FRAGMENT_CALCULATOR  = "Fragment-Calculator";
	private static final String FRAGMENT_FALLING_BLKS = "Fragment-Falling-Blocks";
	private static final String FRAGMENT_SNAKE = "Fragment-Snake";
	private static final String FRAGMENT_USER_REGISTER = "Fragment-Users-Register";
	private static final String FRAGMENT_USER_ADD = "Fragment-Users-Add";

	private final StringBuilder typedBuffer = new StringBuilder();
	private boolean secretMatched;

	private static final String TAG_UNLOCKED  = "security-start-screen-unlocked";
	private static final String TAG_RELOCK = "relock-security-start-screen";
	private static final String TAG_HIDDEN_FRAG = "fragment-hidden-by-security-start-screen";
	private static final String TAG_SAVED_PAGE = "page-before-security-start-screen";
	private PermissionCallback permissionCallback;
	private boolean phonePermissionRefused;

	private Fragment hiddenFragment;
	private String hiddenFragmentTag;

	private boolean relockOnStart;

	private boolean securityUnlocked;
	private int pageBeforeSecurity = 0;

	private int transactionCounter = 0;
	private int currentPage = 0;

	private boolean contentViewSet = false;

	// -----------------------------------------------------------------------
	// Access & Security
	// -----------------------------------------------------------------------

	/**
	 * Checks access requirements and performs the appropriate action.
	 * The callback, if provided, receives whether access was granted.
	 */
	protected void checkAccess(final PermissionCallback callback) {
		AppSettingsBase parts = getAppComponent();
		permissionCallback = callback;
		if (parts != null) {
			AccessConfig settings = parts.getStorage();
			UnlockMethod accessMode = settings.getAccessMode();
			DeviceAccess device = getDeviceAccess();
			PermissionHelper helper = createPermissionHelper();
			boolean result = false;

			// If access code is needed, then we need phone permission.
			if (settings.requiresAccessCode() && device.requiresPermission() && !device.hasPermission(helper) && !phonePermissionRefused) {
				Completion completion = new Completion() {
					@Override
					public void run() {
						getDeviceAccess().requestPermission(createPermissionHelper());
					}
				};

				// Show explanation, then request permission.
				String keyText = settings.getLocalizations().getValue("Access_Explain_Permission");
				showMessage(getAppInfo().getDefaultTitle(), keyText, completion, false);
				return;
			} else {
				switch (accessMode) {
					case ANY_DEVICE :
						result = true;
						break;

					case RESTRICTED_DEVICES :
						result = matchDeviceId(settings);
						if (!result) {
							showAccessDenied();
						}
						break;

					case CODE_REQUIRED :
						result = requiresAccessCode();

						if (!result) {
							if (!device.hasDeviceIds()) {
								showBlockingError("Device ID not found");
							} else {
								String accessCode = getAccessCode();
								if (isAccessCodeValid(accessCode)) {
									result = true;

								} else {
									showAccessCodeDialog();
								}
							}
						}
						break;

					case REGISTER :
						if (shouldShowRegistration()) {
							showRegisterScreen();

						} else {
							// User is already registered, or was skipped.
							result = true;
						}
						break;

					case CALCULATOR :
						showCalculator();
						break;

					case FALLING_BLOCKS :
					case SNAKE :
						showGameScreen(settings.getAccessMode());
						break;

					default :
						break;
				}

				if (callback != null) {
					callback.onResult(result);
				}
			}
		}
	}

	/**
	 * @return true if we should show the registration screen.
	 */
	private boolean shouldShowRegistration() {
		boolean result;

		// Check if user is already registered.
		result = !isUserRegistered();
		if (result) {

			// Check if the user skipped the registration before.
			String dateText = getPreferences().getString("registration-skip-date", "");
			if (StringUtils.isNotEmpty(dateText)) {
				String frequencyKey = getCurrentConfig().getSettings().getString(
						"register-skip-action",
						PromptFrequency.EVERY_TIME.getValue());
				if (StringUtils.isNotEmpty(frequencyKey)) {

					PromptFrequency frequency = PromptFrequency.fromValue(frequencyKey);
					if (frequency != null){
						switch (frequency) {
							case NEVER_AGAIN:
								// User will not be disturbed again.
								result = false;
								break;

							case AFTER_DAYS:
								// Show the registration screen again after
								// the specified number of days.
								try {
									SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
									Date date = format.parse(dateText);
									if (date != null) {
										result = DateUtils.diff(date, DateUtils.currentDate(), TimeUnit.DAYS)
												>= getCurrentConfig().getSettings().getInt("register-skip-days", 3);
									}
								} catch (ParseException ex) {
									ex.printStackTrace();
								}
								break;

							default:
								break;
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * @return true if the user is registered.
	 */
	private boolean isUserRegistered() {
		boolean result = false;
		String userId = getPreferences().getString("registered-user-id", "");
		if (StringUtils.isNotEmpty(userId)) {
			result = true;
			Log.i("AB-Register", "User already registered");
		}

		return result;
	}

	/**
	 * Shows the user profile registration screen.
	 */
	private void showRegisterScreen() {
		ensureContentView();

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		// Remove existing fragment
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_USER_REGISTER);
		if (fragment != null) {
			transaction.remove(fragment);
		}

		dismissDialog();

		// Create user registration screen
		final AddUserFragment addUserFragment = AddUserFragment.newInstance(24);
		addUserFragment.setListener(new AddUserFragment.RegistrationListener() {
			@Override
			public void onCancel() {
				resetToHome();
			}

			@Override
			public String hashDeviceId(String deviceId) {
				return null;
			}

			@Override
			public void onSkip() {
				resetToHome();
			}
		});

		transaction.add(getFragmentContainerId(), addUserFragment, FRAGMENT_USER_REGISTER);
		transaction.commitAllowingStateLoss();

		setCurrentPage(24);
		onContentReady();

		hideActionBarAndLock();
		lockDrawer();
	}

	/**
	 * Unlocks the drawer.
	 */
	protected void unlockDrawer() {
		if (drawerLayout != null) {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		}
	}

	/**
	 * Matches the device IDs with the provided settings.
	 * @return true if match found.
	 */
	private boolean matchDeviceId(AccessConfig settings) {
		boolean result = false;

		List<String> deviceIds = getDeviceAccess().getDeviceIds();
		CodeRule times = null;
		if ((deviceIds != null) && !deviceIds.isEmpty()) {
			for (String deviceId : deviceIds) {
				times = settings.getCodeSettings().findRule(deviceId);
				if (times != null) {
					result = true;
					break;
				}
			}
		}

		if (times != null) {
			getAppContext().getUserRegistry().addDevice(times.getValue());
		}

		return result;
	}

	private DeviceAccess getDeviceAccess() {
		return getAppContext().getDeviceAccess();
	}

	private PermissionHelper createPermissionHelper() {
		return new PermissionHelper(this);
	}

	/**
	 * Shows the dialog for entering the access code.
	 */
	private void showAccessCodeDialog() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		Fragment fragment = getSupportFragmentManager().findFragmentByTag(ACCESS_CODE);
		if (fragment != null) {
			transaction.remove(fragment);
		}

		AccessCodeDialog dialog = AccessCodeDialog.newInstance(getStatusBarHeight());
		dialog.setListener(createAccessCodeListener());
		dialog.show(transaction, ACCESS_CODE);
	}

	/**
	 * @return the listener of the access code dialog, also given to a dialog restored with the
	 * activity.
	 */
	private AccessCodeDialog.AccessCodeListener createAccessCodeListener() {
		return new AccessCodeDialog.AccessCodeListener() {
			@Override
			public String getDefaultCode() {
				List<String> deviceIds = getDeviceAccess().getDeviceIds();
				if ((deviceIds != null) && !deviceIds.isEmpty()) {
					// The first device ID
					return deviceIds.get(0);
				}

				return "";
			}

			@Override
			public void onCodeEntered(String accessCode) {
				// Remember the access-code for next time.
				saveAccessCode(accessCode);
				showDefaultContent();
			}

			@Override
			public boolean isValid(String code) {
				return isAccessCodeValid(code);
			}

			@Override
			public void onCancel() {
				finish();
			}
		};
	}

	private static final String ACCESS_CODE = "Fragment-Users-Input-Access-Code";

	/**
	 * Shows the access denied dialog.
	 */
	private void showAccessDenied() {
		ValueSet section = getCurrentConfig().getLocalizations().findTable("Access_Permission_Denied");
		String text = (section != null)
				? section.getValueOrDefault(getErrorReporter().getCode())
				: "Error: message missing for access denied";

		text = text.replaceAll("%device-id%", getMaskedDeviceId());

		showBlockingError(text);
	}

	/**
	 * @return the masked first device ID, or empty.
	 */
	private String getMaskedDeviceId() {
		String result = "";
		List<String> deviceIds = getDeviceAccess().getDeviceIds();
		if ((deviceIds != null) && !deviceIds.isEmpty()) {
			// Show only the last two digits.
			result = StringUtils.maskAllButLast(deviceIds.get(0), 2);
		}

		return result;
	}

	private void disableRecentsScreenshot() {
		AccessConfig config = getCurrentConfig();
		if ((config != null) && config.isRelockOnBackground()) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				setRecentsScreenshotEnabled(false);
			} else {
				setSecureFlag();
			}
		}
	}

	private void showCalculator() {
		ensureContentView();

		disableRecentsScreenshot();

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		// Remove existing fragment
		Fragment existing = getSupportFragmentManager().findFragmentByTag(FRAGMENT_CALCULATOR);
		if (existing != null) {
			transaction.remove(existing);
		}

		dismissDialog();

		CalculatorFragment fragment = CalculatorFragment.newInstance();
		fragment.setListener(this);

		// Hide whatever fragment is currently visible so the calculator can be shown cleanly.
		hideCurrentFragment(transaction);

		transaction.add(getFragmentContainerId(), fragment, FRAGMENT_CALCULATOR);
		// No back history for the calculator.
		transaction.commitAllowingStateLoss();

		saveCurrentPage();

		securityUnlocked = false; // Reset the unlock flag
		setCurrentPage(5);

		onContentReady();

		lockDrawer();
	}

	private void resetToHome() {
		showLoadingDialog();

		int pageId = pageBeforeSecurity;
		pageBeforeSecurity = 0; // Clear the saved page

		AccessConfig settings = getCurrentConfig();
		if (settings != null && isGameMode(settings.getAccessMode()) && !relockOnStart) {
			// Keep it unlocked
			securityUnlocked = true;
		}

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment calculator = getSupportFragmentManager().findFragmentByTag(FRAGMENT_CALCULATOR);
		if (calculator != null) {
			transaction.remove(calculator);
		}

		Fragment fallblocks = getSupportFragmentManager().findFragmentByTag(FRAGMENT_FALLING_BLKS);
		if (fallblocks != null) {
			transaction.remove(fallblocks);
		}

		Fragment snakeGame = getSupportFragmentManager().findFragmentByTag(FRAGMENT_SNAKE);
		if (snakeGame != null) {
			transaction.remove(snakeGame);
		}

		Fragment userRegister = getSupportFragmentManager().findFragmentByTag(FRAGMENT_USER_REGISTER);
		if (userRegister != null) {
			transaction.remove(userRegister);
		}

		// Re-show whatever fragment was visible before the lock screen was opened.
		boolean restored = restoreHiddenFragment(transaction);

		transaction.commitAllowingStateLoss();

		unlockDrawer();
		// The action bar hidden by the registration screen comes back with the drawer.
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.show();
		}
		setActionBarEnabled(true);

		if (pageId != 0 || restored) {
			setCurrentPage(pageId);
			onFragmentChanged();
			dismissDialog();
			return;
		}

		showDefaultContent();
	}

	/**
	 * Hides the fragment currently shown in the fragment container so it can be
	 * covered by a full-screen overlay (e.g. the Calculator). The hidden fragment
	 * is remembered so {@link BaseAppActivity#restoreHiddenFragment} can show it again.
	 *
	 * @param transaction an open FragmentTransaction to operate on.
	 */
	private void hideCurrentFragment(FragmentTransaction transaction) {
		Fragment current = getSupportFragmentManager().findFragmentById(getFragmentContainerId());
		if (current != null && !isInternalFragment(current)) {
			transaction.hide(current);
			hiddenFragment = current;
			hiddenFragmentTag = current.getTag();
		}
	}

	/**
	 * Re-shows the fragment previously hidden by {@link BaseAppActivity#hideCurrentFragment}.
	 *
	 * @param transaction an open FragmentTransaction to operate on.
	 * @return true if a hidden fragment is shown again.
	 */
	private boolean restoreHiddenFragment(FragmentTransaction transaction) {
		// If the activity was recreated, look the fragment up by its tag.
		Fragment toShow = this.hiddenFragment;
		if ((toShow == null || !toShow.isAdded()) && StringUtils.isNotEmpty(hiddenFragmentTag)) {
			toShow = getSupportFragmentManager().findFragmentByTag(hiddenFragmentTag);
		}

		boolean shown = (toShow != null && toShow.isAdded());
		if (shown) {
			transaction.show(toShow);
		}
		hiddenFragment = null;
		hiddenFragmentTag = null;
		return shown;
	}

	/**
	 * @return true if the fragment is an internal full-screen overlay
	 * (calculator, falling-blocks, snake).
	 */
	private static boolean isInternalFragment(Fragment fragment) {
		String tag = fragment.getTag();
		return (FRAGMENT_CALCULATOR.equals(tag)
				|| FRAGMENT_FALLING_BLKS.equals(tag)
				|| FRAGMENT_SNAKE.equals(tag));
	}

	/**
	 * Shows an error and exits the activity when it is confirmed.
	 */
	private void showBlockingError(String text) {
		Completion completion = new Completion() {
			@Override
			public void run() {
				finish();
			}
		};

		showMessage(getAppInfo().getDefaultTitle(),
				text,
				completion,
				false);
	}

	/**
	 * Shows the users list screen.
	 */
	protected void showUsersList() {
		if (requiresAccessCode()) {
			replaceFragment(UserInfoFragment.newInstance(), "Fragment-Users-List");
			onFragmentChanged();
		}
	}

	/**
	 * Shows the screen for adding a user.
	 */
	private void showAddUserScreen() {
		if (requiresAccessCode()) {
			final AddUserFragment addUserFragment = AddUserFragment.newInstance(22);
			addUserFragment.setListener(createAddUserListener());
			replaceFragment(addUserFragment, FRAGMENT_USER_ADD);
			setCurrentPage(22);
			onFragmentChanged();
		}
	}

	/**
	 * @return the listener of the admin's screen for adding a user, also given to a screen
	 * restored with the activity.
	 */
	private AddUserFragment.RegistrationListener createAddUserListener() {
		return new AddUserFragment.RegistrationListener() {
			@Override
			public void onCancel() {
			}

			@Override
			public String hashDeviceId(String deviceId) {
				return computeAccessCode(deviceId);
			}

			@Override
			public void onSkip() {
			}
		};
	}

	private Class getActivityClass(String className) {
		return getAppContext().findActivity(className);
	}

	// =======================================================================
	// Lock/Unlock
	// =======================================================================

	/**
	 * Shows the game screen used as a lock.
	 *
	 * @param gameMode which game to show (Falling Blocks or Snake).
	 */
	private void showGameScreen(UnlockMethod gameMode) {
		ensureContentView();
		disableRecentsScreenshot();

		String fragmentTag;
		if (gameMode == UnlockMethod.SNAKE) {
			fragmentTag = FRAGMENT_SNAKE;
		} else {
			fragmentTag = FRAGMENT_FALLING_BLKS;
		}

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		// Remove existing fragment
		Fragment existing = getSupportFragmentManager().findFragmentByTag(fragmentTag);
		if (existing != null) {
			transaction.remove(existing);
		}

		dismissDialog();

		GamePadFragment fragment = gameMode == UnlockMethod.SNAKE
				? GameUpFragment.newInstance()
				: FallingBlocksFragment.newInstance();

		// Hide whatever fragment is currently visible so the game can be shown cleanly.
		hideCurrentFragment(transaction);

		transaction.add(getFragmentContainerId(), fragment, fragmentTag);

		transaction.commitAllowingStateLoss();

		saveCurrentPage();
		typedBuffer.setLength(0);
		secretMatched = false;

		securityUnlocked = false; // Reset the unlock flag
		setCurrentPage(gameMode == UnlockMethod.SNAKE ? 12 : 11);

		onContentReady();

		// Don't show the navigation drawer.
		lockDrawer();
	}

	private static boolean isGameMode(UnlockMethod accessMode) {
		return accessMode == UnlockMethod.CALCULATOR
				|| accessMode == UnlockMethod.FALLING_BLOCKS
				|| accessMode == UnlockMethod.SNAKE;
	}

	/**
	 * @return true for the calculator and game lock pages.
	 */
	private static boolean isLockScreenPage(int pageId) {
		return pageId == 5 || pageId == 11 || pageId == 12;
	}

	@Override
	public void onPadKeyPressed(char key) {
		AccessConfig config = getCurrentConfig();
		String secret;
		if (config != null) {
			secret = config.getGameAccessSequence();
		} else {
			secret = "";
		}
		if (!secretMatched && StringUtils.isNotEmpty(secret)) {
			typedBuffer.append(Character.toUpperCase(key));
			// Keep only the most recent keystrokes.
			while (typedBuffer.length() > secret.length()) {
				typedBuffer.deleteCharAt(0);
			}
			if (secret.equalsIgnoreCase(typedBuffer.toString())) {
				secretMatched = true;
				securityUnlocked = true;
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						resetToHome();
					}
				}, 250L);
			}
		}
	}

	/**
	 * Shows the PIN pad for the specified action.
	 *
	 * @param keyId the id of the action the PIN is entered for.
	 */
	protected void showPinEntry(int keyId) {
		replaceFragment(PinPadFragment.newInstance(keyId), "Fragment-PIN-Entry");
		// Remember the transaction of the PIN pad.
		getAppComponent().getGlobalPrefs().putString(
				"transaction-pin",
				currentTransactionTag());
	}

	/**
	 * @return the transaction-pin tag.
	 */
	protected String getTransactionPin() {
		return getAppComponent().getGlobalPrefs().getString("transaction-pin", "");
	}

	/**
	 * @return true if a transaction-pin is stored.
	 */
	protected boolean hasTransactionPin() {
		return StringUtils.isNotEmpty(getTransactionPin());
	}

	/**
	 * Clears the transaction PIN.
	 */
	protected void clearTransactionPin() {
		AppSettingsBase component = getAppComponent();
		if (component != null) {
			component.getGlobalPrefs().remove("transaction-pin");
		}
	}

	/**
	 * Shows the PIN pad before the users list.
	 */
	protected void showPinSetup() {
		showPinEntry(2);
		onFragmentChanged();
	}

	// =======================================================================
	// Keys
	// =======================================================================

	@Override
	public void onTooManyAttempts() {
		finish();
	}

	/**
	 * Shows the PIN pad before the screen for adding a user.
	 */
	protected void showPinEntryScreen() {
		if (requiresAccessCode()) {
			showPinEntry(1);
			onFragmentChanged();
		}
	}

	@Override
	public void onPinCorrect(int transactionId) {
		if (transactionId == 1) {
			showAddUserScreen();
		} else if (transactionId == 2) {
			showUsersList();
		}
	}

	@Override
	public void onCalcCodeEntered(String accessCode) {
		AccessConfig config = getCurrentConfig();
		if (config != null && config.getCalcCode().equals(accessCode)) {
			securityUnlocked = true;
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					resetToHome();
				}
			}, 400L);
		}
	}

	// ===========================================================================
	// Lifecycle & accessors
	// ===========================================================================

	protected abstract ActivitySupport getActivitySupport();

	protected AppSettingsBase getAppComponent() {
		return (appInfo != null) ? appInfo.getAppConfig() : null;
	}

	protected AppInfo getAppInfo() {
		return appInfo;
	}

	/**
	 * This method must be called somewhere in the <code>onCreate</code>
	 * callback of the activity, or any of its derived activities.
	 *
	 * @param appInfo the app definition.
	 */
	protected void setAppInfo(AppInfo appInfo) {
		this.appInfo = appInfo;
	}

	protected void initConfigProvider() {
		AppSettingsBase config = getAppComponent();
		if (config != null && !config.getTabs().isEmpty()) {
			ConfigProvider provider = getAppContext().getConfigProvider();
			provider.attach(this, getAppInfo());
			provider.start();
		}
	}

	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Restore lock flags in case the activity was recreated
		// while the app was in locked mode.
		if (savedInstanceState != null) {
			securityUnlocked = savedInstanceState.getBoolean(TAG_UNLOCKED, false);
			relockOnStart = savedInstanceState.getBoolean(TAG_RELOCK, false);
			pageBeforeSecurity = savedInstanceState.getInt(TAG_SAVED_PAGE, 0);
			hiddenFragmentTag = savedInstanceState.getString(TAG_HIDDEN_FRAG);

			// The access code dialog and the admin's add-user screen, restored with the
			// activity, get their listeners again.
			Fragment codeDialog = getSupportFragmentManager().findFragmentByTag(ACCESS_CODE);
			if (codeDialog != null) {
				((AccessCodeDialog) codeDialog).setListener(createAccessCodeListener());
			}
			Fragment addUser = getSupportFragmentManager().findFragmentByTag(FRAGMENT_USER_ADD);
			if (addUser != null) {
				((AddUserFragment) addUser).setListener(createAddUserListener());
			}
		}

		setupBackHandling();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean(TAG_UNLOCKED, securityUnlocked);
		outState.putBoolean(TAG_RELOCK, relockOnStart);
		outState.putInt(TAG_SAVED_PAGE, pageBeforeSecurity);
		outState.putString(TAG_HIDDEN_FRAG, hiddenFragmentTag);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Registers an {@link OnBackPressedCallback} that replaces
	 * the deprecated {@code onBackPressed()} override.
	 */
	private void setupBackHandling() {
		OnBackPressedCallback callback = new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				if (!shouldInterceptBack()) {
					// Turn off this callback and
					// use the normal system back handler
					this.setEnabled(false);
					try {
						getOnBackPressedDispatcher().onBackPressed();
					} finally {
						this.setEnabled(true);
					}
				}
			}
		};

		getOnBackPressedDispatcher().addCallback(this, callback);
		getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				syncPageFromFragment();
				onFragmentChanged();
			}
		});
	}

	@Override
	public void setSupportActionBar(Toolbar toolbar) {
		super.setSupportActionBar(toolbar);
		this.toolbar = toolbar;
	}

	protected boolean shouldInterceptBack() {
		return false;
	}

	public void navigateBack() {
		getOnBackPressedDispatcher().onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppContext context = getAppContext();
		context.markResumed();

		if (context.hasPendingGrant()) {
			int requestCode = context.getPendingGrantCode();
			context.clearPendingGrant();
			onPermissionGranted(requestCode);
		}

		if (context.hasPendingDenial()) {
			int requestCode = context.getPendingDenialCode();
			context.clearPendingDenial();
			onPermissionDenied(requestCode);
		}

		// Re-enter the lock screen if it was relocked in the background.
		if (relockOnStart && resumeLockedScreen()) {
			relockOnStart = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		getAppContext().markPaused();
	}

	// ===========================================================================
	// Permissions
	// ===========================================================================

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
			AppContext context = getAppContext();
			if (context.isInForeground()) {
				onPermissionGranted(requestCode);
			} else {
				context.recordGranted(requestCode);
			}

		} else {
			AppContext context = getAppContext();
			if (context.isInForeground()) {
				onPermissionDenied(requestCode);
			} else {
				context.recordDenied(requestCode);
			}
		}
	}

	/**
	 * Called when a permission is granted.
	 * @param requestCode Permission request-code.
	 */
	protected void onPermissionGranted(int requestCode) {
		switch (requestCode) {
			case 200 :
				// Device access granted; check access again.
				checkAccess(permissionCallback);
				break;

			case 203 :
				Fragment existingFragment = getSupportFragmentManager().findFragmentByTag(SHARE_FRAGMENT);
				if (existingFragment != null) {
					((ShareFragment) existingFragment).shareApkFile();
				}
				break;

			default :
				break;
		}
	}

	/**
	 * Called when a permission is denied.
	 * @param requestCode Permission request-code.
	 */
	protected void onPermissionDenied(int requestCode) {
		if (requestCode == 200) {
			// Refused: the check goes on with the ids that can be read without the permission.
			phonePermissionRefused = true;
			checkAccess(permissionCallback);
		}
	}

	// -----------------------------------------------------------------------
	// Lifecycle Events
	// -----------------------------------------------------------------------

	protected void onContentReady() {
	}

	/**
	 * Hides the system status bar.
	 *
	 * @see #exitFullscreen()
	 */
	public void enterFullscreen() {
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	}

	/**
	 * Shows the system status bar again.
	 *
	 * @see #enterFullscreen()
	 */
	public void exitFullscreen() {
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * @return the content view; provided by the concrete activity.
	 */
	public View getContentView() {
		return null;
	}

	/**
	 * Sets the content view once.
	 */
	protected void ensureContentView() {
		if (!contentViewSet) {
			setContentView(getContentView());
			contentViewSet = true;
		}
	}

	public int getStatusBarHeight() {
		Rect rect = new Rect();
		Window window = getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rect);
		int statusBarHeight = Math.max(rect.top,0);
		if (statusBarHeight <= 0) {
			int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId > 0) {
				statusBarHeight = getResources().getDimensionPixelSize(resourceId);
			}
		}
		return statusBarHeight;
	}

	public int getActionBarHeight() {
		ActionBar actionBar = getSupportActionBar();
		int height = actionBar.getHeight();
		if (height == 0) {

			TypedValue typedValue = new TypedValue();
			boolean found = getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true);
			if (found) {
				height = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
			}
		}
		return height;
	}

	public void hideActionBarAndLock() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}
		setActionBarEnabled(false);
	}

	protected void setActionBarEnabled(boolean enabled) {
		actionBarEnabled = enabled;
	}

	// -----------------------------------------------------------------------
	// Fragments and Navigation
	// -----------------------------------------------------------------------

	private static final String SETTINGS_FRAGMENT = "Fragment-Settings";
	private static final String ABOUT_FRAGMENT = "Fragment-About";
	private static final String SHARE_FRAGMENT = "Fragment-Share";

	protected int getFragmentContainerId() {
		return 0;
	}

	protected void onFragmentChanged() {
	}

	// ---------------------------------------------------------------------------
	// Message fragment coordination
	// ---------------------------------------------------------------------------

	/**
	 * Displays a basic text message without title.
	 */
	public void showTextMessage(String text) {
		showMessage("", text, null, false);
	}

	/**
	 * Displays a basic text message.
	 */
	public void showTitledMessage(String title, String text) {
		showMessage(title, text, null, true);
	}

	/**
	 * Displays the specified text message and executes the completion when the OK button
	 * is pressed.
	 *
	 * @param title      the title of the message.
	 * @param message    the message text.
	 * @param completion the completion to execute when the dialog is done.
	 * @param hasTitle   true for version with title, false for old version (no title).
	 */
	public void showMessage(final String title, final String message, final Completion completion, final boolean hasTitle) {
		MessageData data = new MessageData(title, message);
		data.setButtons(EnumSet.of(DialogButton.OK));
		data.setListener(new MessageListener() {
			@Override
			public void onButtonClicked(MessageFragment dialog, DialogButton button) {
				if (completion != null) {
					completion.run();
				}
			}

			@Override
			public void onCustomAction(MessageFragment dialog, int actionId, boolean yes) {
				MessageListenerDefaults.defaultCustomAction(this, dialog, actionId, yes);
			}
		});

		showMessageFragment(data);
	}

	/**
	 * Shows the message dialog, replacing any dialog already shown.
	 *
	 * @param data - dialog data.
	 */
	public void showMessageFragment(MessageData data) {
		if (getAppContext().isInForeground() && !isFinishing() && !isDestroyedState()) {

			if (data.isLogging()) {
				String text = data.getText().replace('\n', ' ');
				Log.i("AB-Message", data.hasTitle() ? data.getTitle() + ": " + text : text);
			}

			MessageFragment existing = findMessageFragment();
			if (!getSupportFragmentManager().isDestroyed()
					&& !getSupportFragmentManager().isStateSaved()) {
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				// If we are already showing a dialog then remove it.
				if (existing != null) {
					transaction.remove(existing);
				}
				MessageFragment.newInstance(data).show(transaction, "Fragment-Message");
			}
		}
	}

	public void showMessageDirect(MessageData data) {
		showMessageFragment(data);
	}

	/**
	 * Updates the shown message dialog on the UI thread.
	 */
	public void setMessageProgress(int value) {
		MessageFragment fragment = findMessageFragment();
		if (fragment != null) {
			runOnUiThread(() -> fragment.setProgress(value));
		}
	}

	/**
	 * Dismisses the message dialog.
	 */
	public void dismissMessage() {
		if (!isDestroyedState()) {
			getSupportFragmentManager().executePendingTransactions();

			DialogFragment fragment = findMessageFragment();
			if (fragment != null) {
				fragment.dismissAllowingStateLoss();
			}
		}
	}

	/**
	 * @return true if the message dialog is shown.
	 */
	public boolean isMessageShowing() {
		return (findMessageFragment() != null);
	}

	/**
	 * @return true if activity is destroyed.
	 */
	public boolean isDestroyedState() {
		return isDestroyed();
	}

	protected void showLoadingDialog() {
		loadingDialog = LoadingDialog.open(this);
	}

	/**
	 * Dismisses the loading dialog, if any.
	 */
	protected void dismissDialog() {
		Dialog current = loadingDialog;
		if (current != null) {
			current.dismiss();
		}
	}

	protected MessageFragment findMessageFragment() {
		Fragment existingDialog = getSupportFragmentManager().findFragmentByTag("Fragment-Message");
		if (existingDialog != null) {
			return (MessageFragment) existingDialog;
		}
		return null;
	}

	public void showResizeKeyboardDialog(Setting setting, Page page) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		getStatusBarHeight();
		PageFragment frag = createPageFragment(getAppInfo().getSettingsPage().indexOf(setting), page);
		if (frag != null) {
			frag.setPage(page);
			frag.show(transaction, RESIZE_KEYBOARD_FRAGMENT);
		}
	}

	public PageFragment createPageFragment(int index, Page page) {
		return null;
	}

	/**
	 * Shows settings list.
	 *
	 * @param setting the setting.
	 * @param page page-implementation.
	 */
	public void showListSettings(Setting setting, Page page) {
		removeSettingsList();

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		getStatusBarHeight();

		SettingListFragment dlgFrag = SettingListFragment.newInstance(
				getAppInfo().getSettingsPage().indexOf(setting));
		dlgFrag.setListener(page);
		dlgFrag.show(transaction, LIST_SETTINGS_FRAGMENT);
	}

	public void showTimeSettings(Setting setting, Page page) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		getStatusBarHeight();

		TimePickerFragment dlgFragment = TimePickerFragment.newInstance(
				getAppInfo().getSettingsPage().indexOf(setting));
		dlgFragment.setListener(page);
		dlgFragment.show(transaction, TIME_SETTINGS_FRAGMENT);
	}

	@Override
	public void onSettingChanged(Setting setting) {
		// Remove setting list if it is shown.
		removeSettingsList();
		SettingsFragment fragment = findSettingsFragment();
		if (fragment != null) {
			fragment.applySetting(setting);
			getPreferences().edit().putString(setting.getKey(), setting.getValue()).apply();
			String key = setting.getKey();
			if (key != null && key.equals("interface-language")) {
				onFragmentChanged();
			}
		}
	}

	private SettingsFragment findSettingsFragment() {
		Fragment existingFragment = getSupportFragmentManager().findFragmentByTag(SETTINGS_FRAGMENT);
		if (existingFragment != null) {
			return (SettingsFragment) existingFragment;
		}

		return null;
	}

	protected void removeSettingsList() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment existing = getSupportFragmentManager().findFragmentByTag(LIST_SETTINGS_FRAGMENT);
		if (existing != null) {
			transaction.remove(existing);
		}
		transaction.commit();
	}

	private static final String TIME_SETTINGS_FRAGMENT = "Fragment-Settings-Time";
	private static final String RESIZE_KEYBOARD_FRAGMENT = "Fragment-Settings-Resize-Keyboard";
	private static final String LIST_SETTINGS_FRAGMENT = "Fragment-Settings-List";

	// -----------------------------------------------------------------------
	// Menu & Drawer
	// -----------------------------------------------------------------------

	@Override
	public void onBackPressed() {
		getOnBackPressedDispatcher().onBackPressed();
	}

	/**
	 * Looks up the drawer views in the content view and sets up the toggle.
	 */
	protected void setupDrawer(int drawerLayoutId, int navigationViewId) {
		drawerLayout = getContentView().findViewById(drawerLayoutId);
		navigationView = getContentView().findViewById(navigationViewId);
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, TextResources.DRAWER_OPEN, TextResources.DRAWER_CLOSE) {
			@Override
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
			}

			@Override
			public void onDrawerOpened(View view) {
				super.onDrawerOpened(view);
			}
		};
		drawerToggle.getDrawerArrowDrawable().setColor(getBarTextColor());
		updateDrawerIndicator();
		drawerLayout.addDrawerListener(drawerToggle);
		drawerLayout.setStatusBarBackgroundColor(0);
		applyDrawerInsets(drawerLayout, navigationView);
	}

	/**
	 * Theme the drawer using the configured colours.
	 */
	protected void applyDrawerColors() {
		AppSettingsBase component = getAppComponent();
		if (component != null) {
			NavigationView navView = getNavigationView();
			String colorText = component.resolveValue("ui.drawer", "background-color");
			int colorValue = DisplayUtils.parseColor(colorText, Color.WHITE);
			navView.setBackgroundColor(colorValue);

			int[][] states = (new int[][] {
					new int[]{-android.R.attr.state_checked},  // unchecked
					new int[]{android.R.attr.state_checked},   // checked
					new int[]{}                                // default
			});

			int textColor = DisplayUtils.parseColor(component.resolveValue("ui.drawer.item.text", "color"), Color.BLACK);
			int[] textColors = new int[]{textColor, textColor, textColor};

			int iconColor = DisplayUtils.parseColor(component.resolveValue("ui.drawer.item.icon", "color"), Color.BLACK);
			int[] iconColors = new int[]{iconColor, iconColor, iconColor};

			navView.setItemTextColor(new ColorStateList(states, textColors));
			navView.setItemIconTintList(new ColorStateList(states, iconColors));
			applyDrawerFont();

			drawerToggle.getDrawerArrowDrawable().setColor(getBarTextColor());
		}
	}

	/**
	 * Applies the drawer font and text scale to all drawer menu items.
	 */
	protected void applyDrawerFont() {
		AppSettingsBase component = getAppComponent();
		if (component != null) {
			Typeface drawerFace = getDrawerTypeface("ui.drawer.item.text");
			ErrorReporter language = component.getErrorReporter();
			float fontSize;
			if (language != null && language.getTextScale() != 100) {
				fontSize = (float) (language.getTextScale() * 14 / 100.0);
			} else {
				fontSize = 0.0F;
			}
			Menu menu = getNavigationView().getMenu();
			for (int i = 0; i < menu.size(); i++) {
				MenuItem item = menu.getItem(i);
				Menu subMenu = item.getSubMenu();
				if (subMenu != null && subMenu.size() > 0) {
					for (int j = 0; j < subMenu.size(); j++) {
						applyMenuItemFont(subMenu.getItem(j), drawerFace, fontSize);
					}
				}
				applyMenuItemFont(item, drawerFace, fontSize);
			}
		}
	}

	protected void openDrawer() {
		if (drawerLayout != null) {
			drawerLayout.openDrawer(GravityCompat.START);
		}
	}

	protected void closeDrawer() {
		if (drawerLayout != null) {
			drawerLayout.closeDrawer(GravityCompat.START);
		}
	}

	/**
	 * Adds menu items to the navigation drawer.
	 * @param menu used by this navigation drawer.
	 */
	protected void populateMenu(Menu menu, int groupId) {
		AppSettingsBase settings = getAppComponent();
		if (settings != null) {
			for (int i = 0; i < settings.getDrawerItems().size(); i++) {
				final MenuConfig item = (MenuConfig) settings.getDrawerItems().get(i);
				if (isMenuItemVisible(item)) {
					String title = item.getTitle(getErrorReporter().getCode());
					// Item IDs start at 1000
					int itemId = i + ConfigConstants.BASE_INDEX;
					MenuItem menuItem = menu.add(groupId, itemId, itemId, title);

					// Load image for the menu item.
					if (item.hasItemTag()) {
						int iconSize = dpToPx(24);
						Artwork icon = item.getItemTag().getImage(iconSize, iconSize);
						if (icon == null) {
							icon = item.getItemTag().getDefaultImage();
						}

						Bitmap bitmap = DisplayUtils.loadBitmap(getAssets(), icon.getPath());
						menuItem.setIcon(new BitmapDrawable(getResources(), bitmap));
					}
				}
			}
		}
	}

	/**
	 * Decides if menu item should be visible.
	 * @param item menu item.
	 * @return true if visible to user.
	 */
	protected boolean isMenuItemVisible(MenuConfig item) {
		// The About item shows only while the definition's About page is enabled.
		return item.getType() != MenuType.ABOUT || getAppInfo().getAbout().isEnabled();
	}

	/**
	 * Applies the font and size to the title of a menu item.
	 * @param menuItem menu item.
	 * @param drawerFace font for menu items.
	 */
	private void applyMenuItemFont(MenuItem menuItem, Typeface drawerFace, float fontSize) {
		if ((drawerFace == null) && !(fontSize > 0)) {
			menuItem.setTitle(menuItem.getTitle());
			return;
		}

		SpannableString title = new SpannableString(menuItem.getTitle());
		title.setSpan(new FontSpan(drawerFace, this, fontSize),
				0,
				title.length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		menuItem.setTitle(title);
	}

	/**
	 * Tints the overflow menu icon to match the toolbar text color.
	 *
	 * @param toolbarId the view-id of the toolbar.
	 */
	protected void tintOverflowIcon(int toolbarId) {
		Toolbar toolbar = findViewById(toolbarId);
		if (toolbar != null) {
			Drawable overflowIcon = toolbar.getOverflowIcon();
			if (overflowIcon != null) {
				overflowIcon = DrawableCompat.wrap(overflowIcon.mutate());
				DrawableCompat.setTint(overflowIcon, getBarTextColor());
				toolbar.setOverflowIcon(overflowIcon);
			}
		}
	}

	protected int getToolbarColor() {
		return DisplayUtils.parseColor(getBarBackgroundColorText(), Color.BLACK);
	}

	@Override
	public void handleDetail(int pageType) {
		onPageDetail(pageType);
	}

	protected void onPageDetail(int pageType) {
	}

	@Override
	public void handleRefresh() {
		onPageRefresh();
	}

	protected void onPageRefresh() {
	}

	@Override
	public void handleEvent(int event) {
		onPageEvent(event);
	}

	protected void onPageEvent(int event) {
	}

	protected void onTitleChanged(String title) {
	}

	/**
	 * Show the About page.
	 */
	protected void showAbout() {
		replaceFragment(new AboutFragment(), ABOUT_FRAGMENT);
		onFragmentChanged();
	}

	/**
	 * Show the share screen.
	 */
	protected void showShareScreen() {
		replaceFragment(new ShareFragment(), SHARE_FRAGMENT);
		setCurrentPage(4);
		onFragmentChanged();
	}

	protected boolean hasFragment(String fragTag) {
		return getSupportFragmentManager().findFragmentByTag(fragTag) != null;
	}

	protected ErrorReporter getErrorReporter() {
		AppSettingsBase component = getAppComponent();
		return (component != null)
				? component.getErrorReporter()
				: null;
	}

	protected void disableDrawerIndicator() {
		if (drawerToggle != null) {
			drawerToggle.setDrawerIndicatorEnabled(false);
			updateDrawerIndicator();
		}
	}

	protected void enableDrawerIndicator() {
		if (drawerToggle != null) {
			drawerToggle.setDrawerIndicatorEnabled(true);
		}
	}

	protected NavigationView getNavigationView() {
		return navigationView;
	}

	protected ActionBarDrawerToggle getDrawerToggle() {
		return drawerToggle;
	}

	protected boolean isDrawerClosed() {
		return !isDrawerOpen();
	}

	protected boolean isDrawerOpen() {
		return (drawerLayout != null)
				&& drawerLayout.isDrawerOpen(GravityCompat.START);
	}

	protected void lockDrawer() {
		if (drawerLayout != null) {
			// Don't show the navigation drawer.
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}
	}

	/**
	 * Sets the image of a view in the drawer header.
	 */
	protected void setDrawerHeaderImage(int imageViewId, int resourceId) {
		NavigationView navView = getNavigationView();
		if (navView != null && navView.getHeaderCount() > 0) {
			ImageView imageView = navView.getHeaderView(0).findViewById(imageViewId);
			if (imageView != null) {
				imageView.setImageResource(resourceId);
			}
		}
	}

	protected void showFeed(String feedId) {
		FeedFragment feedFragment = FeedFragment.newInstance(feedId, -1);
		getSettingsStore().putString("current-feed-id", feedId);
		replaceFragment(feedFragment, "Fragment-Feed");
		setCurrentPage(9);
		getPlaybackState().setState(9, feedId);
		onFragmentChanged();
	}

	protected int dpToPx(int dp) {
		return DisplayUtils.dpToPx(this, dp);
	}

	protected void replaceFragment(Fragment fragment, String tag) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(getFragmentContainerId(), fragment, tag);
		transaction.addToBackStack(nextTransactionTag());
		transaction.commit();

		syncPageNumber(fragment);
	}

	/**
	 * Takes the page number from the fragment, if it provides one.
	 */
	protected void syncPageNumber(Fragment fragment) {
		if (fragment instanceof BaseAudioFragment) {
			int pageId = ((BaseAudioFragment) fragment).getPageId();
			if (pageId != 0) {
				setCurrentPage(pageId);
			}
		}
	}

	/**
	 * Returns the transaction tag for the next transaction.
	 */
	private String nextTransactionTag() {
		transactionCounter++;
		return currentTransactionTag();
	}

	private String currentTransactionTag() {
		return "tr-" + transactionCounter;
	}

	/**
	 * Takes the current page number from the fragment in the container.
	 */
	protected int syncPageFromFragment() {
		Fragment fragment = getSupportFragmentManager().findFragmentById(getFragmentContainerId());
		int pageId;

		if ((fragment != null)
				&& (fragment instanceof BaseAudioFragment)) {
			pageId = ((BaseAudioFragment) fragment).getPageId();
		} else {
			pageId = 0;
		}

		setCurrentPage(pageId);
		return pageId;
	}

	protected boolean isAboutShown() {
		return hasFragment(ABOUT_FRAGMENT);
	}

	protected boolean isSettingsShown() {
		return hasFragment(SETTINGS_FRAGMENT);
	}

	protected boolean isShareShown() {
		return hasFragment(SHARE_FRAGMENT);
	}

	protected Drawable getDrawableTinted(int resourceId, int colorValue) {
		return DisplayUtils.getTinted(this, resourceId, colorValue);
	}

	protected void setMenuItemTitle(MenuItem menuItem, String title, Typeface appFont) {
		if (menuItem != null) {
			title = translate(title);
			if (appFont != null) {
				if (title != null) {
					SpannableString string = new SpannableString(title);
					string.setSpan(new FontSpan(appFont), 0, string.length(), 0);
					menuItem.setTitle(string);
					menuItem.setTitleCondensed(title);
				} else {
					menuItem.setTitle("");
				}
			} else {
				menuItem.setTitle(title);
			}
		}
	}

	protected String translate(String text) {
		return Strings.INSTANCE.get(text);
	}

	protected int getBarTextColor() {
		return DisplayUtils.parseColor(getBarTextColorText(), Color.WHITE);
	}

	protected String getBarTextColorText() {
		AppSettingsBase component = getAppComponent();
		if (component != null) {
			return component.resolveValue("ui.bar.action", "color");
		}
		return null;
	}

	protected String getBarBackgroundColorText() {
		return getAppComponent().resolveValue("ui.bar.action", "background-color");
	}

	/**
	 * @return true if the layout is in Right-to-Left direction.
	 */
	protected boolean isRightToLeft() {
		return (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
	}

	/**
	 * Sets the drawer indicator for the current layout direction.
	 */
	protected void updateDrawerIndicator() {
		if (drawerToggle != null) {
			Drawable menuButton = getDrawableTinted(isRightToLeft() ? IconResources.BACK_ARROW : IconResources.MENU, getBarTextColor());
			drawerToggle.setHomeAsUpIndicator(menuButton);
		}
	}

	/**
	 * @return true if the device is allowed in the access-code mode.
	 */
	protected boolean requiresAccessCode() {
		AppSettingsBase parts = getAppComponent();
		if (parts != null) {
			AccessConfig settings = parts.getStorage();
			if (settings.getAccessMode() == UnlockMethod.CODE_REQUIRED) {
				return matchDeviceId(settings);
			}
		}
		return false;
	}

	protected void showDefaultContent() {
	}

	protected int getCurrentPage() {
		return currentPage;
	}

	protected void setCurrentPage(int pageId) {
		currentPage = pageId;
	}

	/**
	 * Remembers the current page before a lock screen is shown.
	 */
	private void saveCurrentPage() {
		int pageId = getCurrentPage();
		if (!isLockScreenPage(pageId) && (pageId != 0 || pageBeforeSecurity == 0)) {
			pageBeforeSecurity = pageId;
		}
	}

	/**
	 * Saves the access code for the application.
	 * @param code user entered access code.
	 */
	private void saveAccessCode(String code) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString("access-code", code);
		editor.apply();
	}

	/**
	 * @return access code entered by user.
	 */
	private String getAccessCode() {
		return getPreferences().getString("access-code", "");
	}

	protected AccessConfig getCurrentConfig() {
		return getAppComponent().getStorage();
	}

	/**
	 * @return true if access code is valid for one of the device IDs.
	 */
	private boolean isAccessCodeValid(String accessCode) {
		boolean result = false;

		DeviceAccess deviceAccess = getDeviceAccess();
		boolean accepted = StringUtils.isNotEmpty(accessCode)
				&& deviceAccess.hasDeviceIds();

		if (accepted) {
			for (String deviceId : deviceAccess.getDeviceIds()) {
				String code = computeAccessCode(deviceId);
				result = accessCode.replace(" ", "").equals(code);
				if (result) {
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Computes the access code of a device ID with the configured algorithm; the spaces the ID is
	 * shown grouped with are left out.
	 */
	protected String computeAccessCode(String deviceId) {
		deviceId = deviceId.replaceAll("\\s", "");
		AccessConfig settings = getCurrentConfig();
		String result;
		if (!settings.hasCalcCode()) {
			// Use the built-in key.
			settings.setInputCode("A2Cx4FG6");
		}
		String algorithm = settings.getSettings().getValue("access-code-algorithm");
		// Default = HMAC
		if (algorithm.equals("A")) {
			result = computeCodeAlgA(deviceId, settings);

		} else if (algorithm.equals("BB")) {
			result = computeCodeAlgB(deviceId, settings);

		} else if (algorithm.equals("C")) {
			result = computeCodeAlgC(deviceId, settings);

		} else {
			result = computeCodeHmac(deviceId, settings);
		}

		return result;
	}

	/**
	 * Algorithm A: digits of the scrambled device ID, shifted by its first code point.
	 */
	private String computeCodeAlgA(String deviceId, AccessConfig settings) {
		Scrambler scrambler = new Scrambler(settings.getInputCode());
		String scrambled = scrambler.scramble(deviceId);

		StringBuilder digitsText = new StringBuilder();
		int mod = 0;
		for (int i = scrambled.length() - 1; i >= 0; i--) {
			digitsText.append(scrambled.codePointAt(i) % 10);
			mod = scrambled.codePointAt(i);
		}

		String truncated = StringUtils.extendDigits(digitsText.toString(), settings.getAccessCodeLength())
				.substring(0, settings.getAccessCodeLength());

		digitsText.setLength(0);
		for (int i = 0; i < truncated.length(); i++) {
			int din = Integer.parseInt(truncated.substring(i, i + 1));
			digitsText.append(Integer.toString((din + mod) % 10));
		}

		return digitsText.toString();
	}

	/**
	 * Algorithm B: reorders and shifts the digits of Algorithm A.
	 * @see #computeCodeAlgA(String, AccessConfig)
	 */
	private String computeCodeAlgB(String deviceId, AccessConfig settings) {
		String result = computeCodeAlgA(deviceId, settings);
		StringBuilder digitsText = new StringBuilder();

		if (settings.getAccessCodeLength() > 4) {
			digitsText.append(result.charAt(result.length()-1));
			digitsText.append(result.charAt(result.length()-3));
			digitsText.append(result.substring(2, result.length()-3));
			digitsText.append(result.charAt(1));
			digitsText.append(result.charAt(result.length()-2));
			digitsText.append(result.charAt(0));

			result = digitsText.toString();

			int mult = Integer.parseInt(result.substring(0, 1)) * Integer.parseInt(result.substring(1, 2));

			digitsText.setLength(0);
			for (int i = 0; i < result.length(); i++) {
				int din = Integer.parseInt(result.substring(i, i + 1));
				digitsText.append(Integer.toString((din + mult + i) % 10));
			}
		} else {
			digitsText.append(result);
		}

		return digitsText.toString();
	}

	/**
	 * Algorithm C: digit sum of Algorithm B plus the hex digit sum of the device ID.
	 * @see #computeCodeAlgB(String, AccessConfig)
	 */
	private String computeCodeAlgC(String deviceId, AccessConfig settings) {
		int result = StringUtils.digitSum(computeCodeAlgB(deviceId, settings));

		int randomSeed = 0;
		for (int i = 0; i < deviceId.length(); i++) {
			randomSeed += Integer.parseInt(deviceId.substring(i, i+1), 16); // Consider as hex
		}

		String save = StringUtils.toDigits(result+randomSeed*12347, settings.getAccessCodeLength());
		if (save.length() > settings.getAccessCodeLength()) {
			save = save.substring(0, settings.getAccessCodeLength());
		}

		return save;
	}

	/**
	 * Computes the access code with HMAC-SHA256.
	 * @param deviceId the phone's identification.
	 * @param settings configuration associated with the device.
	 * @return numeric code of the configured length.
	 */
	private String computeCodeHmac(String deviceId, AccessConfig settings) {
		int digits = settings.getAccessCodeLength();

		try {
			Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
			// The configured input code is the key.
			SecretKeySpec secret_key = new SecretKeySpec(
					settings.getInputCode().getBytes(StandardCharsets.UTF_8),
					"HmacSHA256");
			sha256_HMAC.init(secret_key);

			byte[] bData = sha256_HMAC.doFinal(deviceId.getBytes(StandardCharsets.UTF_8));
			BigInteger hmac = new BigInteger(1, bData);

			// Reduce to a fixed number of decimal digits.
			hmac = hmac.mod(BigInteger.TEN.pow(digits).subtract(BigInteger.ONE)).add(BigInteger.TEN.pow(digits-1));
			return String.format(Locale.ROOT, "%0"+digits+"d", hmac);

		} catch (GeneralSecurityException ex) {
			throw new AssertionError("HmacSHA256 not available", ex);
		}
	}

	/**
	 * Shows the trial expiry message once the trial period is over.
	 */
	protected void checkTrialExpiry() {
		AppSettingsBase component = getAppComponent();
		TrialPeriod trial;
		if (component != null) {
			trial = component.getImageConfig();
		} else {
			trial = null;
		}
		if (trial != null && trial.isEnabled()) {
			Calendar startDate = Calendar.getInstance();
			startDate.set(Calendar.HOUR, 0);
			SharedPreferences preferences = getPreferences();
			String dateText = preferences.getString("start-date", "");
			DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			if (StringUtils.isNotEmpty(dateText)) {
				try {
					Date date = format.parse(dateText);
					if (date != null) {
						startDate.setTime(date);
					}
				} catch (ParseException ex) {
					ex.printStackTrace();
				}
			} else {
				// First start: remember the date.
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("start-date", format.format(startDate.getTime()));
				editor.apply();
			}
			Calendar today = Calendar.getInstance();
			today.set(Calendar.HOUR, 0);
			if (trial.hasExpired(startDate, today)) {
				getActivitySupport().onExpired();
				Completion completion = new Completion() {
					@Override
					public void run() {
						if (getAppComponent().getImageConfig().isExitOnExpiry()) {
							finish();
						}
					}
				};
				if (!component.isExpiryShown()) {
					component.setExpiryShown(true);
					showMessage("", trial.getMessage(), completion, false);
				} else if (trial.isExitOnExpiry()) {
					finish();
				}
			}
		}
	}

	protected PlaybackState getPlaybackState() {
		return getAppContext().getPlaybackState();
	}

	/**
	 * Shows image viewer with the image specified in the filename.
	 * @param filename used to read the resource.
	 */
	protected void openImageViewer(String filename, boolean fullscreen) {
		if (StringUtils.isNotEmpty(filename)) {
			Intent intent = new Intent(BaseAppActivity.this, getImageViewerClass());
			Bundle extras = new Bundle();
			extras.putString("image-filename", filename);
			extras.putBoolean("fullscreen", fullscreen);
			intent.putExtras(extras);
			startActivity(intent);
		}
	}

	protected Class getImageViewerClass() {
		return getActivityClass("ImageViewer");
	}

	protected Class getIntroClass() {
		return getActivityClass("Intro");
	}

	protected Class getMainActivityClass() {
		return getAppContext().getMainActivityClass();
	}

	/**
	 * Sets the navigation-bar color and matching button appearance.
	 *
	 * @param color the navigation bar color.
	 */
	public void setNavigationBarColor(int color) {
		Window window = getWindow();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
			window.setNavigationBarColor(color);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			window.setNavigationBarContrastEnforced(false);
		}

		setNavigationBarAppearance(color);
	}

	/**
	 * Uses dark or light navigation-bar buttons depending on the color.
	 */
	private void setNavigationBarAppearance(int color) {
		Window window = getWindow();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			window.setNavigationBarContrastEnforced(false);
		}
		WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
		controller.setAppearanceLightNavigationBars(isLightColor(color));
	}

	/**
	 * Uses dark or light status-bar icons depending on the color.
	 */
	private void setStatusBarAppearance(int color) {
		Window window = getWindow();
		WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
		controller.setAppearanceLightStatusBars(isLightColor(color));
	}

	private boolean isLightColor(int color) {
		return ColorUtils.calculateLuminance(color) > 0.5;
	}

	// --------------------------------------------------------------------
	// Toolbar Edge-to-Edge insets
	// --------------------------------------------------------------------

	/**
	 * Sets up edge-to-edge display and applies window insets to the toolbar.
	 */
	protected void setupToolbarInsets(Toolbar toolbar) {
		// Enable edge-to-edge (window decorates behind system bars)
		Window window = getWindow();
		WindowCompat.setDecorFitsSystemWindows(window, false);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
			window.setStatusBarColor(Color.TRANSPARENT);
			window.setNavigationBarColor(Color.TRANSPARENT);
		}

		if (toolbar != null) {

			// Adjust the status bar icon color (light or dark)
			setStatusBarAppearance(getToolbarColor());

			// Pad the toolbar content below the status bar + display cutout (notch)
			ViewCompat.setOnApplyWindowInsetsListener(toolbar, new OnApplyWindowInsetsListener() {
				@Override
				public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
					Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
					DisplayCutoutCompat notch = insets.getDisplayCutout();

					int leftPadding = notch != null ? notch.getSafeInsetLeft() : 0;
					int rightPadding = notch != null ? notch.getSafeInsetRight() : 0;

					// Pick whichever inset is biggest (system bars vs display cutout)
					leftPadding = Math.max(systemBars.left, leftPadding);
					rightPadding = Math.max(systemBars.right, rightPadding);

					// The bottom padding is kept.
					view.setPadding(
							leftPadding,
							systemBars.top,
							rightPadding,
							view.getPaddingBottom());

					return insets;
				}
			});
		}
	}

	/**
	 * Applies edge-to-edge insets to the navigation drawer: the outer side
	 * and the bottom get the system bar and cutout insets.
	 */
	private void applyDrawerInsets(DrawerLayout drawerLayout, NavigationView drawerMenu) {
		ViewCompat.setOnApplyWindowInsetsListener(drawerMenu, (view, insets) -> {
			Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
			DisplayCutoutCompat notch = insets.getDisplayCutout();

			int leftPadding = notch != null ? notch.getSafeInsetLeft() : 0;
			int rightPadding = notch != null ? notch.getSafeInsetRight() : 0;

			// Pick whichever inset is biggest (system bars vs display cutout)
			leftPadding = Math.max(systemBars.left, leftPadding);
			rightPadding = Math.max(systemBars.right, rightPadding);

			// Keep the padding of the inner side of the drawer.
			DrawerLayout.LayoutParams lp = (DrawerLayout.LayoutParams) view.getLayoutParams();
			int drawerSide = GravityCompat.getAbsoluteGravity(lp.gravity, view.getLayoutDirection());
			if ((drawerSide & Gravity.LEFT) == Gravity.LEFT) {
				rightPadding = view.getPaddingEnd();
			} else {
				leftPadding = view.getPaddingStart();
			}

			view.setPaddingRelative(
					leftPadding,
					view.getPaddingTop(),
					rightPadding,
					systemBars.bottom);

			return insets;
		});

		ViewCompat.requestApplyInsets(drawerMenu);
	}

	/**
	 * Returns the layout direction used when it comes from the text.
	 */
	protected int getDefaultLayoutDirection() {
		return View.LAYOUT_DIRECTION_LTR;
	}

	/**
	 * Returns the chosen layout-direction and stores it.
	 * @return view flag for layout-direction.
	 * @see View#LAYOUT_DIRECTION_LTR
	 * @see View#LAYOUT_DIRECTION_RTL
	 */
	protected int getLayoutDirection() {
		AppSettingsBase component = getAppComponent();
		int result = View.LAYOUT_DIRECTION_LTR;
		if (component != null) {
			DirectionMode modeType = component.getLayoutDirection();
			if (modeType != null) {
				switch (modeType) {
					case RIGHT_TO_LEFT:
						result = View.LAYOUT_DIRECTION_RTL;
						break;

					case FROM_INTERFACE_LANGUAGE: {
						ErrorReporter language = component.getErrorReporter();
						if ((language != null) && (language.getLayout().isRightToLeft())) {
							result = View.LAYOUT_DIRECTION_RTL;
						}
						break;
					}

					case FROM_TEXT :
						result = getDefaultLayoutDirection();
						break;

					default:
						break;
				}
			}

			component.getGlobalPrefs().putInt("layout-direction", result);
		}
		return result;
	}

	/**
	 * Applies the chosen layout direction to the window.
	 */
	protected void applyLayoutDirection() {
		int layoutDir = getLayoutDirection();
		getWindow().getDecorView().setLayoutDirection(layoutDir);
		updateDrawerIndicator();
	}

	protected void applyKeepScreenOn() {
		if (getSettingsStore().getBoolean("keep-screen-on", false)) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			return;
		}
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	protected Typeface getDrawerTypeface(String key) {
		return getFontManager().getTypeface(getAppInfo(), key, this);
	}

	protected FontLoader getFontManager() {
		return FontLoader.INSTANCE;
	}

	protected void handleMenuItemAction(MenuConfig item) {
		switch (item.getType()) {
			case APP_RATING:
				openStoreListing();
				return;

			case FACEBOOK:
				openFacebookLink(item);
				return;

			case TELEGRAM:
				openTelegramLink(item);
				return;

			case DOCUMENT:
				openDocument(item.getDescription(ValueSet.DEFAULT_KEY));
				return;

			case FEED:
				showFeed(item.getDescription(ValueSet.DEFAULT_KEY));
				return;

			case IMAGE:
				openImageViewer("illustrations/" + item.getDescription(ValueSet.DEFAULT_KEY), false);
				return;

			default :
				String link = item.getDescription(getErrorReporter().getCode());
				Log.i("AB-MenuItem", "Link: " + link);
				if (link.toLowerCase().startsWith("tel:")) {
					launchIntent(link, Intent.ACTION_DIAL);
					return;
				}
				openLink(link);
				return;
		}
	}

	private void openFacebookLink(MenuConfig item) {
		String language = getErrorReporter().getCode();
		String link = item.getDescription(language);
		String reference = item.getFooter(language);
		if (StringUtils.isNotEmpty(reference)) {
			String directLink = "fb://page/" + reference;
			if (!openUrl(directLink)) {
				// The Facebook application may not be installed,
				// so show the link on the web.
				openUrl(link);
			}

		} else {
			openUrl(link);
		}
	}

	private void openTelegramLink(MenuConfig item) {
		String language = getErrorReporter().getCode();
		String link = item.getDescription(language);
		String profileName = StringUtils.nullToEmpty(link).trim();
		if (StringUtils.isNotEmpty(profileName)) {
			String directLink = "tg://resolve?domain=" + Uri.encode(profileName);
			if (!openUrl(directLink)) {
				// The Telegram application may not be installed,
				// so show the link on the web.
				openUrl(link);
			}

		} else {
			openUrl(link);
		}
	}

	/**
	 * Opens the link, adding a scheme if it has none.
	 */
	protected void openLink(String link) {
		if (StringUtils.isNotEmpty(link)) {
			openUrl(!link.contains(":") ? "http://" + link : link);
		}
	}

	protected boolean openUrl(String link) {
		return launchIntent(link, Intent.ACTION_VIEW);
	}

	private boolean launchIntent(String link, String action) {
		try {
			Intent intent = new Intent(action);
			intent.setData(Uri.parse(link));
			startActivity(intent);
			return true;

		} catch (ActivityNotFoundException ex) {
			return false;
		}
	}

	private void openStoreListing() {
		Uri uri = Uri.parse("market://details?id=" + getAppInfo().getPackageId());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		goToMarket.addFlags(
				Intent.FLAG_ACTIVITY_NO_HISTORY
						| Intent.FLAG_ACTIVITY_MULTIPLE_TASK
						| Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		try {
			startActivity(goToMarket);

		} catch (ActivityNotFoundException ex) {
			// No store app; open the store on the web.
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + getAppInfo().getPackageId())));
		}
	}

	protected void openDocument(String filename) {
		PdfViewerFragment fragment = PdfViewerFragment.newInstance(filename);
		getSettingsStore().putString("current-document-filename", filename);
		replaceFragment(fragment, "Fragment-Document");
		setCurrentPage(8);
		onFragmentChanged();
	}

	/**
	 * Sets the secure flag on the window.
	 */
	protected void setSecureFlag() {
		Window window = getWindow();
		if (window != null) {
			window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
					WindowManager.LayoutParams.FLAG_SECURE);
		}
	}

	/**
	 * Returns references to preferences.
	 * @return preferences object.
	 */
	protected SharedPreferences getPreferences() {
		AppContext context = getAppContext();
		return (context != null) ? context.getPrefs() : null;
	}

	/**
	 * Returns preferences specific to global settings.
	 */
	protected Preferences getSettingsStore() {
		return getAppInfo().getAppConfig().getGlobalPrefs();
	}

	protected AppContext getAppContext() {
		return (AppContext) getApplicationContext();
	}

	/**
	 * Relocks a game lock screen when the app goes to the background.
	 */
	private void lockOnStop() {
		AccessConfig settings = hasConfig() ? getCurrentConfig() : null;
		boolean lockPage = isLockScreenPage(getCurrentPage());

		if ((settings != null)
				&& settings.isRelockOnBackground()
				&& isGameMode(settings.getAccessMode())) {

			if (securityUnlocked || !lockPage) {
				if (!isChangingConfigurations() && !isFinishing()) {
					securityUnlocked = false;
					relockOnStart = true; // Relock on resume.
				}
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		lockOnStop();
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		lockOnStop();
	}

	/**
	 * Shows the configured lock screen again.
	 * @return true if a lock screen was shown.
	 */
	private boolean resumeLockedScreen() {
		AccessConfig config = getCurrentConfig();
		if (config != null) {
			UnlockMethod accessMode = config.getAccessMode();
			if (accessMode == UnlockMethod.CALCULATOR) {
				showCalculator();
				return true;

			} else if (accessMode == UnlockMethod.FALLING_BLOCKS
					|| accessMode == UnlockMethod.SNAKE) {
				showGameScreen(accessMode);
				return true;
			}
		}

		return false;
	}

	/**
	 * @return true if the application configuration is available.
	 */
	protected boolean hasConfig() {
		return getAppComponent() != null;
	}
}

/*
 * Abstract base for an app's build metadata: package id, APK and IPA version names and numbers,
 * output file names, minimum SDK, and several owned configuration objects. Subclasses supply
 * getAppConfig, which many methods here query for the catalog, languages, settings and
 * preferences. Subclasses also supply populateSettings, which getSettingsPage calls once to build
 * the settings screen from the protected add...Setting helpers. APK file names are built from the
 * explicit file name, or else the title or package id, plus the version and ABI. %name%
 * placeholders in text such as the about message are expanded through resolveVariable.
 */
package app.builder;

import app.access.AccessMethod;
import app.access.AudioDownloadMode;
import app.access.BookDetails;
import app.access.BuildOptions;
import app.access.ConfigState;
import app.access.ContentSource;
import app.access.DialogText;
import app.access.DirectionMode;
import app.access.MediaKind;
import app.access.MessageTemplate;
import app.access.PlatformType;
import app.access.ProductCode;
import app.access.ProductCodeList;
import app.access.SettingsStore;
import app.access.SourcePreference;
import app.access.SourceType;
import app.access.StorageType;
import app.access.UsersDatabaseLocation;
import app.access.ValueSet;

import app.ads.AdConfig;

import app.features.ConfigStore;

import app.language.ErrorReporter;

import app.link.LinkSettings;

import app.resources.ResourceSet;

import app.settings.Setting;
import app.settings.SettingType;
import app.settings.SettingsSection;

import app.storage.StorageInfo;

import app.util.AnalyticsConfig;
import app.util.AnalyticsConfigBuilder;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AppInfo {
  private final ConfigState about;
  private ValueSet titles;
  private final MessageTemplate resigning;
  private final BookDetails signing;
  /**
   * Empty means no package id has been set; hasPackageId and buildApkName test for this.
   * getUsersPath builds a path from this value with dots replaced by hyphens.
   */
  private String packageId = "";
  private String programVersion;
  private int ipaBuildNumber;
  private boolean ipaContainerAudio = false;
  private String versionName;
  private String ipaVersionName;
  private String projectName = "";
  private String projectGroup = "";
  
  private int versionCode = 1;
  private String projectDescription = "";
  /**
   * Stays null until getPublishing first creates it, so use the getter rather than the field.
   */
  private BuildOptions publishing = null;
  private String databaseFilename = "";
  private String ipaFilename = "";
  private String ipaContainerUrl = "";
  private String ipaAssetFilename = "";
  private boolean embedded = false;
  private boolean compressionEnabled = true;
  private final ConfigStore feeds = new ConfigStore();
  private final ProductCodeList downloads = new ProductCodeList();
  private final ResourceSet resources = new ResourceSet();
  private boolean apkAppendVersion;
  private StorageType ipaAppType;
  private SourcePreference storagePreference;
  /**
   * Created lazily by getExtraFiles. Callers add to the returned list in place.
   */
  private List extraFiles;
  private String ipaBundleId = "";
  private boolean ipaAppendVersion;
  private final DialogText pwaSettings;
  private final AdConfig onboarding;
  /**
   * Only setMinSdkVersion writes this field, and the constructor goes through it, so the value is
   * never below 21.
   */
  private int minSdkVersion;
  private String fileName = "";
  private boolean multipleApks;
  private boolean debuggable = false;
  private boolean testBuild = false;
  private final StorageInfo storageInfo;
  /**
   * Built and cached on first getSettingsPage call. Later configuration changes do not rebuild it.
   */
  private SettingsSection settingsPage;
  private String androidDeveloperId = "";

  /**
   * Defaults: version "1.0", version code 1, and the version appended to the APK and IPA file
   * names. The minimum SDK goes through its setter so the floor applies.
   */
  public AppInfo() {
    onboarding = new AdConfig();
    about = new ConfigState();
    titles = new ValueSet();
    resigning = new MessageTemplate();
    signing = new BookDetails();
    storageInfo = new StorageInfo();
    setVersionName("1.0");
    ipaBuildNumber = 1;
    setIpaVersionName("1.0");
    apkAppendVersion = true;
    ipaAppendVersion = true;
    multipleApks = false;
    setMinSdkVersion(21);
    storagePreference = SourcePreference.PREFER_EXTERNAL;
    ipaAppType = StorageType.DEDICATED;
    pwaSettings = new DialogText();
  }

  /**
   * getSettingsPage calls this once per instance with a fresh, empty section. Implementations fill
   * it, typically through the add...Setting helpers, each of which adds its entry only when its
   * option is enabled.
   */
  protected abstract void populateSettings(SettingsSection settings);
  
  /**
   * Shortens the two ARM ABI names, for example "armeabi-v7a" becomes "arm". Any other ABI, such
   * as "x86_64", passes through unchanged. buildFileName only calls this with a non-empty ABI.
   */
  private String normalizeAbi(String abi) {
    String result = abi;
    if (abi.equals("armeabi-v7a")) {
      result = "arm";
    } else if (abi.equals("arm64-v8a")) {
      result = "arm64";
    }
    return result;
  }
  
  public static String getIllustrationsFolder() {
    return "illustrations";
  }

  public void setProjectDescription(String projectDescription) {
    this.projectDescription = projectDescription;
  }

  public BuildOptions getPublishing() {
    if (publishing == null) {
      publishing = new BuildOptions();
    }
    return publishing;
  }

  public DialogText getPwaSettings() {
    return pwaSettings;
  }

  /**
   * Collects pairs of a minimum API level and a feature name. The base entry of 21 matches the
   * minimum SDK floor. Each optional feature that is enabled in the app configuration adds the
   * level it needs: for example 26 when the font script registry is active, or 16 when keyboards
   * exist. Analytics entries come from the analytics settings when they produce a config.
   */
  public AnalyticsConfig buildFeatureList() {
    AnalyticsConfigBuilder builder = new AnalyticsConfigBuilder();
    builder.addEntry(21, "");
    AppSettingsBase config = getAppConfig();
    AnalyticsConfig analyticsConfig =
      config.getAnalyticsSettings().buildAnalyticsConfig();
    if (analyticsConfig != null) {
      builder.add(analyticsConfig);
    }
    if (getAppConfig().getPlatforms().hasFirebase()) {
      builder.addEntry(PlatformType.MIN_API_LEVEL, "Firebase");
    }
    if (getAppConfig().getFonts().getScriptRegistry().isActive()) {
      builder.addEntry(26, "GeckoView");
    }
    if (hasKeyboards()) {
      builder.addEntry(16, "Keyman");
    }
    if (getAppConfig().getLinkSettings().isEnabled()) {
      builder.addEntry(LinkSettings.MIN_API_LEVEL, "Branch Deep Linking");
    }
    return builder.build();
  }

  public MessageTemplate getResigning() {
    return resigning;
  }

  public BookDetails getSigning() {
    return signing;
  }

  public String getDefaultFileName() {
    return buildFileName("");
  }

  /**
   * The version is appended unless apk-filename sets append-version to false, and the ABI suffix
   * comes after it. For example, with no file name, version "2.1" and "arm64-v8a", the result is
   * "<name>-2.1-arm64.apk". The final check ensures exactly one ".apk" extension.
   */
  public String buildFileName(String abi) {
    String name = getFileName();
    if (StringUtils.isEmpty(name)) {
      // With no explicit file name, one is derived from the title or package id and already ends
      // in ".apk".
      name = buildApkName("apk");
    }
    if (isApkAppendVersion()) {
      // The extension is stripped before the version is added. For example, "My_App.apk" with
      // version "2.1" becomes "My_App-2.1.apk".
      name = StringUtils.removeExtension(name) + "-" + getVersionName() + ".apk";
    }
    if (StringUtils.isNotEmpty(abi)) {
      String normalized = normalizeAbi(abi);
      // The ABI is inserted after the version. Continuing the example, "armeabi-v7a" turns
      // "My_App-2.1.apk" into "My_App-2.1-arm.apk".
      name = StringUtils.removeExtension(name) + "-" + normalized;
      name += ".apk";
    }
    String extension = StringUtils.getExtension(name);
    if (!extension.equalsIgnoreCase("apk")) {
      name += ".apk";
    }
    return name;
  }

  public SettingsSection getSettingsPage() {
    // Lazy creation means populateSettings runs at most once per instance, and only when the page
    // is first requested.
    if (settingsPage == null) {
      settingsPage = new SettingsSection();
      populateSettings(settingsPage);
    }
    return settingsPage;
  }

  public boolean hasOnboarding() {
    return !onboarding.isEmpty();
  }

  /**
   * The storage setting chooses the layout. TOP_LEVEL gives "/users/"; any other location nests
   * under the package id, so "org.example.app" gives "/apps/org-example-app/users/".
   */
  public String getUsersPath() {
    String basePath;
    UsersDatabaseLocation usersDatabaseLocation =
      getAppConfig().getStorage().getUsersDatabaseLocation();
    switch (usersDatabaseLocation) {
      case TOP_LEVEL:
        basePath = "/users/";
        break;
      default:
        basePath = "/apps/" + (getPackageId().replace('.', '-')) + "/" +
          "users" + "/";
        break;
    }
    return basePath;
  }

  /**
   * Maps placeholder names from expandPlaceholders to values. Any unrecognised name yields "", so
   * an unknown %token% is removed from the text rather than left in it.
   */
  protected String resolveVariable(String name) {
    String value;
    switch (name) {
      case "app-name":
        value = getDefaultTitle();
        break;
      case "program-type":
        value = getAppConfig().getBuilderType().getCode();
        break;
      case "program-version":
        value = getProgramVersion();
        break;
      case "version-name":
        value = getVersionName();
        break;
      default:
        value = "";
        break;
    }
    return value;
  }

  public String getVersionName() {
    return versionName;
  }

  public ResourceSet getResources() {
    return resources;
  }

  public boolean hasPackageId() {
    return StringUtils.isNotEmpty(packageId);
  }

  public boolean hasSettingsItems() {
    return !getSettingsPage().isEmpty();
  }

  public boolean isEmbedded() {
    return embedded;
  }

  /**
   * Audio-only shorthand: it reads the audio access setting, never the video one.
   */
  public boolean canStream(ContentSource source) {
    return canStreamMedia(source, MediaKind.AUDIO);
  }

  public boolean isCompressionEnabled() {
    return compressionEnabled;
  }

  public boolean hasKeyboards() {
    return getAppConfig().hasKeyboards();
  }

  // True when the source is accessed by streaming, either by default or by user choice
  public boolean canStreamMedia(ContentSource source, MediaKind mediaType) {
    // Only DOWNLOAD and FCBH sources are considered; every other source type, and a null source,
    // returns false. A source that offers only streaming always streams, and one that offers only
    // download never does.
    boolean streamed = false;
    if (source != null && (source.getType() == SourceType.DOWNLOAD ||
      source.getType() == SourceType.FCBH)) {
      Set capabilities = source.getCapabilities();
      String settingKey = mediaType.isVideo() ? "video-access-method" : "audio-access-method";
      if (capabilities.contains(AccessMethod.STREAM) && capabilities.contains(AccessMethod.DOWNLOAD)) {
        // Lookup order for a source that offers both methods: the user's global preference first,
        // then the app's configured setting, then DOWNLOAD. For example, with the app set to
        // stream and no user choice, the source streams.
        String defaultMethod = getAppConfig().getSettings().getString(settingKey, AccessMethod.DOWNLOAD.getValue());
        AccessMethod accessMethod = AccessMethod.fromValue(getAppConfig().getGlobalPrefs().getString(settingKey, defaultMethod));
        if (accessMethod == AccessMethod.STREAM) {
          streamed = true;
        }
      } else if (capabilities.contains(AccessMethod.STREAM)) {
        streamed = true;
      }
    }
    return streamed;
  }

  public boolean isApkAppendVersion() {
    return apkAppendVersion;
  }

  /**
   * Protected hook over expandPlaceholders. getAboutFile goes through it, so a subclass can change
   * how about text is expanded.
   */
  protected String expandTemplate(String text) {
    return expandPlaceholders(text);
  }

  public String expandPlaceholders(String text) {
    // The lazy match stops at the nearest closing '%', so "%app-name% v%version-name%" yields two
    // keys rather than one long one.
    Pattern pattern = Pattern.compile("%(.+?)%");
    Matcher m = pattern.matcher(text);
    StringBuffer result = new StringBuffer(text.length());
    while (m.find()) {
      String key = m.group(1);
      String value = resolveVariable(key);
      // Quoting keeps '$' or '\' in a resolved value literal. Without it, appendReplacement would
      // read them as group references or escapes.
      value = Matcher.quoteReplacement(value);
      m.appendReplacement(result, value);
    }
    // Copies the text after the last match. Without this step, the tail of the string would be
    // lost.
    m.appendTail(result);
    return result.toString();
  }

  public void setAndroidDeveloperId(String androidDeveloperId) {
    this.androidDeveloperId = androidDeveloperId;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  /**
   * Adds the layout-direction list only when its option is enabled; the default comes from the
   * same options store.
   */
  protected void addLayoutSettings(SettingsSection section,
                                   SettingsStore options) {
    if (options.isEnabled("settings-app-layout-direction")) {
      Setting layoutDirection = section.addSetting(SettingType.LIST);
      layoutDirection.setCategory(
        "Settings_Category_Interface");
      layoutDirection.setTitle("Settings_Layout_Direction");
      // This key is the preference that AppSettingsBase.getLayoutDirection reads before falling
      // back to the app setting.
      layoutDirection.setKey("app-layout-direction");
      String defaultLayoutMode = options.getValue("app-layout-direction");
      layoutDirection.setDefaultValue(defaultLayoutMode);
      layoutDirection.setEntries(new String[] {
        "Settings_Layout_Direction_LTR",
        "Settings_Layout_Direction_RTL",
        "Settings_Layout_Direction_Interface_Language",
        "Settings_Layout_Direction_Text"});
      // Values pair with the labels above by index, so both arrays must keep the same length and
      // order.
      layoutDirection.setEntryValues(new String[] {
        DirectionMode.LEFT_TO_RIGHT.getValue(),
        DirectionMode.RIGHT_TO_LEFT.getValue(),
        DirectionMode.FROM_INTERFACE_LANGUAGE.getValue(),
        DirectionMode.FROM_TEXT.getValue()
      });
    }
  }

  public void setIpaAppType(StorageType ipaAppType) {
    this.ipaAppType = ipaAppType;
  }

  protected void addAudioAccessSetting(SettingsSection section,
                                       SettingsStore options) {
    // Shown only when the catalog has sources offering both download and stream, the only case
    // where canStreamMedia reads this setting.
    if (options.isEnabled("settings-audio-access-method") && getAppConfig().getCatalog().hasDownloadAndStream()) {
      Setting audioAccess = section.addSetting(SettingType.LIST);
      audioAccess.setCategory("Settings_Category_Audio");
      audioAccess.setTitle("Settings_Audio_Access_Method");
      // This key is the preference that canStreamMedia reads for audio when a source offers both
      // methods.
      audioAccess.setKey("audio-access-method");
      String method = options.getValue("audio-access-method");
      // The default comes from the app's configured value, which canStreamMedia also uses as its
      // fallback.
      audioAccess.setDefaultValue(method);
      audioAccess.setEntries(new String[] {
        "Settings_Audio_Access_Method_Stream",
        "Settings_Audio_Access_Method_Download"
      });
      audioAccess.setEntryValues(new String[] {
        AccessMethod.STREAM.getValue(),
        AccessMethod.DOWNLOAD.getValue()
      });
    }
  }

  public void setIpaContainerUrl(String ipaContainerUrl) {
    this.ipaContainerUrl = ipaContainerUrl;
  }

  protected void addAudioDownloadSetting(SettingsSection section,
                                         SettingsStore options) {
    // Offered only when the catalog has at least one download source.
    if (options.isEnabled("settings-audio-download-mode") && getAppConfig().getCatalog().hasDownloadSource()) {
      Setting downloadMode = section.addSetting(SettingType.LIST);
      downloadMode.setCategory("Settings_Category_Audio");
      downloadMode.setTitle("Settings_Audio_Download_Mode");
      // This key is the preference that AppSettingsBase.getAudioDownloadMode reads ahead of the
      // app's "audio-download-mode" setting.
      downloadMode.setKey("audio-auto-download");
      AudioDownloadMode defaultMode = AudioDownloadMode.ALWAYS_PROMPT;
      // The default is fixed at ALWAYS_PROMPT here and is not read from the options store.
      downloadMode.setDefaultValue(defaultMode.getValue());
      downloadMode.setEntries(new String[] {
        "Settings_Audio_Download_Prompt",
        "Settings_Audio_Download_Automatic",
        "Settings_Audio_Download_Automatic_Wifi"
      });
      downloadMode.setEntryValues(new String[] {
        AudioDownloadMode.ALWAYS_PROMPT.getValue(),
        AudioDownloadMode.AUTOMATIC.getValue(),
        AudioDownloadMode.AUTOMATIC_IF_WIFI.getValue()
      });
    }
  }

  public void setIpaAssetFilename(String ipaAssetFilename) {
    this.ipaAssetFilename = ipaAssetFilename;
  }

  protected void addLanguageSetting(SettingsSection section,
                                    SettingsStore options) {
    // The key and code arrays are sized from this count. It must equal the number of interface
    // languages in the list, or the arrays overflow or keep null slots.
    int interfaceCount = getAppConfig().getLanguages().getInterfaceLanguageCount();
    // With one interface language or none, there is nothing to choose between, so no setting is
    // added.
    if (options.isEnabled("settings-interface-language") && interfaceCount > 1) {
      Setting uiLang = section.addSetting(SettingType.LIST);
      uiLang.setCategory("Settings_Category_Interface");
      uiLang.setTitle("Settings_Interface_Language");
      uiLang.setKey("interface-language");
      String defaultLanguage = getAppConfig().getFileSettings().getDefaultLanguage();
      uiLang.setDefaultValue(defaultLanguage);
      String[] languageKeys = new String[interfaceCount];
      String[] languageCodes = new String[interfaceCount];
      ArrayList languages = getAppConfig().getLanguages();
      int optionIndex = 0;
      for (int languageIndex = 0, languagesSize = languages.size(); languageIndex < languagesSize; languageIndex++) {
        String languageKey;
        ErrorReporter language = (ErrorReporter) languages.get(languageIndex);
        // Only interface languages fill a slot. optionIndex counts only those, so the arrays fill
        // in list order with no gaps while non-interface languages are skipped.
        if (language.isInterfaceLanguage()) {
          languageKey = "Language_" + language.getCode();
          languageKeys[optionIndex] = languageKey;
          languageCodes[optionIndex] = language.getCode();
          optionIndex++;
        }
      }
      uiLang.setEntries(languageKeys);
      uiLang.setEntryValues(languageCodes);
    }
  }

  public void setIpaBundleId(String ipaBundleId) {
    this.ipaBundleId = ipaBundleId;
  }

  protected void addKeepScreenOnSetting(SettingsSection section,
                                        SettingsStore options) {
    if (options.isEnabled("settings-keep-screen-on")) {
      Setting keepOn = section.addSetting(SettingType.CHECKBOX);
      keepOn.setCategory("Settings_Category_Interface");
      keepOn.setTitle("Settings_Keep_Screen_On");
      keepOn.setKey("keep-screen-on");
      keepOn.setDefaultChecked(false);
    }
  }

  public void setIpaContainerAudio(boolean ipaContainerAudio) {
    this.ipaContainerAudio = ipaContainerAudio;
  }

  protected void addResizeKeyboardSetting(SettingsSection section,
                                          SettingsStore options) {
    // Offered only when the app defines at least one keyboard.
    if (options.isEnabled("settings-resize-keyboard") && hasKeyboards()) {
      Setting keyboard = section.addSetting(SettingType.RESIZE_KEYBOARD);
      keyboard.setCategory("Settings_Category_Interface");
      keyboard.setTitle("Settings_Resize_Keyboard");
      keyboard.setKey("resize-keyboard");
      // The default stores a portrait and a landscape scale together in one string.
      String keyboardSize = "100% Portrait, 100% Landscape";
      keyboard.setDefaultValue(keyboardSize);
    }
  }

  public void setCompressionEnabled(boolean compressionEnabled) {
    this.compressionEnabled = compressionEnabled;
  }

  public void setDatabaseFilename(String databaseFilename) {
    this.databaseFilename = databaseFilename;
  }

  public ConfigState getAbout() {
    return about;
  }

  public void setStoragePreference(SourcePreference storagePreference) {
    this.storagePreference = storagePreference;
  }

  /**
   * The about message has its %name% placeholders expanded, for example %version-name%.
   */
  public String getAboutFile() {
    return expandTemplate(getAbout().getMessage());
  }

  public void setIpaBuildNumber(int ipaBuildNumber) {
    this.ipaBuildNumber = ipaBuildNumber;
  }

  public String getFileName() {
    return fileName;
  }

  public void setIpaFilename(String ipaFilename) {
    this.ipaFilename = ipaFilename;
  }

  public void setIpaVersionName(String ipaVersionName) {
    this.ipaVersionName = ipaVersionName;
  }

  /**
   * Returns "" when there are no titles; otherwise returns the "default" entry.
   */
  public String getDefaultTitle() {
    String title = "";
    if (!titles.isEmpty()) {
      title = titles.getValueFor("default");
    }
    return title;
  }

  public void setMinSdkVersion(int minSdkVersion) {
    // Clamps to a floor of 21: passing 16 stores 21, and 24 stays 24.
    this.minSdkVersion = Math.max(minSdkVersion, 21);
  }

  public ValueSet getTitles() {
    return titles;
  }

  public void setMultipleApks(boolean multipleApks) {
    this.multipleApks = multipleApks;
  }

  public ProductCodeList getDownloads() {
    return downloads;
  }

  public void setPackageId(String packageId) {
    this.packageId = packageId;
  }

  /**
   * The product code's description is used as the catalog source code. A null product code returns
   * null without querying the catalog.
   */
  public ContentSource findMedia(ProductCode source) {
    ContentSource media = null;
    if (source != null) {
      String code = source.getDescription();
      media = getAppConfig().getCatalog().findSource(code);
    }
    return media;
  }

  public void setProgramVersion(String programVersion) {
    this.programVersion = programVersion;
  }

  /**
   * The folder, in the device's shared Music, Movies or Download folder, that downloaded media
   * files are copied to: the app's title, or its program version when it has no title.
   */
  public String getDownloadFolder() {
    String title = getDefaultTitle();
    // Slashes become hyphens so the title stays a single folder name; "Songs/Hymns" becomes
    // "Songs-Hymns".
    return StringUtils.hasText(title) ? title.replace('/', '-') : getProgramVersion();
  }

  public String getDatabaseFilename() {
    return databaseFilename;
  }

  public void setProjectGroup(String projectGroup) {
    this.projectGroup = projectGroup;
  }

  /**
   * Builds a base name from the title: spaces become underscores and "_-_" collapses, so "My App -
   * Lite" becomes "My_App_-_Lite" and then "My_App_Lite" before being made safe. With no title it
   * uses the package id, and with neither it uses "app".
   */
  public String buildApkName(String ext) {
    String name = "";
    String title = getDefaultTitle();
    if (!StringUtils.isBlank(title)) {
      name = title.replace(" ", "_");
      name = name.replace("_-_", "_");
      name = StringUtils.toSafeName(name);
    } else if (hasPackageId()) {
      name = getPackageId();
    } else {
      name = "app";
    }
    String extension = StringUtils.getExtension(name);
    // The comparison ignores case, so a name already ending in ".APK" is not given a second
    // extension.
    if (!extension.equalsIgnoreCase(ext)) {
      name += "." + (ext);
    }
    return name;
  }

  public void setIconPathFromBuild(String unused) {
  }

  public StorageInfo getStorageInfo() {
    return storageInfo;
  }

  public void setProjectName(String projectName) {
    this.projectName = projectName;
  }

  public ConfigStore getFeeds() {
    return feeds;
  }

  public void setVersionCode(int versionCode) {
    this.versionCode = versionCode;
  }

  /**
   * Appends a fixed suffix to the given id: "org.example.app" gives
   * "org.example.app.file.provider".
   */
  public String getFileProviderAuthority(String appId) {
    return appId + ".file.provider";
  }

  public void setVersionName(String versionName) {
    this.versionName = versionName;
  }

  public void setApkAppendVersion(boolean apkAppendVersion) {
    this.apkAppendVersion = apkAppendVersion;
  }

  /**
   * Created lazily and returned directly, so additions by callers persist on this instance.
   */
  public List getExtraFiles() {
    if (extraFiles == null) {
      extraFiles = new ArrayList();
    }
    return extraFiles;
  }

  public void setIpaAppendVersion(boolean ipaAppendVersion) {
    this.ipaAppendVersion = ipaAppendVersion;
  }

  public int getMinSdkVersion() {
    return minSdkVersion;
  }

  public AdConfig getOnboarding() {
    return onboarding;
  }

  public String getPackageId() {
    return packageId;
  }

  public String getProgramVersion() {
    return programVersion;
  }

  /**
   * Most methods here call this, so it must return a non-null, initialised configuration before
   * they are used.
   */
  abstract public AppSettingsBase getAppConfig();

}

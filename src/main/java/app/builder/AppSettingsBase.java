/*
 * Abstract store for app-wide configuration: content catalog, fonts, styles and the value
 * registry, themes, languages, keyboards, menus, a settings store, preferences and the current
 * text size. Subclasses supply the size bounds. Style properties resolve through the registry for
 * the current theme name, which is chosen lazily from the enabled themes in a fixed order. Where
 * both exist, a value in the global preferences overrides the app's settings store, as in the
 * layout-direction and audio-download getters.
 */
package app.builder;

import app.access.AccessConfig;
import app.access.AnalyticsSetup;
import app.access.AudioDownloadMode;
import app.access.ButtonLayout;
import app.access.ButtonRow;
import app.access.ContentSourceList;
import app.access.DirectionMode;
import app.access.ImageTypeSet;
import app.access.LanguageList;
import app.access.Localizations;
import app.access.Marker;
import app.access.MediaFormat;
import app.access.OverlayList;
import app.access.PlatformType;
import app.access.Preferences;
import app.access.RuleList;
import app.access.SettingsBlock;
import app.access.SettingsStore;
import app.access.Summary;
import app.access.TrialPeriod;

import app.font.FontList;

import app.keyboard.KeyboardList;

import app.language.ErrorReporter;
import app.language.LanguageType;

import app.link.LinkSettings;

import app.menu.MenuSection;

import app.storage.StorageKind;

import app.style.ConfigItem;
import app.style.ConfigRegistry;
import app.style.StyleBase;

import app.theme.PluginRegistry;
import app.theme.ResourceEntry;
import app.theme.Theme;
import app.theme.ThemeList;
import app.theme.ThemeUtils;

import app.util.PathUtils;
import app.util.StringUtils;

public abstract class AppSettingsBase {
  private AppBuilderType builderType;
  /**
   * Zero until setLastUpdate is called; no other method here writes it.
   */
  private long lastUpdate = 0;
  private ContentSourceList catalog;
  private FontList fonts;
  private Summary assets;
  private AnalyticsSetup analyticsSettings;
  private Marker sessionData;
  private ConfigRegistry styles;
  private PluginRegistry registry;
  private LanguageList languages;
  private Localizations files;
  private ButtonLayout keyboardButtons;
  private LinkSettings linkSettings;
  private OverlayList borderImages;
  private ThemeList themes;
  /**
   * Null means no theme has been chosen yet. getThemeName fills it on first use and caches the
   * result.
   */
  private String themeName;
  private String appTitle;
  private AccessConfig storage;
  private Preferences globalPrefs;
  private Preferences prefs;
  private KeyboardList keyboards;
  private app.keyboard.LanguageList lexicalModels;
  private RuleList keyboardLayouts;
  /**
   * Only setCurrentSize, incrementSize and decrementSize change this value after initialize. Those
   * paths keep it within the subclass bounds.
   */
  private int currentSize;
  private int initialSize;
  private int maxSize;
  private MenuSection tabs;
  private MenuSection drawerItems;
  private SettingsStore settings;
  private ImageTypeSet imageTypes;
  private TrialPeriod imageConfig;
  private PlatformType platforms;

  /**
   * Must run before any getter is used, because most fields are only created here. borderImages,
   * keyboardLayouts and prefs stay null and are created on first access by their getters. The
   * starting sizes of 17 are not clamped to the subclass bounds here.
   */
  protected void initialize() {
    registry = new PluginRegistry("main");
    themes = new ThemeList();
    appTitle = "";
    storage = new AccessConfig();
    linkSettings = new LinkSettings();
    imageConfig = new TrialPeriod();
    fonts = new FontList();
    initialSize = 17;
    currentSize = 17;
    maxSize = 120;
    keyboards = new KeyboardList();
    lexicalModels = new app.keyboard.LanguageList();
    tabs = new MenuSection();
    drawerItems = new MenuSection();
    settings = new SettingsStore();
    platforms = new PlatformType();
    imageTypes = new ImageTypeSet();
    imageTypes.addType("launcher");
    imageTypes.addType("notification");
    imageTypes.addType("splash");
    imageTypes.addType("ios-launcher");
    imageTypes.addType("ios-splash");
    imageTypes.addType("illustration");
    imageTypes.addType("border");
    imageTypes.addType("drawer");
    borderImages = null;
    assets = new Summary();
    keyboardButtons = new ButtonLayout();
    analyticsSettings = new AnalyticsSetup();
    sessionData = new Marker();
    catalog = new ContentSourceList();
    keyboardLayouts = null;
    styles = new ConfigRegistry();
    languages = new LanguageList();
    files = new Localizations();
    globalPrefs = new Preferences();
  }
  
  public ContentSourceList getCatalog() {
    return catalog;
  }

  /**
   * For "input-buttons", the button layout is rebuilt first; every setting, including that one, is
   * then stored in the settings store.
   */
  public SettingsBlock resolveSetting(String setting, String value) {
    if (setting.equals("input-buttons")) {
      setInputButtons(value);
    }
    return settings.addSetting(setting, value);
  }  

  public AnalyticsSetup getAnalyticsSettings() {
    return analyticsSettings;
  }

  public void setLastUpdate(long lastUpdate) {
    this.lastUpdate = lastUpdate;
  }

  /**
   * Returns "" when the styles have no item for the value.
   */
  public String getLocalizedValue(String styleName, String propertyName) {
    // Returns the raw property without registry or theme resolution; resolveValue performs that
    // resolution.
    String text = "";
    StyleBase appStyle = getStyles().getItem(styleName);
    if (appStyle != null) {
      text = appStyle.getProperty(propertyName);
    }
    return text;
  }

  public ConfigRegistry getStyles() {
    return styles;
  }

  public boolean hasSetting(String settingName) {
    return settings.isEnabled(settingName);
  }

  /**
   * Resolves against an explicitly given theme instead of the current one.
   */
  public String resolveValueIn(String styleName, String propertyName, String themeName) {
    return resolveStringWithDefault(getStyles().getItem(styleName), propertyName, themeName);
  }

  public String resolveValue(String styleName, String propertyName) {
    return resolveValueIn(styleName, propertyName, getThemeName());
  }

  public String getThemeName() {
    // Once cached, the name does not follow selectThemeByName. Only setThemeName or
    // updateSelectedTheme replace it.
    if (themeName == null) {
      Theme selectedTheme = getSelectedTheme();
      if (selectedTheme != null) {
        themeName = selectedTheme.getName();
      } else {
        themeName = Theme.DEFAULT_NAME;
      }
    }
    return themeName;
  }

  public void setThemeName(String themeName) {
    this.themeName = themeName;
  }

  /**
   * Re-applies the selection by name, which also clears the flag on every theme whose name
   * differs.
   */
  public void applySelectedTheme() {
    Theme selected = getSelectedTheme();
    if (selected != null) {
      selectThemeByName(selected.getName());
    }
  }

  public OverlayList getBorderImages() {
    if (borderImages == null) {
      borderImages = new OverlayList();
    }
    return borderImages;
  }

  public Theme getSelectedTheme() {
    ThemeList enabled = getEnabledThemes();
    return findSelectedTheme(enabled);
  }

  /**
   * Keeps the current name if an enabled theme has it; otherwise switches to the selected enabled
   * theme, or the first one. Does nothing when no theme is enabled.
   */
  public void updateSelectedTheme() {
    ThemeList enabled = getEnabledThemes();
    if (!enabled.isEmpty()) {
      if (!enabled.hasTheme(getThemeName())) {
        Theme selected = findSelectedTheme(enabled);
        setThemeName(selected.getName());
      }
    }
  }

  // Returns the selected theme, or the first one if none is selected
  private Theme findSelectedTheme(ThemeList enabled) {
    // Works on the sorted enabled list, so "first" means the lowest sort key. Returns null for an
    // empty list.
    Theme selected = null;
    if (!enabled.isEmpty()) {
      selected = enabled.get(0);
      for (Theme theme : enabled) {
        if (theme.isSelected()) {
          selected = theme;
          break;
        }
      }
    }
    return selected;
  }

  public LinkSettings getLinkSettings() {
    return linkSettings;
  }

  public void onRegistryChanged(PluginRegistry registry) {
  }

  /**
   * Works on a copy or a new item, so the stored style is never changed. The font family comes
   * from the default language, or "system" when that language is not found.
   */
  public ConfigItem getFontSettings(String styleName) {
    ConfigItem fontSettings = getStyles().getItem(styleName);
    if (fontSettings == null) {
      fontSettings = new ConfigItem(styleName);
    } else {
      fontSettings = new ConfigItem(fontSettings);
    }
    ErrorReporter defaultLanguage = getErrorReporter();
    String fontFamilyName = defaultLanguage != null ? defaultLanguage.getFontFamilyName() : "system";
    fontSettings.setProperty("font-family", fontFamilyName);
    return fontSettings;
  }

  public ImageTypeSet getImageTypes() {
    return imageTypes;
  }

  public SettingsStore getSettings() {
    return settings;
  }

  public LanguageList getLanguages() {
    return languages;
  }

  /**
   * Clamps to the subclass bounds. With bounds 10 to 40, 50 becomes 40 and 5 becomes 10. The lower
   * bound is applied last, so it wins if the bounds overlap.
   */
  public void setCurrentSize(int currentSize) {
    this.currentSize = currentSize;
    if (currentSize > getUpperBound()) {
      this.currentSize = getUpperBound();
    }
    if (this.currentSize < getLowerBound()) {
      this.currentSize = getLowerBound();
    }
  }

  public abstract int getUpperBound();

  public abstract int getLowerBound();

  public void addTheme(String name, boolean enabled) {
    Theme theme = new Theme(name);
    theme.setEnabled(enabled);
    themes.add(theme);
  }

  public int getCurrentSize() {
    return currentSize;
  }

  public int getInitialSize() {
    return initialSize;
  }

  /**
   * The new language is always added as an interface language, and its "Language_" key is
   * registered in the localizations alongside it.
   */
  public ErrorReporter addLanguage(String name) {
    ErrorReporter language = new ErrorReporter(name);
    language.setType(LanguageType.INTERFACE);
    LanguageList appLanguages = getLanguages();
    appLanguages.addLanguage(language);
    Localizations localizations = getFileSettings();
    String languageKey = "Language_" + name;
    localizations.addLanguage(languageKey);
    return language;
  }

  public Localizations getFileSettings() {
    return files;
  }

  public boolean isExpiryShown() {
    return getGlobalPrefs().getBoolean("expiry-shown", false);
  }

  public KeyboardList getKeyboards() {
    return keyboards;
  }

  public app.keyboard.LanguageList getLexicalModels() {
    return lexicalModels;
  }

  public void setBuilderType(AppBuilderType programType) {
    this.builderType = programType;
  }

  public AppBuilderType getBuilderType() {
    return builderType;
  }

  public MenuSection getTabs() {
    return tabs;
  }

  /**
   * True when the app defines bottom navigation tabs (menu items of type "bottom").
   */
  public boolean hasTabs() {
    return !tabs.isEmpty();
  }

  /**
   * The colour of the shadow under the bars when the theme gives none: black at a quarter
   * opacity.
   */
  public int getDefaultShadowColor() {
    return 0x40000000;
  }

  public MenuSection getDrawerItems() {
    return drawerItems;
  }

  /**
   * Steps by one and stops at the upper bound; a value already at or above the bound is left
   * unchanged.
   */
  public void incrementSize() {
    if (currentSize < getUpperBound()) {
      currentSize++;
    }
  }

  public DirectionMode getLayoutDirection() {
    // A user's stored preference wins; otherwise the app's configured direction is used.
    String value = getGlobalPrefs().getString("app-layout-direction", getSettings().getValue("app-layout-direction"));
    return DirectionMode.fromValue(value);
  }

  /**
   * Steps by one and stops at the lower bound; a value already at or below the bound is left
   * unchanged.
   */
  public void decrementSize() {
    if (currentSize > getLowerBound()) {
      currentSize--;
    }
  }

  public AudioDownloadMode getAudioDownloadMode() {
    SettingsStore config = getSettings();
    // The user's "audio-auto-download" preference, written by the settings screen, overrides the
    // app value that addAudioDownloadMode stores.
    String autoDownload = getGlobalPrefs().getString("audio-auto-download", config.getValue("audio-download-mode"));
    return AudioDownloadMode.fromValue(autoDownload);
  }

  public boolean hasDrawerItems() {
    return !drawerItems.isEmpty();
  }

  public FontList getFonts() {
    return fonts;
  }

  public boolean hasKeyboards() {
    return !keyboards.isEmpty();
  }

  public StorageKind getStorageLocation(String mediaTypeName) {
    StorageKind location;
    MediaFormat mediaFormat = MediaFormat.fromValue(mediaTypeName);
    // An unrecognised media type name falls back to app-specific storage.
    if (mediaFormat == null) {
      return StorageKind.APP_SPECIFIC;
    }
    switch (mediaFormat) {
      case MEDIA_MP3:
        // MP3 and WebM each read their own setting and return whatever fromValue gives. They do
        // not apply the APP_SPECIFIC fallback that getVideoStorageLocation uses.
        location = getAudioStorageLocation();
        break;
      case MEDIA_WEBM:
        location = getWebmStorageLocation();
        break;
      default:
        location = StorageKind.APP_SPECIFIC;
        break;
    }
    return location;
  }

  public StorageKind getVideoStorageLocation() {
    StorageKind location;
    String locationName = getSettings().getValue("video-storage-location");
    location = StorageKind.fromValue(locationName);
    if (location == null) {
      location = StorageKind.APP_SPECIFIC;
    }
    return location;
  }

  public int getFixedLimit() {
    return 250;
  }

  public int getDefaultLimit() {
    return 100;
  }

  public int getMaxSize() {
    return maxSize;
  }

  public StorageKind getAudioStorageLocation() {
    String locationName = getSettings().getValue("audio-storage-location");
    return StorageKind.fromValue(locationName);
  }

  public void addAudioDownloadMode(AudioDownloadMode mode) {
    getSettings().setValue("audio-download-mode", mode.getValue());
  }

  public StorageKind getWebmStorageLocation() {
    String locationName = getSettings().getValue("audio-storage-location-webm");
    return StorageKind.fromValue(locationName);
  }

  /**
   * Stored in the global preferences, which is also where isExpiryShown reads it.
   */
  public void setExpiryShown(boolean expiryShown) {
    getGlobalPrefs().putBoolean("expiry-shown", expiryShown);
  }

  public boolean isThemeDark() {
    return ThemeUtils.isDark(getThemeName());
  }

  /**
   * Case-insensitive. Every theme's flag is rewritten, so a name that matches no theme leaves none
   * selected.
   */
  public void selectThemeByName(String themeName) {
    for (Theme theme : themes) {
      String name = theme.getName();
      boolean isSelected = name.equalsIgnoreCase(themeName);
      theme.setSelected(isSelected);
    }
  }

  public AccessConfig getStorage() {
    return storage;
  }

  public TrialPeriod getImageConfig() {
    return imageConfig;
  }

  public Preferences getGlobalPrefs() {
    return globalPrefs;
  }

  // Rows are separated by a literal "\n", buttons within a row by spaces
  public void setInputButtons(String value) {
    // The raw string is stored before parsing. The old rows are cleared so the layout is replaced,
    // not appended to.
    getSettings().setValue("input-buttons", value);
    keyboardButtons.clear();
    value = value.trim();
    value = StringUtils.normalize(value);
    // Splits on the two characters backslash and 'n', not on a newline. So `a b\nc` gives the rows
    // "a b" and "c", the first with buttons a and b.
    String[] rows = value.split("\\\\n");
    for (String line : rows) {
      line = line.trim();
      // Blank rows, for example from a trailing separator, add no row.
      if (!line.isEmpty()) {
        ButtonRow buttonRow = keyboardButtons.addRow();
        String[] buttons = line.split(" ");
        for (String button : buttons) {
          button = button.trim();
          buttonRow.addButton(button);
        }
      }
    }
  }

  public PlatformType getPlatforms() {
    return platforms;
  }

  /**
   * Orders the six built-in themes 1 to 6 and gives every other name 100, so custom themes sort
   * after them.
   */
  private int themeSortKey(Theme theme) {
    int sortKey;
    final String themeName = theme.getName();
    switch (themeName) {
      case "Normal":
        sortKey = 1;
        break;
      case "Sage":
        sortKey = 2;
        break;
      case "Rose":
        sortKey = 3;
        break;
      case "Sepia":
        sortKey = 4;
        break;
      case "Charcoal":
        sortKey = 5;
        break;
      case "Dark":
        sortKey = 6;
        break;
      default:
        sortKey = 100;
    }
    return sortKey;
  }

  /**
   * Builds a new list on each call, but it holds the same Theme objects, so changing their flags
   * affects the stored themes.
   */
  public ThemeList getEnabledThemes() {
    ThemeList enabledThemes = new ThemeList();
    for (Theme theme : themes) {
      if (theme.isEnabled()) {
        enabledThemes.add(theme);
      }
    }
    // For example, enabled Dark, Custom and Normal sort to Normal, Dark, Custom.
    enabledThemes.sort((t1, t2) ->
      Integer.compare(themeSortKey(t1), themeSortKey(t2)));
    return enabledThemes;
  }

  public ThemeList getThemes() {
    return themes;
  }

  public String resolveString(ConfigItem style, String propertyName) {
    return resolveStringWithDefault(style, propertyName, getThemeName());
  }

  /**
   * Returns "" when themeStyle is null.
   */
  public String resolveStringWithDefault(ConfigItem themeStyle, String propertyName, String themeName) {
    String themeValue = "";
    if (themeStyle != null) {
      themeValue = themeStyle.getProperty(propertyName);
      themeValue = resolveValueRecursive(themeValue, themeName);
    }
    return themeValue;
  }

  // Follows registry references until a '#' value or a self-reference is reached
  public String resolveValueRecursive(String value, String themeName) {
    // Values beginning with '#' are returned as they are. Any other value is looked up in the
    // registry for the theme, and the chain is followed while each result differs from its key.
    // For example, "accent" gives "primary", which gives "#336699". A final value without '#' goes
    // through PathUtils.resolve.
    String realValue = value;
    if (StringUtils.isNotEmpty(value)) {
      if (!value.startsWith("#")) {
        ResourceEntry entry = getRegistry().getEntry(value);
        if (entry != null) {
          realValue = entry.getValue(themeName);
          if (!realValue.startsWith("#") && !realValue.equals(value)) {
            realValue = resolveValueRecursive(realValue, themeName);
          }
        }
      }
      if (!realValue.startsWith("#")) {
        realValue = PathUtils.resolve(realValue);
      }
    }
    return realValue;
  }

  public PluginRegistry getRegistry() {
    return registry;
  }

  public Preferences getPrefs() {
    // Created lazily and kept separate from globalPrefs, which initialize creates.
    if (prefs == null) {
      prefs = new Preferences();
    }
    return prefs;
  }

  public String getAppTitle() {
    return appTitle;
  }

  public void setAppTitle(String appTitle) {
    this.appTitle = appTitle;
  }

  public RuleList getKeyboardLayouts() {
    if (keyboardLayouts == null) {
      keyboardLayouts = new RuleList();
    }
    return keyboardLayouts;
  }

  public long getLastUpdate() {
    return lastUpdate;
  }

  public ErrorReporter getErrorReporter() {
    // Looks up the default language code in the language list. getFontSettings allows for a null
    // result.
    String language = getFileSettings().getDefaultLanguage();
    return getLanguages().findLanguage(language);
  }

  public Summary getAssets() {
    return assets;
  }

}

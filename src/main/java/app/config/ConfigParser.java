package app.config;

import app.access.AccessConfig;
import app.access.AccessMethod;
import app.access.AnalyticsType;
import app.access.Artwork;
import app.access.AssetScope;
import app.access.BuildOptions;
import app.access.ConfigMode;
import app.access.ContentSource;
import app.access.CodeRule;
import app.access.ExpiryType;
import app.access.StorageType;
import app.access.KeyedValueList;
import app.access.Language;
import app.access.LanguageList;
import app.access.Localizations;
import app.access.LocalizedValue;
import app.access.MenuTagList;
import app.access.MessageTemplate;
import app.access.OverlayStyle;
import app.access.Overlay;
import app.access.Position;
import app.access.ProviderConfig;
import app.access.ResizingMode;
import app.access.RuleList;
import app.access.ScaleMode;
import app.access.SourcePreference;
import app.access.SourceType;
import app.access.TextArea;
import app.access.TextDirection;
import app.access.TextRule;
import app.access.UnlockMethod;
import app.access.UsersDatabaseLocation;
import app.access.ValueSet;
import app.access.BookDetails;

import app.theme.Theme;
import app.theme.PluginRegistry;
import app.theme.ResourceEntry;
import app.theme.ColorRef;
import app.settings.ThemeColors;

import app.menu.MenuConfig;
import app.menu.MenuSection;
import app.menu.MenuType;

import app.style.ConfigItem;
import app.style.ConfigRegistry;
import app.style.StyleType;
import app.style.ConfigProperty;

import app.font.FontInfo;
import app.keyboard.KeyboardInfo;
import app.keyboard.KeyboardNameType;
import app.keyboard.LanguageEntry;
import app.link.LinkSettings;
import app.link.LinkType;
import app.builder.AppBuilderType;
import app.builder.AppInfo;
import app.builder.AppSettingsBase;
import accessform.FormField;

import app.util.AnalyticsConfig;
import app.util.StringUtils;
import app.util.DateUtils;

import app.language.ErrorReporter;
import app.language.LanguageType;

import app.video.VideoInfo;
import app.video.PlacementType;
import app.video.Placement;

import app.document.PdfDocument;
import app.onboarding.OnboardingScreen;
import app.onboarding.OnboardingScreenImage;
import app.feed.Feed;
import app.parser.BaseParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.List;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;

/**
 * This class parses an app definition file.
 */
public abstract class ConfigParser extends BaseParser {
  private AppInfo app;
  private AppSettingsBase settings;
  private String appVersion = "";

  // Top-level parsing variables
  private ContentSource audioSource = null;
  /**
   * Each field holds the element currently open and is set back to null when that element ends.
   * The handlers choose their target by checking which of these fields is non-null.
   */
  private Overlay borderImage = null;
  private TextRule changeItem = null;
  private RuleList changeList = null;
  private PluginRegistry colorSet = null;
  private ResourceEntry color = null;
  private CodeRule deviceInfo = null;
  private PdfDocument document = null;
  private Feed feed = null;
  private FontInfo font = null;
  private Artwork image = null;
  private MenuTagList imageSet = null;
  private KeyboardInfo keyboard = null;
  private LanguageEntry lexicalModel = null;
  private MenuConfig menuItem = null;
  private MenuSection menuItems = null;
  private OnboardingScreen onboardingScreen = null;
  private OnboardingScreenImage onboardingScreenImage = null;
  private ConfigItem style = null;
  private ConfigRegistry styles = null;
  private VideoInfo video = null;
  private Language translationMapping = null;
  /** The set of localized messages. */
  protected Localizations translationMappings = null;
  private FormField userDetail = null;

  private String format = null;
  /** The localized string being read. */
  protected LocalizedValue translation = null;
  /** The set of localized values being read. */
  protected ValueSet localizedValues = null;

  /** The writing system being read. */
  protected ErrorReporter writingSystem = null;
  /** The current analytics provider. */
  protected ProviderConfig analytics = null;
  /** The current language of the localized string. */
  protected String lang = "";

  /**
   * A feature's value can come from its value attribute or from its text. featureHasValue records
   * which one applies.
   */
  private String featureType = "";
  private String featureName = "";
  private boolean featureHasValue = false;
  private boolean security = false;

  /** Is the interface language list being read? */
  protected boolean interfaceLanguages = false;
  /** The color theme names found in the definition. */
  private final List<String> themeNames = new ArrayList<>();
  /** The position for the next interface language. */
  private int languageIndex;
  /** Is the current document file obfuscated? */
  private boolean obfuscated = false;
  /** The list of features added in this project. */
  private List featureNames;
  /**
   * Read from the app at the start of each document. A true value suppresses the creation of
   * onboarding screens.
   */
  private boolean onboardingEnabled;

  /** The pattern to compare app versions. */
  private final Pattern versionPattern = Pattern.compile("([0-9]*)[.]?([0-9]*)[.]?([0-9]*)", 0);

  /**
   * Handle the placement of a video or image.
   * @param attributes The attributes for this placement.
   */
  private void handlePlacement(Attributes attributes) {
    final String pos = attributes.getValue("pos");
    final String ref = attributes.getValue("ref");
    final String caption = attributes.getValue("caption");
    Placement placement = null;

    // Both pos and ref are required. An open video takes precedence over an open image, and a null
    // caption is still set.
    if (pos != null && ref != null) {
      final PlacementType type = PlacementType.fromValue(pos);

      if (video != null) {
        placement = video.getPlacements().addPlacement(type, ref);
      } else {
        if (image != null) {
          placement = image.getPlacements().addPlacement(type, ref);
        }
      }

      if (placement != null) {
        placement.setCaption(caption);
      }
    }
  }

  /**
   * Handle a style declaration.
   * @param attributes The attributes for the declaration.
   */
  private void handleStyleDecl(Attributes attributes) {
    final String property = attributes.getValue("property");
    final String value = attributes.getValue("value");

    if (property != null && value != null) {
      if (style != null) {
        final String toVersion = attributes.getValue("toVersion");
        final String fromVersion = attributes.getValue("fromVersion");
        boolean enabled = true;

        // Skip the declaration when the app version is before the from version
        if (fromVersion != null && StringUtils.compareVersions(appVersion, fromVersion, versionPattern) < 0) {
          enabled = false;
        }

        // Skip the declaration when the app version is after the to version
        if (enabled && toVersion != null && StringUtils.compareVersions(appVersion, toVersion, versionPattern) > 0) {
          enabled = false;
        }

        if (enabled) {
          style.setProperty(property, value);
        }

        // Disable the style
        style.setEnabled(false);
      } else {
        // Without an open style, the declaration goes to the current font and the version bounds
        // are not checked.
        if (font != null) {
          font.setProperty(property, value);
        }
      }
    }
  }

  /**
   * Handle a style.
   * @param attributes The attributes for the style.
   */
  private void handleStyle(Attributes attributes) {
    final String name = attributes.getValue("name");
    final String category = attributes.getValue("category");
    final String type = attributes.getValue("type");
    // Inside the security section, styles are created in the storage registry instead of the
    // current style set.
    final ConfigRegistry styleSet = security ? settings.getStorage().getRegistry() : styles;

    style = createStyle(name, styleSet);
    if (StringUtils.hasText(category)) {
      style.setCategory(category);
    }
    if (StringUtils.hasText(type)) {
      style.setStyleType(StyleType.fromValue(type));
    }
  }

  /**
   * Select the localized titles for the current user detail, menu item or onboarding screen.
   * @param attributes The attributes for the title.
   */
  private void handleTitle(Attributes attributes) {
    // The target is chosen by priority: user detail, then menu item, then onboarding screen. An
    // unknown onboarding title type leaves localizedValues unchanged.
    if (userDetail != null) {
      localizedValues = userDetail.getTitle();
    } else if (menuItem != null) {
      localizedValues = menuItem.getTitles();
    } else if (onboardingScreen != null) {
      final String type = attributes.getValue("type");

      if (type != null) {
        switch (type) {
          case "top-title":
            localizedValues = onboardingScreen.getTopTitle();
            break;
          case "top-subtitle":
            localizedValues = onboardingScreen.getTopSubtitle();
            break;
          case "bottom-title":
            localizedValues = onboardingScreen.getBottomTitle();
            break;
          case "bottom-subtitle":
            localizedValues = onboardingScreen.getBottomSubtitle();
            break;
        }
      }
    }
  }

  /**
   * Handle the video block containing options for a video along with the localized titles.
   * @param attributes The attributes for the video.
   */
  private void handleVideo(Attributes attributes) {
    video = getApp().getResources().createVideo();
    final String id = attributes.getValue("id");
    if (id != null) {
      video.setId(id);
    }
    final String src = attributes.getValue("src");
    if (src != null) {
      video.setSource(src);
    }
    final String width = attributes.getValue("width");
    final String height = attributes.getValue("height");
    // The size is applied only when both width and height are given. Integer.parseInt throws on
    // text that is not a number.
    if (width != null && height != null) {
      video.setWidth(Integer.parseInt(width));
      video.setHeight(Integer.parseInt(height));
    }
  }

  /**
   * Does the color theme contain the given name?
   * @param name The theme name.
   * @return `true` when the theme set has the given name.
   */
  private boolean hasThemeName(final String name) {
    for (String themeName : themeNames) {
      if (name.equalsIgnoreCase(themeName)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Is the named theme enabled?
   * @param name The theme name.
   * @return The enabled flag for the theme.
   */
  private boolean isThemeEnabled(final String name) {
    final Theme theme = settings.getThemes().findTheme(name);
    return theme != null && theme.isEnabled();
  }

  /**
   * Set the enabled state for a theme.
   * @param name The theme name.
   * @param value The enabled flag value.
   */
  private void setThemeEnabled(final String name, final boolean value) {
    // Themes listed explicitly in the file keep their parsed state. Names are matched ignoring
    // case.
    if (!hasThemeName(name)) {
      final Theme theme = settings.getThemes().findTheme(name);
      if (theme != null) {
        theme.setEnabled(value);
      }
    }
  }

  /**
   * Enable or disable the Sage, Rose and Charcoal themes to match the Normal, Sepia and Dark themes.
   */
  private void applyThemeDefaults() {
    // Defaults are applied only when the file listed at least one color theme. Themes the file
    // names itself are never changed by setThemeEnabled.
    if (!themeNames.isEmpty()) {
      final boolean enabled = isDefaultThemeActive();

      // The three themes follow the all-enabled state of Normal, Sepia and Dark. For example, with
      // Dark disabled, Sage, Rose and Charcoal are all disabled unless the file lists them.
      setThemeEnabled("Sage", enabled);
      setThemeEnabled("Rose", enabled);
      setThemeEnabled("Charcoal", enabled);
    }
  }

  /**
   * Migrate legacy bar color keys.
   */
  private void migrateColorKeys() {
    final PluginRegistry colors = settings.getRegistry();
    final List<ConfigItem> styles = settings.getStyles();
    ResourceEntry topEntry = colors.getEntry("ActionBarTopColor");

    if (topEntry != null) {
      // Copy the top color into the primary color
      final ResourceEntry primaryEntry = colors.getEntry("PrimaryColor");
      if (primaryEntry != null) {
        // The primary color is copied before the top entry is removed at the end of this block,
        // because the copy needs the old value.
        primaryEntry.copyFrom(topEntry);
      }

      // Fix links from legacy bar color to new primary color
      final ResourceEntry barEntry = colors.getEntry("ActionBarColor");
      if (barEntry != null) {
        final List<ColorRef> refs = barEntry.getReferences();

        // References to the legacy bar color are retargeted to PrimaryColor so they do not point
        // at a removed key.
        for (ColorRef next : refs) {
          next.setColorName("PrimaryColor");
        }
      }

      // Replace color reference
      for (ConfigItem next : styles) {
        final ArrayList props = next.getProperties();

        for (Object prop : props) {
          final ConfigProperty nextProp = (ConfigProperty) prop;
          // Only property values exactly equal to the legacy key are replaced. The match is
          // case-sensitive.
          if (nextProp.getValue().equals("ActionBarTopColor")) {
            nextProp.setValue("PrimaryColor");
          }
        }
      }

      colors.remove(topEntry);
    }

    // Remove old bar bottom entry
    topEntry = colors.getEntry("ActionBarBottomColor");
    if (topEntry != null) {
      colors.remove(topEntry);
    }

    // Copy the legacy audio top color into the audio bar color
    topEntry = colors.getEntry("AudioBarTopColor");
    if (topEntry != null) {
      final ResourceEntry barEntry = colors.getEntry("AudioBarColor");
      if (barEntry != null) {
        // The audio top color is removed even when there is no AudioBarColor entry to copy it
        // into.
        barEntry.copyFrom(topEntry);
      }
      colors.remove(topEntry);
    }

    // Remove old audio bar bottom entry
    topEntry = colors.getEntry("AudioBarBottomColor");
    if (topEntry != null) {
      colors.remove(topEntry);
    }
  }

  /**
   * Replace a localized message when its text contains the given text.
   * @param localizations The set of localizations to modify.
   * @param name The localized string name.
   * @param lang The language of the message.
   * @param find The text to find.
   * @param replacement The replacement message.
   */
  private void replaceMessage(final Localizations localizations, final String name, final String lang, final String find, final String replacement) {
    final String value = localizations.getValueOf(name, lang);
    // The text match is case-sensitive, so English is checked for "internet" and French for
    // "Internet". Missing messages are left alone.
    if (value != null && value.contains(find)) {
      localizations.putValue(lang, name, replacement);
    }
  }

  /**
   * Rename the Access_Generate messages to the Access_Add_User names.
   */
  private void fixAccessMessages() {
    final AccessConfig storage = settings.getStorage();
    final Localizations localizations = storage.getLocalizations();
    Language language = localizations.findLanguage("Access_Generate_Title");

    if (language != null) {
      language.setName("Access_Add_User_Title");
    }

    language = localizations.findLanguage("Access_Generate_Info");
    if (language != null) {
      language.setName("Access_Add_User_Message_Top");
    }

    // Default the users database path to top level for registration modes
    if ((storage.getAccessMode() == UnlockMethod.REGISTER || storage.getAccessMode() == UnlockMethod.CODE_REQUIRED) && !storage.getSettings().containsKey("users-database-path")) {
      storage.getSettings().setValue("users-database-path", UsersDatabaseLocation.TOP_LEVEL.getValue());
    }
  }

  /**
   * Are the Normal, Sepia and Dark themes all enabled?
   * @return `true` when all of the default themes are enabled.
   */
  private boolean isDefaultThemeActive() {
    // The checks stop at the first disabled theme. A theme that is not found counts as disabled.
    boolean allEnabled = isThemeEnabled("Normal");

    if (allEnabled) {
      allEnabled = isThemeEnabled("Sepia");
    }

    if (allEnabled) {
      allEnabled = isThemeEnabled("Dark");
    }

    return allEnabled;
  }

  /**
   * Handle the details about an analytics provider. 
   * @param attributes The attributes for the provider.
   */
  private void handleAnalyticsProvider(Attributes attributes) {
    final String name = attributes.getValue("id");
    final String key = attributes.getValue("type");
    final String displayName = attributes.getValue("name");

    if (StringUtils.hasText(key)) {
      final AnalyticsType type = AnalyticsType.fromKey(key);

      // An unknown type leaves analytics null, so the parameters of that provider are ignored.
      if (type != null) {
        analytics = settings.getAnalyticsSettings().getProviders().addProvider(type);
        analytics.setDisplayName(displayName);
        analytics.setName(name);
      }
    }
  }

  /**
   * Handle details of an audio source from which content is downloaded.
   * @param attributes The attributes for the audio source.
   */
  private void handleAudioSource(final Attributes attributes) {
    final String name = attributes.getValue("id");
    final String source = attributes.getValue("type");
    final String primaryFlag = attributes.getValue("default");

    if (StringUtils.hasText(source)) {
      final SourceType type = SourceType.fromKey(source);

      // A source without an id is always created and marked primary. A source with an id reuses an
      // existing entry, and only an explicit default attribute changes its primary flag.
      if (StringUtils.isBlank(name)) {
        audioSource = settings.getCatalog().addSourceOfType(type);
        audioSource.setPrimary(true);
      } else {
        audioSource = settings.getCatalog().getOrCreateSource(name);
        audioSource.setType(type);
        if (StringUtils.hasText(primaryFlag)) {
          audioSource.setPrimary(Boolean.parseBoolean(primaryFlag));
        }
      }

      // Name the source by its position in the list
      if (this.audioSource != null) {
        // The number is the catalog size after this source was added. For example, with two
        // sources already present, a newly created source becomes "Source 3". A later name element
        // can overwrite this.
        this.audioSource.setName("Source " + settings.getCatalog().size());

        // Remove streaming capability from download sources
        if (type == SourceType.DOWNLOAD || type == SourceType.FCBH) {
          this.audioSource.getCapabilities().clear();
          this.audioSource.getCapabilities().add(AccessMethod.DOWNLOAD);
        }
      }
    }
  }

  /**
   * Handle the details about an image.
   * @param attributes The attributes for the image.
   */
  private void handleImage(Attributes attributes) {

    image = resolveImageFromAttributes(attributes);

    if (image != null) {
      final String lang = attributes.getValue("lang");
      final String width = attributes.getValue("width");
      final String height = attributes.getValue("height");
      final String zoom = attributes.getValue("zoom");
      final String area = attributes.getValue("text-area");

      if (StringUtils.hasText(lang)) {
        image.setLang(lang);
      }

      // The size is applied only when both width and height are given.
      if (width != null && height != null) {
        image.setWidth(Integer.parseInt(width));
        image.setHeight(Integer.parseInt(height));
      }

      if (zoom != null) {
        // Set the zoom type when specified
        final ScaleMode mode = ScaleMode.fromValue(zoom);
        image.setZoom(mode);
      }

      if (StringUtils.hasText(area)) {
        final TextArea textArea = new TextArea(area);
        image.setTextArea(textArea);
      }

      final String resizeValue = attributes.getValue("resizing");
      if (resizeValue != null) {
        final ResizingMode mode = ResizingMode.fromValue(resizeValue);

        image.setResizing(mode);
        // The resizing width is read only in custom resizing mode.
        if (mode == ResizingMode.CUSTOM_RESIZING) {
          final String resizingWidth = attributes.getValue("resizing-width");
          if (resizingWidth != null) {
            image.setResizingWidth(StringUtils.parseInt(resizingWidth));
          }
        }
      }
    }
  }

  /**
   * Apply fixes for localized messages.
   */
  protected void applyMessageFixes() {
    final AppInfo app = getApp();
    final AppSettingsBase appSettings = app.getAppConfig();

    // Adds the custom language when custom settings exist but the language list lacks it.
    if (appSettings.getFileSettings().hasLanguage("custom") && !settings.getLanguages().hasLanguage("custom")) {
      settings.addLanguage("custom");
    }

    final Localizations localizations = appSettings.getFileSettings();

    localizations.removeLanguage("Language_hin");
    localizations.removeLanguage("Looking_For_File_On_Device");

    // Replace account error messages that mention the internet
    replaceMessage(localizations, "Account_Message_Sign_In_Error", "en", "internet", "Sorry, we were unable to sign you in.");
    replaceMessage(localizations, "Account_Message_Sign_In_Error", "fr", "Internet", "Désolé, nous n'avons pas pu vous connecter.");

    replaceMessage(localizations, "Account_Message_Sign_Up_Error", "en", "internet", "Sorry, we were unable to sign you up.");
    replaceMessage(localizations, "Account_Message_Sign_Up_Error", "fr", "Internet", "Désolé, nous n'avons pas pu vous inscrire.");

    replaceMessage(localizations, "Account_Message_Change_Profile_Error", "en", "internet", "Sorry, we were unable to change your profile.");
    replaceMessage(localizations, "Account_Message_Change_Profile_Error", "fr", "Internet", "Désolé, nous n'avons pas pu modifier votre profil.");

    replaceMessage(localizations, "Account_Message_Delete_Account_Error", "en", "internet", "Sorry, we were unable to delete your account.");
    replaceMessage(localizations, "Account_Message_Delete_Account_Error", "fr", "Internet", "Désolé, nous n'avons pas pu supprimer votre compte.");
  }

  /**
   * Set the app for use in setting parsed settings.
   * @param value The app to use.
   */
  public void setApp(AppInfo value) {
    app = value;

    // A null app leaves the previous settings in place.
    if (value != null) {
      settings = value.getAppConfig();
    }
  }

  /**
   * Tell the settings which platform is being used.
   * @param type The builder type to use.
   */
  protected void setPlatform(final AppBuilderType type) {
    if (type != null) {
      settings.setBuilderType(type);
    } else {
      // A null builder type falls back to SAB.
      settings.setBuilderType(AppBuilderType.SAB);
    }
  }

  /**
   * Apply a text trait as a writing system property.
   * @param name The trait name.
   * @param value The trait value.
   */
  protected void applyTextTrait(final String name, final String value) {
    // Trait names are matched ignoring case. Other names are ignored.
    if (name.equalsIgnoreCase("text-direction")) {
      final TextDirection dir = TextDirection.fromCode(value);
      writingSystem.setTextDirection(dir);
    } else if (name.equalsIgnoreCase("font-relative-size")) {
      final int size = StringUtils.parseInt(value);
      writingSystem.setFontRelativeSize(size);
    } else if (name.equalsIgnoreCase("keyboard-id")) {
      writingSystem.setKeyboardId(value);
    }
  }

  /**
   * Record a feature and store its value in the set chosen by the feature type.
   * @param name The feature name.
   * @param value The feature value to use.
   */
  protected void addFeature(final String name, final String value) {
    if (StringUtils.hasText(name)) {
      // Every named feature is recorded, even when none of the branches below stores it.
      featureNames.add(name);

      if (featureType.equals("main")) {
        settings.resolveSetting(name, value);
      } else if (featureType.equals("writing-system") && writingSystem != null) {
        writingSystem.getTexts().setValue(name, value);
      } else if (featureType.equals("firebase")) {
        settings.getPlatforms().getFeatures().setValue(name, value);
      } else if (featureType.equals("onboarding-screen") && onboardingScreen != null) {
        onboardingScreen.getFeatures().setValue(name, value);
      } else if (featureType.equals("onboarding")) {
        getApp().getOnboarding().getFeatures().setValue(name, value);
      } else if (security) {
        settings.getStorage().getSettings().setValue(name, value);
      }
    }
  }

  /**
   * Handle the attributes of a filename element.
   * @param attributes The attributes for the filename.
   */
  protected void handleFilenameStart(final Attributes attributes) {
    if (font != null) {
      // Save the font format for later use
      format = attributes.getValue("format");
    }

    if (document != null) {
      // Get the obfuscated settings for the current file
      final String mask = attributes.getValue("obfuscated");
      obfuscated = StringUtils.parseBoolean(mask, false);
    }
  }

  /**
   * Select the localization set for translation mappings and set its default language.
   * @param value The default language to select.
   */
  protected void setDefaultLang(final String value) {
    // Inside the security section, the storage localizations are used and the default language is
    // not applied.
    if (security) {
      final AccessConfig storage = settings.getStorage();
      translationMappings = storage.getLocalizations();
    } else {
      final Localizations mappings = settings.getFileSettings();
      translationMappings = mappings;
      if (value != null) {
        mappings.setDefaultLanguage(value);
      }
    }
  }

  /**
   * Add a writing system for the given details.
   * @param name The name or code for the writing system.
   * @param data Code(s) for language types (vernacular, gloss, or interface).
   * @param enabled Is the writing system enabled?
   */
  protected void addWritingSystem(final String name, final String data, final boolean enabled) {
    // A null name leaves writingSystem unchanged, so the traits of this element go to the later
    // branches of the trait handler.
    if (name != null) {
      final EnumSet<LanguageType> types = EnumSet.noneOf(LanguageType.class);

      if (data != null) {
        // Codes are matched by substring, so one type string can carry several language types.
        // Null data gives an empty set.
        if (data.contains(LanguageType.VERNACULAR.getCode())) {
          types.add(LanguageType.VERNACULAR);
        }

        if (data.contains(LanguageType.GLOSS.getCode())) {
          types.add(LanguageType.GLOSS);
        }

        if (data.contains(LanguageType.INTERFACE.getCode())) {
          types.add(LanguageType.INTERFACE);
        }
      }

      writingSystem = createWritingSystem(name, types);
      writingSystem.setEnabled(enabled);
    }
  }

  @Override
  public void endDocument() {
    super.endDocument();

    final AppInfo app = getApp();

    // Ensure SDK version is high enough for app features
    final AnalyticsConfig featureList = app.buildFeatureList();
    final int sdkVersion = app.getMinSdkVersion();
    if (sdkVersion < featureList.getMinSdkVersion()) {
      app.setMinSdkVersion(featureList.getMinSdkVersion());
    }

    // Update FCBH Digest providers when the app is not embedded
    if (!app.isEmbedded()) {
      final ArrayList providers = settings.getAnalyticsSettings().getProviders();
      for (Object provider : providers) {
        final ProviderConfig item = (ProviderConfig) provider;
        if (item.getType() == AnalyticsType.FCBH_DIGEST) {
          item.disable();
        }
      }
    }

    // Apply fixes to the parsed settings
    applyMessageFixes();
    fixAccessMessages();
    migrateColorKeys();
    // Needs the complete themeNames list, so it can only run at the end of the document.
    applyThemeDefaults();
    settings.applySelectedTheme();
    settings.updateSelectedTheme();
  }

  @Override
  protected void handleElementText(final String qName, final String value) {
    switch (ConfigKey.lookup(qName)) {
      case ANALYTICS_PROVIDER:
        // Remove the current analytics provider
        analytics = null;
        break;
      case ANDROID_DEVELOPER_IDENTIFIER:
        if (StringUtils.hasText(value)) {
          app.setAndroidDeveloperId(value);
        }
        break;
      case AUDIO_SOURCE:
        // Remove the current audio source
        audioSource = null;
        break;
      case APK_FILENAME:
        app.setFileName(value);
        break;
      case IPA_FILENAME:
        app.setIpaFilename(value);
        break;
      case CHANGE:
        // Remove the change item
        changeItem = null;
        break;
      case COLOR:
        // Remove the current color
        color = null;
        break;
      case COLORS:
        // Remove the current color set
        colorSet = null;
        break;
      case DESCRIPTION:
        if (style != null) {
          style.setDescription(value);
        }
        break;
      case DEVICE:
        // Remove the device
        deviceInfo = null;
        break;
      case DOCUMENT:
        // Remove the document entry
        document = null;
        break;
      case FEATURES:
        featureType = "";
        break;
      case FEATURE:
        // The text is used only when the start tag had no value attribute, so a feature is never
        // added twice. Both fields are reset for the next feature.
        if (!featureHasValue && StringUtils.hasText(featureName)) {
          addFeature(featureName, value);
        }

        featureName = "";
        featureHasValue = false;
        break;
      case FEED:
        feed = null;
        break;
      case KEY:
        // The key's target depends on context: it goes to the open audio source first, then to the
        // security section when getElementName() is "security", and otherwise to the extra files.
        if (audioSource != null) {
          audioSource.setReferer(value);
        } else if (getElementName().equals("security")) {
          settings.getStorage().setInputCode(value);
        } else {
          app.getExtraFiles().add(value);
        }
        break;
      case FILENAME:
        // Set the filename
        handleFilenameText(value);
        break;
      case FONT:
        font = null;
        break;
      case IMAGE:
        if (image != null) {
          // The element text is used only when no filename child has already set a path. An empty
          // image is removed from the current image set.
          if (!image.hasFileName()) {
            if (StringUtils.hasText(value)) {
              final String normalized = StringUtils.normalizePath(value);
              image.setFileName(normalized);
            } else {
              if (imageSet != null) {
                imageSet.remove(image);
              }
            }
          }
          // Cleared here so a later filename or placement is not applied to this image.
          image = null;
        }
        break;
      case IMAGES:
        imageSet = null;
        image = null;
        break;
      case INTERFACE_LANGUAGES:
        interfaceLanguages = false;
        break;
      case KEYBOARD:
        keyboard = null;
        break;
      case LEXICAL_MODEL:
        lexicalModel = null;
        break;
      case LINK:
        localizedValues = null;
        break;
      case LINK_ID:
        localizedValues = null;
        break;
      case MENU_ITEMS:
        menuItems = null;
        break;
      case MENU_ITEM:
        menuItem = null;
        break;
      case NAME:
        if (changeItem != null) {
          changeItem.putValue(lang, value);
        } else if (audioSource != null) {
          audioSource.setName(value);
        }
        break;
      case ONBOARDING:
        break;
      case ONBOARDING_SCREEN:
        onboardingScreen = null;
        break;
      case ONBOARDING_SCREEN_IMAGE:
        onboardingScreenImage = null;
        break;
      case SECURITY:
        security = false;
        break;
      case STYLE:
        // Remove style since it has been added to the registry
        style = null;
        break;
      case TRANSLATION:
        if (translation != null) {
          translation.setValue(value);
          // Cleared so that element text from a later element cannot overwrite this value.
          translation = null;
        }
        break;
      case TRANSLATION_MAPPING:
        translationMapping = null;
        break;
      case TRANSLATION_MAPPINGS:
        translationMappings = null;
        break;
      case TITLE:
        if (video != null) {
          video.setTitle(value);
        } else {
          if (document != null) {
            document.setTitle(value);
          } else {
            if (feed != null) {
              feed.setTitle(value);
            }
          }
        }
        // Cleared after every title so later translation elements do not land in this title's
        // value set.
        localizedValues = null;
        break;
      case USER_DETAIL:
        userDetail = null;
        break;
      case VIDEO:
        // Remove the video entry
        video = null;
        break;
      case THUMBNAIL:
        if (video != null) {
          video.setThumbnail(value);
        }
        break;
      case WRITING_SYSTEM:
        // Remove the writing system
        writingSystem = null;
        break;
      case IPA_CONTAINER_AUDIO:
        final boolean containerAudio = Boolean.parseBoolean(value);
        app.setIpaContainerAudio(containerAudio);
        break;
      case IPA_APP_TYPE:
        final StorageType type = StorageType.fromValue(value);
        app.setIpaAppType(type);
        break;
      case IPA_CONTAINER_URL:
        app.setIpaContainerUrl(value);
        break;
      case IPA_ASSET_FILENAME:
        app.setIpaAssetFilename(value);
        break;
      case IPA_BUNDLE_ID:
        app.setIpaBundleId(value);
        break;
      case DISPLAY_NAME:
        if (font != null) {
          font.setDisplayName(value);
        } else if (userDetail != null) {
          userDetail.setTitle(value);
        }
        break;
      case PWA_APP_STORE_LINK:
        app.getPwaSettings().setButtonText(value);
        break;
      case PWA_DESCRIPTION:
        app.getPwaSettings().setCaption(value);
        break;
      case PWA_PLAY_LINK:
        app.getPwaSettings().setPrompt(value);
        break;
      case PWA_SUB_DIRECTORY:
        app.getPwaSettings().setPlaceholder(value);
        break;
      case URL:
        if (feed != null) {
          feed.setUrl(value);
        } else if (getElementName().equals("publishing")) {
          app.getPublishing().setTitle(value);
        }
        break;
      default:
        if (qName.equals("app-name")) {
          if (translation != null) {
            translation.setValue(value);
          }
        } else if (qName.equals("api-key")) {
          settings.getPlatforms().setApiKey(value);
        } else if (qName.equals("database-filename")) {
          app.setDatabaseFilename(value);
        } else if (qName.equals("pin") && getElementName().equals("security")) {
          settings.getStorage().setAdminId(value);
        } else if (qName.equals("find") && getElementName().equals("change")) {
          if (changeItem != null) {
            // Only the &lt; and &gt; escapes are turned back into angle brackets. The patterns
            // contain no regex metacharacters, so replaceAll matches them literally.
            final String find = value.replaceAll("&lt;", "<").replaceAll("&gt;", ">");
            changeItem.setLabel(find);
          }
        } else if (qName.equals("font-name")) {
          if (font != null) {
            font.setFullName(value);
          }
        } else if (qName.equals("font-family")) {
          if (writingSystem != null) {
            writingSystem.setFontFamily(value);
          }
        } else if (qName.equals("form")) {
          if (writingSystem != null) {
            if (getElementName().equalsIgnoreCase("display-names")) {
              writingSystem.getDisplayNames().putEntry(lang, value);
            } else if (getElementName().equalsIgnoreCase("abbrev")) {
              writingSystem.getAbbreviations().putEntry(lang, value);
            }
          }
        } else if (qName.equals("replace") && getElementName().equals("change")) {
          if (changeItem != null) {
            final String replace = value.replaceAll("&lt;", "<").replaceAll("&gt;", ">");
            changeItem.setReplacement(replace);
          }
        } else if (qName.equals("online-url")) {
          if (video != null) {
            video.setOnlineUrl(value);
          }
        } else if (qName.equals("package")) {
          app.setPackageId(value);
        } else if (qName.equals("project-name")) {
          app.setProjectName(value);
        } else if (qName.equals("project-description")) {
          app.setProjectDescription(value);
        } else if (qName.equals("project-group")) {
          app.setProjectGroup(value);
        } else if (getElementName().equals("publishing")) {
          final BuildOptions publishing = app.getPublishing();
          if (qName.equals("project-url")) {
            publishing.setSubtitle(value);
          } else if (qName.equals("url")) {
            publishing.setTitle(value);
          }
        } else if (getElementName().equals("signing")) {
          final BookDetails signing = app.getSigning();
          if (qName.equals("keystore")) {
            signing.setTitle(value);
          } else if (qName.equals("keystore-password")) {
            signing.setDescription(value);
          } else if (qName.equals("alias")) {
            signing.setSubtitle(value);
          } else if (qName.equals("alias-password")) {
            signing.setLanguage(value);
          }
        } else if (getElementName().equals("resigning")) {
          final MessageTemplate resigning = app.getResigning();
          if (qName.equals("signing-identity")) {
            resigning.setHeader(value);
          } else if (qName.equals("provisioning-profile")) {
            resigning.setTitle(value);
          } else if (qName.equals("ext-provisioning-profile")) {
            resigning.setBody(value);
          }
        } else if (getElementName().equals("device") && deviceInfo != null) {
          if (qName.equals("device-name")) {
            deviceInfo.setDeviceName(value);
          } else if (qName.equals("device-id")) {
            deviceInfo.setDeviceId(value);
          } else if (qName.equals("imei")) {
            deviceInfo.setImei(value);
          } else if (qName.equals("serial")) {
            deviceInfo.setSerial(value);
          } else if (qName.equals("android-id")) {
            deviceInfo.setAndroidId(value);
          }
        } else {
          // The null check covers this fallback only, because the earlier branches call equals on
          // getElementName() directly.
          if (getElementName() != null && getElementName().equals("audio-source") && audioSource != null) {
            if (qName.equals("name")) {
              audioSource.setName(value);
            } else if (qName.equals("folder")) {
              audioSource.setPath(value);
            } else if (qName.equals("address")) {
              audioSource.setUrl(value);
            } else if (qName.equals("dam-id")) {
              audioSource.setAlias(value);
            }
          }
        }
        break;
    }
  }

  @Override
  protected void handleElementStart(final String qName, final Attributes attributes) {
    String name, value, flagValue, type;
    final ConfigKey key = ConfigKey.lookup(qName);

    switch (key) {
      case ACCESS_METHODS:
        value = attributes.getValue("value");
        audioSource.getCapabilities().clear();
        if (value != null) {
          // Codes are matched by substring, so one value can enable both download and streaming.
          // The capabilities are replaced, not merged, and a missing value leaves none.
          if (value.contains(AccessMethod.DOWNLOAD.getValue())) {
            audioSource.getCapabilities().add(AccessMethod.DOWNLOAD);
          }

          if (value.contains(AccessMethod.STREAM.getValue())) {
            audioSource.getCapabilities().add(AccessMethod.STREAM);
          }
        }
        break;
      case ABOUT:
        value = attributes.getValue("enabled");
        if (value != null) {
          app.getAbout().setEnabled(Boolean.parseBoolean(value));
        }
        break;
      case ANALYTICS:
        name = attributes.getValue("enabled");
        if (name != null) {
          final boolean enabled = StringUtils.parseBoolean(name, false);

          settings.getAnalyticsSettings().setEnabled(enabled);
        }
        break;
      case ANALYTICS_PROVIDER:
        // Save the current analytics provider
        handleAnalyticsProvider(attributes);
        break;
      case ANALYTICS_PARAMETER:
        name = attributes.getValue("name");
        value = attributes.getValue("value");
        if (StringUtils.hasText(name) && StringUtils.hasText(value) && analytics != null) {
          analytics.getParams().put(name, value);
        }
        break;
      case APK_FILENAME:
        value = attributes.getValue("append-version");
        if (value != null) {
          boolean appendVersion = Boolean.parseBoolean(value);
          app.setApkAppendVersion(appendVersion);
        }
        break;
      case IPA_FILENAME:
        value = attributes.getValue("append-version");
        if (value != null) {
          app.setIpaAppendVersion(Boolean.parseBoolean(value));
        }
        break;
      case APP_DEFINITION:
        setPlatform(AppBuilderType.fromCode(attributes.getValue("type")));
        value = attributes.getValue("program-version");
        if (StringUtils.hasText(value)) {
          app.setProgramVersion(value);
          appVersion = value;
        }
        break;
      case APP_NAME:
        name = attributes.getValue("lang");
        if (StringUtils.hasText(name)) {
          translation = app.getTitles().putEntry(name, "");
        } else {
          // A missing lang stores the title under "default". The element text fills in the value
          // when the element ends.
          translation = app.getTitles().putEntry("default", "");
        }
        break;
      case AUDIO_SOURCE:
        // Save the current audio source
        handleAudioSource(attributes);
        break;
      case BORDER_IMAGE:
        name = attributes.getValue("pos");
        value = attributes.getValue("orient");
        if (name != null && value != null) {
          final Position position = Position.fromValue(name);
          final OverlayStyle style = OverlayStyle.fromValue(value);
          borderImage = settings.getBorderImages().addOverlay(position, style);
          final String width = attributes.getValue("width");
          final String height = attributes.getValue("height");

          // Missing sizes default to 0.
          borderImage.setWidth(StringUtils.parseIntOrDefault(width, 0));
          borderImage.setHeight(StringUtils.parseIntOrDefault(height, 0));
        }
        break;
      case BORDER_IMAGES:
        final String width = attributes.getValue("width");
        final String height = attributes.getValue("height");
        if (StringUtils.hasText(width)) {
          settings.getBorderImages().setWidth(StringUtils.parseInt(width));
        }
        if (StringUtils.hasText(height)) {
          settings.getBorderImages().setHeight(StringUtils.parseInt(height));
        }
        break;
      case ANDROID_SDK:
        value = attributes.getValue("min");
        if (value != null) {
          int sdkVersion = Integer.parseInt(value);
          app.setMinSdkVersion(sdkVersion);
        }
        break;
      case ANDROID_DEVELOPER_IDENTIFIER:
        value = attributes.getValue("value");
        if (value != null) {
          app.setAndroidDeveloperId(value);
        }
        break;
      case INSTALL_LOCATION:
        value = attributes.getValue("value");
        if (value != null) {
          final SourcePreference fileLocation = SourcePreference.fromValue(value);
          app.setStoragePreference(fileLocation);
        }
        break;
      case BRANCH:
        name = attributes.getValue("enabled");
        value = attributes.getValue("key");
        final LinkSettings linkSettings = settings.getLinkSettings();
        linkSettings.setEnabled(StringUtils.parseBoolean(name, false));
        linkSettings.setTitle(value);
        break;
      case CHANGE:
        // Create a change item
        if (changeList != null) {
          name = attributes.getValue("name");
          // A missing name becomes an empty string, and a missing or empty enabled attribute
          // leaves the rule enabled.
          if (name == null) {
            name = "";
          }
          String on = attributes.getValue("enabled");
          boolean flag = true;
          if (StringUtils.hasText(on)) {
            flag = Boolean.parseBoolean(on);
          }
          changeItem = changeList.addFilter(name);
          changeItem.setEnabled(flag);
        }
        break;
      case CHANGES:
        // Set the list of changes
        value = attributes.getValue("type");
        changeList = createChangeList(value);
        changeList.setEnabled(false);
        break;
      case COLOR_MAPPING:
        // Add a theme color mapping
        if (color != null) {
          name = attributes.getValue("theme");
          value = attributes.getValue("value");
          if (name != null && value != null) {
            color.setValue(name, value);
          }
        }
        break;
      case COLOR_SCHEME:
        // Save the color scheme name and apply its colors, which later color elements can override
        value = attributes.getValue("name");
        if (value != null) {
          settings.setAppTitle(value);
          ThemeColors.applyTheme(settings);
        }
        break;
      case COLOR_THEME:
        name = attributes.getValue("name");

        // Enable or disable the theme setting
        if (name != null) {
          // Keep track of the theme names
          themeNames.add(name);

          final Theme theme = settings.getThemes().findTheme(name);
          if (theme != null) {
            value = attributes.getValue("enabled");
            if (value != null) {
              theme.setEnabled(Boolean.parseBoolean(value));
            }
            flagValue = attributes.getValue("default");
            if (flagValue != null) {
              final boolean flag = Boolean.parseBoolean(flagValue);

              // A true default selects the theme by name. A false default only clears this theme's
              // default flag and leaves the selection alone.
              if (flag) {
                settings.selectThemeByName(name);
              } else {
                theme.setSelected(false);
              }
            }
          }
        }
        break;
      case COLOR:
        // Create or update a color value
        if (colorSet != null) {
          name = attributes.getValue("name");
          if (name != null) {
            // Colors are found or added, so a repeated name updates the same entry.
            color = colorSet.getEntry(name);
            if (color == null) {
              color = colorSet.addColor(name);
            }
          }
        } else if (getElementName().equals("background")) {
          name = attributes.getValue("value");
          if (name != null) {
            settings.getAssets().setLabel(name);
          }
        }
        break;
      case COLORS:
        // Select the color set for the type
        type = attributes.getValue("type");
        if (type != null) {
          // Only the "main" type maps to a registry. Other types leave colorSet null, so their
          // colors are not stored in a registry.
          colorSet = getColorSet(type);
          if (type.equals("main")) {
            settings.onRegistryChanged(settings.getRegistry());
          }
        }
        break;
      case COMPRESSION:
        value = attributes.getValue("enabled");
        if (value != null) {
          final boolean compressionEnabled = Boolean.parseBoolean(value);
          app.setCompressionEnabled(compressionEnabled);
        }
        break;
      case DEEP_LINKING:
        value = attributes.getValue("enabled");
        // A missing enabled attribute disables deep linking.
        final boolean flag = StringUtils.parseBoolean(value, false);
        settings.getLinkSettings().setVisible(flag);
        break;
      case DESCRIPTION:
        if (userDetail != null) {
          localizedValues = userDetail.getDescription();
        }
        break;
      case DEVICE:
        // Create a device entry
        deviceInfo = settings.getStorage().getCodeSettings().addRule("");
        break;
      case DOCUMENT:
        document = new PdfDocument();
        app.getStorageInfo().add(document);
        break;
      case SCRIPTURE_EARTH:
        final boolean verbose = Boolean.parseBoolean(attributes.getValue("notify"));
        app.getPublishing().setVerbose(verbose);
        value = attributes.getValue("description");
        app.getPublishing().setTag(value);
        break;
      case EXPIRY:
        final String expiryOption = attributes.getValue("type");
        final String stopOnExpiry = attributes.getValue("stop-on-expiry");
        settings.getImageConfig().setType(ExpiryType.fromValue(expiryOption));
        settings.getImageConfig().setStopOnExpiry(Boolean.parseBoolean(stopOnExpiry));
        break;
      case EXPIRY_DAYS:
        value = attributes.getValue("value");
        if (StringUtils.hasText(value)) {
          // Integer.parseInt throws NumberFormatException for text that is not a whole number.
          settings.getImageConfig().setDays(Integer.parseInt(value));
        }
        break;
      case EXPIRY_DATE:
        value = attributes.getValue("value");
        // Expects yyyy-MM-dd. SimpleDateFormat is lenient by default, so an out-of-range month or
        // day rolls over instead of failing. On a ParseException, the previous expiry date is
        // kept.
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
          final Calendar expiryCals = DateUtils.toCalendar(formatter.parse(value));
          settings.getImageConfig().setDate(expiryCals);
        } catch (ParseException e) {
          // An invalid date is ignored
        }
        break;
      case FEATURES:
        // Save the feature type
        featureType = attributes.getValue("type");
        // Replaced with an empty string so the equals checks in addFeature and on feature end
        // never see null.
        if (featureType == null) {
          featureType = "";
        }
        break;
      case FEATURE:
        // Save the current feature name/value
        name = attributes.getValue("name");
        value = attributes.getValue("value");
        featureName = name;
        // A value attribute adds the feature immediately. Otherwise the element text is added when
        // the element ends.
        featureHasValue = value != null;
        if (name != null && value != null) {
          addFeature(name, value);
        }
        break;
      case FEED:
        feed = new Feed();
        app.getFeeds().add(feed);
        name = attributes.getValue("id");
        feed.setId(name);
        break;
      case FILENAME:
        // Handle the filename attributes
        handleFilenameStart(attributes);
        break;
      case FONT: {
        final String fontFamily = attributes.getValue("family");
        if (fontFamily != null) {
          font = settings.getFonts().addFont(fontFamily);
        }
        break;
      }
      case FONTS:
        // Fonts already in the font list are dropped, so the file's font list replaces them.
        settings.getFonts().clear();
        break;
      case FOREGROUND:
        name = attributes.getValue("inset");

        if (StringUtils.hasText(name)) {
          // Get float value since format can be 5% or 5.0
          name = name.replace("%", "");
          final double inset = Float.parseFloat(name);
          settings.getAssets().setAmount(inset);
        }
        break;
      case FORM:
        lang = attributes.getValue("lang");
        break;
      case GOOGLE_PLAY:
        final boolean verify = Boolean.parseBoolean(attributes.getValue("verify"));
        app.getPublishing().setEnabled(verify);
        break;
      case STYLE:
        // Create a style in the current style set
        handleStyle(attributes);
        break;
      case STYLE_DECL:
        // Set a style property for the current style
        handleStyleDecl(attributes);
        break;
      case STYLES:
        type = attributes.getValue("type");
        styles = getStyleSet(type);
        break;
      case IMAGE:
        // Save the current image
        handleImage(attributes);
        break;
      case IMAGES:
        // Set the image set
        type = attributes.getValue("type");
        imageSet = getImageSetForType(type);
        break;
      case INTERFACE_LANGUAGES:
        // Enable reading the interface language list
        interfaceLanguages = true;
        languageIndex = 0;

        // Clear the interface language list
        settings.getLanguages().clear();
        break;
      case KEYBOARD:
        keyboard = settings.getKeyboards().addKeyboard("");
        break;
      case LAST_MODIFIED:
        if (feed != null) {
          String etag = attributes.getValue("etag");
          String date = attributes.getValue("date");
          feed.setEtag(etag);
          feed.setDate(date);
        }
        break;
      case LEXICAL_MODEL:
        lexicalModel = settings.getLexicalModels().addLanguage("");
        break;
      case LINK:
        if (menuItem != null) {
          localizedValues = menuItem.getDescriptions();
        }
        break;
      case LINK_ID:
        if (menuItem != null) {
          localizedValues = menuItem.getFooters();
        }
        break;
      case LIST_ITEM:
        if (userDetail != null) {
          name = attributes.getValue("value");
          if (name != null) {
            localizedValues = userDetail.addOption(name).getLabel();
          }
        }
        break;
      case MENU_ITEMS:
        // Set the current menu system
        type = attributes.getValue("type");
        if (type != null && type.equals("bottom")) {
          menuItems = settings.getTabs();
        } else {
          menuItems = settings.getDrawerItems();
        }
        value = attributes.getValue("enabled");
        // A missing enabled attribute leaves the menu visible. Any type other than "bottom",
        // including none, selects the drawer items.
        menuItems.setVisible(StringUtils.parseBoolean(value, true));
        break;
      case MENU_ITEM:
        // Save the current menu item
        if (menuItems != null) {
          type = attributes.getValue("type");
          menuItem = new MenuConfig();
          menuItem.setType(MenuType.fromValue(type));
          menuItems.add(menuItem);
        }
        break;
      case META:
        name = attributes.getValue("name");
        final String metaLang = attributes.getValue("lang");
        value = attributes.getValue("content");
        if (StringUtils.hasText(name) && getMetaSink() != null) {
          // Replace escaped newline whitespace
          value = value.replace("\\n", "\n");

          getMetaSink().putValue(name, metaLang, value);
        }
        break;
      case MULTIPLE_APKS:
        value = attributes.getValue("value");
        if (value != null) {
          boolean multipleApks = StringUtils.parseBoolean(value, false);
          app.setMultipleApks(multipleApks);
        }
        break;
      case NAME:
        lang = attributes.getValue("lang");
        break;
      case ONBOARDING_SCREEN:
        // When onboardingEnabled is true, no screen is created, so the screen's features, titles
        // and images are skipped.
        if (!onboardingEnabled) {
          onboardingScreen = getApp().getOnboarding().addScreen();
        }
        break;
      case ONBOARDING_SCREEN_IMAGE:
        if (onboardingScreen != null) {
          onboardingScreenImage = onboardingScreen.addImage();
          value = attributes.getValue("lang");
          if (value != null) {
            onboardingScreenImage.setLang(value);
          }
        }
        break;
      case PLACEMENT:
        // Set the placement of a content item
        handlePlacement(attributes);
        break;
      case PUBLISHING:
        value = attributes.getValue("mode");
        if (value != null) {
          final ConfigMode mode = ConfigMode.fromValue(value);
          app.getPublishing().setMode(mode);
        }
        break;
      case PWA_REPOSITORY:
        name = attributes.getValue("url");
        value = attributes.getValue("branch");
        if (name != null) {
          app.getPwaSettings().setVisible(false);
          app.getPwaSettings().setHint(name);
          // A repository url marks the PWA as not local. A missing branch is stored as an empty
          // string.
          app.getPwaSettings().setFooter(value != null ? value : "");
        }
        break;
      case PWA_MANIFEST:
        name = attributes.getValue("name");
        value = attributes.getValue("short-name");
        if (name != null) {
          app.getPwaSettings().setHeading(name);
        }
        if (value != null) {
          app.getPwaSettings().setSubheading(value);
        }
        break;
      case PWA_TEXT:
        name = attributes.getValue("lang");
        value = attributes.getValue("direction");
        // The literal string "null" is treated the same as a missing lang.
        if (name != null && !name.equals("null")) {
          app.getPwaSettings().setErrorText(name);
        }
        if (value != null) {
          final TextDirection direction = TextDirection.fromCode(value);
          app.getPwaSettings().setDirection(direction);
        }
        break;
      case SECURITY:
        type = attributes.getValue("mode");
        if (StringUtils.hasText(type)) {
          final UnlockMethod mode = UnlockMethod.fromCode(type);
          settings.getStorage().setAccessMode(mode);
        }
        // Mark the security section as being read
        security = true;
        break;
      case SPACE_BAR:
        if (keyboard != null) {
          type = attributes.getValue("type");
          value = attributes.getValue("value");

          final KeyboardNameType nameType = KeyboardNameType.fromValue(type);
          keyboard.setNameType(nameType);
          keyboard.setFileName(value);
        }
        break;
      case SYNC_OPTIONS:
        final AssetScope primaryScope = AssetScope.fromValue(attributes.getValue("audio"));
        app.getPublishing().setPrimaryScope(primaryScope);

        final AssetScope secondaryScope = AssetScope.fromValue(attributes.getValue("video"));
        app.getPublishing().setSecondaryScope(secondaryScope);
        break;
      case TITLE:
        // Save the current title
        handleTitle(attributes);
        break;
      case TRAIT:
        // Save the name and value for the current writing system trait or setting
        name = attributes.getValue("name");
        value = attributes.getValue("value");
        if (name != null && value != null) {
          // Traits go to the first open owner: keyboard, then lexical model, then writing system.
          // Without an owner, use-system-language is a language setting and anything else is a
          // preference.
          if (keyboard != null) {
            keyboard.put(name, value);
          } else if (lexicalModel != null) {
            lexicalModel.put(name, value);
          } else if (writingSystem != null) {
            applyTextTrait(name, value);
          } else if (name.equalsIgnoreCase("use-system-language")) {
            final boolean enabled = Boolean.parseBoolean(value);
            settings.getLanguages().setUseSystemLanguage(enabled);
          } else {
            settings.getPrefs().putString(name, value);
          }
        }
        break;
      case TRANSLATION_MAPPINGS:
        // Set default language for all localized strings
        final String defaultLang = attributes.getValue("default-lang");
        setDefaultLang(defaultLang);
        break;
      case TRANSLATION_MAPPING:
        // Set the current set of messages
        name = attributes.getValue("id");
        if (name != null && translationMappings != null) {
          translationMapping = translationMappings.findOrAddLanguage(name);
        }
        break;
      case TRANSLATION:
        value = attributes.getValue("lang");
        if (StringUtils.isBlank(value)) {
          value = ValueSet.DEFAULT_KEY;
        }
        // A translation mapping takes precedence over an open value set. A blank lang is stored
        // under ValueSet.DEFAULT_KEY.
        if (translationMapping != null) {
          translation = translationMapping.addValue(value, "");
        } else if (localizedValues != null) {
          translation = localizedValues.putEntry(value, "");
        }
        break;
      case URI:
        type = attributes.getValue("type");
        // A missing type is stored as LinkType.NONE.
        final LinkType linkType = (type != null) ? LinkType.fromValue(type) : LinkType.NONE;
        value = attributes.getValue("value");
        settings.getLinkSettings().getLinks().addLink(value, linkType);
        break;
      case USER_DETAIL:
        // Add user detail, field, or information
        name = attributes.getValue("code");
        if (name != null) {
          // The code is passed as both arguments of addField.
          userDetail = settings.getStorage().getFields().addField(name, name);

          type = attributes.getValue("type");
          userDetail.setType(type);

          flagValue = attributes.getValue("required");
          if (StringUtils.hasText(flagValue)) {
            userDetail.setRequired(StringUtils.parseBoolean(flagValue, false));
          }
        }
        break;
      case VIDEO:
        handleVideo(attributes);
        break;
      case THUMBNAIL:
        if (video != null) {
          name = attributes.getValue("frame");

          if (name != null) {
            int smpte = StringUtils.parseInt(name);
            video.setFrame(smpte);
          }
        }
        break;
      case VERSION:
        name = attributes.getValue("code");
        if (name != null) {
          app.setVersionCode(Integer.parseInt(name));
        }

        value = attributes.getValue("name");
        if (value != null) {
          app.setVersionName(value);
        }
        break;
      case VIEWER:
        name = attributes.getValue("type");
        if (StringUtils.hasText(name)) {
          // Matched ignoring case. Any other non-empty type leaves the viewer flag unchanged, and
          // a missing or empty type disables it.
          if (name.equalsIgnoreCase("crosswalk") || name.equalsIgnoreCase("geckoview")) {
            settings.getFonts().getScriptRegistry().setActive(true);
          }
        } else {
          settings.getFonts().getScriptRegistry().setActive(false);
        }
        break;
      case IPA_VERSION:
        name = attributes.getValue("build");
        if (name != null) {
          app.setIpaBuildNumber(Integer.parseInt(name));
        }

        value = attributes.getValue("name");
        if (value != null) {
          app.setIpaVersionName(value);
        }
        break;
      case SIGNING_IDENTITY:
        value = attributes.getValue("hash");
        if (value != null) {
          app.getResigning().setFooter(value);
        }
        break;
      case WRITING_SYSTEM:
        // Save the current writing system
        value = attributes.getValue("enabled");
        // A missing enabled attribute leaves the writing system enabled.
        final boolean enabled = StringUtils.parseBoolean(value, true);
        name = attributes.getValue("code");
        type = attributes.getValue("type");
        addWritingSystem(name, type, enabled);
        break;
      default:
        break;
    }
  }

  /**
   * Get an existing writing system or create a new one with the given name.
   * @param name The name or code for the writing system.
   * @return The writing system placed at the next interface language position.
   */
  protected ErrorReporter getOrCreateWritingSystem(final String name) {
    final LanguageList list = settings.getLanguages();
    ErrorReporter language = list.findLanguage(name);

    if (language == null) {
      language = new ErrorReporter(name);
      language.setType(LanguageType.INTERFACE);
    } else {
      // Move the language to the current position
      list.remove(language);
    }

    // Existing entries are removed and reinserted at languageIndex, so each name appears once and
    // the list follows the order of the calls. New entries are marked as interface languages.
    list.add(languageIndex, language);
    // Reset to 0 when interface-languages starts, so the first language of the list lands at
    // position 0.
    languageIndex++;

    return language;
  }

  /**
   * Handle the text for a filename assigned to an item.
   * @param fileName The filename.
   */
  protected void handleFilenameText(String fileName) {
    final String parentName = getElementName();

    if (parentName.equals("font")) {
      if (font != null) {
        font.setFile(fileName);
        font.setStyle(format);
      }
    } else if (parentName.equals("about")) {
      app.getAbout().setMessage(fileName);
    } else if (parentName.equals("border-image") && borderImage != null) {
      borderImage.setFileName(fileName);
    } else if (parentName.equals("document")) {
      document.addFile(fileName, obfuscated);
    } else if (parentName.equals("expiry")) {
      settings.getImageConfig().setMessage(fileName);
    } else if (parentName.equals("feed") && feed != null) {
      feed.setFileName(fileName);
    } else if (parentName.equals("keyboard") && keyboard != null) {
      keyboard.setIdentifier(fileName);
      // Any name ending in "js" is also stored as the keyboard's script file.
      if (StringUtils.endsWith(fileName, "js")) {
        keyboard.setJsFileName(fileName);
      }
    } else if (image != null) {
      final String path = StringUtils.normalizePath(fileName);
      image.setFileName(path);
    } else if (parentName.equals("lexical-model") && lexicalModel != null) {
      lexicalModel.setIdentifier(fileName);
    } else if (parentName.equals("video")) {
      if (video != null) {
        video.setVideoFile(fileName);
      }
    }
  }

  /**
   * Provide the result of parsing the project file.
   * @return The project describing app changes and configuration settings.
   */
  public AppInfo getApp() {
    return app;
  }

  /**
   * Provide the list of changes allowed for the given type.
   * @param type The type of list to create.
   * @return The created changes list.
   */
  protected RuleList createChangeList(final String type) {
    // The type is ignored here and the keyboard layouts are returned.
    return settings.getKeyboardLayouts();
  }

  /**
   * Provide the color set for the given type.
   * @param type The color set type.
   * @return The matching registry or null for an unhandled type.
   */
  protected PluginRegistry getColorSet(final String type) {
    PluginRegistry result = null;

    if (type.equals("main")) {
      result = settings.getRegistry();
    }

    return result;
  }

  /**
   * Resolve an image based on the currently selected parser element.
   * @param attributes The attributes for the current element
   * @return The resolved image content.
   */
  protected Artwork resolveImageFromAttributes(Attributes attributes) {
    // This default ignores the attributes; subclasses may use them.
    return resolveImage();
  }

  /**
   * Resolve an image based on the currently selected parser element.
   * @return The resolved image content.
   */
  protected Artwork resolveImage() {
    Artwork result = null;

    // The current image set takes precedence. Otherwise foreground or background is chosen by
    // element name, then an open onboarding screen image.
    if (imageSet != null) {
      result = imageSet.addImage();
    } else  {
      final String parentName = getElementName();
      if (parentName.equals("foreground")) {
        result = settings.getAssets().getPrimary();
      } else if (parentName.equals("background")) {
        result = settings.getAssets().getSecondary();
      } else if (onboardingScreenImage != null) {
        result = onboardingScreenImage.getImage();
      }
    }

    return result;
  }

  /**
   * Provide the resolved image set for the given type.
   * @param type The image set type or null when no type is given.
   * @return The matching image set or null for no match.
   */
  protected MenuTagList getImageSetForType(final String type) {
    MenuTagList result = null;

    // Inside a menu item, the menu item's images are used and the type is ignored.
    if (menuItem != null) {
      result = menuItem.getItemTag();
    } else if (type != null) {
      result = findImageSet(type);
    }

    return result;
  }

  /**
   * Provide the data to receive parsed app meta information
   * @return The metadata to receive parsed data or null if meta information for the data is to be ignored.
   */
  protected KeyedValueList getMetaSink() {
    // Returning null makes meta elements be ignored.
    return null;
  }

  /**
   * Provide the style set for the given type.
   * @param type The style set type.
   * @return The matching registry.
   */
  protected ConfigRegistry getStyleSet(final String type) {
    // The type is ignored here.
    return settings.getStyles();
  }

  @Override
  public void startDocument() {
    super.startDocument();

    featureNames = new ArrayList<>();
    // Cleared so theme names from an earlier parse with this parser do not affect the theme
    // defaults.
    themeNames.clear();
    // The app must be set through setApp before parsing starts, because it is dereferenced here.
    onboardingEnabled = app.hasOnboarding();
  }

  /**
   * Provide the list of features added.
   * @return The list of features added.
   */
  protected List getFeatureNames() {
    return featureNames;
  }

  /**
   * Provide the current feature type.
   * @return The current feature type.
   */
  protected String getFeatureType() {
    return featureType;
  }

  /**
   * Provide the image set with the given name.
   * @param name The image set name.
   * @return The matching image set.
   */
  protected MenuTagList findImageSet(final String name) {
    return settings.getImageTypes().findImageSet(name);
  }

  /**
   * Create a style in the current style set with the given name.
   * @param name The style name.
   * @param styles The set of styles to use.
   * @return The created or current style.
   */
  protected ConfigItem createStyle(final String name, final ConfigRegistry styles) {
    ConfigItem result = null;

    // A null name gives a null style. New styles start disabled.
    if (name != null) {
      result = styles.createItem(name);
      result.setEnabled(false);
    }

    return result;
  }

  /**
   * Create a writing system with the given code and types.
   * @param name The writing system code.
   * @param types The types enabled.
   * @return The created writing system.
   */
  protected abstract ErrorReporter createWritingSystem(String name, EnumSet<LanguageType> types);
}

/*
 * Holds the settings for user access control and keeps a style registry in step with the chosen
 * access mode. The constructor builds the helper objects, stores default settings, then calls
 * syncRules. setAccessMode calls syncRules again, which adds or removes the predefined style items
 * listed in styleRules according to each rule's category letters. Codes are kept in three separate
 * fields: a code the user typed, a secondary code and a lazily generated four-digit code. The calc
 * code, game access sequence and relock flag are read back from the settings store.
 */
package app.access;

import accessform.FieldList;
import app.util.StringUtils;
import app.style.ConfigItem;
import app.style.ConfigRegistry;

import java.security.SecureRandom;

/**
 * Settings for user access control.
 */
public class AccessConfig {

  /**
   * initComponents must run first, because settings and registry stay null until it sets them and
   * the puts and syncRules below would otherwise fail.
   */
  public AccessConfig() {
    initComponents();
    // The defaults written here are what the getters read back; getAccessCodeLength also falls
    // back to 8 if the key is missing.
    settings.putString("access-code-length", Integer.toString(8));
    settings.putString("access-code-algorithm", "D");
    settings.putBoolean("require-internet", false);
    settings.putString("calc-code", "");
    settings.putString("game-access-sequence", "");
    settings.putBoolean("relock-on-background", true);
    // In the starting mode ANY_DEVICE, isRuleActive returns false for every rule, so this call
    // adds no style items and only removes matching ones the registry already holds.
    syncRules();
  }

  private void initComponents() {
        // Starts in ANY_DEVICE mode, for which requiresAccessCode returns false and no style rule
        // is active.
        accessMode = UnlockMethod.ANY_DEVICE;
        codeSettings = new CodeSettings();
        settings = new SettingsStore();
        localizations = new Localizations();
        registry = new ConfigRegistry();
        fields = new FieldList();
  }

  /** Adds or removes the style rules for the current access mode */
  public void syncRules() {
    // Each rule is {category, selectors, title, css text}, and the category letters decide in
    // which modes the rule is active.
    for (String[] rule : styleRules) {
      String type = rule[0];
      String selectors = rule[1];
      String title = rule[2];
      String text = rule[3];
      ConfigItem item;
      if (StringUtils.hasText(selectors)) {
        item = getRegistry().getItem(selectors);
        // An item that already exists is left untouched, so its text is not reset to the default
        // on each sync; only a missing item is added and flagged as predefined.
        if (isRuleActive(type)) {
          if (item == null) {
            getRegistry().addItem(selectors, title, text, "").setPredefined(true);
          }
        } else {
          // Inactive rules are removed whether or not the item was edited. Example: switching to
          // REGISTER removes "body.user-access" (category "C-") and adds "body.user-add" ("CR") if
          // it is absent.
          if (item != null) {
            getRegistry().removeItem(item);
          }
        }
      } else {
        // A rule with empty selectors is treated as a heading, and its title is passed to
        // addHeading on every sync.
        getRegistry().addHeading(title);
      }
    }
  }

  /** Returns the user access mode */
  public UnlockMethod getAccessMode() {
    return accessMode;
  }

  /** Returns true if device ID validation required */
  public boolean requiresAccessCode() {
    // Only these two modes ask for a code; REGISTER, ANY_DEVICE and any other mode return false.
    switch (accessMode) {
      case RESTRICTED_DEVICES:
      case CODE_REQUIRED:
        return true;
      default:
        return false;
    }
  }

  /** Returns the default access code length */
  public int getAccessCodeLength() {
    return settings.getInt("access-code-length", 8);
  }

  /** Sets the user access mode and updates the style rules */
  public void setAccessMode(UnlockMethod accessMode) {
    // Setting the field without calling syncRules would leave the registry holding the rules for
    // the old mode.
    this.accessMode = accessMode;
    syncRules();
  }

  public String getCalcCode() {
    return getSettings().getValue("calc-code");
  }

  /** Set the user input access code */
  public void setInputCode(String code) {
    inputCode = code;
  }

  /** Returns the user input access code */
  public String getInputCode() {
    return inputCode;
  }

  public void setSecondaryCode(String code) {
    secondaryCode = code;
  }

  public String getSecondaryCode() {
    return secondaryCode;
  }

  public boolean hasCalcCode() {
    return StringUtils.hasText(inputCode);
  }

  public String getGameAccessSequence() {
    return getSettings().getValue("game-access-sequence");
  }

  /** Returns the localizations */
  public Localizations getLocalizations() {
    return localizations;
  }

  public boolean hasGeneratedCode() {
    return StringUtils.hasText(generatedCode);
  }

  /** Get a generated access code */
  public String getOrGenerateCode() {
    // Generates only when no code is stored, so repeated calls return the same code until
    // setGeneratedCode replaces it; a stored null or empty value makes the next call generate
    // again.
    if (!hasGeneratedCode()) {
      generatedCode = generateCode();
    }
    return generatedCode;
  }

  /** Sets the admin ID */
  public void setAdminId(String id) {
    adminId = id;
  }

  /** Returns the Admin user ID */
  public String getAdminId() {
    return adminId;
  }

  /** Sets the generated access code */
  public void setGeneratedCode(String code) {
    generatedCode = code;
  }

  /** Generate a new four-digit access code */
  public String generateCode() {
    // nextInt(9000) gives 0 to 8999, so adding 1000 yields 1000 to 9999, always four digits. The
    // result is not stored here; getOrGenerateCode does that.
    return String.valueOf(new SecureRandom().nextInt(9000) + 1000);
  }

  public SettingsStore getSettings() {
    return settings;
  }

  public CodeSettings getCodeSettings() {
    return codeSettings;
  }

  public ConfigRegistry getRegistry() {
    return registry;
  }

  public boolean isRelockOnBackground() {
    return getSettings().isEnabled("relock-on-background");
  }

  public FieldList getFields() {
    return fields;
  }

  public UsersDatabaseLocation getUsersDatabaseLocation() {
    SettingsStore settings = getSettings();
    // The stored value defaults to "app-specific". fromValue returns null for any string that
    // matches no constant, for example "top level" with a space, and that case also falls back to
    // APP_SPECIFIC.
    UsersDatabaseLocation location = UsersDatabaseLocation.fromValue(settings.getString("users-database-path", UsersDatabaseLocation.APP_SPECIFIC.getValue()));
    if (location != null) {
      return location;
    } else {
      return UsersDatabaseLocation.APP_SPECIFIC;
    }
  }

  /** Style rules: category, selectors, name, text */
  private static final String[][] styleRules = new String[][]{
      new String[]{"C-", "body.user-access", "Body for User Access", "font-family: sans-serif; margin-left: 5%; margin-right: 5%;"},
      new String[]{"CR", "body.user-add", "Body for Add User", "font-family: sans-serif; margin-left: 5%; margin-right: 5%;"},
      new String[]{"-R", "body.user-registered", "Body for User Registered", "font-family: sans-serif; margin-left: 5%; margin-right: 5%;"},
      new String[]{"C-", "body.user-list", "Body for Users List", "font-family: sans-serif;"},
      new String[]{"CR", "div.image-block", "Image block", "text-align: center;"},
      new String[]{"CR", "img.top-image", "Top image", "margin-left: auto; margin-right: auto; margin-bottom: 10px; width: 50%;"},
      new String[]{"CR", "div.title", "Title", "padding-top: 0.4em; padding-bottom: 0.9em; font-size: 120%; font-weight: bold; text-align: center;"},
      new String[]{"CR", "div.message-top", "Message (top)", "padding-top: 0.0em; padding-bottom: 0.0em;"},
      new String[]{"CR", "div.message-bottom", "Message (bottom)", "padding-top: 0.9em; padding-bottom: 0.2em;"},
      new String[]{"CR", "div.text-line", "Line with text", "padding-top: 0.4em;"},
      new String[]{"CR", "div.blank-line", "Blank line", "padding-top: 0;"},
      new String[]{"C-", "span.device-id", "Device ID", "font-size: 120%; font-weight: bold;"},
      new String[]{"C-", "span.access-code", "Access Code", "font-size: 130%; font-weight: bold;"},
      new String[]{"CR", "div.input-form", "Input Form", "padding-top: 0; padding-bottom: 20em;"},
      new String[]{"CR", "div.user-detail-title", "User Detail Title", "font-weight: bold; padding-top: 1em; padding-bottom: 0.2em;"},
      new String[]{"CR", "div.user-detail-description", "User Detail Description", "padding-top: 0em; padding-bottom: 0.3em; font-size: 90%;"},
      new String[]{"CR", "input.user-detail-input", "User Detail Input", "width: 100%; padding-top: 0.5em; padding-bottom: 0.5em; padding-left: 0.5em; padding-right: 0.5em; font-size: 120%; border:none; border-bottom: 2px solid #D0D0D0;"},
      new String[]{"CR", "input.user-detail-input:focus", "User Detail Input Focus", "outline: none; border-bottom: 2px solid #404040; background-color: white;"},
      new String[]{"CR", "select.user-detail-list", "User Detail List", "width: 100%; padding-top: 0.5em; padding-bottom: 0.5em; padding-left: 0.5em; padding-right: 0.5em; font-size: 120%; border:none; border-bottom: 2px solid #D0D0D0;"},
      new String[]{"CR", "select.user-detail-list:focus", "User Detail List Focus", "outline: none; border-bottom: 2px solid #404040; background-color: white;"},
      new String[]{"CR", "span.input-field", "Input Field Span", "display: block; overflow: hidden;"},
      new String[]{"C-", "#input-device-id", "Device ID Input", "width: 90%; padding-top: 0.5em; padding-bottom: 0.5em; padding-left: 0.5em; padding-right: 0.5em; font-size: 120%; border:none; border-bottom: 2px solid #D0D0D0;"},
      new String[]{"C-", "#input-device-id:focus", "Device ID Input Focus", "outline: none; border-bottom: 2px solid #404040; background-color: white;"},
      new String[]{"C-", "#input-access-code", "Access Code Input", "width: 90%; margin-top: 0.3em; font-size: 140%; padding-left: 0.5em; padding-right: 0.5em; border:none; border-bottom: 2px solid #D0D0D0;"},
      new String[]{"C-", "#input-access-code:focus", "Access Code Input Focus", "outline: none; border-bottom: 2px solid #404040; background-color: white;"},
      new String[]{"-R", "div.button-block-center", "Button block (center)", "margin-top: 1em; text-align: center;"},
      new String[]{"CR", "#submit-button", "Submit button", "margin-top: 1.2em; margin-left: 0.3em; color: #fff; background-color: PrimaryColor; height: 36px; line-height: 36px; text-align: center; vertical-align: middle; letter-spacing: .5px; border: none; border-radius: 2px; text-transform: uppercase;"},
      new String[]{"CR", "#submit-button:focus", "Submit button (focused)", "outline: 0;"},
      new String[]{"-R", "#skip-button", "Skip button", "margin-top: 1.2em; margin-left: 0.3em; color: #000; background-color: #eee; height: 36px; line-height: 36px; text-align: center; vertical-align: middle; letter-spacing: .5px; border: none; border-radius: 2px; text-transform: uppercase;"},
      new String[]{"-R", "#skip-button:focus", "Skip button (focused)", "outline: 0;"},
      new String[]{"-R", "#start-button", "Start button", "margin-top: 2em; color: #fff; background-color: PrimaryColor; height: 36px; line-height: 36px; text-align: center; vertical-align: middle; letter-spacing: .5px; border: none; border-radius: 2px; text-transform: uppercase;"},
      new String[]{"CR", ".button1", "Button (one on line)", "width: 90%;"},
      new String[]{"-R", ".button2", "Button (two on line)", "width: 45%;"},
      new String[]{"C-", "div.user-block", "Users List Block", "background-color: AnnotationItemBackgroundColor; box-shadow: 0 1px 2px rgba(0,0,0,0.2); border-radius: 2px; border-bottom: 1px hidden #fff; margin: 0 0 10px 0; padding-top: 8px; padding-bottom: 8px; padding-left: 8px; padding-right: 8px"},
      new String[]{"C-", "div.user-date", "Users List Date", "width: 100%; text-align: right; font-weight:normal; font-size: 90%; color: gray; margin-top: 0.5em; padding-right: 12px;"},
      new String[]{"C-", "div.app-version", "App Version", "text-align: center; font-weight:normal; font-size: 90%; color: gray; margin-top: 2em;"},
  };

  /** Helper to determine if the rule is active for the current access mode */
  private boolean isRuleActive(String type) {
    // Category "C" rules are active only in CODE_REQUIRED and "R" rules only in REGISTER, with "-"
    // filling the unused slot. In every other mode no rule is active, so syncRules removes each
    // listed rule's item that is present.
    switch (getAccessMode()) {
      case REGISTER:
        return type.contains("R");
      case CODE_REQUIRED:
        return type.contains("C");
      default:
        return false;
    }
  }

  /**
   * Change it through setAccessMode so the registry follows.
   */
  private UnlockMethod accessMode;
  private CodeSettings codeSettings;
  private String inputCode;
  private String secondaryCode;
  private SettingsStore settings;
  private Localizations localizations;
  private ConfigRegistry registry;
  private FieldList fields;
  /**
   * A null or empty value means no code yet; see getOrGenerateCode.
   */
  private String generatedCode;
  private String adminId;
}

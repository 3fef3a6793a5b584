/*
 * Enumerates configuration keys, each with a hyphenated name and an optional short alias, and
 * resolves a string to its key. A static block puts every name into one map and, for keys whose
 * alias has text, the alias too, so lookup accepts either form: "tm" and "translation-mapping"
 * both give TRANSLATION_MAPPING. Null and any string not in the map resolve to UNKNOWN instead of
 * null.
 */
package app.config;

import app.util.StringUtils;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public enum ConfigKey {

   /**
    * UNKNOWN is the lookup fallback; its own name is also indexed, so "unknown" resolves to it
    * too.
    */
   UNKNOWN("unknown", ""),
   ABOUT("about", ""),
   ACCESS_METHODS("access-methods", ""),
   ANALYTICS("analytics", ""),
   ANALYTICS_PROVIDER("analytics-provider", ""),
   ANALYTICS_PARAMETER("analytics-parameter", ""),
   ANDROID_SDK("android-sdk", ""),
   ANDROID_DEVELOPER_IDENTIFIER("android-developer-identifier", ""),
   APP_DEFINITION("app-definition", ""),
   APP_NAME("app-name", ""),
   APK_FILENAME("apk-filename", ""),
   AUDIO_SOURCE("audio-source", ""),
   BORDER_IMAGE("border-image", ""),
   BORDER_IMAGES("border-images", ""),
   BRANCH("branch", ""),
   CHANGE("change", ""),
   CHANGES("changes", ""),
   COLOR("color", ""),
   COLORS("colors", ""),
   /**
    * Only six constants carry an alias: COLOR_MAPPING, FEATURE, FILENAME, STYLE_DECL, TRANSLATION
    * and TRANSLATION_MAPPING.
    */
   COLOR_MAPPING("color-mapping", "cm"),
   COLOR_THEME("color-theme", ""),
   COLOR_SCHEME("color-scheme", ""),
   COMPRESSION("compression", ""),
   DEEP_LINKING("deep-linking", ""),
   DESCRIPTION("description", ""),
   DEVICE("device", ""),
   DISPLAY_NAME("display-name", ""),
   DOCUMENT("document", ""),
   EXPIRY("expiry", ""),
   EXPIRY_DATE("expiry-date", ""),
   EXPIRY_DAYS("expiry-days", ""),
   FEED("feed", ""),
   FEATURE("feature", "e"),
   FEATURES("features", ""),
   FILENAME("filename", "f"),
   FONT("font", ""),
   FONT_NAME("font-name", ""),
   FONTS("fonts", ""),
   FOREGROUND("foreground", ""),
   FORM("form", ""),
   GOOGLE_PLAY("google-play", ""),
   IMAGE("image", ""),
   IMAGES("images", ""),
   IPA_APP_TYPE("ipa-app-type", ""),
   IPA_ASSET_FILENAME("ipa-asset-filename", ""),
   IPA_BUNDLE_ID("ipa-bundle-id", ""),
   IPA_CONTAINER_AUDIO("ipa-container-audio", ""),
   IPA_CONTAINER_URL("ipa-container-url", ""),
   IPA_FILENAME("ipa-filename", ""),
   IPA_VERSION("ipa-version", ""),
   INSTALL_LOCATION("install-location", ""),
   INTERFACE_LANGUAGES("interface-languages", ""),
   KEY("key", ""),
   KEYBOARD("keyboard", ""),
   LAST_MODIFIED("last-modified", ""),
   LEXICAL_MODEL("lexical-model", ""),
   LINK("link", ""),
   LINK_ID("link-id", ""),
   LIST_ITEM("list-item", ""),
   MENU_ITEM("menu-item", ""),
   MENU_ITEMS("menu-items", ""),
   META("meta", ""),
   MULTIPLE_APKS("multiple-apks", ""),
   NAME("name", ""),
   ONBOARDING("onboarding", ""),
   ONBOARDING_SCREEN("onboarding-screen", ""),
   ONBOARDING_SCREEN_IMAGE("onboarding-screen-image", ""),
   PLACEMENT("placement", ""),
   PUBLISHING("publishing", ""),
   PWA_APP_STORE_LINK("pwa-app-store-link", ""),
   PWA_DESCRIPTION("pwa-description", ""),
   PWA_MANIFEST("pwa-manifest", ""),
   PWA_PLAY_LINK("pwa-play-link", ""),
   PWA_REPOSITORY("pwa-repository", ""),
   PWA_SUB_DIRECTORY("pwa-sub-directory", ""),
   PWA_TEXT("pwa-text", ""),
   SCRIPTURE_EARTH("scripture-earth", ""),
   SECURITY("security", ""),
   SIGNING_IDENTITY("signing-identity", ""),
   SPACE_BAR("space-bar", ""),
   STYLE("style", ""),
   STYLES("styles", ""),
   STYLE_DECL("style-decl", "sd"),
   /**
    * Its name uses an underscore, and lookup matches exactly, so "sync-options" resolves to
    * UNKNOWN.
    */
   SYNC_OPTIONS("sync_options", ""),
   THUMBNAIL("thumbnail", ""),
   TITLE("title", ""),
   TRAIT("trait", ""),
   TRANSLATION("translation", "t"),
   TRANSLATION_MAPPING("translation-mapping", "tm"),
   TRANSLATION_MAPPINGS("translation-mappings", ""),
   URI("uri", ""),
   URL("url", ""),
   USER_DETAIL("user-detail", ""),
   VERSION("version", ""),
   VIDEO("video", ""),
   VIEWER("viewer", ""),
   WRITING_SYSTEM("writing-system", "")
   ;

   // Keys are indexed by name and, where present, by their short alias
   private static final Map keyIndex = new HashMap();

   static {
      // Constants are indexed in declaration order; no alias here equals any name, but if one did,
      // the later constant would overwrite the earlier entry.
      Iterator it = EnumSet.allOf(ConfigKey.class).iterator();
      while (it.hasNext()) {
         ConfigKey k = (ConfigKey) it.next();
         keyIndex.put(k.getName(), k);
         if (k.hasAlias()) {
            keyIndex.put(k.getAlias(), k);
         }
      }
   }

   /**
    * Matching is exact and case-sensitive, so "APP-NAME" gives UNKNOWN while "app-name" gives
    * APP_NAME.
    */
   public static ConfigKey lookup(String name) {
      ConfigKey key = ((name != null) ? (ConfigKey) keyIndex.get(name) : null);
      return (key != null ? key : ConfigKey.UNKNOWN);
   }

   private final String name;
   private final String alias;

   private ConfigKey(String name, String alias) {
      this.name = name;
      this.alias = alias;
   }

   public String getAlias() {
      return alias;
   }

   public String getName() {
      return name;
   }

   /**
    * Only aliases with text are indexed.
    */
   public boolean hasAlias() {
      return StringUtils.hasText(alias);
   }
}

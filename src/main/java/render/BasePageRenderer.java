package render;

import app.access.Localizations;
import app.access.ValueSet;
import app.builder.AppInfo;
import app.builder.AppSettingsBase;
import app.font.FontInfo;
import app.util.PathUtils;
import app.util.StringUtils;

/**
 * Builds an HTML page line by line. The head's style element is opened by appendStyles and stays
 * open for the page's own rules until startPage closes it and opens the body.
 */
public class BasePageRenderer {

   private final AppInfo appInfo;
   private final StringBuilder html = new StringBuilder();

   public BasePageRenderer(AppInfo appInfo, PageKind kind) {
      this.appInfo = appInfo;
   }

   protected AppInfo getAppInfo() {
      return appInfo;
   }

   protected void appendLine(String line) {
      html.append(line).append('\n');
   }

   // Starts a new page, dropping anything rendered before
   protected void startDocument() {
      html.setLength(0);
      appendLine("<!DOCTYPE html>");
      appendLine("<html>");
   }

   protected void startHead() {
      appendLine("<head>");
   }

   protected void appendMeta() {
      appendLine("<meta charset=\"utf-8\" />");
      appendLine("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" />");
   }

   protected void appendStyles() {
      appendLine("<style type=\"text/css\">");
   }

   /**
    * Head scripts of the page kind. APP pages have none: their scripts are written in the body,
    * after the elements they use.
    */
   protected void appendScripts() {
   }

   /**
    * The page colours of the current theme, taken from the colour table, and the app's text size.
    */
   protected void appendCommonStyles() {
      AppSettingsBase settings = appInfo.getAppConfig();
      String themeName = settings.getThemeName();
      String background = settings.resolveValueRecursive("BackgroundColor", themeName);
      String color = settings.resolveValueRecursive("TextColor", themeName);
      appendLine("body { background-color: " + background + "; color: " + color + "; font-size: "
         + settings.getCurrentSize() + "px; }");
   }

   // A font-face rule for each app font that has a file
   protected void appendFonts() {
      for (Object item : appInfo.getAppConfig().getFonts()) {
         FontInfo font = (FontInfo) item;
         if (StringUtils.hasText(font.getFile())) {
            appendLine("@font-face { font-family: '" + font.getName() + "'; src: url('" + font.getFile() + "'); }");
         }
      }
   }

   protected void startPage(String bodyClass) {
      appendLine("</style>");
      appendLine("</head>");
      appendLine("<body class=\"" + bodyClass + "\">");
   }

   protected void endBody() {
      appendLine("</body>");
   }

   protected void endDocument() {
      appendLine("</html>");
   }

   protected String renderHtml() {
      return html.toString();
   }

   /**
    * Expands the app's %name% placeholders, such as %app-name%. Markup in the text is kept as it
    * is. An empty text gives defaultText.
    */
   protected String resolveText(String text, String defaultText) {
      if (!StringUtils.hasText(text)) {
         return defaultText;
      }
      return appInfo.expandPlaceholders(text);
   }

   // Image paths are relative to the page's base location
   protected String resolveImage(String name) {
      return PathUtils.resolve(name);
   }

   /**
    * The text of the key in the default interface language, or the key itself when the app has no
    * text for it.
    */
   protected String translate(String key) {
      Localizations strings = appInfo.getAppConfig().getFileSettings();
      ValueSet texts = strings.findTable(key);
      String text = (texts != null ? texts.getValueOrDefault(strings.getDefaultLanguage()) : null);
      return (text != null ? text : key);
   }

   protected String divWithClass(String cls, String innerHtml) {
      return "<div class=\"" + cls + "\">" + innerHtml + "</div>";
   }

   // Opens a block that lineBreak closes
   protected String openBlock(String cls) {
      return (StringUtils.hasText(cls) ? "<div class=\"" + cls + "\">" : "<div>");
   }

   /**
    * Ends the innermost open block, so what follows starts on a new line.
    */
   protected String lineBreak() {
      return "</div>";
   }
}

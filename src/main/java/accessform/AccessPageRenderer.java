/*
 * Builds the HTML for five access screens (add-user form, access-code entry, registration done,
 * show code and user list) by appending lines to the inherited page buffer and returning
 * renderHtml(). Each public render method runs the same head sequence: document and head start,
 * meta, styles, scripts, device-id styles, common styles and fonts, then startPage with a page
 * class, then body content, then endBody and endDocument. Texts come from localization tables of
 * the access config held in the app config's storage, and a missing table gives empty text or a
 * placeholder default. Share and skip actions are small scripts that navigate to SHARE or SKIP.
 */
package accessform;

import app.access.AccessConfig;
import app.access.UnlockMethod;
import app.builder.AppInfo;

import app.style.ConfigItem;
import style.RenderMode;

import app.util.StringUtils;

import render.BasePageRenderer;
import render.PageKind;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccessPageRenderer extends BasePageRenderer {

   /**
    * Fixed at construction, so changing the JVM default locale later does not change how this
    * renderer formats user dates.
    */
   private final Locale locale;

   public AccessPageRenderer(AppInfo appInfo) {
      super(appInfo, PageKind.APP);
      locale = Locale.getDefault();
   }

   /**
    * Looks up the table by key and writes the wrapper div only when its default value has text; a
    * missing table counts as empty text, so nothing at all is emitted, not even the empty wrapper.
    */
   private void appendMessageBlock(AccessConfig config, String key, String classname) {
      var messageSet = config.getLocalizations().findTable(key);
      var text = (messageSet != null ? messageSet.getDefaultValue() : "");

      if (StringUtils.hasText(text)) {
         appendLine("<div class=\"" + classname + "\">");
         // The text goes through resolveText before it is split, so each resulting line becomes
         // its own div.
         var lines = StringUtils.splitLines(resolveText(text, ""));
         for (var line : lines) {
            // A blank line becomes a div holding &nbsp; so the empty row still has content and is
            // not collapsed away.
            if (StringUtils.isBlank(line)) {
               appendLine("<div class=\"blank-line\">&nbsp;</div>");
            }
            else {
               appendLine("<div class=\"text-line\">" + escapeNbsp(line) + "</div>");
            }
         }
         appendLine("</div>");
      }
   }

   // Keeps '?', '!' and ':' on the same line as the preceding word
   private static String escapeNbsp(String s) {
      // Only a single plain space before each mark is replaced. For example, "Ready ?" becomes
      // "Ready&nbsp;?", while "Ready  ?" keeps one breakable space.
      return s
         .replace(" ?", "&nbsp;?")
         .replace(" !", "&nbsp;!")
         .replace(" :", "&nbsp;:")
      ;
   }

   /**
    * Replaces the five HTML-special characters with entity references, one character at a time,
    * and passes null through as null; for example a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
    */
   private static String escapeHtml(String s) {
      if (s == null) {
         return null;
      }

      // Capacity starts at the input length; entities make the output longer, and the builder
      // grows as needed.
      var sb = new StringBuilder(s.length());
      for (int i = 0; i < s.length(); i++) {
         char c = s.charAt(i);
         switch (c) {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            default: sb.append(c); break;
         }
      }
      return sb.toString();
   }

   /**
    * Output is the day, the abbreviated month name in the stored locale, the four-digit year, a
    * vertical bar, then 24-hour time; a new formatter per call means no instance is shared between
    * calls.
    */
   private String formatDate(Date date) {
      var fmt = new SimpleDateFormat("dd MMM yyyy | HH:mm", locale);
      return fmt.format(date);
   }

   private String getShareIconName() {
      return "ic_share_24_black.png";
   }

   /**
    * True only for CODE_REQUIRED; this decides whether the add-user form asks for a device id,
    * which submit label it uses, and whether skipping can be offered.
    */
   private boolean isCodeRequired(AccessConfig config) {
      return (config.getAccessMode() == UnlockMethod.CODE_REQUIRED);
   }

   /**
    * Skipping needs both conditions: no code required and the register-allow-skip setting enabled;
    * the skip button and its script both test this, so they always appear together.
    */
   private boolean canSkip(AccessConfig config) {
      return (!isCodeRequired(config)) && config.getSettings().isEnabled("register-allow-skip");
   }

   // Replaces each %name% placeholder with the user's attribute of that name
   private String fillPlaceholders(String message, UserRecord user) {
      // The reluctant .+? ends each name at the next %, so "%first% %last%" yields the two names
      // first and last rather than one span from the first to the last %.
      var pattern = Pattern.compile("%(.+?)%");
      var matcher = pattern.matcher(message);
      var sb = new StringBuffer(message.length());

      while (matcher.find()) {
         var name = matcher.group(1);
         // Values are HTML-escaped before insertion; a name with no matching attribute gets an
         // empty string from AttributeList.getValue, so its placeholder simply disappears.
         var value = escapeHtml(user.getAttributes().getValue(name));
         // quoteReplacement stops a $ or backslash inside a value from being read as a group
         // reference by appendReplacement.
         matcher.appendReplacement(sb, Matcher.quoteReplacement(value));
      }

      // Copies the text after the last placeholder; without it, everything after the final match
      // would be lost.
      matcher.appendTail(sb);
      return sb.toString();
   }

   /**
    * Emits CSS for the page head: one single-line rendering per config item in the storage
    * registry, using the app registry and theme name, followed by two fixed rules for the
    * device-id block and the floating share icon.
    */
   private void appendDeviceIdStyles() {
      var appSettings = getAppInfo().getAppConfig();
      var access = appSettings.getStorage();
      var sb = new StringBuilder();
      var items = access.getRegistry();

      // The registry is iterated as raw objects, so each item must be a ConfigItem or the cast
      // throws.
      for (Object item : items) {
         appendLine(((ConfigItem) item).render(appSettings.getRegistry(), appSettings.getThemeName(), RenderMode.SINGLE_LINE, sb));
      }

      appendLine("div.device-id-block { }");
      appendLine(".share-icon-float-right { float: right; overflow:hidden; }");
   }

   /**
    * Defines the handler that the share icon's onclick on the access page calls.
    */
   private void appendShareDeviceScript() {
      appendLine("function onShareDeviceId() {");
      appendLine("    window.location.href = 'SHARE';");
      appendLine("}");
   }

   /**
    * Emits nothing unless canSkip holds, matching the conditional skip button; if the button were
    * absent, getElementById would return null and the listener line would throw.
    */
   private void appendSkipScript(AccessConfig config) {
      if (canSkip(config)) {
         appendLine("function onSkipRegistration() {");
         appendLine("    window.location.href = 'SKIP';");
         appendLine("}");
         appendLine("document.getElementById(\"skip-button\").addEventListener(\"click\", onSkipRegistration);");
      }
   }

   /**
    * Same navigation as the device-id share script, but under the name onShareAccessCode that the
    * show-code page's icon calls.
    */
   private void appendShareAccessScript() {
      appendLine("function onShareAccessCode() {");
      appendLine("    window.location.href = 'SHARE';");
      appendLine("}");
   }

   /**
    * Builds the sign-up form: optional top image, title, top message, a labeled input per
    * configured field, a device-id input when a code is required, bottom message, then submit and
    * optional skip buttons.
    */
   public String renderAddUserPage() {
      var appSettings = getAppInfo().getAppConfig();
      var access = appSettings.getStorage();

      startDocument();
      startHead();
      appendMeta();
      appendStyles();
      appendScripts();
      appendDeviceIdStyles();
      appendCommonStyles();
      appendFonts();
      startPage("user-add");

      // The image appears only when the top-image setting has text; resolveImage's result becomes
      // the src.
      var imageName = access.getSettings().getValue("top-image");
      if (StringUtils.hasText(imageName)) {
         var imagePath = resolveImage(imageName);
         appendLine("<div class=\"image-block\"><img class=\"top-image\" src=\"" + imagePath + "\" /></div>");
      }

      // Unlike the other pages, the title div is written here even when the title text is empty.
      var titleSet = access.getLocalizations().findTable("Access_Add_User_Title");
      var titleText = (titleSet != null ? titleSet.getDefaultValue() : "");
      appendLine(divWithClass("title", escapeNbsp(titleText)));

      appendMessageBlock(access, "Access_Add_User_Message_Top", "message-top");

      appendLine("<div class=\"input-form\">");
      appendLine("<form>");

      var fields = access.getFields();
      for (Object fieldObj : fields) {
         var field = (FormField) fieldObj;
         var label = field.getTitle().getDefaultValue();
         var description = field.getDescription().getDefaultValue();
         // Name and id are both input- plus the field key, so a field keyed email gives
         // input-email.
         var name = "input-" + field.getKey();
         // The type's value string is written as the HTML input type: text, number, email, tel or
         // url.
         var type = field.getType().getValue();

         appendLine(divWithClass("user-detail-title", escapeNbsp(label)));
         if (field.hasDescription()) {
            appendLine(divWithClass("user-detail-description", escapeNbsp(description)));
         }

         appendLine("<span class=\"input-field\">");

         // Every current InputType has a case; the default branch only leaves the input-field span
         // empty.
         switch (field.getType()) {
            case TEXT:
            case NUMBER:
            case EMAIL_ADDRESS:
            case TELEPHONE_NUMBER:
            case URL:
                  appendLine("  <input type=\"" + type + "\" class=\"user-detail-input\" " +
                     "name=\"" + name + "\" id=\"" + name + "\" autocomplete=\"off\">");
                  break;

            case DROPDOWN_LIST:
                  appendLine("  <select class=\"user-detail-list\" name=\"" + name + "\" id=\"" + name + "\">");
                  var options = field.getOptions();
                  for (Object optionObj : options) {
                     var option = (SelectOption) optionObj;
                     var optLabel = option.getLabel().getDefaultValue();
                     // An option with no value text submits its label instead, so an option with
                     // empty value and label Other submits Other.
                     appendLine("    <option value=\"" + (option.hasValue() ? option.getValue() : optLabel) + "\">" + optLabel + "</option>");
                  }
                  appendLine("  </select>");
                  break;

            default:
                  break;
         }

         appendLine("</span>");
      }

      // With CODE_REQUIRED an extra text input named device-id follows the configured fields.
      if (isCodeRequired(access)) {
         appendLine(divWithClass("user-detail-title", translate("Security_Device_Id")));
         appendLine("<span class=\"input-field\">");
         appendLine("<input type=\"text\" name=\"device-id\" id=\"input-device-id\" autocomplete=\"off\">");
         appendLine("</span>");
      }

      appendMessageBlock(access, "Access_Add_User_Message_Bottom", "message-bottom");

      // Button_Submit when a code is required, Button_Sign_Up otherwise.
      var submitKey = isCodeRequired(access) ? "Button_Submit" : "Button_Sign_Up";
      var canSkip = canSkip(access);
      // With a skip button both buttons use button2; a lone submit button uses button1.
      var buttonClass = canSkip ? "button2" : "button1";

      appendLine("");
      appendLine("<div class=\"button-block-center\">");
      // The skip button has type button so clicking it does not submit the form; its script
      // handles it instead.
      if (canSkip) {
         appendLine("  <button type=\"button\" id=\"skip-button\" class=\"" + buttonClass + "\">" +
            translate("Button_Skip") + "</button>");
      }
      appendLine("  <button type=\"submit\" id=\"submit-button\" class=\"" + buttonClass + "\">" +
         translate(submitKey) + "</button>");
      appendLine("</div>");

      appendLine("</form>");
      appendLine("</div>");
      appendLine("<script>");
      // The script comes after the form, so skip-button already exists when the listener is
      // attached.
      appendSkipScript(access);
      appendLine("</script>");

      endBody();
      endDocument();

      return renderHtml();
   }

   /**
    * Builds the code entry page: optional image and title, the info message with the formatted
    * device id and share icon inserted, a numeric code input with a submit button, and the app
    * version.
    */
   public String renderAccessPage(String accessCode) {
      var appSettings = getAppInfo().getAppConfig();
      var access = appSettings.getStorage();

      startDocument();
      startHead();
      appendMeta();
      appendStyles();
      appendScripts();
      appendDeviceIdStyles();
      appendCommonStyles();
      appendFonts();
      startPage("user-access");

      var imageName = access.getSettings().getValue("top-image");
      if (StringUtils.hasText(imageName)) {
         var imagePath = resolveImage(imageName);
         appendLine("<div class=\"image-block\"><img class=\"top-image\" src=\"" + imagePath + "\" /></div>");
      }

      var titleSet = access.getLocalizations().findTable("Access_Input_Title");
      var titleText = (titleSet != null ? titleSet.getDefaultValue() : "");

      if (StringUtils.hasText(titleText)) {
         appendLine("<div class=\"title\">" + escapeNbsp(titleText) + "</div>");
      }

      // A null or empty accessCode shows as empty; otherwise formatGroups is applied with 2.
      var deviceId = (StringUtils.hasText(accessCode) ? StringUtils.formatGroups(accessCode, 2) : "");
      var infoSet = access.getLocalizations().findTable("Access_Input_Info");

      // Used when the Access_Input_Info table is missing, so the page still shows the device-id
      // block on its own.
      var defaultTextWithDeviceId =
         "%device-id%"
      ;

      var text = (infoSet != null ? infoSet.getDefaultValue() : defaultTextWithDeviceId);

      // The blocks are built as strings, not appended, so the whole device-id markup lands inside
      // the message wherever the placeholder sits.
      var divDeviceId = openBlock("device-id-block");
      var divShareIconFloatRight = openBlock("share-icon-float-right");
      var iconTag = "<img src=\"" + getShareIconName() + "\" />";
      var deviceIdReplacement = divDeviceId + divShareIconFloatRight
         + "<span onclick=\"onShareDeviceId()\">" + iconTag + "</span>"
         + lineBreak()
         + "<span class=\"device-id\">" + deviceId + "</span>"
         + lineBreak();

      // String.replace substitutes every occurrence; a message without %device-id% shows no device
      // id at all.
      text = text.replace("%device-id%", deviceIdReplacement);
      var lines = StringUtils.splitLines(resolveText(text, ""));

      for (var line : lines) {
         if (StringUtils.isBlank(line)) {
            appendLine("<div class=\"blank-line\">&nbsp;</div>");
         }
         else {
            appendLine("<div class=\"text-line\">" + escapeNbsp(line) + "</div>");
         }
      }

      appendLine("<div class=\"input-form\">");
      appendLine("<form>");
      // The form has no action or method, so submitting sends a GET to the current page URL with
      // the code as a query parameter.
      appendLine("<div><span class=\"input-field\"><input type=\"number\" name=\"code\" id=\"input-access-code\"></span></div>");
      appendLine("<div class=\"button-block-center\"><button type=\"submit\" id=\"submit-button\" class=\"button1\">" + translate("Button_Submit") + "</button></div>");
      appendLine("</form>");
      appendLine("</div>");

      // Shows the app's version name below the form.
      appendLine("<div class=\"app-version\">" + getAppInfo().getVersionName() + "</div>");
      appendLine("<script>");
      // Defines onShareDeviceId, which the icon span's onclick in the device-id block calls.
      appendShareDeviceScript();
      appendLine("</script>");

      endBody();
      endDocument();

      return renderHtml();
   }

   /**
    * Builds the confirmation page: optional image and title, the completion message with %name%
    * placeholders filled from the user's attributes, and a start button.
    */
   public String renderRegisteredPage(UserRecord user) {
      var appSettings = getAppInfo().getAppConfig();
      var access = appSettings.getStorage();

      startDocument();
      startHead();
      appendMeta();
      appendStyles();
      appendScripts();
      appendDeviceIdStyles();
      appendCommonStyles();
      appendFonts();
      startPage("user-registered");

      var imageName = access.getSettings().getValue("top-image");
      if (StringUtils.hasText(imageName)) {
         var imagePath = resolveImage(imageName);
         appendLine("<div class=\"image-block\"><img class=\"top-image\" src=\"" + imagePath + "\" /></div>");
      }

      var titleSet = access.getLocalizations().findTable("Access_Registration_Completed_Title");
      var titleText = (titleSet != null ? titleSet.getDefaultValue() : "");

      // The title div is left out entirely when the title text is empty.
      if (StringUtils.hasText(titleText)) {
         appendLine("<div class=\"title\">" + escapeNbsp(titleText) + "</div>");
      }

      var detailsSet = access.getLocalizations().findTable("Access_Registration_Completed_Message");
      var messageText = (detailsSet != null ? detailsSet.getDefaultValue() : "");

      // With a null user the placeholders stay in the message as written.
      if (user != null) {
         messageText = fillPlaceholders(messageText, user);
      }

      var lines = StringUtils.splitLines(resolveText(messageText, ""));

      for (var line : lines) {
         if (StringUtils.isBlank(line)) {
            appendLine("<div class=\"blank-line\">&nbsp;</div>");
         }
         else {
            appendLine("<div class=\"text-line\">" + escapeNbsp(line) + "</div>");
         }
      }

      appendLine("<div class=\"input-form\">");
      appendLine("<form>");
      appendLine("<div class=\"button-block-center\"><button class=\"button1\" type=\"submit\" id=\"start-button\">" +
         translate("Button_Start") + "</button></div>");
      appendLine("</form>");
      appendLine("</div>");

      endBody();
      endDocument();

      return renderHtml();
   }

   /**
    * Shows an access code, grouped by formatGroups with 2, with a share icon, inside the
    * Access_Show_Code_Message text, or alone if that table is missing.
    */
   public String renderShowCodePage(String accessCode) {
      var appSettings = getAppInfo().getAppConfig();
      var access = appSettings.getStorage();

      startDocument();
      startHead();
      appendMeta();
      appendStyles();
      appendScripts();
      appendDeviceIdStyles();
      appendCommonStyles();
      appendFonts();
      startPage("user-access");

      var titleSet = access.getLocalizations().findTable("Access_Show_Code_Title");
      var titleText = (titleSet != null ? titleSet.getDefaultValue() : "");

      // Written even when the title text is empty.
      appendLine("<div class=\"title\">" + escapeNbsp(titleText) + "</div>");

      var code = StringUtils.formatGroups(accessCode, 2);
      var messageSet = access.getLocalizations().findTable("Access_Show_Code_Message");
      var text = (messageSet != null ? messageSet.getDefaultValue() : "%access-code%");

      var divAccessCode = openBlock("");
      var divShareIconFloatRight = openBlock("share-icon-float-right");
      var iconTag = "<img src=\"" + getShareIconName() + "\" />";
      var accessCodeReplacement = divAccessCode + divShareIconFloatRight
         + "<span onclick=\"onShareAccessCode()\">" + iconTag + "</span>"
         + lineBreak()
         + "<span class=\"access-code\">" + code + "</span>"
         + lineBreak();

      // Replaces every %access-code% occurrence; a message without it shows no code.
      text = text.replace("%access-code%", accessCodeReplacement);
      var lines = StringUtils.splitLines(resolveText(text, ""));

      for (var line : lines) {
         if (StringUtils.isBlank(line)) {
            appendLine("<div class=\"blank-line\">&nbsp;</div>");
         }
         else {
            appendLine("<div class=\"text-line\">" + escapeNbsp(line) + "</div>");
         }
      }

      appendLine("</div>");

      appendLine("<script>");
      // Defines onShareAccessCode, which the icon span's onclick in the code block calls.
      appendShareAccessScript();
      appendLine("</script>");

      endBody();

      endDocument();

      return renderHtml();
   }

   /**
    * Lists users in order: per user a user-block with one escaped div per attribute value that has
    * text, then the formatted date if set, then a line break; attribute names are not shown.
    */
   public String renderUserListPage(UserList users) {
      startDocument();
      startHead();
      appendMeta();
      appendStyles();
      appendScripts();
      appendDeviceIdStyles();
      appendCommonStyles();
      appendFonts();
      startPage("user-list");

      // An empty list gives a page with only the head and page start.
      for (Object userObj : users) {
         var user = (UserRecord) userObj;
         appendLine(openBlock("user-block"));
         var attributes = user.getAttributes();
         for (Object attribObj : attributes) {
            var attrib = (AttributeEntry) attribObj;
            if (StringUtils.hasText(attrib.getValue())) {
               appendLine(divWithClass("user-detail", escapeHtml(attrib.getValue())));
            }
         }

         if (user.hasDate()) {
            var text = formatDate(user.getDate());
            // Uses the locale captured in the constructor.
            appendLine(divWithClass("user-date", text));
         }

         appendLine(lineBreak());
      }

      endBody();

      endDocument();

      return renderHtml();
   }
}

/*
 * Checks DictionaryParser, which reads an app-definition XML stream into a DictionaryAppInfo and
 * its AppConfig. The parse helper wraps each body in an app-definition root of type DAB and
 * program version 12.10, and the style test relies on that version. The tests cover the shipped
 * definition, values the parser sets or changes once the document ends, and skipping unknown or
 * bad input while malformed XML throws.
 */
package org.brarevan.dictionnaire.lift;

import accessform.FormField;
import app.access.AccessConfig;
import app.access.AnalyticsType;
import app.access.ContentSourceList;
import app.access.ProviderConfig;
import app.access.TrialPeriod;
import app.access.UnlockMethod;
import app.menu.MenuConfig;
import app.menu.MenuType;
import app.onboarding.OnboardingScreen;
import app.settings.AppConfig;
import app.video.VideoInfo;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import org.junit.Test;
import org.xml.sax.SAXException;

import static org.junit.Assert.*;

public class DictionaryParserTest {

    /**
     * Encodes the whole document as UTF-8 bytes, so accented text in a body reaches the parser
     * unchanged.
     */
    private static DictionaryAppInfo parse(String body) throws Exception {
        String xml = "<app-definition type=\"DAB\" program-version=\"12.10\">" + body + "</app-definition>";
        return DictionaryParser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void parsesShippedDefinition() throws Exception {
        DictionaryAppInfo app;
        // The path is relative to the working directory, so the test has to run from the project
        // folder.
        try (InputStream in = new FileInputStream("src/main/assets/app-definition.xml")) {
            app = DictionaryParser.parse(in);
        }
        AppConfig config = app.getAppConfig();
        assertEquals("org.brarevan.dictionnaire.lift", app.getPackageId());
        assertEquals("Dictionnaire", app.getDefaultTitle());
        assertEquals("Français", config.getLanguages().findLanguage("fr").getDisplayNames().getValueFor("fr"));
        assertFalse(config.getLanguages().findLanguage("fr").isInterfaceLanguage());
        // The error reporter is the very same language object as English, not an equal one.
        assertSame(config.getLanguages().findLanguage("en"), config.getErrorReporter());
        assertEquals("French", config.getFileSettings().getValueOf("Language_fr", "en"));
        assertEquals("true", config.getSettings().getValue("share-app-link"));
        assertEquals("#181818", config.getRegistry().getEntry("PrimaryColor").getValue("Dark"));
        assertEquals("Normal", config.getThemeName());
        assertEquals(4, config.getDrawerItems().size());
        MenuConfig document = (MenuConfig) config.getDrawerItems().get(1);
        assertEquals(MenuType.DOCUMENT, document.getType());
        assertEquals("guide.pdf", document.getDescription("default"));
        assertEquals(1, app.getStorageInfo().size());
        assertEquals(UnlockMethod.ANY_DEVICE, config.getStorage().getAccessMode());
        assertEquals(1, app.getSettingsPage().size());
        assertEquals("keep-screen-on", app.getSettingsPage().get(0).getKey());
    }

    @Test
    public void parsesSecurityExpiryAudioAnalyticsFeedVideoAndOnboarding() throws Exception {
        // The body holds two security elements, a key outside security, and two audio sources, one
        // of them with no id, to check how repeated and stray elements are handled.
        DictionaryAppInfo app = parse("<security mode=\"code\"><key>k1</key>"
                + "<device><device-name>Tab</device-name><device-id>ABC</device-id><imei>123</imei></device>"
                + "<user-detail code=\"email\" type=\"email\" required=\"true\"><title><t lang=\"en\">Email</t></title></user-detail>"
                + "</security><security mode=\"register\"/><key>extra.txt</key>"
                + "<expiry type=\"days\" stop-on-expiry=\"true\"><expiry-days value=\"30\"/><filename>end.html</filename></expiry>"
                + "<audio-source id=\"s1\" type=\"download\"><name>Server</name><access-methods value=\"download stream\"/></audio-source>"
                + "<audio-source type=\"assets\"/>"
                + "<analytics enabled=\"true\"><analytics-provider id=\"fb\" type=\"firebase-analytics\">"
                + "<analytics-parameter name=\"k\" value=\"v\"/></analytics-provider></analytics>"
                + "<feed id=\"news\"><title>News</title><url>https://a/feed</url></feed>"
                + "<video id=\"v1\" width=\"640\" height=\"360\"><placement pos=\"after\" ref=\"maison\"/></video>"
                + "<onboarding-screen><title type=\"top-title\"><t lang=\"en\">Welcome</t></title></onboarding-screen><onboarding-screen/>");
        AppConfig config = app.getAppConfig();
        AccessConfig access = config.getStorage();
        // The second security element sets the access mode to register, while the key and device
        // from the first are kept.
        assertEquals(UnlockMethod.REGISTER, access.getAccessMode());
        assertEquals("ABC", access.getCodeSettings().findRule("123").getValue());
        assertEquals("k1", access.getInputCode());
        // A key element outside security is taken as an extra file name.
        assertEquals("[extra.txt]", app.getExtraFiles().toString());
        assertEquals("Email", ((FormField) access.getFields().get(0)).getTitle().getValueFor("en"));
        TrialPeriod trial = config.getImageConfig();
        Calendar start = Calendar.getInstance();
        Calendar later = (Calendar) start.clone();
        // With a 30-day expiry, 29 days after the start is still inside the period and the 30th
        // day is expired.
        later.add(Calendar.DAY_OF_YEAR, 29);
        assertFalse(trial.hasExpired(start, later));
        later.add(Calendar.DAY_OF_YEAR, 1);
        assertTrue(trial.hasExpired(start, later) && trial.isExitOnExpiry());
        assertEquals("end.html", trial.getMessage());
        ContentSourceList catalog = config.getCatalog();
        assertEquals(2, catalog.size());
        assertEquals("Server", catalog.findSource("s1").getName());
        assertTrue(catalog.hasDownloadAndStream());
        ProviderConfig provider = (ProviderConfig) config.getAnalyticsSettings().getProviders().get(0);
        assertEquals(AnalyticsType.FIREBASE, provider.getType());
        assertEquals("v", provider.getParams().get("k"));
        assertEquals(1, app.getFeeds().size());
        assertEquals(1, ((VideoInfo) app.getResources().get(0)).getPlacements().size());
        assertEquals(2, app.getOnboarding().size());
        assertEquals("Welcome", ((OnboardingScreen) app.getOnboarding().get(0)).getTopTitle().getValueFor("en"));
        assertEquals(3, app.getSettingsPage().size());
    }

    @Test
    public void endOfDocumentFixesSdkMessagesAndThemes() throws Exception {
        // Several values given here are altered once the whole document is read, as the assertions
        // show.
        DictionaryAppInfo app = parse("<android-sdk min=\"23\"/><viewer type=\"geckoview\"/>"
                + "<security mode=\"code\"><translation-mappings><tm id=\"Access_Generate_Title\"><t lang=\"en\">Add</t></tm>"
                + "</translation-mappings></security>"
                + "<translation-mappings><tm id=\"Language_hin\"><t lang=\"en\">Hindi</t></tm>"
                + "<tm id=\"Account_Message_Sign_In_Error\"><t lang=\"fr\">Pas d'Internet</t><t lang=\"en\">No link</t></tm>"
                + "</translation-mappings><color-theme name=\"Dark\" enabled=\"false\"/><color-theme name=\"Rose\"/>"
                + "<analytics><analytics-provider id=\"d\" type=\"fcbh\"/></analytics>");
        AppConfig config = app.getAppConfig();
        // A minimum SDK of 23 is raised to 26.
        assertEquals(26, app.getMinSdkVersion());
        // The translation given as Access_Generate_Title inside security ends up under the key
        // Access_Add_User_Title.
        assertEquals("Add", config.getStorage().getLocalizations().getValueOf("Access_Add_User_Title", "en"));
        // With a code security mode and no users database path given, the path setting is
        // top-level.
        assertEquals("top-level", config.getStorage().getSettings().getValue("users-database-path"));
        // The Language_hin mapping is not kept.
        assertNull(config.getFileSettings().findLanguage("Language_hin"));
        // The French sign-in error message is replaced by different wording, while the English one
        // given in the document stays.
        assertEquals("Désolé, nous n'avons pas pu vous connecter.",
                config.getFileSettings().getValueOf("Account_Message_Sign_In_Error", "fr"));
        assertEquals("No link", config.getFileSettings().getValueOf("Account_Message_Sign_In_Error", "en"));
        // Sage is disabled even though the document only disables Dark, and Rose, given without an
        // enabled attribute, is enabled.
        assertFalse(config.getThemes().findTheme("Sage").isEnabled());
        assertTrue(config.getThemes().findTheme("Rose").isEnabled());
        // A provider of type fcbh is kept but disabled.
        assertFalse(((ProviderConfig) config.getAnalyticsSettings().getProviders().get(0)).isEnabled());
    }

    @Test
    public void styleDeclarationsFollowProgramVersion() throws Exception {
        // With program version 12.10, fromVersion 12.9 applies and fromVersion 12.11 does not.
        // toVersion 12.9 excludes the declaration, while toVersion 12.10.0 still applies. So
        // versions compare by numeric parts, with 12.10 equal to 12.10.0.
        AppConfig config = parse("<styles><style name=\"s\"><sd property=\"a\" value=\"1\" fromVersion=\"12.9\"/>"
                + "<sd property=\"b\" value=\"2\" fromVersion=\"12.11\"/><sd property=\"c\" value=\"3\" toVersion=\"12.9\"/>"
                + "<sd property=\"d\" value=\"4\" toVersion=\"12.10.0\"/></style></styles>").getAppConfig();
        assertEquals("1", config.getStyles().getItem("s").getProperty("a"));
        assertNull(config.getStyles().getItem("s").getProperty("b"));
        assertNull(config.getStyles().getItem("s").getProperty("c"));
        assertEquals("4", config.getStyles().getItem("s").getProperty("d"));
    }

    @Test
    public void ignoresUnknownAndBadInputButRejectsMalformedXml() throws Exception {
        // An unknown element with its children, an analytics provider of unknown type, and an
        // expiry date that does not parse are all dropped without an exception.
        AppConfig config = parse("<unknown-thing><feature name=\"x\" value=\"y\"/></unknown-thing>"
                + "<analytics><analytics-provider id=\"p\" type=\"nope\"><analytics-parameter name=\"k\" value=\"v\"/>"
                + "</analytics-provider></analytics><expiry type=\"date\"><expiry-date value=\"soon\"/></expiry>").getAppConfig();
        assertNull(config.getSettings().getValue("x"));
        assertTrue(config.getAnalyticsSettings().getProviders().isEmpty());
        // The unreadable expiry date leaves a trial that does not expire.
        assertFalse(config.getImageConfig().hasExpired(Calendar.getInstance(), Calendar.getInstance()));
        try {
            // An unclosed element makes the document malformed, so the parser's SAXException must
            // reach the caller.
            parse("<package>");
            fail();
        } catch (SAXException expected) {
        }
    }
}

/*
 * Checks the HTML pages that AccessPageRenderer builds from an app's access settings: the
 * add-user, enter-code, registered, show-code and user-list pages. Each test sets the access mode,
 * form fields, messages or theme on a fresh DictionaryAppInfo, renders pages and looks for markup
 * fragments. The count helper also checks that opening and closing div tags balance. The last test
 * covers how style colours are looked up through theme entries.
 */
package accessform;

import app.access.AccessConfig;
import app.access.UnlockMethod;

import org.brarevan.dictionnaire.lift.DictionaryAppInfo;
import org.junit.Test;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AccessPageRendererTest {

   private static int count(String s, String part) {
      // The part is quoted so that characters such as "{" match literally. The -1 limit keeps
      // trailing empty pieces, so a match at the very end still counts: "a<div" split on "<div"
      // gives ["a", ""], length 2, count 1.
      return s.split(java.util.regex.Pattern.quote(part), -1).length - 1;
   }

   @Test
   public void rendersTheFivePagesWithTheirLinks() {
      DictionaryAppInfo app = new DictionaryAppInfo();
      AccessConfig access = app.getAppConfig().getStorage();
      access.setAccessMode(UnlockMethod.CODE_REQUIRED);
      access.getFields().addField("Name", "name");
      FormField list = access.getFields().addField("Group", "group");
      list.setType("list");
      list.getOptions().addOption("a", "Alpha");
      access.getLocalizations().addLanguage("Access_Registration_Completed_Message").addValue("default", "Hi %name%");
      AccessPageRenderer renderer = new AccessPageRenderer(app);

      String add = renderer.renderAddUserPage();
      assertTrue(add.contains("<body class=\"user-add\">"));
      assertTrue(add.contains("name=\"input-name\" id=\"input-name\""));
      assertTrue(add.contains("<option value=\"a\">Alpha</option>"));
      assertTrue(add.contains("id=\"input-device-id\""));
      assertTrue(add.contains(">Submit</button>"));
      assertTrue(add.contains("background-color: #3F51B5;"));

      // In CODE_REQUIRED mode the enter-code page shows the device id in groups of two digits,
      // "1234" as "12 34".
      String enter = renderer.renderAccessPage("1234");
      assertTrue(enter.contains("window.location.href = 'SHARE';"));
      assertTrue(enter.contains("<span class=\"device-id\">12 34</span>"));
      assertTrue(enter.contains("name=\"code\""));
      assertEquals(count(enter, "<div"), count(enter, "</div>"));

      UserRecord user = new UserRecord();
      user.putAttribute("name", "A<b");
      String done = renderer.renderRegisteredPage(user);
      // The %name% placeholder in the default message takes the user's name HTML-escaped, so "A<b"
      // appears as "A&lt;b".
      assertTrue(done.contains("<div class=\"text-line\">Hi A&lt;b</div>"));
      assertTrue(done.contains("id=\"start-button\""));

      String show = renderer.renderShowCodePage("123456");
      // A six-digit code is also split into pairs: "123456" becomes "12 34 56".
      assertTrue(show.contains("<span class=\"access-code\">12 34 56</span>"));
      assertTrue(show.contains("onShareAccessCode"));

      UserList users = new UserList();
      users.addUser().putAttribute("name", "Ann");
      ((UserRecord) users.get(0)).setDate(new Date());
      // The second user has an empty name and no date, so it adds neither a date element nor a
      // detail element; that is why each count below is 1.
      users.addUser().putAttribute("name", "");
      String listed = renderer.renderUserListPage(users);
      assertTrue(listed.contains("<div class=\"user-detail\">Ann</div>"));
      assertEquals(1, count(listed, "class=\"user-date\""));
      assertEquals(1, count(listed, "user-detail\""));
      assertEquals(count(listed, "<div"), count(listed, "</div>"));
      // All users share one page, so there is exactly one html element.
      assertEquals(1, count(listed, "<html>"));
   }

   @Test
   public void registerModeOffersSkipOnlyWhenAllowed() {
      DictionaryAppInfo app = new DictionaryAppInfo();
      AccessConfig access = app.getAppConfig().getStorage();
      access.setAccessMode(UnlockMethod.REGISTER);
      AccessPageRenderer renderer = new AccessPageRenderer(app);
      String page = renderer.renderAddUserPage();
      // Skip is off by default in REGISTER mode, and REGISTER mode shows no device-id input.
      assertFalse(page.contains("SKIP"));
      assertFalse(page.contains("input-device-id\""));
      assertTrue(page.contains("class=\"button1\">Sign Up<"));
      // The same renderer is used again, so the setting is read when the page is rendered, not
      // when the renderer is built.
      access.getSettings().setValue("register-allow-skip", "true");
      page = renderer.renderAddUserPage();
      assertTrue(page.contains("window.location.href = 'SKIP';"));
      assertTrue(page.contains("id=\"skip-button\" class=\"button2\">Skip<"));
   }

   @Test
   public void styleColoursFollowChainsOnceEach() {
      DictionaryAppInfo app = new DictionaryAppInfo();
      app.getAppConfig().getStorage().setAccessMode(UnlockMethod.REGISTER);
      // In the Normal theme these two entries name each other, which forms a cycle.
      app.getAppConfig().getRegistry().getEntry("PrimaryColor").setValue("Normal", "ActionBarColor");
      app.getAppConfig().getRegistry().getEntry("ActionBarColor").setValue("Normal", "PrimaryColor");
      app.getAppConfig().setThemeName("Dark");
      String page = new AccessPageRenderer(app).renderAddUserPage();
      // Dark: PrimaryColor is #181818; a rule is written once, not again with each later rule.
      assertEquals(1, count(page, "#start-button {"));
      assertTrue(page.contains("color: #fff; background-color: #181818;"));
      assertTrue(page.contains("body { background-color: #000000; color: #e0e0e0; font-size: 18px; }"));
      // A cycle of colour names in Normal ends instead of looping.
      app.getAppConfig().setThemeName("Normal");
      page = new AccessPageRenderer(app).renderAddUserPage();
      // The page still ends with its closing html tag, so resolving the cycle came to an end.
      assertTrue(page.endsWith("</html>\n"));
   }
}

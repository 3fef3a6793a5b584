/*
 * Unit tests for the values a DictionaryAppInfo derives from its settings: build file names, the
 * users path, placeholder expansion, the minimum SDK level and storage locations. Each test builds
 * a fresh instance, so defaults such as a minimum SDK of 21 and the version added to the APK name
 * apply unless the test sets otherwise.
 */
package app.builder;

import app.access.UsersDatabaseLocation;
import app.storage.StorageKind;

import org.brarevan.dictionnaire.lift.DictionaryAppInfo;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class AppInfoTest {

    @Test
    public void buildFileNameAppendsVersionAndAbi() {
        DictionaryAppInfo app = new DictionaryAppInfo();
        app.setFileName("dict.apk");
        app.setVersionName("2.1");
        // The ABI is cut to its first part and inserted with the version before the extension:
        // dict.apk, 2.1 and arm64-v8a give dict-2.1-arm64.apk.
        assertEquals("dict-2.1-arm64.apk", app.buildFileName("arm64-v8a"));
    }

    @Test
    public void usersPathFollowsDatabaseLocation() {
        DictionaryAppInfo app = new DictionaryAppInfo();
        app.setPackageId("org.example.app");
        // Dots in the package id become hyphens under /apps/; with the top-level location, the
        // path no longer depends on the package.
        assertEquals("/apps/org-example-app/users/", app.getUsersPath());
        app.getAppConfig().getStorage().getSettings().putString("users-database-path",
                UsersDatabaseLocation.TOP_LEVEL.getValue());
        assertEquals("/users/", app.getUsersPath());
    }

    @Test
    public void expandPlaceholdersResolvesVariables() {
        DictionaryAppInfo app = new DictionaryAppInfo();
        app.getTitles().putEntry("default", "A$1");
        app.setProgramVersion("12.0");
        app.setVersionName("1.2");
        // Known placeholders are replaced, the unknown %x% becomes empty (hence the two spaces), a
        // lone % is kept, and the $1 in the title stays literal.
        assertEquals("A$1 DAB 12.0 1.2  100%",
                app.expandPlaceholders("%app-name% %program-type% %program-version% %version-name% %x% 100%"));
    }

    @Test
    public void featureListRaisesMinimumSdk() {
        DictionaryAppInfo app = new DictionaryAppInfo();
        assertEquals(21, app.buildFeatureList().getMinSdkVersion());
        app.getAppConfig().getFonts().getScriptRegistry().setActive(true);
        // An active script registry raises the minimum from 21 to 26.
        assertEquals(26, app.buildFeatureList().getMinSdkVersion());
    }

    @Test
    public void fileNameFallbacksAndLimits() {
        DictionaryAppInfo app = new DictionaryAppInfo();
        app.setPackageId("org.example.app");
        assertEquals("org.example.app-1.0.apk", app.getDefaultFileName());
        app.setApkAppendVersion(false);
        app.setPackageId("");
        // With an empty package id and no version added, the name falls back to app plus the ABI.
        assertEquals("app-x86_64.apk", app.buildFileName("x86_64"));
        app.setFileName("dict");
        assertEquals("dict.apk", app.getDefaultFileName());
        app.setMinSdkVersion(19);
        // A requested minimum below 21 is raised to 21.
        assertEquals(21, app.getMinSdkVersion());
        assertNull(app.findMedia(null));
    }

    @Test
    public void storageLocationsAndPaths() {
        AppSettingsBase config = new DictionaryAppInfo().getAppConfig();
        config.getSettings().setValue("audio-storage-location", "media-store");
        assertEquals(StorageKind.MEDIA_STORE, config.getStorageLocation("mp3"));
        assertEquals(StorageKind.APP_SPECIFIC, config.getStorageLocation("mp4"));
        assertEquals(StorageKind.APP_SPECIFIC, config.getVideoStorageLocation());
        // Only the audio extension follows the media-store setting, while video stays
        // app-specific; the path is normalized, so x/.. drops out.
        assertEquals("images/bg.png", config.resolveValueRecursive("images/x/../bg.png", "Normal"));
    }
}

package app.settings;

/**
 * Created empty by AppConfig.initialize and handed out by AppConfig.getCache; nothing in the app
 * reads or writes it yet.
 */
public class SettingsCache {
}

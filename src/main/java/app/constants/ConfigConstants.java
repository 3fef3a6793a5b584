package app.constants;

/**
 * Constants of the app configuration.
 */
public class ConfigConstants {

    /** The first id of the drawer menu items (BaseAppActivity.populateMenu) */
    public static final int BASE_INDEX = 1000;
}

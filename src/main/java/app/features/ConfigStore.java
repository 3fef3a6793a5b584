package app.features;

import java.util.ArrayList;

/**
 * The app's feeds (app.feed.Feed), in the order they are defined.
 */
public class ConfigStore extends ArrayList {
}

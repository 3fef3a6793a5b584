package app.store;

import java.util.HashMap;

/**
 * Named values, such as the extra attributes of a keyboard.
 */
public class ValueStore extends HashMap {
}

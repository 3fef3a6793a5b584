package app.source;

/**
 * A source of items; MenuItemCollection is one.
 */
public interface ItemSource {
}

package app.base;

/**
 * Abstract base of BaseItem.
 */
public abstract class BaseCollection {
}

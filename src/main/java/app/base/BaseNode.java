package app.base;

/**
 * Abstract base of BaseLink.
 */
public abstract class BaseNode {
}

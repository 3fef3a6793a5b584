/*
 * Abstract subtype of BaseCollection that adds no members of its own.
 */
package app.base;

public abstract class BaseItem extends BaseCollection{
}

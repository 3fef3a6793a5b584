package range;

/**
 * A sequence of values that can be iterated.
 */
public abstract class Sequence implements Iterable {
}

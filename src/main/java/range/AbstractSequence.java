/*
 * Declares an abstract subclass of Sequence that adds no members of its own.
 */
package range;

public abstract class AbstractSequence extends Sequence {
}

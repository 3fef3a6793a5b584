/*
 * Exposes an execution context and accepts an arbitrary value to resume with.
 */
package app.async;

public interface Resumable<T> {
    public ExecutionContext getContext();

    public void resumeWith(Object value);
}

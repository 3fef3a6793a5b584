package app.async;

/**
 * The context a Resumable runs in.
 */
public interface ExecutionContext {
}

package app.ui;

/**
 * Work to run when something is done, such as a message dialog being closed.
 */
public interface Completion {

    void run();
}

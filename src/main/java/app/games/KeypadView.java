package app.games;

/**
 * A game view driven by the pad keys: 'U', 'L', 'D' and 'R'.
 */
public interface KeypadView {
    void start();

    void stop();

    void pressKey(char key);
}

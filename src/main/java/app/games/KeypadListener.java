package app.games;

/**
 * What a keypad game tells its host: score, board and level changes, and every key it is given.
 */
public interface KeypadListener {
    void onScoreChanged(int score);

    /**
     * prevHeight is the height of the stack before the change.
     */
    void onBoardUpdated(int prevHeight, boolean[][] board);

    void onLevelChanged(int level);

    void onKeyPressed(char key);
}

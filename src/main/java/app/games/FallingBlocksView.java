/*
 * Runs a falling-blocks game on a grid of colour codes, drawing it and reporting score, level,
 * board and every key to a KeypadListener. A main-thread tick pulls the current piece down one row
 * per delay while the view is started and the game is live, and pressKey moves, drops or turns the
 * piece through the same fits check. When a piece can fall no further, land writes it into the
 * grid, clears full rows, updates score and level, and spawns the next piece. If that piece has no
 * room, the game ends.
 */
package app.games;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Random;

/**
 * Falling blocks on a 10 x 20 board. 'L' and 'R' move the piece, 'D' drops it a row, 'U' turns it.
 * Full rows are cleared: 1 to 4 rows score 100, 300, 500 or 800 times the level, and the level
 * goes up every 10 rows, each level falling faster. When a new piece has no room the game is over,
 * and the next key starts a new one. Every key is also passed to the listener.
 */
public class FallingBlocksView extends View implements KeypadView {

    private static final int COLUMNS = 10;
    private static final int ROWS = 20;

    // The cells (x, y) of each piece in its box, and the box size
    private static final int[][][] SHAPES = {
            {{0, 1}, {1, 1}, {2, 1}, {3, 1}},
            {{0, 0}, {1, 0}, {0, 1}, {1, 1}},
            {{1, 0}, {0, 1}, {1, 1}, {2, 1}},
            {{1, 0}, {2, 0}, {0, 1}, {1, 1}},
            {{0, 0}, {1, 0}, {1, 1}, {2, 1}},
            {{0, 0}, {0, 1}, {1, 1}, {2, 1}},
            {{2, 0}, {0, 1}, {1, 1}, {2, 1}}
    };
    /**
     * The side of each shape's square box, in the same order as SHAPES; it centres new pieces and
     * sets the span that rotation turns within.
     */
    private static final int[] SIZES = {4, 2, 3, 3, 3, 3, 3};
    private static final int[] COLORS = {
            Color.rgb(0, 188, 212), Color.rgb(255, 193, 7), Color.rgb(156, 39, 176),
            Color.rgb(76, 175, 80), Color.rgb(244, 67, 54), Color.rgb(33, 150, 243),
            Color.rgb(255, 152, 0)
    };
    /**
     * Points for one landing, indexed by the number of rows it cleared; index 0 is never read,
     * since scoring only happens when at least one row goes.
     */
    private static final int[] LINE_POINTS = {0, 100, 300, 500, 800};

    private final KeypadListener listener;
    private final String gameOverText;
    private final String restartText;
    // 0 for an empty cell, else the colour index of its piece plus 1
    private final int[][] board = new int[ROWS][COLUMNS];
    private final Random random = new Random();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The current piece's four cells relative to its box corner at (pieceX, pieceY); spawn and
     * rotate give it new arrays, so turning it never changes SHAPES.
     */
    private int[][] piece;
    private int pieceType;
    private int pieceX;
    private int pieceY;
    private int score;
    private int lines;
    private int level;
    private boolean running = false;
    private boolean gameOver;

    /**
     * Reposts itself only while running and not over, so a game over halts the tick until restart
     * calls start again.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (running && !gameOver) {
                moveDown();
                invalidate();
                handler.postDelayed(this, getDelay());
            }
        }
    };

    public FallingBlocksView(Context context, KeypadListener listener, String gameOverText, String restartText) {
        super(context);
        this.listener = listener;
        this.gameOverText = gameOverText;
        this.restartText = restartText;
        restart();
    }

    private void restart() {
        for (int[] row : board) {
            java.util.Arrays.fill(row, 0);
        }
        score = 0;
        lines = 0;
        level = 1;
        gameOver = false;
        listener.onScoreChanged(score);
        listener.onLevelChanged(level);
        spawn();
        if (running) {
            start();
        }
        invalidate();
    }

    private void spawn() {
        pieceType = random.nextInt(SHAPES.length);
        piece = new int[4][];
        for (int i = 0; i < 4; i++) {
            piece[i] = SHAPES[pieceType][i].clone();
        }
        // Centres the box: a size-4 piece starts at column (10 - 4) / 2 = 3, and a size-3 piece at
        // 7 / 2 = 3 as well.
        pieceX = (COLUMNS - SIZES[pieceType]) / 2;
        pieceY = 0;
        // A piece that overlaps the stack where it appears ends the game; it is then not drawn,
        // and the next key restarts.
        gameOver = !fits(piece, pieceX, pieceY);
    }

    private boolean fits(int[][] cells, int x, int y) {
        for (int[] cell : cells) {
            int cx = x + cell[0];
            int cy = y + cell[1];
            // Cells off any edge or on a filled cell fail, so this one check covers the walls, the
            // floor and the stack.
            if (cx < 0 || cx >= COLUMNS || cy < 0 || cy >= ROWS || board[cy][cx] != 0) {
                return false;
            }
        }
        return true;
    }

    private long getDelay() {
        // Level 1 waits 800 ms and each level waits 70 ms less, reaching the 100 ms floor at level
        // 11.
        return Math.max(100, 800 - (level - 1) * 70);
    }

    @Override
    public void start() {
        running = true;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, getDelay());
    }

    @Override
    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    @Override
    public void pressKey(char key) {
        listener.onKeyPressed(key);
        // After a game over, any key restarts, and the key still reaches the listener first.
        if (gameOver) {
            restart();
            return;
        }
        switch (key) {
            case 'L':
            case 'R':
                int x = pieceX + (key == 'L' ? -1 : 1);
                if (fits(piece, x, pieceY)) {
                    pieceX = x;
                }
                break;
            case 'D':
                moveDown();
                break;
            case 'U':
                rotate();
                break;
        }
        invalidate();
    }

    // Turns the piece a quarter clockwise in its box, moving it a column aside if it has no room.
    private void rotate() {
        int size = SIZES[pieceType];
        int[][] turned = new int[4][];
        for (int i = 0; i < 4; i++) {
            // Maps (x, y) to (size - 1 - y, x): the flat size-4 piece on y = 1 becomes the column
            // x = 2, as (0, 1) goes to (2, 0) and (3, 1) to (2, 3).
            turned[i] = new int[] {size - 1 - piece[i][1], piece[i][0]};
        }
        // Tries the turn in place, then one column left, then one right; if none fits, the piece
        // stays unturned.
        for (int shift : new int[] {0, -1, 1}) {
            if (fits(turned, pieceX + shift, pieceY)) {
                piece = turned;
                pieceX += shift;
                return;
            }
        }
    }

    private void moveDown() {
        if (fits(piece, pieceX, pieceY + 1)) {
            pieceY++;
        } else {
            land();
        }
    }

    private void land() {
        // Taken before the piece is written in, so the listener gets the stack height from before
        // this landing.
        int prevHeight = getStackHeight();
        for (int[] cell : piece) {
            // Stores the type plus 1 so that 0 keeps meaning an empty cell.
            board[pieceY + cell[1]][pieceX + cell[0]] = pieceType + 1;
        }
        int cleared = 0;
        // Scans bottom to top; each full row is removed by copying every row above it one down and
        // putting an empty row on top.
        for (int row = ROWS - 1; row >= 0; row--) {
            boolean full = true;
            for (int cell : board[row]) {
                full &= (cell != 0);
            }
            if (full) {
                cleared++;
                for (int r = row; r > 0; r--) {
                    board[r] = board[r - 1].clone();
                }
                board[0] = new int[COLUMNS];
                // The row moved down into this one is checked again.
                row++;
            }
        }
        if (cleared > 0) {
            // For example, clearing two rows at level 3 gives 300 * 3 = 900 points.
            score += LINE_POINTS[cleared] * level;
            lines += cleared;
            listener.onScoreChanged(score);
            // The level is 1 plus whole tens of rows: going from 9 to 12 rows makes it 2, and the
            // listener hears only when it changes.
            if (1 + lines / 10 != level) {
                level = 1 + lines / 10;
                listener.onLevelChanged(level);
            }
        }
        listener.onBoardUpdated(prevHeight, getCells());
        spawn();
    }

    // Rows from the bottom up to the highest filled cell
    private int getStackHeight() {
        // Row 0 is the top, so the first row holding a filled cell sets the height: a cell in row
        // 17 gives 20 - 17 = 3.
        for (int row = 0; row < ROWS; row++) {
            for (int cell : board[row]) {
                if (cell != 0) {
                    return ROWS - row;
                }
            }
        }
        return 0;
    }

    private boolean[][] getCells() {
        boolean[][] cells = new boolean[ROWS][COLUMNS];
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                cells[row][column] = (board[row][column] != 0);
            }
        }
        return cells;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Uses the largest square cell that fits all 20 rows and 10 columns, and centres the board
        // in the leftover space.
        float cell = Math.min(getWidth() / (float) COLUMNS, getHeight() / (float) ROWS);
        float left = (getWidth() - cell * COLUMNS) / 2;
        float top = (getHeight() - cell * ROWS) / 2;
        paint.setColor(Color.rgb(16, 18, 22));
        canvas.drawRect(left, top, left + cell * COLUMNS, top + cell * ROWS, paint);
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                if (board[row][column] != 0) {
                    drawCell(canvas, left, top, cell, column, row, COLORS[board[row][column] - 1]);
                }
            }
        }
        // The live piece is drawn over the stack only during play; after a game over, a dark layer
        // covers the board under the two messages.
        if (!gameOver) {
            for (int[] c : piece) {
                drawCell(canvas, left, top, cell, pieceX + c[0], pieceY + c[1], COLORS[pieceType]);
            }
        } else {
            paint.setColor(Color.argb(170, 0, 0, 0));
            canvas.drawRect(left, top, left + cell * COLUMNS, top + cell * ROWS, paint);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(cell * 1.4f);
            canvas.drawText(gameOverText, getWidth() / 2f, getHeight() / 2f, paint);
            paint.setTextSize(cell * 0.8f);
            canvas.drawText(restartText, getWidth() / 2f, getHeight() / 2f + cell * 1.6f, paint);
        }
    }

    private void drawCell(Canvas canvas, float left, float top, float cell, int column, int row, int color) {
        paint.setColor(color);
        float x = left + column * cell;
        float y = top + row * cell;
        canvas.drawRect(x + 1, y + 1, x + cell - 1, y + cell - 1, paint);
    }
}

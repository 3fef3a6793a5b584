package app.games;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * The snake game: the snake moves one cell per tick in the direction of the last arrow key
 * ('U', 'D', 'L', 'R'), grows by one cell and scores a point for each food it eats, and the game
 * is over when it runs into a wall or itself. Every fifth food raises the level, and the snake
 * gets faster. When the game is over, a key starts a new one.
 */
public class GameView extends View implements KeypadView
{
	private static final int COLUMNS = 15;
	private static final int ROWS = 15;
	private static final int FOOD_PER_LEVEL = 5;

	private final KeypadListener listener;
	private final String gameOverText;
	private final String restartText;
	private final String scoreText;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Random random = new Random();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	// The head is the first cell.
	private final LinkedList<Point> snake = new LinkedList<>();
	private Point food;
	private int dx, dy, nextDx, nextDy;
	private int score;
	private int level;
	private boolean running;
	private boolean over;

	private final Runnable tick = new Runnable()
	{
		@Override
		public void run()
		{
			step();
			if (running && !over)
				handler.postDelayed(this, getDelay());
		}
	};

	public GameView(Context context, KeypadListener listener, String gameOverText, String restartText, String scoreText)
	{
		super(context);
		this.listener = listener;
		this.gameOverText = gameOverText;
		this.restartText = restartText;
		this.scoreText = scoreText;
		paint.setTextAlign(Paint.Align.CENTER);
		newGame();
	}

	@Override
	public void start()
	{
		if (!running)
		{
			running = true;
			if (!over)
				handler.postDelayed(tick, getDelay());
		}
	}

	@Override
	public void stop()
	{
		running = false;
		handler.removeCallbacks(tick);
	}

	@Override
	public void pressKey(char key)
	{
		listener.onKeyPressed(key);
		if (over)
			restart();
		else if (key == 'U')
			turn(0, -1);
		else if (key == 'D')
			turn(0, 1);
		else if (key == 'L')
			turn(-1, 0);
		else if (key == 'R')
			turn(1, 0);
	}

	private void turn(int x, int y)
	{
		// The snake cannot turn back onto itself.
		if ((x != -dx) || (y != -dy))
		{
			nextDx = x;
			nextDy = y;
		}
	}

	// A three-cell snake on the middle row heading right, with the first food straight ahead.
	private void newGame()
	{
		snake.clear();
		for (int x = 4; x >= 2; x--)
			snake.add(new Point(x, ROWS / 2));
		dx = nextDx = 1;
		dy = nextDy = 0;
		food = new Point(COLUMNS - 4, ROWS / 2);
		score = 0;
		level = 1;
		over = false;
		listener.onScoreChanged(score);
		listener.onLevelChanged(level);
	}

	private void restart()
	{
		handler.removeCallbacks(tick);
		newGame();
		if (running)
			handler.postDelayed(tick, getDelay());
		invalidate();
	}

	private long getDelay()
	{
		return Math.max(80, 260 - 30 * (level - 1));
	}

	private void step()
	{
		dx = nextDx;
		dy = nextDy;
		Point head = snake.getFirst();
		Point next = new Point(head.x + dx, head.y + dy);
		boolean eats = next.equals(food);
		// The tail moves on unless the snake grows, so the head may enter the cell it leaves.
		Point tail = eats ? null : snake.removeLast();
		if ((next.x < 0) || (next.y < 0) || (next.x >= COLUMNS) || (next.y >= ROWS) || snake.contains(next))
		{
			if (tail != null)
				snake.addLast(tail);
			over = true;
		}
		else
		{
			snake.addFirst(next);
			if (eats)
			{
				score++;
				listener.onScoreChanged(score);
				if (score % FOOD_PER_LEVEL == 0)
				{
					level++;
					listener.onLevelChanged(level);
				}
				placeFood();
			}
		}
		invalidate();
	}

	// The food goes on a random free cell; a snake that fills the board ends the game.
	private void placeFood()
	{
		List<Point> free = new ArrayList<>();
		for (int y = 0; y < ROWS; y++)
			for (int x = 0; x < COLUMNS; x++)
				if (!snake.contains(new Point(x, y)))
					free.add(new Point(x, y));
		if (free.isEmpty())
			over = true;
		else
			food = free.get(random.nextInt(free.size()));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		int cell = Math.min(getWidth() / COLUMNS, getHeight() / ROWS);
		if (cell <= 0)
			return;
		int left = (getWidth() - cell * COLUMNS) / 2;
		int top = (getHeight() - cell * ROWS) / 2;
		paint.setColor(Color.rgb(31, 37, 45));
		canvas.drawRect(left, top, left + cell * COLUMNS, top + cell * ROWS, paint);
		paint.setColor(Color.rgb(229, 83, 75));
		drawCell(canvas, food, left, top, cell);
		for (Point p : snake)
		{
			paint.setColor((p == snake.getFirst()) ? Color.rgb(166, 226, 120) : Color.rgb(96, 176, 88));
			drawCell(canvas, p, left, top, cell);
		}
		if (over)
		{
			paint.setColor(Color.argb(190, 0, 0, 0));
			canvas.drawRect(left, top, left + cell * COLUMNS, top + cell * ROWS, paint);
			float x = getWidth() / 2f;
			float y = getHeight() / 2f;
			paint.setColor(Color.WHITE);
			paint.setTextSize(cell * 1.4f);
			canvas.drawText(gameOverText, x, y - cell * 1.6f, paint);
			paint.setTextSize(cell * 0.9f);
			canvas.drawText(getScoreLine(), x, y, paint);
			canvas.drawText(restartText, x, y + cell * 1.6f, paint);
		}
	}

	private void drawCell(Canvas canvas, Point p, int left, int top, int cell)
	{
		int inset = Math.max(1, cell / 10);
		canvas.drawRect(left + p.x * cell + inset, top + p.y * cell + inset,
				left + (p.x + 1) * cell - inset, top + (p.y + 1) * cell - inset, paint);
	}

	// The score text is a format with the score ("Score: %d"), or a label the score follows.
	private String getScoreLine()
	{
		return scoreText.contains("%") ? String.format(scoreText, score) : scoreText + " " + score;
	}
}

/*
 * Builds a game screen from code: a score/level panel, a game board supplied by the subclass, and
 * an on-screen pad with U, L, D and R keys. The subclass's board view must also be a KeypadView,
 * and pad presses go to it through pressKey. Board, score and level events come back through a
 * KeypadListener and update the text views or reach the overridable hooks. relayout re-parents the
 * same three views into a side-by-side or stacked arrangement whenever the root's size changes. A
 * shared main-thread Handler drives key auto-repeat and is emptied on pause.
 */
package app.audio.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.games.KeypadListener;
import app.games.KeypadView;

public abstract class GamePadFragment extends BaseAudioFragment
{
	public interface OnPadKeyListener
	{
		void onPadKeyPressed(char key);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private KeypadView keypadView;
	private TextView scoreView;
	private TextView levelView;
	private OnPadKeyListener listener;
	private LinearLayout rootLayout;
	private LinearLayout sidePanel;
	private LinearLayout controlsPanel;
	private LinearLayout upperButtonRow;
	private LinearLayout lowerButtonRow;
	private View scorePanel;
	private View boardView;
	private boolean laidOut;
	private boolean relayouting;
	private boolean lastWide;
	private int currentLevel;

	protected abstract View createGameView(Context context, KeypadListener listener);

	protected abstract String getUpDescription();

	protected abstract String getUpLabel();

	/**
	 * Wraps the two text views in one rounded panel with a thin divider. The score view's own
	 * rounded background is replaced by transparent so only the panel's frame shows, and the score
	 * takes all spare width. Subclasses may override this to arrange the views differently.
	 */
	protected View createScorePanel(Context context, TextView scoreView, TextView levelView)
	{
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.HORIZONTAL);
		panel.setGravity(Gravity.CENTER_VERTICAL);
		GradientDrawable panelBackground = new GradientDrawable();
		panelBackground.setColor(Color.rgb(31, 37, 45));
		panelBackground.setCornerRadius(dpToPx(16));
		panelBackground.setStroke(dpToPx(1), Color.rgb(57, 67, 79));
		panel.setBackground(panelBackground);
		scoreView.setBackgroundColor(Color.TRANSPARENT);
		scoreView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		panel.addView(scoreView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		View divider = new View(context);
		divider.setBackgroundColor(Color.rgb(57, 67, 79));
		panel.addView(divider, new LinearLayout.LayoutParams(dpToPx(1), dpToPx(32)));
		panel.addView(levelView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return panel;
	}

	/**
	 * Subclasses return true for keys that should auto-repeat while held; those buttons get
	 * onRepeatButtonTouch instead of onButtonTouch.
	 */
	protected boolean isRepeatKey(char key)
	{
		return false;
	}
	
	protected void onBoardUpdated(int prevHeight, boolean[][] board)
	{
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// The listener is optional: a host that does not implement OnPadKeyListener is simply
		// never told about key presses.
		if (context instanceof OnPadKeyListener)
			listener = (OnPadKeyListener)context;
	}				

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Context context = requireContext();
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.rgb(24, 26, 32));
		scoreView = new TextView(context);
		scoreView.setGravity(Gravity.CENTER);
		scoreView.setTextColor(Color.WHITE);
		scoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		final int pad = dpToPx(8);
		scoreView.setPadding(dpToPx(16), pad, dpToPx(16), pad);
		GradientDrawable scoreBackground = new GradientDrawable();
		scoreBackground.setColor(Color.rgb(31, 37, 45));
		scoreBackground.setCornerRadius(dpToPx(16));
		scoreBackground.setStroke(dpToPx(1), Color.rgb(57, 67, 79));
		scoreView.setBackground(scoreBackground);
		// Runs after scoreView is assigned, because updateScore does nothing while the view is
		// null.
		updateScore(0);
		levelView = new TextView(context);
		levelView.setGravity(Gravity.CENTER);
		levelView.setTextColor(Color.rgb(218, 227, 233));
		levelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		levelView.setTypeface(Typeface.DEFAULT_BOLD);
		levelView.setPadding(dpToPx(14), pad, dpToPx(14), pad);
		// currentLevel is still 0 here, so this first level text is set without the "level up"
		// animation.
		updateLevel(1);
		scorePanel = createScorePanel(context, scoreView, levelView);
		View gameView = createGameView(context, new KeypadListener()
		{
			@Override
			public void onScoreChanged(int score)
			{
				updateScore(score);
			}

			@Override
			public void onBoardUpdated(int prevHeight, boolean[][] board)
			{
				GamePadFragment.this.onBoardUpdated(prevHeight, board);
			}

			@Override
			public void onLevelChanged(int level)
			{
				updateLevel(level);
			}

			@Override
			public void onKeyPressed(char key)
			{
				if (listener != null)
					listener.onPadKeyPressed(key);
			}
		});
		// The cast throws ClassCastException if createGameView returns a view that is not a
		// KeypadView.
		keypadView = (KeypadView)gameView;
		boardView = gameView;

		LinearLayout controlsPanel = new LinearLayout(context);
		this.controlsPanel = controlsPanel;
		controlsPanel.setOrientation(LinearLayout.VERTICAL);
		controlsPanel.setGravity(Gravity.CENTER);
		controlsPanel.setPadding(pad, pad, pad, pad);
		ViewCompat.setOnApplyWindowInsetsListener(controlsPanel, (v, windowInsets) ->
		{
			Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
			// Adds the navigation bar height to the bottom padding so the lower key row stays
			// above the system buttons.
			v.setPadding(pad, pad, pad, pad + systemBars.bottom);
			return windowInsets;
		});

		LinearLayout upperButtonRow = new LinearLayout(context);
		this.upperButtonRow = upperButtonRow;
		upperButtonRow.setGravity(Gravity.CENTER);
		// Forces left-to-right order so the arrow keys keep their on-screen direction in
		// right-to-left locales.
		ViewCompat.setLayoutDirection(upperButtonRow, ViewCompat.LAYOUT_DIRECTION_LTR);
		// The two weighted spacers give the U key the middle third of the row, so it sits directly
		// above the D key in the lower row.
		addSpacer(upperButtonRow);
		addPadButton(upperButtonRow, getUpLabel(), 'U', getUpDescription());
		addSpacer(upperButtonRow);
		controlsPanel.addView(upperButtonRow, new LinearLayout.LayoutParams(getPadWidth(), dpToPx(76)));

		LinearLayout lowerButtonRow = new LinearLayout(context);
		this.lowerButtonRow = lowerButtonRow;
		lowerButtonRow.setGravity(Gravity.CENTER);
		ViewCompat.setLayoutDirection(lowerButtonRow, ViewCompat.LAYOUT_DIRECTION_LTR);
		addPadButton(lowerButtonRow, "←", 'L', "Game_Left");
		addPadButton(lowerButtonRow, "↓", 'D', "Game_Down");
		addPadButton(lowerButtonRow, "→", 'R', "Game_Right");
		controlsPanel.addView(lowerButtonRow, new LinearLayout.LayoutParams(getPadWidth(), dpToPx(76)));

		rootLayout = root;
		// An initial arrangement is made from the display size so the view has children before its
		// first layout; later size changes come through the layout listener below.
		relayout(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
		root.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
		{
			relayout(right - left, bottom - top);
		});
		ViewCompat.setOnApplyWindowInsetsListener(root, (v, windowInsets) ->
		{
			Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
			v.setPadding(systemBars.left, 0, systemBars.right, 0);
			return windowInsets;
		});
		ViewCompat.requestApplyInsets(controlsPanel);
		// Both insets requests are needed: the root pads left and right for side navigation bars,
		// while the controls panel pads its bottom.
		ViewCompat.requestApplyInsets(root);
		return root;
	}

	@Override
	public void onDestroyView()
	{
		keypadView = null;
		scoreView = null;
		levelView = null;
		rootLayout = null;
		sidePanel = null;
		controlsPanel = null;
		upperButtonRow = null;
		lowerButtonRow = null;
		scorePanel = null;
		boardView = null;
		// Resetting laidOut forces the next view created by this fragment to get a full rebuild in
		// relayout instead of the width-only fast path.
		laidOut = false;
		// With the level back at 0, the first level shown in a new view does not animate.
		currentLevel = 0;
		super.onDestroyView();
	}

	@Override
	public void onDetach()
	{
		listener = null;
		super.onDetach();
	}

	@Override
	public void onPause()
	{
		// Drops any pending auto-repeat runnables so no key presses fire while paused.
		handler.removeCallbacksAndMessages(null);
		if (keypadView != null)
			keypadView.stop();
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (keypadView != null)
			keypadView.start();
	}

	private void addPadButton(LinearLayout parent, String text, char key, String descriptionId)
	{
		final Button button = new Button(requireContext());
		button.setText(text);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
		button.setTextColor(Color.rgb(238, 244, 247));
		button.setPadding(0, 0, 0, 0);
		button.setGravity(Gravity.CENTER);
		button.setIncludeFontPadding(false);
		button.setMinWidth(0);
		button.setMinHeight(0);
		button.setMinimumWidth(0);
		button.setMinimumHeight(0);
		button.setBackground(createButtonBackground());
		ViewCompat.setElevation(button, dpToPx(2));
		button.setContentDescription(translate(descriptionId));
		// The haptic tap and the key press happen here; the touch listeners below call
		// performClick on ACTION_DOWN, so the key acts on touch-down rather than on release.
		button.setOnClickListener(v ->
		{
			v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
			if (keypadView != null)
				keypadView.pressKey(key);
		});
		if (isRepeatKey(key))
			button.setOnTouchListener((v, event) -> onRepeatButtonTouch(button, key, event));
		else
			button.setOnTouchListener((v, event) -> onButtonTouch(button, event));
		// Zero width with weight 1 shares the row equally between buttons; the 68-unit height plus
		// 4-unit margins on top and bottom fills the 76-unit row height.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dpToPx(68), 1f);
		int margin = dpToPx(4);
		params.setMargins(margin, margin, margin, margin);
		parent.addView(button, params);
	}

	private void addSpacer(LinearLayout parent)
	{
		View spacer = new View(requireContext());
		parent.addView(spacer, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
	}

	private StateListDrawable createButtonBackground()
	{
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed }, createKeyDrawable(Color.rgb(70, 84, 99), Color.rgb(122, 144, 164)));
		drawable.addState(new int[] {}, createKeyDrawable(Color.rgb(43, 51, 61), Color.rgb(78, 93, 108)));
		return drawable;
	}

	private GradientDrawable createKeyDrawable(int fillColor, int strokeColor)
	{
		GradientDrawable keyDrawable = new GradientDrawable();
		keyDrawable.setShape(GradientDrawable.RECTANGLE);
		keyDrawable.setCornerRadius(dpToPx(18));
		keyDrawable.setColor(fillColor);
		keyDrawable.setStroke(dpToPx(1), strokeColor);
		return keyDrawable;
	}

	private void detachView(View view)
	{
		if ((view != null) && (view.getParent() instanceof ViewGroup))
			((ViewGroup)view.getParent()).removeView(view);
	}

	private int getPadWidth()
	{
		// Screen width less a 16-unit margin, capped at 360 units. This is only the starting
		// width; relayout resizes both rows for the actual container.
		return Math.min(getResources().getDisplayMetrics().widthPixels - dpToPx(16), dpToPx(360));
	}

	/**
	 * Width of the side column in landscape: 36% of the container, raised to at least 220 units,
	 * then capped at 360 units and at half the container. For example, in a 2000 px container the
	 * 36% share is 720 px, and the final result is no more than 1000 px.
	 */
	private int computeColumnWidth(int containerWidth)
	{
		int preferred = Math.max(dpToPx(220), Math.round(containerWidth * 0.36f));
		preferred = Math.min(preferred, dpToPx(360));
		preferred = Math.min(preferred, containerWidth / 2);
		return preferred;
        }

	@SuppressLint("ClickableViewAccessibility")
	private boolean onButtonTouch(Button button, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			button.setPressed(true);
			button.performClick();
		}
		else if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL))
			button.setPressed(false);
		// Returns true to consume every event, so the framework's own click on release never fires
		// and performClick on ACTION_DOWN is the only click.
		return true;
	}

	// Presses the key once, then repeats it while the button stays pressed.
	@SuppressLint("ClickableViewAccessibility")
	private boolean onRepeatButtonTouch(Button button, char key, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// All repeat runnables share one handler, so clearing it here means only the most
			// recent held button keeps repeating.
			handler.removeCallbacksAndMessages(null);
			button.setPressed(true);
			button.performClick();
			Runnable repeater = new Runnable()
			{
				@Override
				public void run()
				{
					if (button.isPressed() && (keypadView != null))
					{
						keypadView.pressKey(key);
						handler.postDelayed(this, 75L);
					}
				}
			};
			// The first press comes from performClick. Repeats begin 280 ms later and continue
			// every 75 ms while the button stays pressed. Held for 500 ms, this gives presses at
			// 0, 280, 355 and 430 ms.
			handler.postDelayed(repeater, 280L);
		}
		else if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL))
		{
			button.setPressed(false);
			handler.removeCallbacksAndMessages(null);
		}
		return true;
	}

	private void setLayoutWidth(LinearLayout row, int width)
	{
		if (row != null)
		{
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)row.getLayoutParams();
			// Only a new width is set: setting the params asks for another layout pass, which would
			// call relayout again.
			if ((params != null) && (params.width != width))
			{
				params.width = width;
				row.setLayoutParams(params);
			}
		}
	}

	// Arranges board, score and controls side by side in landscape and stacked in portrait.
	private void relayout(int width, int height)
	{
		// The relayouting flag stops re-entry, because removing and adding views below triggers a
		// layout change that calls relayout again.
		if (relayouting || (rootLayout == null) || (width <= 0) || (height <= 0))
			return;
		// A square container counts as portrait.
		boolean wide = width > height;
		int sideWidth = computeColumnWidth(width);
		int controlsWidth = wide ? sideWidth : width;
		// Key rows use the controls column width less 16 units, capped at 360 units and never
		// negative.
		int padWidth = Math.min(dpToPx(360), Math.max(0, controlsWidth - dpToPx(16)));
		setLayoutWidth(upperButtonRow, padWidth);
		setLayoutWidth(lowerButtonRow, padWidth);
		// If the orientation is unchanged since the last full build, only the side column width is
		// updated and the view tree is left as it is.
		if (laidOut && (lastWide == wide))
		{
			if (wide && (sidePanel != null))
			{
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)sidePanel.getLayoutParams();
				if (params != null)
				{
					if (params.width != sideWidth)
					{
						params.width = sideWidth;
						sidePanel.setLayoutParams(params);
					}
				}
			}
			return;
		}
		relayouting = true;
		try
		{
			// Each of these views can have only one parent, so it must be removed from its current
			// container before it is added to a new one.
			detachView(scorePanel);
			detachView(boardView);
			detachView(controlsPanel);
			rootLayout.removeAllViews();
			// The side panel is created once and reused in later rebuilds; in portrait it stays
			// empty and unattached.
			if (sidePanel == null)
			{
				sidePanel = new LinearLayout(requireContext());
				sidePanel.setOrientation(LinearLayout.VERTICAL);
				sidePanel.setGravity(Gravity.CENTER_HORIZONTAL);
			}
			else
				sidePanel.removeAllViews();
			LinearLayout.LayoutParams panelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			panelParams.setMargins(dpToPx(16), dpToPx(16), dpToPx(16), 0);
			if (wide)
			{
				rootLayout.setOrientation(LinearLayout.HORIZONTAL);
				rootLayout.addView(boardView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
				sidePanel.addView(scorePanel, panelParams);
				// The weighted empty views above and below the controls centre the key pad
				// vertically in the side column.
				sidePanel.addView(new View(requireContext()), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
				sidePanel.addView(controlsPanel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				sidePanel.addView(new View(requireContext()), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
				rootLayout.addView(sidePanel, new LinearLayout.LayoutParams(sideWidth, LinearLayout.LayoutParams.MATCH_PARENT));
			}
			else
			{
				rootLayout.setOrientation(LinearLayout.VERTICAL);
				rootLayout.addView(scorePanel, panelParams);
				// In portrait the board takes all the height left over between the score panel and
				// the controls.
				rootLayout.addView(boardView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
				rootLayout.addView(controlsPanel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			lastWide = wide;
			laidOut = true;
			// The controls panel may have a new parent, so insets are requested again to restore
			// its bottom padding.
			ViewCompat.requestApplyInsets(controlsPanel);
		}
		finally
		{
			relayouting = false;
		}
	}

	private void updateLevel(int level)
	{
		if (levelView != null)
		{
			// The animation plays only when the level rises from a known level. From 2 to 3 it
			// plays; the first value after 0 and any drop, such as 3 to 1, do not.
			boolean increased = (currentLevel > 0) && (level > currentLevel);
			currentLevel = level;
			levelView.setText(formatString("Game_Level", level));
			if (increased)
			{
				// Any running animation is cancelled before the start values are reset, so a rapid
				// second level-up restarts the pop from full scale.
				levelView.animate().cancel();
				levelView.setScaleX(1.14f);
				levelView.setScaleY(1.14f);
				levelView.setAlpha(0.65f);
				levelView.animate()
							.scaleX(1f)
							.scaleY(1f)
							.alpha(1f)
							.setDuration(420L)
							.start();
			}
		}
	}

	private void updateScore(int score)
	{
		if (scoreView != null)
			scoreView.setText(formatString("Game_Score", score));
	}
}

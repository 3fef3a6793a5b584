package app.audio.ui;

import android.content.Context;
import android.view.View;

import app.games.FallingBlocksView;
import app.games.KeypadListener;

/**
 * Falling-blocks game page (the game lock, page 11). The up key turns the piece; left, right and
 * down repeat while held.
 */
public class FallingBlocksFragment extends GamePadFragment {

    public static FallingBlocksFragment newInstance() {
        return new FallingBlocksFragment();
    }

    @Override
    protected View createGameView(Context context, KeypadListener listener) {
        return new FallingBlocksView(context, listener, translate("Game_Over"), translate("Game_Restart"));
    }

    @Override
    protected String getUpLabel() {
        return "\u21bb";
    }

    @Override
    protected String getUpDescription() {
        return "Game_Up";
    }

    @Override
    protected boolean isRepeatKey(char key) {
        return key != 'U';
    }

    @Override
    public int getPageId() {
        return 11;
    }
}

/*
 * A game page: GamePadFragment's hooks are filled with a GameView whose over, restart and score
 * texts are translated, plus the up-button label and description.
 */
package app.audio.ui;

import android.content.Context;
import android.view.View;

import app.games.GameView;
import app.games.KeypadListener;

public class GameUpFragment extends GamePadFragment {
    public static GameUpFragment newInstance() {
        return new GameUpFragment();
    }

    @Override
    protected View createGameView(Context context, KeypadListener listener) {
        return new GameView(context, listener,
                translate("Game_Over"), translate("Game_Restart"), translate("Game_Score"));
    }

    @Override
    protected String getUpLabel() {
        return "\u2191";
    }

    @Override
    protected String getUpDescription() {
        // Returns the key text itself, not a translate() result.
        return "Game_Up";
    }

    @Override
    public int getPageId() {
        return 12;
    }
}

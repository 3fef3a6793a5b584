package app.audio.ui;

import app.access.DialogButton;

/**
 * Told when a button of a message dialog is pressed.
 */
public interface MessageListener {

    void onButtonClicked(MessageFragment dialog, DialogButton button);

    /**
     * A yes/no action of the dialog other than its buttons; by default it counts as the YES or
     * NO button.
     */
    default void onCustomAction(MessageFragment dialog, int actionId, boolean yes) {
        MessageListenerDefaults.defaultCustomAction(this, dialog, actionId, yes);
    }
}

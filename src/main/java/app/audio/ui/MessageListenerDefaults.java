package app.audio.ui;

import app.access.DialogButton;

/**
 * What a MessageListener does when it does not handle an event itself.
 */
public class MessageListenerDefaults {

    /**
     * Answers the action as the YES or NO button.
     */
    public static void defaultCustomAction(MessageListener listener, MessageFragment dialog, int actionId, boolean yes) {
        listener.onButtonClicked(dialog, yes ? DialogButton.YES : DialogButton.NO);
    }
}

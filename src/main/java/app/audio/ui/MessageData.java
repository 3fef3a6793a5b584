package app.audio.ui;

import java.util.EnumSet;

import app.access.DialogButton;
import app.access.ProgressMode;
import app.util.StringUtils;

/**
 * What a message dialog shows: title, text, buttons and an optional progress bar, and who is told
 * when a button is pressed.
 */
public class MessageData {

    private final String title;
    private final String text;
    private ProgressMode progressMode = ProgressMode.NONE;
    private EnumSet<DialogButton> buttons = EnumSet.noneOf(DialogButton.class);
    private MessageListener listener = null;
    private boolean logging = true;

    public MessageData(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasTitle() {
        return StringUtils.isNotEmpty(title);
    }

    public String getText() {
        return text;
    }

    public ProgressMode getProgressMode() {
        return progressMode;
    }

    public void setProgressMode(ProgressMode progressMode) {
        this.progressMode = progressMode;
    }

    public EnumSet<DialogButton> getButtons() {
        return buttons;
    }

    public void setButtons(EnumSet<DialogButton> buttons) {
        this.buttons = buttons;
    }

    public MessageListener getListener() {
        return listener;
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    /**
     * True when the message is written to the log as it is shown.
     */
    public boolean isLogging() {
        return logging;
    }
}

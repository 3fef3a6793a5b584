/*
 * Holds the texts and display options for a dialog, each set through its own setter. Every text
 * field stays null until it is set, while visibility defaults to true and direction to left to
 * right.
 */
package app.access;

public class DialogText {

  public void setErrorText(String errorText) {
    this.errorText = errorText;
  }

  public void setHint(String hint) {
    this.hint = hint;
  }

  public void setCaption(String caption) {
    this.caption = caption;
  }

  public void setFooter(String footer) {
    this.footer = footer;
  }

  public void setPlaceholder(String placeholder) {
    this.placeholder = placeholder;
  }

  public void setSubheading(String subheading) {
    this.subheading = subheading;
  }

  public void setHeading(String heading) {
    this.heading = heading;
  }

  public void setButtonText(String buttonText) {
    this.buttonText = buttonText;
  }

  public void setPrompt(String prompt) {
    this.prompt = prompt;
  }

  public void setDirection(TextDirection direction) {
    this.direction = direction;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  private String heading;
  private String subheading;
  private String footer;
  private String buttonText;
  private String hint;
  private String caption;
  private String prompt;
  private String placeholder;
  private String errorText;
  private boolean visible = true;
  /**
   * Typed as TextDirection. This default applies until setDirection is called, and setDirection
   * stores whatever it is given, null included.
   */
  private TextDirection direction = TextDirection.LEFT_TO_RIGHT;
}

package app.access;

/** The area of an image that text is placed on, as given in the app definition */
public class TextArea {

  public TextArea(String value) {
    this.value = value;
  }

  private final String value;
}

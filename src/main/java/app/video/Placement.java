package app.video;

/**
 * Where a video or image appears: a position relative to a reference, with an optional caption.
 */
public class Placement {
  private final PlacementType type;
  private final String ref;
  private String caption;

  public Placement(PlacementType type, String ref) {
    this.type = type;
    this.ref = ref;
  }

  public void setCaption(String caption) {
    this.caption = caption;
  }
}

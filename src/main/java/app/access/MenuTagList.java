package app.access;

import java.util.ArrayList;

/**
 * An image set: the same image in several sizes. The type names the use, e.g. "launcher" or
 * "menu-item".
 */
public class MenuTagList extends ArrayList {

  public MenuTagList(String type) {
    this.type = type;
  }

  public String getType() {
    return type;
  }

  /** Adds a new image to the set and returns it, so its details can be filled in */
  public Artwork addImage() {
    Artwork artwork = new Artwork();
    add(artwork);
    return artwork;
  }

  /**
   * Returns the smallest image at least as large as the given size, or null when every image is
   * smaller.
   */
  public Artwork getImage(int width, int height) {
    Artwork result = null;
    for (Object item : this) {
      Artwork artwork = (Artwork) item;
      if (artwork.getWidth() >= width && artwork.getHeight() >= height) {
        if (result == null || artwork.getWidth() < result.getWidth()) {
          result = artwork;
        }
      }
    }
    return result;
  }

  /** Returns the largest image (the first one of that width), or null for an empty set */
  public Artwork getDefaultImage() {
    Artwork result = null;
    for (Object item : this) {
      Artwork artwork = (Artwork) item;
      if (result == null || artwork.getWidth() > result.getWidth()) {
        result = artwork;
      }
    }
    return result;
  }

  private final String type;
}

package app.access;

import java.util.ArrayList;

/** The image sets of the app, one for each image type */
public class ImageTypeSet extends ArrayList {

  public MenuTagList addType(String type) {
    MenuTagList imageSet = new MenuTagList(type);
    add(imageSet);
    return imageSet;
  }

  /** Returns the image set of the given type, or null when there is none */
  public MenuTagList findImageSet(String type) {
    for (Object item : this) {
      MenuTagList imageSet = (MenuTagList) item;
      if (imageSet.getType().equals(type)) {
        return imageSet;
      }
    }
    return null;
  }
}

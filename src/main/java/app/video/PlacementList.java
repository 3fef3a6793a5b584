package app.video;

import java.util.ArrayList;

/**
 * The placements of one video or image.
 */
public class PlacementList extends ArrayList {

  public Placement addPlacement(PlacementType type, String ref) {
    Placement placement = new Placement(type, ref);
    add(placement);
    return placement;
  }
}

/*
 * Describes one video, filled in field by field through its setters; the placements list is the
 * only part handed back, and callers add to it directly.
 */
package app.video;

/**
 * One video: its id, source, size, title, thumbnail, online address, file and placements.
 */
public class VideoInfo {
  private String id;
  private String source;
  private int width;
  private int height;
  private String title;
  private String thumbnail;
  // Frame of the thumbnail
  private int frame;
  private String onlineUrl;
  private String videoFile;
  /**
   * Made once with the object and never replaced, so each getPlacements call returns this same
   * list and what is added to it stays with this video.
   */
  private final PlacementList placements = new PlacementList();

  public void setId(String id) {
    this.id = id;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setThumbnail(String thumbnail) {
    this.thumbnail = thumbnail;
  }

  public void setFrame(int frame) {
    this.frame = frame;
  }

  public void setOnlineUrl(String onlineUrl) {
    this.onlineUrl = onlineUrl;
  }

  public void setVideoFile(String videoFile) {
    this.videoFile = videoFile;
  }

  public PlacementList getPlacements() {
    return placements;
  }
}

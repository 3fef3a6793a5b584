package app.resources;

import app.video.VideoInfo;

import java.util.ArrayList;

/**
 * The app's videos, in the order they are defined.
 */
public class ResourceSet extends ArrayList {

  /**
   * Appends a new video and returns it for the caller to fill in.
   */
  public VideoInfo createVideo() {
    VideoInfo video = new VideoInfo();
    add(video);
    return video;
  }
}

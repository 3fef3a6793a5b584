package app.access;

import app.util.StringUtils;
import app.video.PlacementList;

/** An image file of a given size, with how it is scaled and resized */
public class Artwork {

  public Artwork() {
    clear();
  }

  public Artwork(String fileName, int width, int height) {
    clear();
    this.fileName = fileName;
    this.width = width;
    this.height = height;
  }

  /** Resets every field to its starting value */
  public void clear() {
    fileName = "";
    width = 0;
    height = 0;
    lang = "";
    zoom = null;
    textArea = null;
    resizing = null;
    resizingWidth = 0;
    placements.clear();
  }

  public boolean hasFileName() {
    return StringUtils.hasText(fileName);
  }

  /** Returns the path of the image file in the app's assets */
  public String getPath() {
    return fileName;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public int getWidth() {
    return width;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public int getHeight() {
    return height;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void setLang(String lang) {
    this.lang = lang;
  }

  public void setZoom(ScaleMode zoom) {
    this.zoom = zoom;
  }

  public void setTextArea(TextArea textArea) {
    this.textArea = textArea;
  }

  public void setResizing(ResizingMode resizing) {
    this.resizing = resizing;
  }

  public void setResizingWidth(int resizingWidth) {
    this.resizingWidth = resizingWidth;
  }

  /** Returns where the image is placed (in the text) */
  public PlacementList getPlacements() {
    return placements;
  }

  private String fileName;
  private int width;
  private int height;
  private String lang;
  private ScaleMode zoom;
  private TextArea textArea;
  private ResizingMode resizing;
  private int resizingWidth;
  private final PlacementList placements = new PlacementList();
}

package app.feed;

/**
 * A news feed: its id, title, address, the etag and date of its last change, and its file.
 */
public class Feed {
  private String id;
  private String title;
  private String url;
  private String etag;
  private String date;
  private String fileName;

  public String getId() {
    return id;
  }

  public String getTitle() {
    return title;
  }

  public String getUrl() {
    return url;
  }

  public String getFileName() {
    return fileName;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setEtag(String etag) {
    this.etag = etag;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }
}

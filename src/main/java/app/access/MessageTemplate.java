/*
 * Holds the header, footer, title and body of a message. Each starts empty, and each setter stores
 * an empty string in place of null, so none is ever null.
 */
package app.access;

public class MessageTemplate {
  public void setBody(String body) {
    this.body = body != null ? body : "";
  }

  public void setTitle(String title) {
    this.title = title != null ? title : "";
  }

  public void setHeader(String header) {
    this.header = header != null ? header : "";
  }

  public void setFooter(String footer) {
    this.footer = footer != null ? footer : "";
  }

  private String header = "";
  private String footer = "";
  private String title = "";
  private String body = "";
  }

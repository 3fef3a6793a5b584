/*
 * Mutable holder for build options, with a default for each field: both asset scopes ASSET, mode
 * MANUAL, enabled true, and empty strings for title, subtitle and tag. Most fields only have
 * setters; the title alone can also be read.
 */
package app.access;

public class BuildOptions {
  public void setPrimaryScope(AssetScope scope) {
    primaryScope = scope;
  }

  private AssetScope primaryScope = AssetScope.ASSET;
  private AssetScope secondaryScope = AssetScope.ASSET;
  /**
   * Final, so the same map instance is kept for the object's whole life.
   */
  private final ParameterMap extras = new ParameterMap();
  private ConfigMode mode = ConfigMode.MANUAL;
  private String title = "";
  private String subtitle = "";
  /**
   * A boxed Boolean, so setEnabled can also store null.
   */
  private Boolean enabled = true;
  private CategoryList sharing = new CategoryList();
  /**
   * The account and bucket ids start null rather than empty.
   */
  private String accountId = null;
  private String bucketId = null;
  private boolean verbose = false;

  public void setMode(ConfigMode mode) {
    this.mode = mode;
  }

  public void setVerbose(boolean verbose) {
    this.verbose = verbose;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  private String tag = "";

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setEnabled(Boolean enabled) {
    this.enabled = enabled;
  }

  public void setSecondaryScope(AssetScope secondaryScope) {
    this.secondaryScope = secondaryScope;
  }
}

/*
 * Describes one analytics provider: its name, display name, type, enabled flag and a map of string
 * parameters. The constructor creates the parameter map. putParam adds a name only if it is not
 * yet present, so the first value stored for a name wins.
 */
package app.access;

import java.util.HashMap;
import java.util.Map;

public class ProviderConfig {

  /**
   * initParams must run here, because putParam calls put on the map and would fail while the map
   * is null.
   */
  public ProviderConfig(String name) {
    setName(name);
    initParams();
  }

  private void initParams() {
    params = new HashMap<>();
  }

  public Map getParams() {
    return params;
  }

  public AnalyticsType getType() {
    return type;
  }

  public boolean hasParam(String name) {
    return (params != null) && params.containsKey(name);
  }

  /**
   * Because putParam skips names already present, these defaults never overwrite values set
   * earlier. The digest period is 24 * 60 = 1440 minutes.
   */
  public void addDefaultParams() {
    putParam("identity-pool-id", "YOUR_IDENTITY_POOL_ID");
    putParam("bucket-id", "YOUR_BUCKET_ID");
    putParam("digest-period-minutes", Integer.toString(24 * 60));
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public void putParam(String name, String value) {
    if (!hasParam(name)) {
      params.put(name, value);
    }
  }

  public void setType(AnalyticsType type) {
    this.type = type;
  }

  /** A disabled provider is left out of the analytics configuration */
  public void disable() {
    enabled = false;
  }

  public boolean isEnabled() {
    return enabled;
  }

  private String name;
  private String displayName;
  private AnalyticsType type;
  private Map params;
  /**
   * Starts true, and disable is the only method here that changes it.
   */
  private boolean enabled = true;
}

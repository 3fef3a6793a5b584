package app.access;

import app.util.StringUtils;

import java.util.regex.Pattern;

/**
 * codePattern accepts six letters or digits, one of C/O/N/P/S, then 1 or 2 and "DA". An optional
 * "16" or "-opus16" may follow. Case is ignored, e.g. "abc123n2da16".
 */
public class ProductCode {

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getGroupName() {
    return groupName;
  }

  public boolean hasGroupName() {
    return StringUtils.hasText(groupName);
  }

  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }

  public String getAlias() {
    return alias;
  }

  public void setAlias(String alias) {
    this.alias = alias;
  }

  public String getCode() {
    return code;
  }

  public String getDisplayName() {
    return displayName;
  }

  public int getPriority() {
    return priority;
  }

  public boolean hasDisplayName() {
    return StringUtils.hasText(displayName);
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setCode(String code) {
    this.code = code;
  }

  /**
   * Sets only one field, and the other keeps its value.
   */
  public void setDisplayOrCode(String value, boolean isDisplay) {
    if (isDisplay) {
      displayName = value;
    } else {
      code = value;
    }
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * The media file is named by the alias when there is one, otherwise by the code.
   */
  public boolean useAlternateName() {
    return StringUtils.hasText(alias);
  }

  /**
   * True once the media file has been found on the device (see getLocalPath).
   */
  public boolean isLocal() {
    return local;
  }

  public void setLocal(boolean local) {
    this.local = local;
  }

  public String getLocalPath() {
    return localPath;
  }

  public void setLocalPath(String localPath) {
    this.localPath = localPath;
  }

  public boolean hasStreamUrl() {
    return StringUtils.hasText(streamUrl);
  }

  public String getStreamUrl() {
    return streamUrl;
  }

  public void setStreamUrl(String streamUrl) {
    this.streamUrl = streamUrl;
  }

  /**
   * What the player shows for this code while it plays: the display name, or the code when
   * there is none.
   */
  public String getPlaybackData() {
    return hasDisplayName() ? displayName : code;
  }

  /** Pattern to match a product code */
  private static final Pattern codePattern = Pattern.compile("[A-Z0-9]{6}[CONPS][12]DA(16|-opus16)?", Pattern.CASE_INSENSITIVE);

  private String code;
  private String displayName;
  private String description = "";
  private String groupName;
  private String alias;
  private String originalCode = null;
  /**
   * Defaults are priority 100 and disabled, with code, display name, group and alias null.
   */
  private int priority = 100;
  private long timestamp = 0;
  private boolean enabled = false;
  private boolean local = false;
  private String localPath;
  private String streamUrl;
  @SuppressWarnings("unused")
  private String note = null;
}

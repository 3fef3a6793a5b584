package app.access;

import app.util.StringUtils;

/** Firebase settings: the API key and the features of type "firebase" */
public class PlatformType {

  /** Lowest Android API level Firebase runs on */
  public static final int MIN_API_LEVEL = 16;

  /** Firebase is used once an API key is given */
  public boolean hasFirebase() {
    return StringUtils.hasText(apiKey);
  }

  public void setApiKey(String apiKey) {
    this.apiKey = apiKey;
  }

  public SettingsStore getFeatures() {
    return features;
  }

  private String apiKey = "";
  private final SettingsStore features = new SettingsStore();
}

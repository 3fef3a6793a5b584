/*
 * Turns the list of analytics providers into an AnalyticsConfig, adding one builder entry for each
 * enabled provider of a recognized type.
 */
package app.access;

import app.util.AnalyticsConfig;
import app.util.AnalyticsConfigBuilder;

public class AnalyticsSetup {

  /**
   * Adds entries in provider order, once per matching provider, so two providers of one type add
   * twice. MATOMO and null types, and disabled providers, add nothing.
   */
  public AnalyticsConfig buildAnalyticsConfig() {
    AnalyticsConfigBuilder analyticsConfigBuilder = new AnalyticsConfigBuilder();
    // ProviderList is a raw list, so each element is cast; an element that is not a ProviderConfig
    // throws ClassCastException.
    for (Object item : providers) {
      ProviderConfig providerConfig = (ProviderConfig) item;
      if (!providerConfig.isEnabled()) {
        continue;
      }
      if (providerConfig.getType() == AnalyticsType.FIREBASE) {
        analyticsConfigBuilder.addEntry(PlatformType.MIN_API_LEVEL, "Firebase");
      } else if (providerConfig.getType() == AnalyticsType.FCBH_DIGEST) {
        analyticsConfigBuilder.addEntry(14, "FCBH Digest Analytics");
      } else if (providerConfig.getType() == AnalyticsType.S3_DIGEST) {
        analyticsConfigBuilder.addEntry(14, "S3 Digest Analytics");
      } else if (providerConfig.getType() == AnalyticsType.AMPLITUDE) {
        analyticsConfigBuilder.addEntry(14, "Amplitude Analytics");
      } else if (providerConfig.getType() == AnalyticsType.FACEBOOK) {
        analyticsConfigBuilder.addEntry(15, "Facebook Analytics");
      }
    }
    // build is still called when no entry was added.
    return analyticsConfigBuilder.build();
  }

  public ProviderList getProviders() {
    return providers;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enableAnalytics) {
    this.enabled = enableAnalytics;
  }

  private boolean enabled = false;
  /**
   * Starts empty; callers fill it through getProviders, which returns this same list.
   */
  private ProviderList providers = new ProviderList();
}

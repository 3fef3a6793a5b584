/*
 * Checks that the analytics config's minimum SDK is taken from the providers that were added.
 */
package app.access;

import static org.junit.Assert.*;

import org.junit.Test;

public class AnalyticsSetupTest {

  @Test
  public void minSdkIsTheHighestProviderLevel() {
    AnalyticsSetup setup = new AnalyticsSetup();
    assertEquals(0, setup.buildAnalyticsConfig().getMinSdkVersion());
    setup.getProviders().addProvider(AnalyticsType.FCBH_DIGEST);
    setup.getProviders().addProvider(AnalyticsType.FACEBOOK);
    setup.getProviders().addProvider(AnalyticsType.MATOMO);
    // With no providers the minimum is 0. With three providers it is 15, the highest level any of
    // them needs.
    assertEquals(15, setup.buildAnalyticsConfig().getMinSdkVersion());
  }
}

/*
 * Raw list of ProviderConfig entries. addProvider names each new provider from its type's short
 * name and the number of providers of that type already listed.
 */
package app.access;

import java.util.ArrayList;

public class ProviderList extends ArrayList {

  public ProviderConfig addProvider(AnalyticsType type) {
    String name = buildId(type);
    ProviderConfig providerConfig = new ProviderConfig(name);
    providerConfig.setType(type);
    add(providerConfig);
    return providerConfig;
  }

  /**
   * Called before add, so the count leaves out the new provider: with one FIREBASE already listed,
   * the next is named "fb2". A null type uses the prefix "a" and counts the providers whose type
   * is null.
   */
  private String buildId(AnalyticsType type) {
    String base = type != null ? type.getShortName() : "a";
    int count = countOfType(type);
    return base + (count + 1);
  }

  public int countOfType(AnalyticsType type) {
    int count = 0;
    for (Object o : this) {
      if (((ProviderConfig) o).getType() == type) {
        ++count;
      }
    }
    return count;
  }
}

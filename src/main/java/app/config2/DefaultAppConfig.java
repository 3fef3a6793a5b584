/*
 * Concrete app configuration that passes the activity and context to its base class and takes its
 * base index from shared configuration constants.
 */
package app.config2;

import app.main.AppContext;

import app.main.BaseAppActivity;

import app.config.BaseAppConfig;

import app.constants.ConfigConstants;

public class DefaultAppConfig extends BaseAppConfig {

  public DefaultAppConfig(BaseAppActivity activity, AppContext appContext) {
    super(activity, appContext);
  }

  @Override
  protected int getBaseIndex() {
    return ConfigConstants.BASE_INDEX;
  }
}

package org.brarevan.dictionnaire.lift;

import core.ConfigProvider;
import core.DefaultConfigProvider;

import base.BaseApplication;

/**
 * Extension of BaseApplication to provide a ConfigProvider
 */
public class AppApplication extends BaseApplication {

    /**
     * Provide a ConfigProvider for this app
     *
     * @see BaseApplication#getConfigProvider()
     */
    @Override
    public ConfigProvider getConfigProvider() {
        // Returns a new provider on every call, so callers should keep one if they need shared
        // state.
        return new DefaultConfigProvider();
    }
}

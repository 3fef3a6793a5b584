package org.brarevan.dictionnaire.lift;

import app.config.ConfigProvider;
import core.DefaultConfigProvider;

import app.main.AppContext;

/**
 * Extension of AppContext to provide a ConfigProvider
 */
public class AppApplication extends AppContext {

    /**
     * Provide a ConfigProvider for this app
     *
     * @see AppContext#getConfigProvider()
     */
    @Override
    public ConfigProvider getConfigProvider() {
        // Returns a new provider on every call, so callers should keep one if they need shared
        // state.
        return new DefaultConfigProvider();
    }
}

// Stand-in for Firebase App Check's DebugAppCheckProviderFactory.
package com.google.firebase.appcheck.debug;

import com.google.firebase.appcheck.AppCheckProviderFactory;

/**
 * Builds no App Check provider, unlike Firebase, which issues debug tokens.
 */
public class DebugAppCheckProviderFactory implements AppCheckProviderFactory {
    private static final DebugAppCheckProviderFactory INSTANCE = new DebugAppCheckProviderFactory();

    private DebugAppCheckProviderFactory() {
    }

    public static DebugAppCheckProviderFactory getInstance() {
        return INSTANCE;
    }
}

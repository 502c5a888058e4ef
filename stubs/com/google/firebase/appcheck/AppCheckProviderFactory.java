// Stand-in for Firebase App Check's AppCheckProviderFactory (the type installAppCheckProviderFactory takes).
package com.google.firebase.appcheck;

public interface AppCheckProviderFactory {
}

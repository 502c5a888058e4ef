package com.quatevia.ms_sheet;

import android.content.Context;

/**
 * The app's language, kept as "language" in the "label" preferences; English until one is saved.
 */
public class AppLangSessionManager {
    Context context;

    public AppLangSessionManager(Context context) {
        this.context = context;
    }

    public String getLanguage() {
        return context.getSharedPreferences("label", Context.MODE_PRIVATE).getString("language", "en");
    }
}

/*
 * Holds the Context passed at construction and defines nothing else.
 */
package com.quatevia.ms_sheet;

import android.content.Context;

public class ConnectionDetector {
    Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }
}

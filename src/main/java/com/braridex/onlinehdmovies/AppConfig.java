/*
 * Returns Build.VERSION.SDK_INT as decimal text, so 33 gives "33"; digits need no URL encoding.
 */
package com.braridex.onlinehdmovies;

import android.os.Build;

/**
 * The value that every server request carries after the "emu" piece.
 */
public class AppConfig {

    /** The Android API level the app runs on. */
    public static String get() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }
}

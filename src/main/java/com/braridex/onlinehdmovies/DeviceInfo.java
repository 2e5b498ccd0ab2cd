/*
 * Joins manufacturer and model with a space and URL-encodes the result, so the space becomes %20.
 */
package com.braridex.onlinehdmovies;

import android.net.Uri;
import android.os.Build;

/**
 * The device value that every server request carries after the "javac" piece.
 */
public class DeviceInfo {

    /** The device's maker and model, URL-encoded. */
    public static String get() {
        return Uri.encode(Build.MANUFACTURER + " " + Build.MODEL);
    }
}

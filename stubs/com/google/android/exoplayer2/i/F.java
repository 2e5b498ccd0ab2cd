// Stand-in for ExoPlayer's Util, under the shrunk name the app calls: a is the SDK level, a(...)
// builds a user agent string.
package com.google.android.exoplayer2.i;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class F {

    public static final int a = Build.VERSION.SDK_INT;

    private F() {
    }

    public static String a(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        // Unlike the library, no ExoPlayer version is appended after the platform part.
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}

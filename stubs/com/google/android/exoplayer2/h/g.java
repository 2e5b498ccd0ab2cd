// Stand-in for ExoPlayer's DataSource, under the shrunk name the app calls; a_2 is its factory,
// which here opens the HTTP request for a media URI.
package com.google.android.exoplayer2.h;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;

public interface g {

    interface a_2 {

        /** Returns an unconnected GET request for uri carrying this factory's headers. */
        HttpURLConnection open(Uri uri) throws IOException;
    }
}

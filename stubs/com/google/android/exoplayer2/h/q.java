// Stand-in for ExoPlayer's DefaultHttpDataSourceFactory, under the shrunk name the app calls:
// opens GET requests with its user agent, timeouts and default request properties.
package com.google.android.exoplayer2.h;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class q implements t.b_2 {

    private final String userAgent;
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;
    private final Map<String, String> requestProperties = new LinkedHashMap<>();

    public q(String userAgent, y<? super g> listener) {
        this(userAgent, listener, 8000, 8000, false);
    }

    public q(String userAgent, y<? super g> listener, int connectTimeoutMillis, int readTimeoutMillis,
            boolean allowCrossProtocolRedirects) {
        // The listener and allowCrossProtocolRedirects are dropped; redirects are left to
        // HttpURLConnection.
        this.userAgent = userAgent;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
    }

    /** Sets a request property sent with every request. */
    public void a(String name, String value) {
        requestProperties.put(name, value);
    }

    @Override
    public HttpURLConnection open(Uri uri) throws IOException {
        URLConnection connection = new URL(uri.toString()).openConnection();
        if (!(connection instanceof HttpURLConnection)) {
            throw new IOException("Not an HTTP URI: " + uri);
        }
        HttpURLConnection http = (HttpURLConnection) connection;
        http.setRequestMethod("GET");
        http.setConnectTimeout(connectTimeoutMillis);
        http.setReadTimeout(readTimeoutMillis);
        if (userAgent != null) {
            http.setRequestProperty("User-Agent", userAgent);
        }
        for (Map.Entry<String, String> property : requestProperties.entrySet()) {
            http.setRequestProperty(property.getKey(), property.getValue());
        }
        return http;
    }
}

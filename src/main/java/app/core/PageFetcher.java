package app.core;

import android.util.Log;

import com.braridex.onlinehdmovies.upoodsgrid;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class PageFetcher {

    // Collects the comma separated entries that follow "fmt_stream_map" in the page
    private static String extractStreamMap(String page) {
        // Stays empty when the marker is absent, so pages without a map give "" rather than null.
        String streamMap = "";
        if (page.contains("fmt_stream_map")) {
            // Example: for text ending fmt_stream_map","a,b" the piece after the marker starts
            // with a quote, so index 1 of the quote split is a,b, which comes back as "a,b," with
            // a trailing comma.
            String[] markerParts = page.split("fmt_stream_map\",");
            if (markerParts.length > 1) {
                String mapText = markerParts[1].split("\"")[1];
                String[] entries = mapText.split(",");
                for (String entry : entries) {
                    streamMap += entry + ",";
                }
            }
        }
        return streamMap;
    }

    /**
     * Returns the stream map on HTTP 200 and null for any other status, or when anything throws.
     */
    public String fetchPage(String pageUrl) {
        try {
            URL url = new URL(pageUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            int responseCode = conn.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                String page;
                Map<String, List<String>> headerFields = conn.getHeaderFields();
                List<String> cookiesHeader = headerFields.get("Set-Cookie");
                CookieManager cookieManager = new CookieManager();
                if (cookiesHeader != null) {
                    for (String cookie : cookiesHeader) {
                        // Only the first cookie parsed from each Set-Cookie header is kept.
                        upoodsgrid.cookies.add(HttpCookie.parse(cookie).get(0));
                        cookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                    }
                } else {
                    Log.w("http", "makeServiceCall: cookie parse " + responseCode);
                }


                InputStream in = new BufferedInputStream(conn.getInputStream());
                page = readStream(in);

                if (page != null && !page.isEmpty()) {
                    return extractStreamMap(page);
                }

            }

        } catch (MalformedURLException e) {
            return null;
        } catch (ProtocolException e) {
            return null;
        } catch (IOException e) {
            return null;
        } catch (Exception e) {
            return null;
        }

        return null;
    }

    /**
     * Each line gets a trailing '\n', so \r\n endings come back as \n. A read or close failure
     * returns null instead of the text.
     */
    private static String readStream(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException nil) {
        	return null;
        } finally {
            try {
                is.close();
            } catch (IOException nil) {
            	return null;
            }
        }
        return sb.toString();
    }
}

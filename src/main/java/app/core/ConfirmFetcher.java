package app.core;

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

public class ConfirmFetcher {

  // Returns the four characters that follow "confirm=" in the page, or null when the page has no
  // such marker or cannot be fetched
  public String fetchConfirmCode(String pageUrl){

     URL url = null;
        try {
            url = new URL(pageUrl);
            // make a connection
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            // Reading the header fields opens the connection. Cookies are collected before the
            // body is read, whatever the response status.
            Map<String, List<String>> headerFields = con.getHeaderFields();
                List<String> cookiesHeader = headerFields.get("Set-Cookie");

                CookieManager cookieManager = new CookieManager();

                if (cookiesHeader != null) {
                    for (String cookie : cookiesHeader) {
                        upoodsgrid.cookies.add(HttpCookie.parse(cookie).get(0));
                        cookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                    }
                }

            InputStream in = new BufferedInputStream(con.getInputStream());

            String page = readStream(in);

            // "confirm=" is 8 characters long, so if it starts at index 100 the code is characters
            // 108 to 111. A page ending inside those four characters throws, and null is returned.
            Integer markerIndex = page.indexOf("confirm=");
            if (markerIndex < 0) {
                return null;
            }
            String confirmCode = page.substring(markerIndex + 8, markerIndex + 8 + 4);

            return confirmCode;

        } catch (MalformedURLException e) {
            // Every failure returns null in place of the code.
            return null;
        } catch (ProtocolException e) {
            return null;
        } catch (IOException e) {
            return null;
        } catch (Exception e) {
            return null;
        }

  }

    /**
     * Works the same as PageFetcher.readStream: every line ends in '\n', and a read or close
     * failure returns null.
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

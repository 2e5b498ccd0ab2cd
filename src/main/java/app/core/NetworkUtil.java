package app.core;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtil {


    /**
     * Returns the body as text on HTTP 200 and null otherwise. Exceptions while connecting or
     * reading are printed and also give null. Only closing the streams can throw IOException.
     */
    public static String download(String urlString) throws IOException {
        HttpURLConnection conn = null;
        InputStream in = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = conn.getInputStream();
                byteArrayOutputStream = new ByteArrayOutputStream ();
                /*
                 * Read the response and write to byteArrayOutputStream
                 */
                    int ch;
                    // Reads one byte per call into a growing buffer, so the whole body is held in
                    // memory.
                    while ((ch = in.read()) != -1)
                    {
                        byteArrayOutputStream.write(ch);
                    }
                    byte[] bytes=byteArrayOutputStream.toByteArray();
                    // Decodes with the platform default charset, which is UTF-8 on Android.
                    String content=new String(bytes);
                    return content;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(conn != null) {
                conn.disconnect();
            }
            if(in != null) {
                in.close();
            }
            if(byteArrayOutputStream != null) {
                byteArrayOutputStream.close();
            }
        }
        return null;
    }



    /**
     * True as soon as any network reports CONNECTED. False when the service or its network list is
     * null.
     */
    public static boolean isConnected(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = false;
        if(connectivityManager != null) {
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                for (android.net.NetworkInfo networkInfo : allNetworkInfo) {
                    if(networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        connected = true;
                        break;
                    }
                }
            }
        }
        return connected;
    }

}

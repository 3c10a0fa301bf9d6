/*
 * Downloads an image over HTTP and decodes it into a Bitmap. It returns null for a null or empty
 * url and for any exception along the way.
 */
package com.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapLoader {

    /**
     * Downloads and decodes the image; null when the url is empty or the download fails.
     */
    public static Bitmap loadBitmap(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Five-second connect and read limits keep a slow host from blocking the caller
            // indefinitely; a timeout ends in the catch and yields null.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            InputStream input = connection.getInputStream();
            try {
                // decodeStream also returns null when the bytes are not an image, so null covers
                // undecodable content too.
                return BitmapFactory.decodeStream(input);
            } finally {
                input.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Disconnect runs on success and failure alike; connection is still null only when
            // building the URL or opening the connection threw.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

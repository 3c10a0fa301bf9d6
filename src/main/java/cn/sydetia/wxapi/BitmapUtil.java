/*
 * Encodes a bitmap as lossless PNG bytes and can free its pixels afterwards.
 */
package cn.sydetia.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    /**
     * PNG bytes of the bitmap, recycled afterwards when asked.
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens only after compress has written every pixel into the stream, so the
        // bitmap must not be drawn after a call with recycle true.
        if (recycle) {
            bitmap.recycle();
        }
        return output.toByteArray();
    }
}

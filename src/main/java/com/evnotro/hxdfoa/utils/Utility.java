/*
 * Two helpers: a JPEG byte encoder for bitmaps and a formatter for timestamps given in seconds.
 */
package com.evnotro.hxdfoa.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utility {

    /**
     * Bitmap转字节数组(微信缩略图)
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 85, output);
        // Recycling comes after compress, which still needs the pixels; the returned bytes no
        // longer depend on the bitmap.
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /**
     * 秒级时间戳转 yyyy-MM-dd HH:mm:ss
     */
    public static String String2AllDate(int time) {
        // The 1000L makes the multiplication long; 1700000000 * 1000 would overflow an int. The
        // date uses the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time * 1000L));
    }
}

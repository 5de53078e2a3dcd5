/*
 * Loads an image URL into an ImageView with Glide, using one placeholder both while loading and on
 * error. The image is cropped either to a circle or to the view with rounded corners.
 */
package com.evnotro.hxdfoa.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class GlideUtils {

    public static void circleLoad(Context context, String url, int placeholder, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .transform(new CircleCrop()).into(imageView);
    }

    public static void roundLoad(Context context, String url, int placeholder, ImageView imageView) {
        // This is 6 dp converted to pixels: at density 3.0 the radius is 18 px.
        int radius = (int) (6 * context.getResources().getDisplayMetrics().density);
        // CenterCrop runs first, so the corners are rounded on the already cropped image.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
    }
}

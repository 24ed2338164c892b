package com.eltevio.dgc.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Loads pictures into image views through Glide.
 */
public class ImageLoader {
    public static void displayImage(String url, ImageView view) {
        // ALL caches both the source and the resized picture on disk.
        Glide.with(view.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
    }

    /** Shows the default picture until the url is loaded, and when it fails. */
    public static void displayWithDefault(String url, int defaultRes, ImageView view) {
        Glide.with(view.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(defaultRes).error(defaultRes).into(view);
    }

    public static void displayResource(int res, ImageView view) {
        // No disk cache strategy is set here, because the picture is a resource packaged with the
        // app.
        Glide.with(view.getContext()).load(res).into(view);
    }
}

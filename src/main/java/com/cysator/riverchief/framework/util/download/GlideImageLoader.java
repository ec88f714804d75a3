package com.cysator.riverchief.framework.util.download;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads an image URL into an ImageView with Glide; the placeholder shows while loading and stays
 * when the URL is empty or fails to load.
 */
public class GlideImageLoader {

    public void displayImage(Context context, String url, ImageView imageView, int placeholder) {
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(placeholder)
                .fallback(placeholder);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }
}

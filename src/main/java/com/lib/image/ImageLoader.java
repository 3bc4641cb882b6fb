/*
 * Loads a URL into an ImageView with Glide. Glide.with(imageView) ties the request to the view's
 * host; the second overload shows one drawable both while loading and on failure.
 */
package com.lib.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载，底层为Glide
 */
public class ImageLoader {

    private static ImageLoader sInstance;

    private ImageLoader() {
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance; the instance holds
     * no state of its own.
     */
    public synchronized static ImageLoader getInstance() {
        if (sInstance == null) {
            sInstance = new ImageLoader();
        }
        return sInstance;
    }

    public void displayImage(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * @param placeholderResId 加载中与加载失败时显示的图片
     */
    public void displayImage(ImageView imageView, String url, int placeholderResId) {
        Glide.with(imageView).load(url).placeholder(placeholderResId).error(placeholderResId).into(imageView);
    }
}

package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for Umeng share (com.umeng.socialize, not served by a registry; the target apps are absent): an image, given as a
 * bitmap or as a URL.
 */
public class UMImage {
    private final String url;

    public UMImage(Context context, Bitmap bitmap) {
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}

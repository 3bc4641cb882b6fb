package io.rong.photoview;

import android.view.View;

/**
 * Stand-in for the photo view helper bundled with RongCloud IMKit (io.rong.photoview.PhotoViewAttacher):
 * here only the tap listener type.
 */
public class PhotoViewAttacher {
    public interface OnPhotoTapListener {
        /** A tap on the picture; x and y are fractions (0..1) of the view's width and height. */
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }
}

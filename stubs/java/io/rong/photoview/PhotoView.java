package io.rong.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for the photo view bundled with RongCloud IMKit (io.rong.photoview.PhotoView): an ImageView that
 * reports taps on the picture (or beside it). No pinch zoom.
 */
public class PhotoView extends ImageView {
    private PhotoViewAttacher.OnPhotoTapListener photoTapListener;
    private float lastX;
    private float lastY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoTapListener == null) {
                    return;
                }
                Drawable d = getDrawable();
                int w = getWidth();
                int h = getHeight();
                // Unlike PhotoView, x and y are fractions of the whole view, and only a missing
                // drawable counts as an outside tap.
                if (d != null) {
                    photoTapListener.onPhotoTap(PhotoView.this, w > 0 ? lastX / w : 0, h > 0 ? lastY / h : 0);
                } else {
                    photoTapListener.onOutsidePhotoTap();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        lastX = event.getX();
        lastY = event.getY();
        return super.onTouchEvent(event);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }
}

/*
 * Shows only the one picture of the image message passed in, from the disk cache or a background
 * download when remote, and closes on any tap; IMKit's viewer pages through the conversation's
 * images instead.
 */
package io.rong.imkit.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import io.rong.common.RLog;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.photoview.PhotoView;

/**
 * Stand-in for RongCloud IMKit's picture viewer (io.rong.imkit.activity.PicturePagerActivity), opened by the
 * image bubble (action io.rong.imkit.intent.action.picturepagerview, extra "message"): shows the picture of
 * that image message full screen (a remote picture is downloaded into the image loader's disk cache first);
 * a long press goes to onPictureLongClick, a tap closes the viewer.
 */
public class PicturePagerActivity extends FragmentActivity {
    private PhotoView photoView;
    private Uri thumbUri;
    private Uri originalUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoView = new PhotoView(this);
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(photoView);
        Message message = getIntent().getParcelableExtra("message");
        if (message != null && message.getContent() instanceof ImageMessage) {
            ImageMessage image = (ImageMessage) message.getContent();
            thumbUri = image.getThumUri();
            originalUri = image.getRemoteUri() != null ? image.getRemoteUri() : image.getLocalUri();
        }
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onPictureLongClick(v, thumbUri, originalUri);
            }
        });
        photoView.setOnPhotoTapListener(new io.rong.photoview.PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }

            @Override
            public void onOutsidePhotoTap() {
                finish();
            }
        });
        show();
    }

    private void show() {
        final Uri uri = originalUri != null ? originalUri : thumbUri;
        if (uri == null) {
            return;
        }
        String scheme = uri.getScheme();
        if (scheme == null || !scheme.startsWith("http")) {
            photoView.setImageURI(uri);
            return;
        }
        File cached = ImageLoader.getInstance().getDiskCache().get(uri.toString());
        if (cached != null) {
            photoView.setImageURI(Uri.fromFile(cached));
            return;
        }
        if (thumbUri != null) {
            photoView.setImageURI(thumbUri);
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(uri.toString()).openConnection();
                    try (InputStream in = conn.getInputStream()) {
                        final File file = ImageLoader.getInstance().getDiskCache().save(uri.toString(), in);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing()) {
                                    photoView.setImageURI(Uri.fromFile(file));
                                }
                            }
                        });
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    RLog.e("PicturePagerActivity", "download " + uri, e);
                }
            }
        }).start();
    }

    /** A long press on the picture; return true when handled. */
    public boolean onPictureLongClick(View v, Uri thumbUri, Uri originalUri) {
        return false;
    }
}

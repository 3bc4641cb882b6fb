package io.rong.imkit.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import io.rong.common.RLog;
import io.rong.imkit.ResId;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/**
 * Stand-in for RongCloud IMKit's image plugin (io.rong.imkit.plugin.ImagePlugin): picks a picture with the
 * system picker and sends it as an image message. There is no RongCloud file server here: the picture is
 * copied into the app's files and that file's Uri is both the local and the remote Uri of the message.
 */
public class ImagePlugin implements IPluginModule {
    private static final int REQUEST_IMAGE = 23;
    private RongExtension extension;

    public ImagePlugin() {
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, ResId.of(context, "drawable", "rc_ext_plugin_image"));
    }

    @Override
    public String obtainTitle(Context context) {
        return ResId.string(context, "rc_plugin_image");
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        this.extension = extension;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        extension.startActivityForPluginResult(intent, REQUEST_IMAGE, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null
                || extension == null) {
            return;
        }
        Context context = extension.getContext();
        Uri picked = data.getData();
        File dir = new File(context.getFilesDir(), "rong_image");
        dir.mkdirs();
        File file = new File(dir, UUID.randomUUID() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(picked);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while (in != null && (n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            RLog.e("ImagePlugin", "cannot read picked image", e);
            return;
        }
        Uri uri = Uri.fromFile(file);
        ImageMessage image = ImageMessage.obtain(uri, uri);
        image.setRemoteUri(uri);
        RongIM.getInstance().sendMessage(Message.obtain(extension.getTargetId(), extension.getConversationType(), image),
                null, null, null);
    }
}

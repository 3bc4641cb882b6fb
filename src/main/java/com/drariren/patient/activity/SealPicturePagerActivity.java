/*
 * Adds a save option to the picture pager's long press. The handler finds the image file in one of
 * two places: the image loader's disk cache for web addresses, or the local path for any other
 * URI. When both storage permissions are granted, it copies the file into the app's image save
 * folder under a timestamp name. It then passes the copy to the media scanner so it appears in
 * gallery apps.
 */
package com.drariren.patient.activity;

import android.Manifest;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.drariren.patient.R;
import com.lib.utils.Logger;
import com.lib.utils.ToastUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import io.rong.common.FileUtils;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.activity.PicturePagerActivity;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.utilities.RongUtils;

import java.io.File;
import java.util.List;

public class SealPicturePagerActivity extends PicturePagerActivity {
    private String qrCodeResult;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Returns true whenever a URI is given, which consumes the event even if no file is found or
     * no dialog opens. Only a null URI returns false, which leaves the long press to other
     * handling.
     */
    @Override
    public boolean onPictureLongClick(View view, Uri thumbUri, final Uri originalUri) {
        if (originalUri != null) {
            File imageFile = null;

            // Any scheme beginning with "http" covers both http and https. These are looked up by
            // the full URI string in the disk cache, which may return null if the image was never
            // cached.
            if (originalUri.getScheme().startsWith("http")
                    || originalUri.getScheme().startsWith("https")) {
                imageFile = ImageLoader.getInstance().getDiskCache().get(originalUri.toString());
            } else {
                imageFile = new File(originalUri.getPath());
            }

            // A missing or uncached file ends the gesture silently, with no dialog and no toast.
            if (imageFile == null || !imageFile.exists()) {
                return true;
            }
            Logger.e("SealPicturePagerActivity scan QR Code is " + qrCodeResult);
            String[] items = {getString(R.string.rc_save_picture)};
            // The anonymous listener below needs an effectively final reference, so the file is
            // copied into one.
            final File finalFile = imageFile;
            OptionsPopupDialog.newInstance(this, items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                @Override
                public void onOptionsItemClicked(int i) {
                    // The dialog holds a single item, so index 0 is the only choice that acts.
                    if (i == 0) { //保存图片

                        // Both read and write storage must be granted; if either is denied, the
                        // failure toast is shown instead.
                        PermissionX.init(SealPicturePagerActivity.this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .request(new RequestCallback() {
                                    @Override
                                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                                        if (allGranted) {
                                            String path = RongUtils.getImageSavePath(SealPicturePagerActivity.this);
                                            // The file is checked again because it may have been
                                            // removed between the long press and the permission
                                            // result.
                                            if (finalFile != null && finalFile.exists()) {
                                                // The current milliseconds become the name, e.g.
                                                // 1234567890123 gives "1234567890123.jpg", whatever
                                                // the source format.
                                                String fileName = System.currentTimeMillis() + ".jpg";
                                                FileUtils.copyFile(finalFile, path + File.separator, fileName);
                                                // The scan uses the exact copied path, built the
                                                // same way as in the copy call above, so the two
                                                // must stay in step.
                                                MediaScannerConnection.scanFile(SealPicturePagerActivity.this, new String[]{path + File.separator + fileName}, null, null);
                                                ToastUtils.showToast(getString(R.string.rc_save_picture_at));
                                            } else {
                                                ToastUtils.showToast(getString(R.string.rc_src_file_not_found));
                                            }
                                        }else{
                                            ToastUtils.showToast("权限授予失败");
                                        }
                                    }
                                });
                    }
                }
            }).show();
            return true;
        }
        return false;
    }
}

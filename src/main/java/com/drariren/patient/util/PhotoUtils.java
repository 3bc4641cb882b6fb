/*
 * The camera file and the crop file live in fields between startActivityForResult and
 * onActivityResult, so the PhotoUtils instance that started a request must receive its result.
 * Each file is named with the current time in the app's external Pictures directory, so a new shot
 * never overwrites the previous one.
 */
package com.drariren.patient.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.drariren.patient.R;

import java.io.File;

/**
 * Takes a photo with the camera (request 2) or picks one from the gallery (request 3), then
 * crops it square (request 4) when a crop screen is installed. The host activity forwards these
 * three request codes to onActivityResult. The camera and the crop screen write through a
 * FileProvider content Uri; the listener gets the file Uri of what they wrote (or the gallery's Uri).
 */
public class PhotoUtils {
    public static final int REQUEST_CAMERA = 2;
    public static final int REQUEST_GALLERY = 3;
    public static final int REQUEST_CROP = 4;

    private OnPhotoResultListener mListener;
    /**
     * 调用方的标识码，结果回调里不带回
     */
    private int mCode;
    /**
     * Set by takePicture and read when the camera returns; the REQUEST_CAMERA branch needs it to
     * be non-null.
     */
    private File mCameraFile;
    private File mCropFile;

    public PhotoUtils(OnPhotoResultListener listener, int code) {
        this.mListener = listener;
        this.mCode = code;
    }

    public void takePicture(Activity activity) {
        mCameraFile = fileOf(activity, "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(activity, mCameraFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void selectPicture(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is reported as a cancel, whatever the request code.
        if (resultCode != Activity.RESULT_OK) {
            mListener.onPhotoCancel();
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                // The crop screen reads the camera file through its content Uri. The uncropped
                // fallback gives the listener the plain file Uri of the same picture.
                crop(activity, uriOf(activity, mCameraFile), Uri.fromFile(mCameraFile));
                break;
            case REQUEST_GALLERY:
                if (data == null || data.getData() == null) {
                    mListener.onPhotoCancel();
                } else {
                    // The gallery's own Uri serves both as the crop input and as the uncropped
                    // fallback.
                    crop(activity, data.getData(), data.getData());
                }
                break;
            case REQUEST_CROP:
                mListener.onPhotoResult(Uri.fromFile(mCropFile));
                break;
            default:
                break;
        }
    }

    /**
     * Without a crop screen on the device the picture is handed back uncropped, as result.
     */
    private void crop(Activity activity, Uri uri, Uri result) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Returns before mCropFile is replaced when no activity handles the crop action.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            mListener.onPhotoResult(result);
            return;
        }
        mCropFile = fileOf(activity, "crop_" + System.currentTimeMillis() + ".jpg");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("return-data", false);
        Uri cropUri = uriOf(activity, mCropFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        // The grant flags apply to the intent's data and its ClipData Uris. Adding the output Uri
        // to ClipData therefore gives the crop screen write access to the output file.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, cropUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    private File fileOf(Activity activity, String fileName) {
        return new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
    }

    private Uri uriOf(Activity activity, File file) {
        // The authority is the package name followed by a suffix from a string resource. It must
        // match this app's declared FileProvider, or getUriForFile throws.
        return FileProvider.getUriForFile(activity,
                activity.getPackageName() + activity.getString(R.string.rc_authorities_fileprovider), file);
    }

    public interface OnPhotoResultListener {
        void onPhotoResult(Uri uri);

        void onPhotoCancel();
    }
}

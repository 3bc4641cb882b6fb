/*
 * Saves a Bitmap as a PNG file when run, reporting the start and the resulting file through a
 * callback. The folder is the one given, otherwise app-specific external storage on API 29 and
 * above, or a public Pictures subfolder below it. On API 29 and above the file is also copied into
 * the MediaStore Downloads collection. When no folder is given, a media scan broadcast is sent for
 * the new file.
 */
package com.lib.other;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SaveImageTask implements Runnable {

    private Bitmap mTarget;
    /**
     * May be null; run then saves without reporting.
     */
    private SaveImageTask.SaveImageCallback mCallback;
    private String mFileName;
    private Context mContext;
    private File mDesireFile;

    /**
     * 保存图片任务
     *
     * @param context
     * @param target   要保存的bitmap
     * @param callback 保存回调
     */
    public SaveImageTask(Context context, Bitmap target, SaveImageTask.SaveImageCallback callback) {
        // Without a name, the file is named from today's date and the current time.
        this(context, target, null, callback);
    }

    /**
     * 保存图片任务
     *
     * @param context
     * @param target   要保存的bitmap
     * @param fileName 文件名字，不含限定符
     * @param callback 保存回调
     */
    public SaveImageTask(Context context, Bitmap target, String fileName, SaveImageTask.SaveImageCallback callback) {
        this(context, target, fileName, null, callback);
    }

    /**
     * 保存图片任务
     *
     * @param context
     * @param target     要保存的bitmap
     * @param fileName   文件名字，不含限定符
     * @param desireFile 要保存的目标文件夹
     * @param callback   保存回调
     */
    public SaveImageTask(Context context, Bitmap target, String fileName, File desireFile, SaveImageTask.SaveImageCallback callback) {
        this.mTarget = target;
        this.mCallback = callback;
        this.mFileName = fileName;
        this.mContext = context;
        this.mDesireFile = desireFile;
    }

    @Override
    public void run() {
        // onSuccess is called even when saveImage returns null after a FileNotFoundException, so
        // the callback must handle a null file.
        if (this.mCallback != null) {
            this.mCallback.onStart();
        }

        File file = this.saveImage();
        if (this.mCallback != null) {
            this.mCallback.onSuccess(file);
        }

    }

    private File saveImage() {
        try {
            File file;
            if (mDesireFile != null) {
                file = mDesireFile;
            } else if (Build.VERSION.SDK_INT >= 29) {
                // From API 29 the image goes to the app's own external folder, and a copy is
                // published through MediaStore further down.
                file = mContext.getExternalFilesDir(null);
            }else {
                // Below API 29 the image goes to the public Pictures folder plus a fixed
                // subfolder.
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "exampleapp");
            }

            if (!file.exists()) {
                file.mkdirs();
            }

            File imagFile;
            // mFileName "photo" gives photo.png; a null or empty name gives yyyy-MM-dd-<current
            // millis>.png.
            if (mFileName != null && mFileName.length() != 0) {
                imagFile = new File(file, this.mFileName + ".png");
            } else {
                imagFile = new File(file, DateTimeUtil.getDate() + "-" + System.currentTimeMillis() + ".png");
            }

            // Opening the stream throws FileNotFoundException if the folder could not be created,
            // and the method then returns null.
            FileOutputStream out = new FileOutputStream(imagFile);
            try {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                this.mTarget.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
            if (Build.VERSION.SDK_INT >= 29) {
                OutputStream os = null;
                InputStream in = null;
                ContentValues values = new ContentValues();
                values.put(MediaStore.Downloads.DISPLAY_NAME, imagFile.getName());
                values.put(MediaStore.Downloads.MIME_TYPE, "image/png");
                values.put(MediaStore.Downloads.DATE_TAKEN, System.currentTimeMillis());
                ContentResolver resolver = mContext.getContentResolver();
                // insert can return null; then no output stream is opened and nothing is copied.
                Uri insertUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);

                try {
                    in = new FileInputStream(imagFile);
                    if (insertUri != null) {
                        os = resolver.openOutputStream(insertUri);
                    }

                    if (os != null) {
                        byte[] buffer = new byte[4096];

                        int len;
                        // Copies 4096 bytes at a time; read and write errors are ignored and the
                        // local file is still returned.
                        while ((len = in.read(buffer)) != -1) {
                            os.write(buffer, 0, len);
                        }
                    }
                } catch (IOException e) {
                } finally {
                    try {
                        if (in != null) {
                            in.close();
                        }

                        if (os != null) {
                            os.close();
                        }
                    } catch (IOException e) {
                    }

                }
            }
            // A folder chosen by the caller is not announced to the media scanner.
            if (this.mDesireFile == null) {
                this.mContext.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(imagFile)));
            }

            return imagFile;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public interface SaveImageCallback {
        void onStart();

        void onSuccess(File file);
    }
}

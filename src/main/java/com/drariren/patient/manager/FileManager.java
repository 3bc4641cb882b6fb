/*
 * Uploads a file named by a Uri to Qiniu storage and reports the resulting URL through LiveData.
 * The Uri is first turned into a local File, either from its path or, failing that, from the
 * MediaStore DATA column. Then the backend is asked for an upload token and a base URL, and the
 * file is put with Qiniu's UploadManager. The single result LiveData is shared by every call: it
 * is reset to null at the start, then receives baseUrl/key on success or null on upload failure.
 */
package com.drariren.patient.manager;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.drariren.patient.net.SimpleNetHandler;
import com.lib.config.BaseUrlConfig;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.FileUtils;
import com.lib.utils.ToastUtils;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public class FileManager {
    private Context context;

    public FileManager(Context context) {
        // Only the application context is kept, so this object holds no reference to an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Every upload from this instance writes to this same LiveData, so the latest value posted
     * wins.
     */
    MutableLiveData<String> result = new MutableLiveData<>();

    /**
     * qiniu
     */
    class QiNiu {
        String token;
        String url;
    }

    public LiveData<String> uploadFileByQiNiu(Uri uri) {
        // LiveData.setValue must run on the main thread, so this method must be called there.
        result.setValue(null);

        // For a file Uri the path names a real file. Otherwise the MediaStore lookup is tried.
        String path = uri.getPath();
        File file = new File(path);
        if (!file.exists()) {
            String realPathFromUri = getRealPathFromUri(uri);
            if (realPathFromUri == null) {
                // If no path can be found, result is returned still null and no request is made.
                return result;
            }
            file = new File(realPathFromUri);
        }
        final File finalUploadFile = file;

        // With no upload host configured, the default UploadManager is used. Otherwise the upload
        // is pinned to that host, with HTTPS when the root URL starts with "https".
        UploadManager uploadManager = BaseUrlConfig.UPLOAD_HOST == null ? new UploadManager()
                : new UploadManager(new Configuration.Builder().zone(new FixedZone(new String[]{BaseUrlConfig.UPLOAD_HOST})).useHttps(BaseUrlConfig.URL_ROOT.startsWith("https")).build());
        HttpParam httpParam = new HttpParam("/api/base/qiniu/uploadToken")
                .json(true)
                .post();
        HttpTask.with(this)
                .param(httpParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<QiNiu>() {
                    @Override
                    public void onSuccess(final QiNiu qiNiu, Map<String, String> headers) {
                        super.onSuccess(qiNiu, headers);
                        final String token = qiNiu.token;
                        final String baseUrl = qiNiu.url;
                        // The key starts with "patient_" and the current milliseconds, followed by
                        // the file name part of the path.
                        String uploadFileName = "patient_" + System.currentTimeMillis() + FileUtils.getFileNameWithSuffix(finalUploadFile.getPath());
                        uploadManager.put(finalUploadFile,
                                uploadFileName,
                                token,
                                new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject res) {
                                        //res包含hash、key等信息，具体字段取决于上传策略的设置
                                        if (info.isOK()) {
                                            try {
                                                String url = baseUrl + "/" + key;
                                                result.postValue(url);
                                            } catch (Exception e) {
                                            }
                                        } else {
                                            int statusCode = info.statusCode;
                                            // A failed upload posts null, the same value set at
                                            // the start.
                                            result.postValue(null);
                                        }
                                    }
                                }, null);
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        // When the token request fails, only a toast is shown and result is left
                        // as null.
                        ToastUtils.showToast(error.getMessage());
                    }


                });
        return result;
    }

    public MutableLiveData<String> getResult() {
        return result;
    }


    /**
     * Reads the MediaStore DATA column of the first row for the Uri. getColumnIndexOrThrow throws
     * when the column is missing, and the finally block closes the cursor either way.
     */
    public String getRealPathFromUri(Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(columnIndex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}

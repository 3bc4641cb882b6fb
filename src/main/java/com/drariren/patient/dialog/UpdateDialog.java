/*
 * App update prompt that downloads a new APK and hands it to the installer. The constructor builds
 * the layout and wires two buttons: remind-later stores today's date and closes, while update
 * checks the URL and calls startUpload. startUpload requests storage permissions, chooses a target
 * directory and downloads with FileDownloader; if the total size is unknown or the download fails,
 * it deletes partial files and retries through downloadByHttpUrlConnection into the same path.
 * Both download paths update the shared progress text and bar and, on completion, install from
 * downloadUpdateApkFilePath, so that field is set before either download begins.
 */
package com.drariren.patient.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drariren.patient.R;
import com.drariren.patient.util.FileDownloadUtil;
import com.lib.utils.CommonUtil;
import com.lib.utils.Logger;
import com.lib.utils.SPManager;
import com.lib.utils.ScreenUtil;
import com.lib.utils.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import extension.StringKtxKt;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class UpdateDialog extends Dialog {
    private Context mContext;
    /**
     * Full path of the APK being downloaded; set in startUpload before the download starts and
     * read by both completion handlers and by the cleanup in the fallback branches.
     */
    String downloadUpdateApkFilePath = "";
    /**
     * When true the dialog cannot be cancelled and stays open after an ordinary permission
     * refusal.
     */
    private boolean mForce;
    private String mDownloadUrl = "";
    private static final int MIN_PROGRESS_CUR = 7;

    /**
     * mLlNormal holds the buttons and mLlProgress the progress bar; they are swapped when a
     * download starts and swapped back when the fallback download fails.
     */
    private LinearLayout mLlNormal, mLlProgress;
    private TextView tvCurProgress;
    private ProgressBar progressBar;
    private String mApkName;

    public UpdateDialog(Context context, boolean force, String desc, String downloadUrl, String apkName) {
        super(context, R.style.transparentFrameWindowStyle);
        mContext = context;
        mDownloadUrl = downloadUrl;
        mApkName = apkName;
        mForce = force;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_app_update, null);

        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        TextView tvLeftText = (TextView) view.findViewById(R.id.tv_left_text);
        TextView tvRightText = (TextView) view.findViewById(R.id.tv_right_text);
        View vLine = view.findViewById(R.id.v_line);
        tvCurProgress = view.findViewById(R.id.tv_cur_progress);
        // 内容过长时可滚动
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        mLlNormal = view.findViewById(R.id.ll_normal);
        mLlProgress = view.findViewById(R.id.ll_progress);
        progressBar = view.findViewById(R.id.progress_bar);

        // 设置Dialog显示在窗口外部是否可关闭
        setCanceledOnTouchOutside(false);

        // A forced update hides the remind-later button and its divider and blocks back-press
        // cancel, leaving update as the only way out.
        if (force) {
            tvLeftText.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
            setCancelable(false);
        }

        // The description may carry literal backslash-n pairs; the text "a\\nb" becomes two lines
        // after this replace.
        tvContent.setText(desc.replace("\\n", "\n"));
        tvLeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 保存当前日期
                String currentDate = getSystemTime();
                // Saves an eight-digit yyyyMMdd string under "remind_later"; the shown code only
                // writes it.
                SPManager.sPutString("remind_later", currentDate);
                dismiss();
            }
        });
        tvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty URL stops here with a toast, before any permission request.
                if (TextUtils.isEmpty(mDownloadUrl)) {
                    ToastUtils.showToast("下载路径错误");
                    return;
                }
                startUpload();

            }
        });
        setContentView(view);
        // A transparent window background lets the layout's own shape show, and lp.y pulls the
        // centred dialog up by the status-bar height.
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.y = -ScreenUtil.getStatusHeight(context);
        win.setGravity(Gravity.CENTER);
        onWindowAttributesChanged(lp);
        win.setAttributes(lp);

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    private void startUpload() {
        AndPermission.with(mContext)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        String APKDirPath;
                        // On Android 10 and later with scoped storage the APK goes to the app's
                        // own Downloads/apk folder; otherwise it goes to a folder named after the
                        // package at the external storage root.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                            APKDirPath = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/apk";

                        } else {
                            APKDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + mContext.getPackageName();
                        }
                        final String APKFilePath = APKDirPath + "/" + mApkName + ".apk";
                        File fileA = new File(APKFilePath);
                        // Deleting an earlier file with the same name keeps a stale or partial APK
                        // from being resumed or installed.
                        if (fileA.exists()) {
                            fileA.delete();
                        }
                        // The path is recorded before the download so the install and cleanup
                        // callbacks see it; the ?v= timestamp on the URL makes every request
                        // unique so a cache cannot serve an old APK, progress is reported up to
                        // 300 times and speed at most every 400 ms.
                        downloadUpdateApkFilePath = APKFilePath;
                        // 1 下载链接
                        BaseDownloadTask downloadTask = FileDownloader.getImpl().create(mDownloadUrl + "?v=" + System.currentTimeMillis()) //url
                                // 2 控制刷新进度条的频率（进度回调的频率）
                                .setCallbackProgressTimes(300)
                                // 3 设置下载进度速度更新频率
                                .setMinIntervalUpdateSpeed(400)
                                // 4 设置下载的文件存放路径
                                .setPath(APKFilePath);
                        downloadTask.setListener(new FileDownloadLargeFileListener() {
                            // 开始
                            @Override
                            protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                                // Pending switches to the progress layout; a negative totalBytes
                                // means the length is unknown, and pausing then routes to paused,
                                // which falls back to the other downloader.
                                mLlNormal.setVisibility(View.GONE);
                                mLlProgress.setVisibility(View.VISIBLE);
                                if (totalBytes < 0) {
                                    downloadTask.pause();
                                }
                            }

                            // 进度改变
                            @Override
                            protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                                //计算下载进度百分比
                                int percent = (int) (((double) soFarBytes * 100) / (double) totalBytes);
                                Logger.e("aaa UpdateDialog progress line:201  " + "文件更新" + percent);
                                // The percent above is computed in double and truncated at the
                                // cast: 5,000,000 of 20,000,000 bytes gives 25.
                                String cur_progress = percent + "%";
                                tvCurProgress.setText(cur_progress);
                                progressBar.setProgress(percent);
                                if (totalBytes < 0) {
                                    downloadTask.pause();
                                }
                            }

                            // 停止
                            @Override
                            protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                                // The only pauses the shown code requests are for an unknown
                                // length; each one deletes the file and its .temp sibling, then
                                // restarts through downloadByHttpUrlConnection with the same
                                // directory and file name.
                                Logger.e("aaa UpdateDialog paused line:203 " + "获取文件总长度失败出错，尝试HTTPURLConnection下载 ");
                                StringKtxKt.deleteFile(downloadUpdateApkFilePath);
                                StringKtxKt.deleteFile(downloadUpdateApkFilePath + ".temp");
                                downloadByHttpUrlConnection(APKDirPath, mApkName);

                            }

                            // 完成
                            @Override
                            protected void completed(BaseDownloadTask task) {
                                // Installs from the recorded path, which equals APKFilePath.
                                CommonUtil.installAPK(mContext, downloadUpdateApkFilePath);
                            }

                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {
                                // Any download error takes the same cleanup-and-fallback path as
                                // paused.
                                Logger.e("aaa UpdateDialog error line:213 " + "下载出错，尝试HTTPURLConnection下载 ");
                                StringKtxKt.deleteFile(downloadUpdateApkFilePath);
                                StringKtxKt.deleteFile(downloadUpdateApkFilePath + ".temp");
                                downloadByHttpUrlConnection(APKDirPath, mApkName);
                            }

                            @Override
                            protected void warn(BaseDownloadTask task) {

                            }
                        }).start();

                    }
                })
                .onDenied(new Action<List<String>>() {
                    // If the user chose never to be asked again, a dialog offers to open the app's
                    // settings page with request code 1; otherwise a non-forced dialog closes,
                    // while a forced one stays open so tapping update asks again.
                    @Override
                    public void onAction(List<String> permissions) {
                        // 权限被拒绝后的回调
                        if (AndPermission.hasAlwaysDeniedPermission(mContext, permissions)) {// 用户勾选了不在提示的提醒框
                            // 打开 App设置 界面
                            new CenterAlertDialog.Builder(mContext)
                                    .setTitle("申请权限")
                                    .setMsg("您的手机没有授予权限，请开启后再试")
                                    .setLeftBtnStr("取消")
                                    .setRightBtnStr("确定")
                                    .setListener(new CenterAlertDialog.OnDialogClickListener() {
                                        @Override
                                        public void onRightClick() {
                                            AndPermission.with(mContext).runtime().setting().start(1);
                                        }

                                        @Override
                                        public void onLeftClick() {

                                        }
                                    })
                                    .build().show();
                            Logger.e("下次不再提醒-------WRITE_EXTERNAL_STORAGE");
                        } else {
                            // 点击了拒绝依然有提醒，下次继续申请

                            // 如果是强制升级，那么权限是必须的，必须打开，所以不能关闭弹框
                            if (!mForce)
                                UpdateDialog.this.dismiss();
                        }
                    }
                })
                .start();

    }

    /**
     * apkFilePath receives the directory and apkName the bare name, so the file lands at
     * downloadUpdateApkFilePath; the four callbacks handle start (no action), progress, completion
     * and error, in that order.
     */
    private void downloadByHttpUrlConnection(String apkFilePath, String apkName) {
        FileDownloadUtil.INSTANCE.download(mDownloadUrl + "?v=" + System.currentTimeMillis(), apkFilePath,
                apkName + ".apk", new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        return null;
                    }
                }, new Function2<Long, Long, Unit>() {
                    @Override
                    public Unit invoke(Long cur, Long total) {
                        // Same percentage rule as the main download: 3 of 12 gives 25.
                        int bf = (int) (((double) cur * 100) / (double) total);
                        String cur_progress = bf + "%";
                        tvCurProgress.setText(cur_progress);
                        progressBar.setProgress(bf);
                        return null;
                    }
                }, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // 3 完成事件回调
                        CommonUtil.installAPK(mContext, downloadUpdateApkFilePath);
                        return null;
                    }
                }, new Function1<Throwable, Unit>() {
                    @Override
                    public Unit invoke(Throwable throwable) {
                        // 4 下载错误回调
                        Logger.e("aaa UpdateDialog downloadByHttpUrlConnection error " + throwable);
                        ToastUtils.showToast("下载失败，请重试");
                        // On failure the progress layout is hidden and the buttons return so the
                        // user can start again.
                        mLlProgress.setVisibility(View.GONE);
                        mLlNormal.setVisibility(View.VISIBLE);
                        return null;
                    }
                });
    }

    /**
     * 获取当前日期（yyyyMMdd）
     */
    @SuppressLint("SimpleDateFormat")
    private String getSystemTime() {
        // Formats the current time in the default time zone as eight digits, year first, as stored
        // by remind-later.
        String str;
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date(System.currentTimeMillis());
        str = df.format(date);
        return str;
    }


}

/*
 * Settings screen that fills the base activity's hooks: initLayout supplies the layout, initView
 * shows the version and title, and initListener wires the back button. A single handler,
 * onViewClicked, dispatches each row by view id. Rows either open another screen or web page,
 * clear the cache, dial customer service, check for an update, open feedback, or log out. Actions
 * that need a runtime permission request it through PermissionX and run only when every listed
 * permission is granted; otherwise a failure message is shown.
 */
package com.drariren.patient.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.drariren.patient.R;
import com.drariren.patient.base.BaseActivity;
import com.drariren.patient.dialog.CenterAlertDialog;
import com.drariren.patient.dialog.UpdateDialog;
import com.drariren.patient.fragment.FeedBackFragment;
import com.drariren.patient.manager.AppManager;
import com.drariren.patient.model.VersionInfoBean;
import com.drariren.patient.net.SimpleNetHandler;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.other.UserUtil;
import com.lib.utils.ActivityTool;
import com.lib.utils.AppInfo;
import com.lib.utils.CacheUtil;
import com.lib.utils.ToastUtils;
import com.lib.utils.VersionUtil;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;
import java.util.Map;

/**
 * 类  描  述：  设置页面
 */
public class SettingActivity extends BaseActivity {

    /**
     * These fields are assigned by SettingActivity_ViewBinding, which requires each id to exist in
     * activity_setting and throws otherwise.
     */
    @BindView(R.id.set_btn_account)
    LinearLayout setBtnAccount;
    @BindView(R.id.set_btn_clear_cache)
    LinearLayout setBtnClearCache;
    @BindView(R.id.set_btn_about)
    LinearLayout setBtnAbout;
    @BindView(R.id.set_btn_xieyi)
    LinearLayout setBtnXieyi;
    @BindView(R.id.set_fun_usage)
    LinearLayout set_fun_usage;
    @BindView(R.id.set_btn_service)
    LinearLayout setBtnService;
    @BindView(R.id.set_btn_update)
    LinearLayout setBtnUpdate;
    @BindView(R.id.set_version)
    TextView setVersion;
    @BindView(R.id.set_btn_exit)
    TextView setBtnExit;
    @BindView(R.id.set_topbar)
    QMUITopBarLayout setTopBar;


    @Override
    public int initLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        // Joins the name and code with no space after "Build", so name "2.1.0" and code 21 show as
        // "2.1.0 Build21".
        setVersion.setText(AppInfo.versionName + " Build" + AppInfo.versionCode);
        setTopBar.setTitle("设置");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        setTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * Ten ids route here. set_btn_private and set_btn_feedback have no field above; the binding
     * class wires them by method only.
     */
    @OnClick({R.id.set_btn_account, R.id.set_btn_about, R.id.set_btn_xieyi, R.id.set_btn_service, R.id.set_btn_update, R.id.set_btn_exit, R.id.set_btn_clear_cache,R.id.set_fun_usage,
            R.id.set_btn_private,R.id.set_btn_feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.set_btn_account:
                startActivity(new Intent(this, PersonalInfoSetActivity.class));
                break;
            case R.id.set_btn_about:
                AppManager.getInstance().goWeb(context, WebUrlConfig.ABOUT_US, "关于我们", "", true);
                break;
            case R.id.set_btn_clear_cache:
                // Cache clearing asks for write storage only; a denial shows the failure message
                // and clears nothing.
                PermissionX.init(SettingActivity.this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (allGranted) {
                            showProgress();
                            try {
                                // The size is read before clearing, so the toast reports the
                                // amount about to be removed; swapping the two calls would report
                                // what is left afterwards. stopProgress is called both here and in
                                // the catch, so the progress indicator is dismissed whether or not
                                // clearing throws.
                                ToastUtils.showToast("已清理缓存" + CacheUtil.getTotalCacheSize(context));
                                CacheUtil.clearAllCache(context);
                                stopProgress();
                            } catch (Exception e) {
                                e.printStackTrace();
                                stopProgress();
                            }
                        }else{
                            showMsg("权限授予失败");
                        }
                    }
                });
                break;
            case R.id.set_btn_xieyi:
                AppManager.getInstance().goWeb(context, WebUrlConfig.USER_AGREEMENT,"用户协议");
                break;
            case R.id.set_fun_usage:
                startActivity(new Intent(this,FunUsageActivity.class));
                break;
            case R.id.set_btn_service:
                // The number comes from a string resource; callPhone requests CALL_PHONE before
                // placing the call.
                callPhone(getResources().getString(R.string.set_customer_service));
                break;
            case R.id.set_btn_private:
                AppManager.getInstance().goWeb(context,WebUrlConfig.PRIVACY_AGREEMENT,"隐私协议");
                break;
            case R.id.set_btn_update:
                initUpdate();
                break;
            case R.id.set_btn_feedback:
                // The feedback fragment is shown inside the host screen built by
                // HolderActivity.of.
                Intent mIntent = HolderActivity.of(context, FeedBackFragment.class);
                context.startActivity(mIntent);
                break;
            case R.id.set_btn_exit:
                // The left button has no action of its own; only the right button logs out.
                new CenterAlertDialog.Builder(context)
                        .setMsg("是否退出登录?")
                        .setLeftBtnStr("取消")
                        .setRightBtnStr("退出")
                        .setListener(new CenterAlertDialog.OnDialogClickListener() {
                            @Override
                            public void onLeftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                // Steps run in this order: the user is logged out, every activity
                                // tracked by ActivityTool is removed, the login screen is opened,
                                // and this page finishes.
                                UserUtil.getInstance().outLogin(context);
                                ActivityTool.removeAll();
                                AppManager.getInstance().goLogin(context);
                                finish();
                            }
                        })
                        .build().show();

                break;
            default:
                break;
        }
    }

    /**
     * app更新弹窗
     */
    private void initUpdate() {
        // Posts a JSON body with appType 2 and platform "android" to the version-check endpoint.
        HttpParam mParam = new HttpParam(UrlConfig.CHECK_VERSION)
                .param("appType", 2)
                .param("platform", "android")
                .json(true)
                .post();

        HttpTask.with(this).param(mParam).netHandle(new SimpleNetHandler()).request(new SimpleCallback<VersionInfoBean>() {
            @Override
            public void onSuccess(VersionInfoBean data, Map<String, String> headers) {
                super.onSuccess(data, headers);
                // A null result shows nothing at all, neither the dialog nor the "no new version"
                // toast.
                if (data != null) {
                    // The installed version name is compared with the server's; only a newer
                    // server name opens the update dialog with the server's description and
                    // download path.
                    if (VersionUtil.isNewVersionName(AppInfo.versionName, data.getVersion())) {
                        //如果有新版本，弹窗显示更新
                        new UpdateDialog(context, false, data.getDescription(), data.getDownloadPath(), "update").show();
                    } else {
                        ToastUtils.showToast("暂无新版本");
                    }

                }
            }
            @Override
            public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                super.onError(error, headers);
                // Network or server errors surface only as a toast with the error's message.
                ToastUtils.showToast(error.getMessage());
            }
        });
    }

    /**
     * ACTION_CALL places the call directly instead of opening the dialer, which is why CALL_PHONE
     * must be granted first.
     */
    public void callPhone(String phoneNum) {
        PermissionX.init(SettingActivity.this).permissions(Manifest.permission.CALL_PHONE).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                if (allGranted) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + phoneNum);
                    intent.setData(data);
                    startActivity(intent);
                }else{
                    showMsg("权限授予失败");
                }
            }
        });
    }
}

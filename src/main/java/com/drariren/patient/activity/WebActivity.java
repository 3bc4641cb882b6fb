/*
 * Hosts a web page in WebExplorerFragment. initView reads the url, title, flag and show-title
 * extras, makes a relative url absolute under the web base URL, syncs cookies for that address,
 * and adds the fragment with these values as arguments. The page listens for RefreshDataEvent. A
 * "web_close" message finishes it, after first starting a patient-record check whenever the stored
 * flag says no record exists. Back presses step through the page's history before closing the
 * activity.
 */
package com.drariren.patient.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drariren.patient.R;
import com.drariren.patient.base.BaseActivity;
import com.drariren.patient.fragment.WebExplorerFragment;
import com.drariren.patient.manager.AppPreferenceManager;
import com.drariren.patient.model.ExistPatientBean;
import com.drariren.patient.net.SimpleNetHandler;
import com.lib.config.BaseUrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.ToastUtils;
import com.lib.utils.WebUtil;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebActivity extends BaseActivity {

    /**
     * With no extras the url stays empty, so it takes the relative branch and opens the web base
     * URL itself.
     */
    private String url = "", title = "";
    private FragmentManager mFragmentManager;
    private WebExplorerFragment mWebFragment;
    private boolean show_title = true;
    private String flag = "";

    @Override
    public int initLayout() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        mFragmentManager = getSupportFragmentManager();
        if (getIntent().getExtras() != null) {
            url = getIntent().getStringExtra(WebExplorerFragment.EXTRA_URL);
            title = getIntent().getStringExtra(WebExplorerFragment.EXTRA_TITLE);
            flag = getIntent().getStringExtra(WebExplorerFragment.WEB_FLAG);
            show_title = getIntent().getBooleanExtra(WebExplorerFragment.SHOW_TITLE, true);
            Log.e("weburl===", url);
        }
        String openUrl;
        // Example: "/page/a" becomes BaseUrlConfig.WEB_URL followed by "/page/a". Addresses
        // starting with "http" (which includes https) or "file" pass through unchanged.
        if (url.startsWith("http")) {
            openUrl = url;
        } else if (url.startsWith("file")) {
            openUrl = url;
        } else {
            openUrl = BaseUrlConfig.WEB_URL + url;
        }
        // Cookies are synced for the final address before the fragment that loads it is added.
        WebUtil.syncWebCookie(context, openUrl);
        openFragment(openUrl);
    }

    @Override
    public void initData() {

    }

    /**
     * 打开UI
     *
     * @param url
     */
    private void openFragment(String url) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString(WebExplorerFragment.EXTRA_URL, url);
        bundle.putString(WebExplorerFragment.EXTRA_TITLE, title);
        bundle.putString(WebExplorerFragment.WEB_FLAG, flag);
        bundle.putBoolean(WebExplorerFragment.SHOW_TITLE, show_title);
        // The fragment is kept in a field so back presses can ask it about its history; it is also
        // tagged with its class name in the container.
        mWebFragment = new WebExplorerFragment();
        mWebFragment.setArguments(bundle);
        ft.add(R.id.container_framelayout, mWebFragment,
                WebExplorerFragment.class.getName());
        ft.commit();
    }

    @Override
    public void initListener() {

    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread; every message except "web_close" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent event) {
        switch (event.getMsg()) {
            case "web_close"://关闭h5
                // The check starts only when the stored flag is false, and the page finishes
                // without waiting for its result.
                if (!AppPreferenceManager.getInstance().isExistPatient()) {
                    initPatient();
                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 查看是否存在档案
     */
    private void initPatient() {
        // Posts a JSON request with no parameters.
        HttpParam mParam = new HttpParam("/api/core/patient/existPatient")
                .json(true)
                .post();

        // Tagged with the application, not this page: the page finishes at once and would cancel the check.
        HttpTask.with(getApplication()).param(mParam).netHandle(new SimpleNetHandler()).request(new SimpleCallback<ExistPatientBean>() {
            @Override
            public void onSuccess(ExistPatientBean data, Map<String, String> headers) {
                super.onSuccess(data, headers);
                // The stored flag always takes the server's answer, so an earlier true can be
                // reset to false.
                if(data.isIsExistPatient()){
                    AppPreferenceManager.getInstance().setExistPatient(true);
                }else{
                    AppPreferenceManager.getInstance().setExistPatient(false);
                }
            }

            @Override
            public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                super.onError(error, headers);
                ToastUtils.showToast(error.getMessage());
            }
        });
    }

    /**
     * 返回时优先在网页内回退
     */
    @Override
    protected void doOnBackPressed() {
        // mWebFragment is set in initView, so it is available by the time back is pressed.
        if (mWebFragment.canReturn()) {
            mWebFragment.goBack();
        } else {
            super.doOnBackPressed();
        }
    }
}

package com.drariren.patient;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.drariren.patient.activity.ConversationActivity;
import com.drariren.patient.activity.ConversationGroupActivity;
import com.drariren.patient.manager.IMManager;
import com.drariren.patient.manager.MobPushManager;
import com.drariren.patient.model.LoginBean;
import com.drariren.patient.net.HttpHelper;
import com.lib.other.UserUtil;
import com.liulishuo.filedownloader.FileDownloader;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;

public class MyApplication extends Application {

    private static MyApplication sApplication;

    /**
     * 处于前台(started)的页面数
     */
    private int mStartedCount = 0;
    /**
     * 已创建未销毁的会话页面数
     */
    private int mRongActivityCount = 0;

    public static MyApplication getApplication() {
        return sApplication;
    }

    public static Context getContext() {
        return sApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        // 网络请求的公共头和 token 过期处理
        HttpHelper.init();
        FileDownloader.setup(this);
        MobPushManager.getInstance().init(this);
        IMManager.getInstance().init(this);
        QMUISwipeBackActivityManager.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (isRongActivity(activity)) {
                    mRongActivityCount++;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                mStartedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mStartedCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (isRongActivity(activity)) {
                    mRongActivityCount--;
                }
            }
        });
    }

    private static boolean isRongActivity(Activity activity) {
        return activity instanceof ConversationActivity || activity instanceof ConversationGroupActivity;
    }

    /**
     * 登录成功：保存登录信息(token、融云token、融云id、渠道id)并标记为已登录
     */
    public void loginSucc(LoginBean bean) {
        UserUtil.getInstance().setToken(bean.getToken());
        UserUtil.getInstance().setRToken(bean.getRcToken());
        UserUtil.getInstance().setRid(bean.getRcId());
        UserUtil.getInstance().setChannelId(bean.getChannelId());
        UserUtil.getInstance().login();
    }

    public boolean isAppInForeground() {
        return mStartedCount > 0;
    }

    public boolean isRongActivityIsCreated() {
        return mRongActivityCount > 0;
    }
}

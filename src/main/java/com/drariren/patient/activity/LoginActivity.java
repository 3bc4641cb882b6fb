/*
 * Runs a one-tap phone-number login through the JVerification SDK, and sends the user to
 * PhoneLoginActivity whenever that path is unavailable or returns a failure code. onCreate checks
 * availability, then eLogin installs the custom auth-page UI from getPortraitConfig and calls
 * loginAuth. A token result goes to eloginPost, which exchanges it with the server and opens
 * MainActivity. Auto-finish is turned off, so each exit path closes the SDK auth page and this
 * activity itself. Between onCreate and onDestroy the activity is registered on EventBus, so an
 * "SP_FINISH_LOGIN" message posted elsewhere can close it.
 */
package com.drariren.patient.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.drariren.patient.MainActivity;
import com.drariren.patient.MyApplication;
import com.drariren.patient.R;
import com.drariren.patient.model.LoginBean;
import com.drariren.patient.net.SimpleNetHandler;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.CommonUtil;
import com.lib.utils.Logger;
import com.lib.utils.ScreenUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  一键登陆
 */
public class LoginActivity extends QMUIActivity {
    /**
     * No content view is set here, because the visible screen is the SDK's auth page. The activity
     * either hands off to that page or switches straight to phone login and finishes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        EventBus.getDefault().register(this);
        // When checkVerifyEnable reports false, the one-tap flow is skipped entirely.
        boolean checkVerifyEnable = JVerificationInterface.checkVerifyEnable(this);
        if (checkVerifyEnable) {
            eLogin(this);
        } else {
            CommonUtil.startActivity(this,PhoneLoginActivity.class);
            finish();
        }
    }

    /**
     * Runs on the main thread, so finish() is called from the UI thread. Any message other than
     * "SP_FINISH_LOGIN" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent event) {
        String msg = event.getMsg();
        switch (msg) {
            case "SP_FINISH_LOGIN":
                finish();
                break;
        }
    }

    /**
     * Unregisters the subscriber registered in onCreate, so EventBus stops delivering events to
     * this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The custom UI is set before loginAuth so that the auth page it opens uses the layout from
     * getPortraitConfig.
     */
    public void eLogin(Context context) {
        setUIConfig(context);
        LoginSettings settings = new LoginSettings();
        // With auto-finish off, the auth page stays open until this code dismisses it. A failed
        // server login therefore leaves the user on the page.
        settings.setAutoFinish(false);//设置登录完成后是否自动关闭授权页
        // 10 * 1000 gives 10000 ms, which is ten seconds.
        settings.setTimeout(10 * 1000);//设置超时时间，单位毫秒
        settings.setAuthPageEventListener(new AuthPageEventListener() {
            @Override
            public void onEvent(int cmd, String msg) {
                // Auth-page event 2 finishes this activity. Every event, including that one, is
                // logged afterwards.
                if (cmd == 2) {
                    finish();
                }
                Logger.e("aaa LoginActivity onEvent line:122  "+cmd+" "+msg);
            }
        });
        // The result is routed by code. 6000 carries the token in content and goes to eloginPost.
        // Most other codes switch to PhoneLoginActivity and finish.
        JVerificationInterface.loginAuth(context, settings, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator) {
                Logger.e("aaa LoginActivity onResult line:86  " + code+" "+operator);
                if (code == 6000) {//获取 token 成功,调用服务端登录
                    eloginPost(LoginActivity.this, content);
                } else if (code != 6002) {
                    CommonUtil.startActivity(LoginActivity.this, PhoneLoginActivity.class);
                    finish();
                }
            }
        });
    }

    /**
     * Exchanges the SDK token for an app login. It posts a JSON body with loginType "2" and
     * loginToken to UrlConfig.LOGIN under the task tag "login".
     */
    public void eloginPost(Context context, String token) {
        HttpParam param = new HttpParam(UrlConfig.LOGIN)
                .param("loginType", "2")
                .param("loginToken", token)
                .json(true)
                .post();
        HttpTask.with("login")
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean loginBean, Map<String, String> headers) {
                        super.onSuccess(loginBean, headers);
                        // The order here is: store the login through loginSucc, start
                        // MainActivity, dismiss the SDK auth page, then finish. The dismiss
                        // callback only logs its code and description.
                        MyApplication.getApplication().loginSucc(loginBean);
                        CommonUtil.startActivity(context, MainActivity.class);
                        JVerificationInterface.dismissLoginAuthActivity(true,
                                (code, desc) -> Logger.e("aaa LoginActivity onResult line:108  " + code + " " + desc));
                        finish();
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    //dp转px
    private int dp2Pix(Context context, float dpVal) {
        // Converts dp to px by multiplying by display density and adding 0.5 before the int cast,
        // which rounds to the nearest pixel. With density 2.75, 16 dp gives 44 + 0.5 = 44.5, cast
        // to 44. 10 dp gives 27.5 + 0.5 = 28.
        float scale;
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            // If the display metrics can't be read, the dp value comes back unscaled and truncated
            // toward zero.
            return (int) dpVal;
        }
        return (int) (dpVal * scale + 0.5f);
    }

    /**
     * Hands the portrait configuration to the SDK; the auth page opened by the later loginAuth
     * call in eLogin uses it.
     */
    private void setUIConfig(Context context) {
        JVerificationInterface.setCustomUIWithConfig(getPortraitConfig(context));
    }

    /**
     * Builds the auth-page look from three parts. Two custom views are placed by bottom margins. A
     * back image replaces the return button on the privacy page. The builder sets the logo,
     * number, button and privacy options. Vertical placement is counted from the bottom: logo 485,
     * brand text 440, number 330, one-tap button 270, phone-login button 204.
     */
    private JVerifyUIConfig getPortraitConfig(Context context) {

        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder();

        /**
         * 自定义控件
         */
        TextView brandView = new TextView(context);
        brandView.setTextColor(context.getResources().getColor(R.color.app_text_color));
        brandView.setTextSize(18);
        brandView.setTypeface(Typeface.DEFAULT_BOLD);
        brandView.setText("我的医管家");
        RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // -1 equals RelativeLayout.TRUE, so these rules pin the text to the parent's bottom and
        // centre it horizontally. The 440 dp bottom margin then raises it.
        textViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        textViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        textViewLayoutParams.setMargins(0, 0, 0, dp2Pix(context, 440));
        brandView.setLayoutParams(textViewLayoutParams);




        // This is the secondary button that leads to phone-number login. Its width uses
        // ScreenUtil.dip2px, while its margin uses dp2Pix. After the text is set, its background
        // is cast to QMUIRoundButtonDrawable so the corner radius follows the bounds.
        QMUIRoundButton otherLoginButton = new QMUIRoundButton(context);
        otherLoginButton.setWidth(ScreenUtil.dip2px(context, 315));
        otherLoginButton.setStrokeData(1, ContextCompat.getColorStateList(context, R.color.s_login_btn_color_white));
        otherLoginButton.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        otherLoginButton.setText("手机号登录");
        otherLoginButton.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
        otherLoginButton.setTextSize(16);
        ((QMUIRoundButtonDrawable) otherLoginButton.getBackground()).setIsRadiusAdjustBounds(true);
        RelativeLayout.LayoutParams buttonlayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        buttonlayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        // A bottom margin of 204 puts this button below the one-tap login button, whose bottom
        // offset is 270.
        buttonlayoutParams.setMargins(0, 0, 0, dp2Pix(context, 204));
        otherLoginButton.setLayoutParams(buttonlayoutParams);

        // Replaces the return button on the privacy-agreement page. It is 10 x 16 dp, with 14 dp
        // left and 18 dp top margins, and is passed to setPrivacyNavReturnBtn.
        ImageView backImage = new ImageView(context);
        backImage.setImageResource(R.mipmap.ic_black_back);
        LinearLayout.LayoutParams backImageLayoutParams = new LinearLayout.LayoutParams(
                dp2Pix(context, 10),
                dp2Pix(context, 16)
        );
        backImageLayoutParams.setMargins(dp2Pix(context, 14), dp2Pix(context, 18), 0, 0);
        backImage.setLayoutParams(backImageLayoutParams);

        // 授权页面设置
        builder.setNavColor(0xFFFFFFFF)          //设置导航栏颜色
                .setStatusBarColorWithNav(true)
                .setVirtualButtonTransparent(true)
                .setNavText("登录")                       //设置导航栏标题文字
                .setNavTextColor(0xFFFFFFFF)             //设置导航栏标题文字颜色
                .setLogoWidth(92)                       //设置 logo 图标宽度，单位 dp
                .setLogoHeight(92)
                .setLogoOffsetBottomY(485)
                .setLogoImgPath("ic_logo")//设置 logo 图标路径
                .setStatusBarDarkMode(true)
                .setNavHidden(true)
                .setSloganHidden(true)
                .setLogoHidden(false)
                .setNumberColor(0xFF333333)              //设置手机号码文字颜色
                .setNumberSize(23)                       //设置手机号码字体大小
                .setNumberFieldOffsetBottomY(330) // 修改手机号的下边距
                .setNavReturnBtnHidden(false)
                .setLogBtnText("本机号码一键登录")         //设置登录按钮文字
                .setLogBtnTextSize(16)                 //设置登录按钮文字大小
                .setLogBtnWidth(315)                   //设置登录按钮宽度，单位 dp
                .setLogBtnBottomOffsetY(270)
                .setLogBtnTextColor(0xFFFFFFFF)        //设置登录按钮文字颜色
                .setPrivacyText("使用手机号码一键登入即代表您已同意", "和", "、", "并使用本机号码登入")
                .setLogBtnImgPath("umcsdk_login_btn_bg2")
                .setLogBtnHeight(44)
                .setAppPrivacyOne("用户协议", WebUrlConfig.USER_AGREEMENT)  //设置第一个协议名称及超链接。
                .setAppPrivacyTwo("隐私政策", WebUrlConfig.PRIVACY_AGREEMENT)            //设置第二个协议名称及超链接。
                .setAppPrivacyColor(0xFF333333, context.getResources().getColor(R.color.theme_color))               //设置协议名称颜色，协议超链接之外文字颜色。
                .setPrivacyNavColor(0xFFFFFFFF)         //app 协议页导航栏背景颜色
                .setAppPrivacyNavTitle1("用户协议&隐私政策")        //设置应用协议页标题
                .setAppPrivacyNavTitle2("")        //设置应用协议页标题
                .setPrivacyNavTitleTextColor(0xFF333333) //协议页导航栏标题颜色
                .setUncheckedImgPath("ic_check_false")
                .setCheckedImgPath("ic_check_true")
                .setSloganTextColor(0xFF999999)
                .setSloganOffsetY(220)
                .setNavTransparent(true)
                .setPrivacyOffsetY(35)
                .setPrivacyTextSize(12)
                .setPrivacyTextWidth(300)
                .setPrivacyNavReturnBtn(backImage)  //协议导航返回
                .setPrivacyStatusBarDarkMode(true)
                .setPrivacyStatusBarTransparent(true)
                .setPrivacyStatusBarColorWithNav(true)
                .setPrivacyVirtualButtonTransparent(true)
                .setPrivacyCheckboxSize(12)
                .addCustomView(otherLoginButton, false, new JVerifyUIClickCallback() {
                    // Opens PhoneLoginActivity, then dismisses the SDK auth page and finishes this
                    // activity, in that order.
                    @Override
                    public void onClicked(Context context, View view) {
                        CommonUtil.startActivity(LoginActivity.this, PhoneLoginActivity.class);
                        JVerificationInterface.dismissLoginAuthActivity();
                        finish();
                    }
                })
                .addCustomView(brandView, false, new JVerifyUIClickCallback() {
                    // The brand text has an empty click handler, so tapping it does nothing.
                    @Override
                    public void onClicked(Context context, View view) {
                    }
                });

        return builder.build();
    }


}

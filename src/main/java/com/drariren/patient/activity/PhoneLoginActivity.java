/*
 * Signs the user in with a phone number and a verification code through a LoginPresenter, and this
 * activity serves as its LoginView. The presenter is attached in initView. The send-code button,
 * the login button and the keyboard's done action each pass the typed text and the checkbox state
 * to it. The presenter calls back getCode once a code is sent, which records the send time and
 * starts a per-second countdown on the button, and loginSucc after a successful login, which
 * stores the login, opens MainActivity and closes this screen.
 */
package com.drariren.patient.activity;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.PreLoginListener;

import com.drariren.patient.MainActivity;
import com.drariren.patient.MyApplication;
import com.drariren.patient.R;
import com.drariren.patient.base.BaseActivity;
import com.drariren.patient.common.VerifyCodeHelper;
import com.drariren.patient.manager.AppManager;
import com.drariren.patient.model.LoginBean;
import com.drariren.patient.mvp.presenter.LoginPresenter;
import com.drariren.patient.mvp.presenter.impl.LoginPresenterImpl;
import com.drariren.patient.mvp.view.LoginView;
import com.lib.config.WebUrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.utils.CommonUtil;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import org.greenrobot.eventbus.EventBus;

public class PhoneLoginActivity extends BaseActivity implements TextWatcher, LoginView {
    @BindView(R.id.ed_phone)
    EditText phoneEditText;
    @BindView(R.id.ed_code)
    EditText codeEditText;
    @BindView(R.id.btn_send_code)
    TextView sendCode;
    @BindView(R.id.login)
    QMUIRoundButton loginButton;
    @BindView(R.id.login_onekey)
    TextView login_onekey;
    @BindView(R.id.cbx)
    CheckBox cbx;

    private LoginPresenter presenter;
    /**
     * Key passed to every VerifyCodeHelper call, so the send time and countdown are tracked under
     * "login".
     */
    private static final String CODE_TYPE = "login";
    /**
     * Created with the activity on the main thread, it runs the countdown ticks; onDestroy removes
     * all of its pending callbacks.
     */
    protected Handler handler = new Handler();


    @Override
    public int initLayout() {
        return R.layout.activity_phone_login;
    }

    @Override
    public void initView() {
        presenter = new LoginPresenterImpl<>();
        presenter.onAttach(this);
        // Both fields share this activity as their TextWatcher, so an edit to either one re-checks
        // whether login is enabled.
        phoneEditText.addTextChangedListener(this);
        codeEditText.addTextChangedListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // The done action on the code field logs in like the button but skips the
        // CommonUtil.onClick() check; returning false lets the system also apply its default
        // handling.
        codeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    presenter.login(phoneEditText.getText().toString(), codeEditText.getText().toString(), cbx.isChecked());
                }
                return false;
            }
        });
    }

    /**
     * Refuses the base activity's drag-back gesture for every touch position.
     */
    @Override
    protected boolean canDragBack(Context context, int downX, int downY) {
        return false;
    }

    @OnClick({R.id.btn_send_code, R.id.login, R.id.login_onekey, R.id.tv_register, R.id.tv_register2})
    public void onClick(View view) {
        // Returns without acting whenever CommonUtil.onClick() reports true, before any branch
        // runs.
        if (CommonUtil.onClick()) return;
        switch (view.getId()) {
            case R.id.btn_send_code:
                // Only the phone number is trimmed here; the login branch passes the raw text of
                // both fields.
                presenter.getCode(phoneEditText.getText().toString().trim(), cbx.isChecked());
                break;
            case R.id.login:
                presenter.login(phoneEditText.getText().toString(), codeEditText.getText().toString(), cbx.isChecked());
                break;
            case R.id.login_onekey:
                // The screen switches to LoginActivity and finishes straight after preLogin
                // starts, without waiting for its callback.
                JVerificationInterface.preLogin(this, 5000, new PreLoginListener() {
                    @Override
                    public void onResult(int code, String content) {

                    }
                });
                CommonUtil.startActivity(this, LoginActivity.class);
                finish();
                break;
            case R.id.tv_register:
                AppManager.getInstance().goWeb(this, WebUrlConfig.USER_AGREEMENT, "用户协议");
                break;
            case R.id.tv_register2:
                AppManager.getInstance().goWeb(this, WebUrlConfig.PRIVACY_AGREEMENT, "隐私协议");
                break;
            default:
                break;
        }
    }

    /**
     * The send time must be saved before updateCodeStatus runs, because that method reads it to
     * decide whether the button stays locked.
     */
    @Override
    public void getCode() {
        showMsg("验证码已发送");
        VerifyCodeHelper.setCodeTime(CODE_TYPE, System.currentTimeMillis());
        updateCodeStatus();
    }

    @Override
    public void loginSucc(LoginBean loginBean) {
        // The login is stored before MainActivity starts, and SP_FINISH_LOGIN is then posted on
        // EventBus for its subscribers.
        MyApplication.getApplication().loginSucc(loginBean);
        CommonUtil.startActivity(context, MainActivity.class);
        EventBus.getDefault().post(new RefreshDataEvent("SP_FINISH_LOGIN"));
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        loginButton.setEnabled(isEnable());
    }

    /**
     * Checks the raw text, so a field holding only spaces still counts as filled.
     */
    private boolean isEnable() {
        return !TextUtils.isEmpty(phoneEditText.getText().toString()) && !TextUtils.isEmpty(codeEditText.getText().toString());
    }

    /**
     * While VerifyCodeHelper says no new code may be requested, this disables the button, shows
     * the remaining time and reschedules itself one second later. Once a code is allowed again, it
     * restores the label, colour and enabled state and stops rescheduling.
     */
    private void updateCodeStatus() {
        //获取上次验证码发送时间
        if (!VerifyCodeHelper.canGetCode(CODE_TYPE)) {
            sendCode.setEnabled(false);
            sendCode.setText(VerifyCodeHelper.getCodeLeftTime(CODE_TYPE));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateCodeStatus();
                }
            }, 1000);
        } else {
            sendCode.setText("获取验证码");
            sendCode.setTextColor(ContextCompat.getColor(context, R.color.app_login_text_code));
            sendCode.setEnabled(true);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown tick so updateCodeStatus does not run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}

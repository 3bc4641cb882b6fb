/*
 * Acts as the entry screen. When it is started with the brought-to-front flag, it finishes at once
 * so the running task is reused. Otherwise it checks a saved agreement flag and either continues
 * straight on or shows a registration dialog. In that dialog the left button ends the process and
 * the right button saves the flag and continues. goHome stores the hospital name, then starts the
 * last visited screen, or MainActivity or LoginActivity depending on login state, and closes this
 * screen with no transition.
 */
package com.drariren.patient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.drariren.patient.MainActivity;
import com.drariren.patient.R;
import com.drariren.patient.dialog.RegisterDialog;
import com.drariren.patient.manager.AppPreferenceManager;
import com.lib.other.UserUtil;
import com.lib.utils.SPManager;
import com.qmuiteam.qmui.arch.QMUILatestVisit;

public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 如果当前应用已存在则不再创建新的应用
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        doAfterPermissionsGranted();
    }

    private void doAfterPermissionsGranted() {
        // Defaults to false, so a first install always shows the dialog.
        if (SPManager.sGetBoolean("SP_APP_AGREE", false)) {
            goHome();
        } else {
                RegisterDialog.Builder builder = new RegisterDialog.Builder(LauncherActivity.this);
                builder.setOnDialogClickListener(new RegisterDialog.OnDialogClickListener() {
                    @Override
                    public void onContentClick() {
                    }

                    @Override
                    public void onLeftClick() {
                        // Ends the whole process when the user declines.
                        System.exit(0);
                        finish();
                    }

                    @Override
                    public void onRightClick() {
                        // Saved before navigating, so later launches skip the dialog.
                        SPManager.sPutBoolean("SP_APP_AGREE", true);
                        goHome();
                    }
                });

                dialog = builder.build();
                dialog.show();
        }

    }

    private RegisterDialog dialog;

    private void goHome() {
        // Runs on every entry, so the stored hospital name always comes from the string resource.
        AppPreferenceManager.getInstance().setHospital(getResources().getString(R.string.hoapital_name));

        // Both branches prefer the last recorded fragment; only the fallback screen depends on
        // login.
        if (UserUtil.getInstance().isLogin()) {// 已登录
            Intent intent = QMUILatestVisit.intentOfLatestVisit(LauncherActivity.this);
            if (intent == null) {
                intent = new Intent(LauncherActivity.this, MainActivity.class);
            }
            startActivity(intent);
        } else {
            Intent intent = QMUILatestVisit.intentOfLatestVisit(LauncherActivity.this);
            if (intent == null) {
                intent = new Intent(LauncherActivity.this, LoginActivity.class);
            }
            startActivity(intent);
        }
        finish();
    }

    /**
     * Passing 0 and 0 removes the exit animation, so the hand-off to the next screen shows no
     * transition.
     */
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }


}

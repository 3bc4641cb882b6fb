/*
 * Drives the login screens under Robolectric against the recording test server that AppTestBase
 * exposes as server. Each test builds a real activity and acts through its views or the reported
 * network state. It then checks the request body the server recorded, the UserUtil login flag, the
 * latest toast and the next activity the shadow recorded. Asynchronous steps are awaited with
 * waitUntil, except the SMS countdown, which needs real elapsed time. The helpers at the end pop
 * the next started activity and search a view tree for a TextView by its text; findByText is
 * package-private rather than private.
 */
package com.drariren.patient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.drariren.patient.activity.LoginActivity;
import com.drariren.patient.activity.PhoneLoginActivity;
import com.drariren.patient.activity.SettingActivity;
import com.lib.config.UrlConfig;
import com.lib.other.UserUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One-tap login, SMS login, logout (by the user and by an expired token). */
public class LoginTest extends AppTestBase {

    @Test
    public void oneTapLoginPostsTokenAndOpensMain() {
        // setup() runs the lifecycle through resume, and no view is clicked, so the one-tap login
        // must start from the lifecycle alone.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitUntil(() -> UserUtil.getInstance().isLogin());
        // The regex needs loginType 2 to come before a loginToken starting with jv-, so the key
        // order in the serialized body matters as well as the values.
        assertTrue(server.lastBody(UrlConfig.LOGIN).matches(".*\"loginType\":\"2\".*\"loginToken\":\"jv-.*"));
        // getNextStartedActivity removes the intent it returns, so each nextStarted call consumes
        // one started activity.
        assertEquals(MainActivity.class.getName(), nextStarted(login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void oneTapUnsupportedOnWifiOpensPhoneLogin() {
        // An active Wi-Fi connection makes one-tap login unavailable. It must be set before the
        // activity is built, because the redirect is asserted right after setup with no wait.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(PhoneLoginActivity.class.getName(), nextStarted(login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void smsLoginRefusesMistakesCountsDownAndLogsIn() {
        String mobile = "13900000011";
        PhoneLoginActivity a = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        EditText phone = a.findViewById(R.id.ed_phone);
        TextView send = a.findViewById(R.id.btn_send_code);
        CheckBox agree = a.findViewById(R.id.cbx);

        // Ten digits fail the format check even with the agreement ticked.
        phone.setText("1390000001");
        agree.setChecked(true);
        click(send);
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        // Now the number is valid and only the unticked agreement blocks sending.
        phone.setText(mobile);
        agree.setChecked(false);
        click(send);
        assertEquals("请先勾选同意用户协议和隐私协议", ShadowToast.getTextOfLatestToast());
        // No code recorded for the number shows that neither refused attempt reached the server.
        assertNull(server.smsCodeFor(mobile));

        agree.setChecked(true);
        click(send);
        // Sending is asynchronous, so the success toast is awaited before the button state is
        // read.
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(send.isEnabled());
        String left = send.getText().toString();
        // Passing left as the message puts the actual label text in the failure report.
        assertTrue(left, left.endsWith("s"));
        sleep(1100); // the countdown reads the wall clock
        // Once a real second has passed, running the main looper one second forward lets the next
        // tick repaint the label, which must then differ from the earlier reading.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(left.equals(send.getText().toString()));

        EditText code = a.findViewById(R.id.ed_code);
        // This picks a code that cannot match the issued one: 111111 if the server issued 000000,
        // otherwise 000000.
        code.setText("000000".equals(server.smsCodeFor(mobile)) ? "111111" : "000000");
        click(a.findViewById(R.id.login));
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserUtil.getInstance().isLogin());

        // This is the issued code. The body must carry loginType 1 for SMS login, against 2 for
        // one-tap login above.
        code.setText(server.smsCodeFor(mobile));
        click(a.findViewById(R.id.login));
        waitUntil(() -> a.isFinishing());
        assertTrue(server.lastBody(UrlConfig.LOGIN).contains("\"loginType\":\"1\""));
        assertTrue(UserUtil.getInstance().isLogin());
        assertEquals(MainActivity.class.getName(), nextStarted(a));
    }

    @Test
    public void logoutFromSettingsOpensLogin() {
        login("13800000002");
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.set_btn_exit));
        // The confirm dialog's decor view holds its message and buttons, and both texts and
        // findByText search that tree.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("是否退出登录?"));
        click(findByText(dialog, "退出"));
        assertFalse(UserUtil.getInstance().isLogin());
        assertEquals(LoginActivity.class.getName(), nextStarted(settings));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void expiredTokenLogsOut() {
        login("13800000003");
        // The stored token is replaced before MainActivity is built, so its first request already
        // uses a token the server rejects.
        UserUtil.getInstance().setToken("tk-expired");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> !UserUtil.getInstance().isLogin());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        // MainActivity may start other activities first, so the queue is drained until
        // LoginActivity appears or the queue runs empty; next is null only if LoginActivity was
        // never started.
        Intent next;
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName()));
        assertTrue(next != null);
    }


    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interruption fails the test instead of silently shortening the wait.
            throw new AssertionError(e);
        }
    }

    private static String nextStarted(Activity activity) {
        // If nothing was started, getComponent runs on null and the resulting exception fails the
        // test at this call.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Depth-first pre-order search that returns the first TextView, Buttons included, whose
     * characters equal text exactly, or null. contentEquals compares only the characters of the
     * CharSequence.
     */
    static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

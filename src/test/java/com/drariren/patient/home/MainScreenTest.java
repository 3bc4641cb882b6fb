/*
 * Checks what the main screen does after start-up and how it answers outside events. The first
 * test reads the four tab names, then waits for the user request, the update dialog and the push
 * id save request, and feeds one AMap location fix into LocationManager to change the city and the
 * nearby hospitals. The second test delivers an IM message for the unread badge and posts
 * RefreshDataEvents on EventBus that switch the tab, set the city and end the login. Both start
 * from startMain, so the home tab's lists and IM are ready first.
 */
package com.drariren.patient.home;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.drariren.patient.MainActivity;
import com.drariren.patient.R;
import com.drariren.patient.activity.LoginActivity;
import com.drariren.patient.dialog.UpdateDialog;
import com.drariren.patient.fragment.home.HomeController;
import com.drariren.patient.manager.LocationManager;
import com.lib.config.UrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.other.UserUtil;
import com.mob.pushsdk.MobPush;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imlib.LocalImService;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The main screen's tabs, its start-up requests, the location and the app events it answers. */
public class MainScreenTest extends HomeScreens {

    @Test
    public void startShowsTabsLoadsUserUpdatePushIdAndCity() {
        MainActivity main = startMain();
        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        StringBuilder names = new StringBuilder();
        // Tab texts joined by spaces, in tab order.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.append(tabs.getTab(i).getText()).append(' ');
        }
        assertEquals("寻医 科普 分享 我的", names.toString().trim());
        waitUntil(() -> server.lastBody(UrlConfig.USER_FIND) != null);
        // The update dialog is searched among all shown dialogs, not only the latest one.
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof UpdateDialog));
        Dialog update = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UpdateDialog).findFirst().get();
        assertTrue(update.isShowing() && texts(update.getWindow().getDecorView()).contains("问诊体验优化"));
        // A one-element array lets the callback below store the id from inside the lambda.
        String[] rid = new String[1];
        // The id is read only after the save request has been seen, and that body must contain it.
        MobPush.getRegistrationId(id -> rid[0] = id);
        waitUntil(() -> server.lastBody("/api/base/mob/push/saveRid") != null);
        assertTrue(server.lastBody("/api/base/mob/push/saveRid").contains(rid[0]));

        // AMap hands back its one fix: the city shows and the nearby hospitals come again, nearest first.
        HomeController home = find(main.getWindow().getDecorView(), HomeController.class);
        waitUntil(() -> texts(home.findViewById(R.id.viewMap)).contains("市第一人民医院"));
        // A fix with error code 0, a city and coordinates, handed straight to the location
        // listener.
        AMapLocation fix = new AMapLocation("lbs");
        fix.setErrorCode(0);
        fix.setCity("宁波市");
        fix.setLatitude(29.87);
        fix.setLongitude(121.54);
        LocationManager.getInstance(main).onLocationChanged(fix);
        // The city label changes synchronously, before any request answers.
        assertEquals("宁波市", ((TextView) home.findViewById(R.id.tv_city)).getText().toString());
        waitUntil(() -> texts(home.findViewById(R.id.viewMap)).contains("中心医院"));
        // The repeated nearby-hospital request carries the new latitude.
        assertTrue(server.lastBody("/api/base/user/nearbyHospital").contains("29.87"));
    }

    @Test
    public void appEventsReachBadgeTabCityAndLogin() {
        MainActivity main = startMain();
        HomeController home = find(main.getWindow().getDecorView(), HomeController.class);
        TextView badge = home.findViewById(R.id.tv_h_unmsg);
        LocalImService.deliver("2002", Conversation.ConversationType.PRIVATE, null,
                TextMessage.obtain("今天感觉怎么样"));
        // One unread message shows the badge with the count "1".
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());

        // "GoTab" with "2" moves the pager to index 2 within the post call.
        EventBus.getDefault().post(new RefreshDataEvent("GoTab", "2"));
        assertEquals(2, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        // "getDict" carries JSON whose city value goes to the home tab's city label.
        EventBus.getDefault().post(new RefreshDataEvent("getDict", "{\"city\":\"广州市\"}"));
        assertEquals("广州市", ((TextView) home.findViewById(R.id.tv_city)).getText().toString());

        // "token_out10009" ends the login and starts LoginActivity once the looper has idled.
        EventBus.getDefault().post(new RefreshDataEvent("token_out10009"));
        idle();
        assertFalse(UserUtil.getInstance().isLogin());
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
    }
}

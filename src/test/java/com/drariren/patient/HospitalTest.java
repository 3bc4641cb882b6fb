/*
 * Robolectric tests that open HospitalHomeFragment for a hospital id and check what the page shows
 * and where each tap leads. Each test opens the page with ClinicTest's open and of helpers and
 * waits until the lists' adapters hold data. It then forces a layout so RecyclerView holders exist
 * before any row is clicked. Started activities are read back one at a time with nextStarted or
 * nextWebUrl. For id 1 the phone tap dials at once; for id 2 it offers a choice of two numbers.
 */
package com.drariren.patient;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.drariren.patient.activity.WebActivity;
import com.drariren.patient.fragment.HospitalHomeFragment;
import com.drariren.patient.fragment.WebExplorerFragment;
import com.lib.config.WebUrlConfig;
import com.qmuiteam.qmui.arch.QMUIFragmentActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.drariren.patient.ClinicTest.layout;
import static com.drariren.patient.ClinicTest.nextStarted;
import static com.drariren.patient.ClinicTest.nextWebUrl;
import static com.drariren.patient.ClinicTest.of;
import static com.drariren.patient.ClinicTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The hospital page opened by the H5 "hospitalDetail" message with {"id"}. */
public class HospitalTest extends AppTestBase {

    /**
     * Lays out the whole root first because findViewHolderForAdapterPosition gives null for rows
     * not yet bound. A position still unbound after layout would make the itemView access throw.
     */
    private static View row(View root, RecyclerView list, int position) {
        layout(root);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lets the clock run a little for the layout's animations; true once it is back in its idle state. */
    private static boolean idleFinished(SmartRefreshLayout refresh) {
        // Each call moves the main looper on by 100 ms, so waitUntil can poll it repeatedly. The
        // state only returns to RefreshState.None after the layout's finish animation has run its
        // course.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return refresh.getState() == RefreshState.None;
    }

    @Test
    public void hospitalShowsHeaderServicesDoctorsAndOpensPages() {
        QMUIFragmentActivity activity = open(of(HospitalHomeFragment.class, "id", "1"));
        View root = activity.getWindow().getDecorView();
        RecyclerView doctors = activity.findViewById(R.id.rv_relativeDoctor);
        RecyclerView services = activity.findViewById(R.id.rv_service);
        // Three doctors are expected for id 1. The services adapter is only checked for non-null
        // so that the later row(root, services, 0) call does not run against an unset adapter.
        waitUntil(() -> doctors.getAdapter().getItemCount() == 3 && services.getAdapter() != null);
        layout(root);
        // The joined text is also the assertion message, so a failing check prints everything the
        // page showed.
        String shown = texts(activity);
        assertTrue(shown, shown.contains("市第一人民医院") && shown.contains("三级甲等综合医院") && shown.contains("挂号")
                && shown.contains("陈建国") && shown.contains("擅长:高血压、冠心病") && shown.contains("休息中"));
        // A doctor without open services shows no price row.
        assertEquals(View.GONE, row(root, doctors, 2).findViewById(R.id.ll_fee_container).getVisibility());

        // The first service opens a web page titled 挂号 whose URL ends in channelId=1, the same
        // value as the "id" the page was opened with.
        click(row(root, services, 0));
        Intent web = nextStarted();
        assertEquals("挂号", web.getStringExtra(WebExplorerFragment.EXTRA_TITLE));
        assertTrue(web.getStringExtra(WebExplorerFragment.EXTRA_URL).endsWith("/pages/offlineRegistration/chooseDept?channelId=1"));
        // Row 0 gives doctor 101 with doctorType=2 and row 2 gives 105 with doctorType=1, so the
        // type is tied to each doctor rather than to the row position.
        click(row(root, doctors, 0));
        assertEquals(WebUrlConfig.DOCTIOR_XIANGQING + "101&doctorType=2", nextWebUrl());
        click(row(root, doctors, 2));
        assertEquals(WebUrlConfig.DOCTIOR_XIANGQING + "105&doctorType=1", nextWebUrl());
        // Row 1 is the resting doctor: the tap only shows a toast, so no activity is queued and
        // nextStarted returns null.
        click(row(root, doctors, 1));
        assertEquals("医生休息中,无法咨询", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted());

        // The overview tile starts WebActivity explicitly with HOSPITAL_DETAIL plus the id and the
        // title 医院概况. The next two tiles are checked by URL alone.
        click(activity.findViewById(R.id.gaikuang));
        Intent overview = nextStarted();
        assertEquals(WebActivity.class.getName(), overview.getComponent().getClassName());
        assertEquals(WebUrlConfig.HOSPITAL_DETAIL + "1", overview.getStringExtra(WebExplorerFragment.EXTRA_URL));
        assertEquals("医院概况", overview.getStringExtra(WebExplorerFragment.EXTRA_TITLE));
        click(activity.findViewById(R.id.view2));
        assertEquals(WebUrlConfig.CHANNEL_HOSPITAL + "1&type=2", nextWebUrl());
        click(activity.findViewById(R.id.view3));
        assertEquals(WebUrlConfig.HEADLTH + "&channelHospitalId=1", nextWebUrl());
        // The location tap builds an ACTION_VIEW geo: URI from the coordinates and puts the
        // hospital name in q. With a single number, the phone tap starts the tel: intent directly.
        click(activity.findViewById(R.id.rl_location));
        Intent map = nextStarted();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:30.2741,120.1551?q=市第一人民医院", map.getData().toString());
        click(activity.findViewById(R.id.rl_phone));
        assertEquals("tel:0571-87000000", nextStarted().getDataString());
    }

    @Test
    public void pullToRefreshAndLoadMore() {
        QMUIFragmentActivity activity = open(of(HospitalHomeFragment.class, "id", "1"));
        RecyclerView doctors = activity.findViewById(R.id.rv_relativeDoctor);
        waitUntil(() -> doctors.getAdapter().getItemCount() == 3);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh);
        TextView name = activity.findViewById(R.id.tv_hospital);
        // The name is blanked before refreshing, so when it reads 市第一人民医院 again that proves the
        // refresh reloaded the header and the text is not left over from the first load.
        name.setText("");
        layout(activity.getWindow().getDecorView());
        // Pull to refresh reloads the header and page 1 of the doctors.
        assertTrue(refresh.autoRefresh());
        // One second of looper time lets autoRefresh's animation reach the refreshing state and
        // send its requests before polling starts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitUntil(() -> name.getText().toString().equals("市第一人民医院"));
        // The doctors' answer ends the refresh; the layout takes no load-more before it stands idle again.
        waitUntil(() -> idleFinished(refresh));
        assertEquals(3, doctors.getAdapter().getItemCount());
        // Pulling up asks for page 2; the empty page leaves the 3 doctors.
        assertTrue(refresh.autoLoadMore());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Polls the last body the server received for the doctor list until it asks for pageNum 2.
        // It then waits for idle, and the count must still be 3.
        waitUntil(() -> server.lastBody("/api/doctor/doctorInfo/pageChannelDoctorList").contains("\"pageNum\":2"));
        waitUntil(() -> idleFinished(refresh));
        assertEquals(3, doctors.getAdapter().getItemCount());
    }

    @Test
    public void severalPhoneNumbersOfferAChoice() {
        QMUIFragmentActivity activity = open(of(HospitalHomeFragment.class, "id", "2"));
        TextView name = activity.findViewById(R.id.tv_hospital);
        // Waiting for the name 中心医院 ensures hospital 2's header has loaded, with its phone
        // numbers, before the phone row is tapped.
        waitUntil(() -> name.getText().toString().equals("中心医院"));
        click(activity.findViewById(R.id.rl_phone));
        // With more than one number, the tap opens an AlertDialog whose list holds the numbers
        // instead of dialing.
        ListView phones = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, phones.getAdapter().getCount());
        // Clicking item 1 picks the second number, so the dial intent carries 0574-87000001.
        phones.performItemClick(phones.getAdapter().getView(1, null, phones), 1, 1);
        assertEquals("tel:0574-87000001", nextStarted().getDataString());
    }
}

package com.drariren.patient;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drariren.patient.activity.HolderActivity;
import com.drariren.patient.activity.WebActivity;
import com.drariren.patient.fragment.ClinicHomeFragment;
import com.drariren.patient.fragment.ClinicIndexDoctorFragment;
import com.drariren.patient.fragment.WebExplorerFragment;
import com.lib.config.WebUrlConfig;
import com.qmuiteam.qmui.arch.QMUIFragmentActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The clinic room, its consult dialogs and the list of all its doctors. */
public class ClinicTest extends AppTestBase {

    /** Opens a fragment in HolderActivity with the intent HolderActivity.of builds, as the app's callers do. */
    static QMUIFragmentActivity open(Intent intent) {
        QMUIFragmentActivity activity = Robolectric.buildActivity(HolderActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static Intent of(Class<? extends com.qmuiteam.qmui.arch.QMUIFragment> cls, String... keyValues) {
        Bundle args = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            args.putString(keyValues[i], keyValues[i + 1]);
        }
        return HolderActivity.of(RuntimeEnvironment.getApplication(), cls, args);
    }

    /**
     * Runs what is due on the main looper, then lays the window out at 1080x1920. Nothing runs between the pass and
     * the caller's next step, so the window's own pass at its real size cannot replace it.
     */
    static void layout(View root) {
        idle();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }


    /** The view with the id in row `position` of the list, after a layout pass of `root`. */
    static View row(View root, RecyclerView list, int position, int id) {
        layout(root);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String nextWebUrl() {
        Intent intent = nextStarted();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(WebExplorerFragment.EXTRA_URL);
    }

    static BaseQuickAdapter<?, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    @Test
    public void roomShowsHeaderDoctorsCardsAndPagesAllReviews() {
        login("13800000001");
        QMUIFragmentActivity activity = open(of(ClinicHomeFragment.class, "doctorId", "101", "roomId", "1"));
        View root = activity.getWindow().getDecorView();
        RecyclerView reviews = activity.findViewById(R.id.rv_evaluate);
        // The reviews load page after page as their end comes into view (21 in the seed: 3 pages), then stop.
        waitUntil(() -> adapter(reviews).getData().size() == 21);
        assertTrue(server.lastBody("/api/core/room/findRoomEvaluate").contains("\"pageNum\":3"));
        waitForAnswers(); // the header, the doctors and the cards come in answers of their own
        layout(root);
        String shown = texts(activity);
        assertTrue(shown, shown.contains("陈建国心血管诊室") && shown.contains("心血管疾病线上诊室")
                && shown.contains("刘静") && shown.contains("心血管年卡") && shown.contains("医生很耐心"));
        assertEquals(21, adapter(reviews).getData().size());

        // Follow, intro, phone and share.
        View follow = activity.findViewById(R.id.iv_follow);
        click(activity.findViewById(R.id.btn_follow));
        waitUntil(() -> shadowOf(follow.getBackground()).getCreatedFromResId() == R.drawable.ic_collect_select);
        click(activity.findViewById(R.id.btn_summary));
        assertEquals(WebUrlConfig.DOCTOR_INFO_MORE + "101", nextWebUrl());
        click(activity.findViewById(R.id.iv_clinic_phone));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-88880001", dial.getDataString());
        click(activity.findViewById(R.id.btn_share));
        Fragment room = activity.getCurrentFragment();
        DialogFragment share = (DialogFragment) room.getChildFragmentManager().findFragmentByTag("share11");
        click(share.getDialog().findViewById(R.id.wx_friend));
        UMWeb web = (UMWeb) ShareAction.getLastShare().getMedia();
        assertTrue(web.getUrl(), web.getUrl().endsWith("&doctorCode=DOC101"));
        assertEquals("你的好友向您推荐了陈建国医生", web.getTitle());
    }

    @Test
    public void consultThroughProfessionAndDoctorDialogs() {
        QMUIFragmentActivity activity = open(of(ClinicHomeFragment.class, "doctorId", "101", "roomId", "1"));
        View root = activity.getWindow().getDecorView();
        RecyclerView professions = activity.findViewById(R.id.rv_doctor_provide);
        waitUntil(() -> professions.getAdapter() != null);
        // Three professions: two shown until the arrow expands the list.
        assertEquals(2, professions.getAdapter().getItemCount());
        click(activity.findViewById(R.id.iv_privode));
        assertEquals(3, professions.getAdapter().getItemCount());
        assertEquals("护士", ((TextView) row(root, professions, 1, R.id.tv_title)).getText().toString());
        // The 医生 row's 图文 button lists the room's doctors offering it; the title tag shows.
        click(row(root, professions, 0, R.id.btn_tuwen));
        Dialog select = ShadowDialog.getLatestDialog();
        RecyclerView doctors = select.findViewById(R.id.rv);
        waitUntil(() -> adapter(doctors).getData().size() == 2);
        View dialogRoot = select.getWindow().getDecorView();
        TextView tag = (TextView) row(dialogRoot, doctors, 0, R.id.tv_tag);
        assertEquals(View.VISIBLE, tag.getVisibility());
        assertEquals("主任医师", tag.getText().toString());
        // A resting doctor cannot be consulted.
        click(row(dialogRoot, doctors, 1, R.id.btn_conult));
        assertEquals("该医生正在休息中，无法进行咨询", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted());
        click(row(root, professions, 0, R.id.btn_tuwen));
        waitUntil(() -> adapter(doctors).getData().size() == 2);
        click(row(dialogRoot, doctors, 0, R.id.btn_conult));
        assertEquals(WebUrlConfig.DOCTOR_PROVIDE + "1&doctorId=101&consultType=17&isTransform=false&formDoctorId=&formConsultId=",
                nextWebUrl());
        // No nurse in the room: the sheet says so.
        click(row(root, professions, 1, R.id.btn_yuyin));
        waitUntil(() -> select.findViewById(R.id.view_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, doctors.getVisibility());

        // A doctor row's consult button offers the open services plus 预约, in that order.
        RecyclerView team = activity.findViewById(R.id.rv_doctor_list);
        waitUntil(() -> team.getAdapter() != null && team.getAdapter().getItemCount() > 0);
        click(row(root, team, 0, R.id.btn_conult));
        Dialog provide = ShadowDialog.getLatestDialog();
        RecyclerView services = provide.findViewById(R.id.rv);
        View provideRoot = provide.getWindow().getDecorView();
        assertEquals(4, services.getAdapter().getItemCount());
        TextView label = (TextView) row(provideRoot, services, 3, R.id.tv);
        assertEquals("预约", label.getText().toString());
        click((View) label.getParent());
        assertEquals(WebUrlConfig.DOCTOR_WORK_TIME + "101&roomId=1&isTransform=false&formDoctorId=&formConsultId=",
                nextWebUrl());
    }

    @Test
    public void allDoctorsListRefreshesAndEndsLoadMore() {
        QMUIFragmentActivity room = open(of(ClinicHomeFragment.class, "doctorId", "101", "roomId", "1"));
        waitUntil(() -> ((TextView) room.findViewById(R.id.tv_clinic_name)).getText().length() > 0);
        click(room.findViewById(R.id.btn_doc_more));
        QMUIFragmentActivity activity = open(nextStarted());
        assertTrue(activity.getCurrentFragment() instanceof ClinicIndexDoctorFragment);
        RecyclerView list = activity.findViewById(R.id.rv);
        waitUntil(() -> adapter(list).getData().size() == 2);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh);
        layout(activity.getWindow().getDecorView());
        String shown = texts(activity);
        assertEquals("全部医师", ((com.qmuiteam.qmui.widget.QMUITopBar) activity.findViewById(R.id.topbar)).getTitle().toString());
        assertTrue(shown, shown.contains("陈建国") && shown.contains("刘静"));
        // The only page is the last: load-more switches off; a refresh loads page 1 again.
        assertTrue(!refresh.autoLoadMore());
        adapter(list).setList(null);
        refresh.autoRefresh();
        waitUntil(() -> adapter(list).getData().size() == 2);
        click(row(activity.getWindow().getDecorView(), list, 1, R.id.btn_conult));
        assertEquals("该医生正在休息中，无法进行咨询", ShadowToast.getTextOfLatestToast());
    }
}

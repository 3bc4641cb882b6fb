/*
 * Hosts the bottom-tab home screen: a four-tab QMUITabSegment linked to a ViewPager whose pages
 * are four controller views. initView creates and attaches the MainPresenter. initData asks the
 * presenter for user info and a version check, sends a push registration id, and then builds the
 * tabs and the controller pages. Presenter results come back through the MainView callbacks.
 * RefreshDataEvents delivered on the main thread drive logout, the unread-message badge, page
 * switches and controller refreshes. The listeners set in initListener and the event handler call
 * homeController, which exists only after initPagers has run.
 */
package com.drariren.patient.fragment.home;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.drariren.patient.R;
import com.drariren.patient.base.BaseFragment;
import com.drariren.patient.dialog.UpdateDialog;
import com.drariren.patient.manager.AppManager;
import com.drariren.patient.manager.OperaManager;
import com.drariren.patient.model.UserInfoBean;
import com.drariren.patient.model.UserInfoCenter;
import com.drariren.patient.model.VersionInfoBean;
import com.drariren.patient.mvp.presenter.MainPresenter;
import com.drariren.patient.mvp.presenter.impl.MainPresenterImpl;
import com.drariren.patient.mvp.view.MainView;
import com.lib.event.RefreshDataEvent;
import com.lib.other.UserUtil;
import com.lib.utils.ActivityTool;
import com.lib.utils.AppInfo;
import com.lib.utils.CommonUtil;
import com.lib.utils.Log;
import com.lib.utils.SPManager;
import com.lib.utils.ToastUtils;
import com.lib.utils.VersionUtil;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements MainView {

    private static final String TAG = HomeFragment.class.getSimpleName();

    /**
     * mTabSegment and mViewPager are assigned by HomeFragment_ViewBinding from R.id.tabs and
     * R.id.pager.
     */
    @BindView(R.id.tabs)
    QMUITabSegment mTabSegment;
    @BindView(R.id.pager)
    ViewPager mViewPager;

    /**
     * Created in initPagers. Each controller is both the view shown as a pager page and the object
     * that receives refresh calls.
     */
    private HomeController homeController;
    private ArticleController mArticleController;
    private ShareController shareController;
    private MeController meController;

    /**
     * Page views keyed by Pager. The adapter turns a position into a key with getPagerFromPositon,
     * so the keys put here must be exactly the ones that method returns for positions 0 to 3.
     */
    private HashMap<Pager, QMUIWindowInsetLayout> mPages;

    /**
     * Holds the last tab index accepted by onTabSelected. The unread count is written onto the
     * home badge only while it is 0.
     */
    private int mHomeIndex = 0;//底部导航的位置
    private int mUnReadMsg = 0;//未读消息
    private MainPresenter presenter;

    /**
     * Static, so the flag is shared by every instance. The user-info callbacks set it to true only
     * after a non-empty channel id comes back.
     */
    public static boolean isId = false;//判断是否已经绑定推送id

    /**
     * 是否允许控制类执行默认返回事件
     *
     * @return 不允许返回true
     */
    @Override
    protected boolean canDragBack() {
        return false;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        // The presenter is used from initData onward, so it must be attached here before initData
        // runs.
        presenter = new MainPresenterImpl<>();
        presenter.onAttach(this);
    }

    @Override
    public void initData() {
        presenter.getUserInfo();
        presenter.checkVersion();
        // Case-sensitive substring test. A manufacturer containing "Xiaomi", "xiaomi" or "XiaoMi"
        // takes the MiPush branch, whose id is read synchronously. Any other value, e.g. "XIAOMI"
        // in capitals, asks MobPush, which returns the id later on its callback.
        if (Build.MANUFACTURER.indexOf("Xiaomi") == -1 && Build.MANUFACTURER.indexOf("xiaomi") == -1 && Build.MANUFACTURER.indexOf("XiaoMi") == -1) {
            //表示其他手机
            // MobPush SDK中的获取RegistrationId方法
            MobPush.getRegistrationId(new MobPushCallback<String>() {
                @Override
                public void onCallback(String s) {
                    // 返回RegistrationId后, 发送到服务器保存
                    presenter.saveRid(s);
                }
            });
        } else {
            //如果是小米手机
            presenter.saveRid(MiPushClient.getRegId(getContext()));
        }
        //初始化首页底部TAB
        initTabs();
        //初始化各page
        initPagers();
    }

    @Override
    public void saveRid() {

    }

    @Override
    public void initListener() {
        OperaManager.getInstance().setOnRefreshMessageListener(new OperaManager.OnRefreshMessageListener() {
            @Override
            public void onRefreshChat() {
                homeController.onRefreshView();
            }
        });
        //申请定位权限
        PermissionX.init(HomeFragment.this).permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .request(new RequestCallback() {
                    // Location is initialised only when both fine and coarse location are granted.
                    // A partial grant shows the failure toast.
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            homeController.initLocation();
                        } else {
                            ToastUtils.showToast("权限授予失败");
                        }
                    }
                });
    }

    /**
     * One builder is reused for all four tabs: the size settings stay and each tab replaces only
     * its icons and text before build. The add order gives indexes 0 to 3, which must match the
     * page order from getPagerFromPositon.
     */
    private void initTabs() {
        // 底部 tab
        QMUITabBuilder builder = mTabSegment.tabBuilder()
                .setTextSize(QMUIDisplayHelper.sp2px(getContext(), 10), QMUIDisplayHelper.sp2px(getContext(), 10))
                .setNormalIconSizeInfo(QMUIDisplayHelper.dp2px(getContext(), 20), QMUIDisplayHelper.dp2px(getContext(), 20))
                .setNormalIconSizeInfo(QMUIDisplayHelper.dp2px(getContext(), 20), QMUIDisplayHelper.dp2px(getContext(), 20))
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false);
        QMUITab tab1 = builder.setNormalDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_tab_home_default))
                .setSelectedDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_tab_home))
                .setText("寻医")
                .build(getContext());

        QMUITab tab2 = builder.setNormalDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_tab_article_default))
                .setSelectedDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_tab_article))
                .setText("科普")
                .build(getContext());

        QMUITab tab3 = builder.setNormalDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_tab_yaoqing_default))
                .setSelectedDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_tab_yaoqing))
                .setText("分享")
                .build(getContext());

        QMUITab tab4 = builder.setNormalDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_tab_me_default))
                .setSelectedDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_tab_me))
                .setText("我的")
                .build(getContext());


        // 添加tab到TabSegment中
        mTabSegment.addTab(tab1)
                .addTab(tab2)
                .addTab(tab3)
                .addTab(tab4);
    }

    /**
     * A single listener instance is shared by all four controllers, so any page can open a
     * fragment through this fragment's startFragment.
     */
    private void initPagers() {
        // page Listener
        BaseController.HomeControlListener pageListener = new BaseController.HomeControlListener() {
            @Override
            public void startFragment(BaseFragment baseFragment) {
                HomeFragment.this.startFragment(baseFragment);
            }

            @Override
            public void startFragment(Class<? extends BaseFragment> clazz) {
                try {
                    // newInstance needs an accessible no-argument constructor. If it fails, the
                    // stack trace is printed and no fragment is started.
                    BaseFragment baseFragment = clazz.newInstance();
                    HomeFragment.this.startFragment(baseFragment);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (java.lang.InstantiationException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void startFragment(Class<? extends BaseFragment> clazz, Bundle bundle) {
                // Any exception while creating the fragment or setting its arguments is only
                // printed, and nothing is started.
                try {
                    BaseFragment baseFragment = clazz.newInstance();
                    baseFragment.setArguments(bundle);
                    HomeFragment.this.startFragment(baseFragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // page 添加
        mPages = new HashMap<>();
        //声明homecontroller
        homeController = new HomeController(getActivity());
        //添加listener
        homeController.setHomeControlListener(pageListener);
        //然后添加到pages,添加到view pagers里面
        mPages.put(Pager.HOME, homeController);

        mArticleController = new ArticleController(getActivity());
        mArticleController.setHomeControlListener(pageListener);
        // Stored under CHAT because getPagerFromPositon maps position 1 to CHAT and never returns
        // ARTICLE. This is therefore the key the adapter looks up for the second page.
        mPages.put(Pager.CHAT, mArticleController);


        shareController = new ShareController(getActivity());
        shareController.setHomeControlListener(pageListener);
        mPages.put(Pager.SHARE, shareController);

        meController = new MeController(getActivity());
        meController.setHomeControlListener(pageListener);
        mPages.put(Pager.ME, meController);

        // Set only after all four puts, since getCount reads mPages.size(), which is then 4.
        mViewPager.setAdapter(mPagerAdapter);

        mTabSegment.addOnTabSelectedListener(new QMUIBasicTabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // When CommonUtil.onClick() returns true, the selection is ignored: mHomeIndex
                // keeps its old value and no page is refreshed.
                if (CommonUtil.onClick()) {
                    return;
                }
                mHomeIndex = index;
                // Tabs 0, 2 and 3 refresh their controller when selected. Tab 1, the article page,
                // gets no refresh here.
                if (index == 0) {
                    if (homeController != null) {
                        homeController.onRefreshView();
                    }
                } else if (index == 2) {
                    shareController.onRefreshView();
                } else if (index == 3) {
                    meController.onRefreshView();
                }
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {
                // A double tap clears that tab's count or red point and redraws the segment.
                mTabSegment.getTab(index).clearSignCountOrRedPoint();
                mTabSegment.notifyDataChanged();
            }
        });
        // Passing false keeps the tabs built in initTabs rather than rebuilding them from adapter
        // titles. Tabs and pages stay linked by index only.
        mTabSegment.setupWithViewPager(mViewPager, false);
    }

    /**
     * 用来显示的导航模块切换
     */
    enum Pager {
        HOME,
        ARTICLE,
        SHARE,
        ME,
        CHAT;


        /**
         * Positions 1, 2 and 3 map to CHAT, SHARE and ME. Position 0 and any other value, e.g. -1
         * or 7, fall to HOME, and ARTICLE is never returned.
         */
        public static Pager getPagerFromPositon(int positon) {
            Pager p;
            switch (positon) {
                case 1:
                    p = CHAT;
                    break;
                case 2:
                    p = SHARE;
                    break;
                case 3:
                    p = ME;
                    break;
                default:
                    p = HOME;
                    break;
            }
            return p;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDataEvent msg) {

        // Dispatches on the event's string tag. Tags not listed here are ignored.
        switch (msg.getMsg()) {
            // Closes every activity, logs the user out, then opens login. LOGIN_KILL does the same
            // without the logout step.
            case "token_out10009":
                ActivityTool.removeAll();
                UserUtil.getInstance().outLogin(context);
                AppManager.getInstance().goLogin(context);
                break;
            case "LOGIN_KILL":
                ActivityTool.removeAll();
                AppManager.getInstance().goLogin(context);
                break;
            case "IM_UN_READ_NUM": {//更新未读消息
                QMUITab qmuiTab = mTabSegment.getTab(1);
                if (msg.getData() != null) {
                    SPManager.sPutString("IM_WIND_COUNT", msg.getData());
                }
                // Integer.valueOf needs a decimal string, so null or non-numeric data throws
                // NumberFormatException after the save. Example: "3" while on tab 0 reconnects IM
                // and shows "3" on the home badge, but on another tab only the reconnect happens.
                // "0" hides the badge and clears tab 1's mark, and a negative count changes
                // nothing but the redraw.
                mUnReadMsg = Integer.valueOf(msg.getData());
                if (mUnReadMsg > 0) {
                    //有未读消息时角标显示数字

                    homeController.initConnectIM();
                    if (mHomeIndex == 0) {
                        homeController.tv_h_unmsg.setVisibility(View.VISIBLE);
                        homeController.tv_h_unmsg.setText("" + mUnReadMsg);
                    }

                } else if (mUnReadMsg == 0) {
                    //无未读消息时角标不显示
                    homeController.tv_h_unmsg.setVisibility(View.GONE);
                    qmuiTab.clearSignCountOrRedPoint();
                }
                // Redraws the segment so a cleared tab mark becomes visible.
                mTabSegment.notifyDataChanged();
                break;
            }
            case "EVENT_HOME_MSG":
                // Selects pager position 1, the article page.
                mViewPager.setCurrentItem(1);
                break;
            case "TAG_SERVICE_MODEL": //刷新服务模块
                homeController.refreshServiceModule();
                break;
            case "UserAccount":   //刷新我的页面信息
                meController.updateInfo();
                break;
            case "ConversationListActivity_finish":
            case "EVENT_MSG_SYSTEM":
                //重新连接IM
                homeController.initConnectIM();
                break;
            case "getDict":
                // json数据
                if (!TextUtils.isEmpty(msg.getData())) {
                    Log.se("getDict" + msg.getData());
                    String city = JSON.parseObject(msg.getData()).getString("city");
                    homeController.setText(city);
                }
                break;
            case "GoTab":
                // Only data "2" switches to the share page; other values do nothing, and null data
                // throws on equals.
                if (msg.getData().equals("2")) {
                    mViewPager.setCurrentItem(2);
                }
                break;
        }
    }

    @SuppressWarnings("deprecation")
    private PagerAdapter mPagerAdapter = new PagerAdapter() {

        // Set from getCount only in notifyDataSetChanged, before the base call, so it holds the
        // page count by the time that notification asks for positions. POSITION_NONE is returned
        // only while it is still 0.
        private int mChildCount = 0;

        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // page
            QMUIWindowInsetLayout layout = mPages.get(Pager.getPagerFromPositon(position));
            container.addView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view must be removed before that same instance can be added back, since a View
            // may have only one parent.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            if (mChildCount == 0) {
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because the key returned by instantiateItem is the page
            // view.
            return view == object;
        }
    };

    @Override
    public Object onLastFragmentFinish() {
        return null;
    }

    /**
     * 是否注册EventBus
     */
    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    public void checkVersion(VersionInfoBean versionInfoBean) {
        // Shows the update dialog only when VersionUtil reports the server version name as newer
        // than the installed one. The force flag and download path are passed straight through.
        if (VersionUtil.isNewVersionName(AppInfo.versionName, versionInfoBean.getVersion())) {
            UpdateDialog dialog = new UpdateDialog(context, versionInfoBean.isForceUpdate(), versionInfoBean.getDescription(), versionInfoBean.getDownloadPath(), "update");
            dialog.show();
        }
    }

    @Override
    public void userInfoSucc(UserInfoBean userInfoBean) {
        String channelId = userInfoBean.getChannelId();
        // isId becomes true only for a non-empty channel id, and only then is the bean stored in
        // UserInfoCenter. An empty id, or userInfoErr, leaves the stored bean as it was.
        if (channelId != null && !TextUtils.isEmpty(channelId)) {
            isId = true;
            UserInfoCenter.getInstance().setUserInfoBean(userInfoBean);
        } else {
            isId = false;
        }
    }

    @Override
    public void userInfoErr() {
        isId = false;
    }
}

/*
 * Builds the "me" tab screen. The constructor inflates the layout, binds its views and attaches a
 * MinePresenter with this view as the callback, then requests user info and the two module lists.
 * The presenter answers through getUserInfoSucc or getUserInfoErr, which fill the avatar, name and
 * score, and through getList, which fills the two adapters. The isPrepared flag gates
 * onRefreshView so the data is requested once, until a swipe-to-refresh clears the flag. Taps on
 * the avatar, the score views and the two order buttons open web pages through AppManager.
 */
package com.drariren.patient.fragment.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drariren.patient.R;
import com.drariren.patient.adaptor.MeFirstModuleAdapter;
import com.drariren.patient.adaptor.MeSecondMoudleAdapter;
import com.drariren.patient.manager.AppManager;
import com.drariren.patient.model.PersonalCenterListBean;
import com.drariren.patient.model.UserInfoBean;
import com.drariren.patient.model.UserInfoCenter;
import com.drariren.patient.mvp.presenter.MinePresenter;
import com.drariren.patient.mvp.presenter.impl.MinePresenterImpl;
import com.drariren.patient.mvp.view.MineView;
import com.lib.config.WebUrlConfig;
import com.lib.image.ImageLoader;
import com.lib.utils.CommonUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class MeController extends BaseController implements MineView{

    @BindView(R.id.iv_user_img)
    QMUIRadiusImageView mIvUserImg;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.rv_fun)
    RecyclerView mRvFun;
    @BindView(R.id.rv_set)
    RecyclerView mRvSet;
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipe;
    @BindView(R.id.tv_jifen)
    TextView mTvJifen;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * Set to true as soon as a load is requested. Only the swipe listener sets it back to false,
     * so other callers of onRefreshView cannot start a second load.
     */
    boolean isPrepared = false;

    private MinePresenter presenter;
    private MeFirstModuleAdapter mMeFirstModuleAdapter;
    private MeSecondMoudleAdapter mMeSecondMoudleAdapter;

    /**
     * The order of steps matters. The layout must be inflated before ButterKnife.bind can find its
     * views. The presenter must be attached before onRefreshView, so its callbacks have a view to
     * reach. initView must create the adapters before getList can fill them.
     */
    public MeController(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.me_layout, this);
        ButterKnife.bind(this);
        presenter = new MinePresenterImpl();
        presenter.onAttach(this);
        initView();
        onRefreshView();
    }

    private void initView() {
        mSwipe.setColorSchemeResources(R.color.theme_color);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isPrepared = false;
                onRefreshView();
            }
        });
        // Both adapters start with null data and are given their RecyclerView here. getList later
        // swaps in the real lists through setNewInstance.
        mMeFirstModuleAdapter = new MeFirstModuleAdapter(null,mRvFun,getContext());
        mMeSecondMoudleAdapter = new MeSecondMoudleAdapter(null,mRvSet,getContext());
    }

    /**
     * For example, two calls in a row: the first sets the flag and fires both requests, and the
     * second does nothing.
     */
    public void onRefreshView() {
        if (!isPrepared) {
            isPrepared = true;
            presenter.getUserInfo();
            presenter.getList();
        }
    }

    /**
     * Reads the avatar from the shared UserInfoCenter record, which getUserInfoSucc stores. It
     * shows ic_touxiang as the placeholder, so the image can be refreshed without a new request.
     */
    public void updateInfo(){
        ImageLoader.getInstance().displayImage(mIvUserImg, UserInfoCenter.getInstance().getUserInfoBean().getAvatar(),R.mipmap.ic_touxiang);
    }

    /**
     * tv_jifen and view_jifen share one case and open the score page without a title argument. The
     * other three targets each pass a title string.
     */
    @OnClick({R.id.iv_user_img, R.id.tv_jifen, R.id.btn_inquire, R.id.view_jifen,R.id.btn_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_user_img:
                AppManager.getInstance().goWeb(getContext(), WebUrlConfig.PERSON_INFO,"个人账号");
                break;
            case R.id.tv_jifen:
            case R.id.view_jifen:
                AppManager.getInstance().goWeb(getContext(), WebUrlConfig.INTEGRAL_INDEX);
                break;
            case R.id.btn_inquire:
                AppManager.getInstance().goWeb(getContext(), WebUrlConfig.USER_INQUISITION,"服务订单");
                break;
            case R.id.btn_order:
                AppManager.getInstance().goWeb(getContext(), WebUrlConfig.ORDER_NEW,"商品订单");
                break;
        }
    }



    @Override
    public void getUserInfoSucc(UserInfoBean userInfoBean) {
        // The same call runs on the error path too, so the swipe layout is handled the same way
        // whichever result arrives.
        CommonUtil.refreshLayout(mSwipe);
        // Stored in the singleton so that updateInfo and other readers can use it later without
        // another request.
        UserInfoCenter.getInstance().setUserInfoBean(userInfoBean);
        ImageLoader.getInstance().displayImage(mIvUserImg,userInfoBean.getAvatar(),R.mipmap.ic_touxiang);
        mTvUserName.setText(userInfoBean.getNickname());
        // Concatenating with "" turns the score into a String, so setText receives text and not a
        // resource id.
        mTvJifen.setText(userInfoBean.getScoreAmount()+"");
    }



    @Override
    public void getUserInfoErr() {
        CommonUtil.refreshLayout(mSwipe);
    }

    @Override
    public void getList(PersonalCenterListBean personalCenterListBean) {
        // The function modules fill the rv_fun list and the setting modules fill the rv_set list.
        mMeFirstModuleAdapter.setNewInstance(personalCenterListBean.getFunctionModuleList());
        mMeSecondMoudleAdapter.setNewInstance(personalCenterListBean.getSettingModuleList());
    }
}

/*
 * A popup that narrows a doctor search by one of four criteria (city, department, technical title
 * or work state), chosen by the constructor's type argument. City and department show two linked
 * lists: tapping a parent marks it and refills the child list, and tapping a child sets the filter
 * value. Their data comes from static caches in HomeController, or from a POST request that fills
 * the cache and then builds the lists; titles are fetched on every construction, and work states
 * are two fixed labels. Every pick or reset writes one of four static filter fields, then passes
 * all four to the listener's onDoctorViewClick and afterwards calls onCallBlack to say which
 * criterion changed.
 */
package com.drariren.patient.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;
import com.drariren.patient.fragment.home.HomeController;
import com.drariren.patient.model.CityListBean;
import com.drariren.patient.model.ConditionBean;
import com.drariren.patient.model.DeptBean;
import com.drariren.patient.model.TiaojianBean;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.INetHandler;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConditionPopWindow extends PopupWindow {
    private Activity context;
    /**
     * Single list for type 3, filled synchronously from the fixed work-state labels.
     */
    private RecyclerView rlvWorkStateList;
    /**
     * Parent (rlvItem1) and child (rlvItem2) city lists for type 0.
     */
    private RecyclerView rlvItem1;
    private RecyclerView rlvItem2;
    /**
     * Reset row, present in both layouts; each type wires it to clear only its own criterion.
     */
    private RelativeLayout rlCz;
    /**
     * Assigned only by the four type branches, so for any other type it is still null when handed
     * to setContentView.
     */
    private View contentView;
    /**
     * Department parent and child lists for type 1; they use the same view ids as the city lists
     * because both types inflate pop_tj_item.
     */
    private RecyclerView rlvItem3;
    private RecyclerView rlvItem4;
    /**
     * Single list for type 2, filled only after the title request returns.
     */
    private RecyclerView rlvItem5;
    private RecyclerView rlvItem6;

    public ConditionBean getItem() {
        return item;
    }

    public void setItem(ConditionBean item) {
        this.item = item;
    }

    ConditionBean item;

    /**
     * The four filter values are static, so every popup instance reads and writes the same set and
     * a choice made in one popup is sent again by the next. Reset rows set them back to null.
     */
    public static String cityCode;
    public static String deptId;

    public static String technicalTitles;
    public static String tripartiteOpen;
    /**
     * Index of the city parent last tapped, used by a child tap to find its siblings in
     * HomeController.cityData; 0 matches the initial child list, which is taken from the first
     * parent.
     */
    public int parentPosition = 0;
    private OnPopWindowItemClickListener listener;

    /**
     * type picks layout and criterion: 0 city, 1 department, 2 technical title, 3 work state. The
     * context is also cast to INetHandler by every request, so the Activity has to implement it
     * when a fetch runs.
     */
    public ConditionPopWindow(Activity context, ConditionBean data, int type, OnPopWindowItemClickListener listener) {
        this.listener = listener;
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        if (type == 0) {
            contentView = inflater.inflate(R.layout.pop_tj_item, null);
            rlvItem1 = contentView.findViewById(R.id.rlv_item1);
            rlvItem2 = contentView.findViewById(R.id.rlv_item2);
            rlCz = contentView.findViewById(R.id.rl_cz);
            initCityList();
            // Reset sends the full filter with cityCode cleared, then onCallBlack with type -1, an
            // empty value and index 1. Indexes 1 to 4 map to types 0 to 3, so a reset in a type 2
            // popup calls onCallBlack(-1, "", 3).
            rlCz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cityCode = null;
                    TiaojianBean tiaojianBean = new TiaojianBean();
                    tiaojianBean.setCityCode(cityCode);
                    tiaojianBean.setDeptId(deptId);
                    tiaojianBean.setTripartiteOpen(tripartiteOpen);
                    tiaojianBean.setTechnicalTitles(technicalTitles);
                    listener.onDoctorViewClick(tiaojianBean);
                    listener.onCallBlack(-1, "", 1);
                }
            });
        }

        if (type == 1) {
            contentView = inflater.inflate(R.layout.pop_tj_item, null);

            rlvItem3 = contentView.findViewById(R.id.rlv_item1);
            rlvItem4 = contentView.findViewById(R.id.rlv_item2);
            rlCz = contentView.findViewById(R.id.rl_cz);
            // Builds from cache or fetches, like the city branch; the reset below reports index 2.
            initDeptList();
            rlCz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deptId = null;
                    TiaojianBean tiaojianBean = new TiaojianBean();
                    tiaojianBean.setCityCode(cityCode);
                    tiaojianBean.setDeptId(deptId);
                    tiaojianBean.setTripartiteOpen(tripartiteOpen);
                    tiaojianBean.setTechnicalTitles(technicalTitles);
                    listener.onDoctorViewClick(tiaojianBean);
                    listener.onCallBlack(-1, "", 2);
                }
            });
        }

        if (type == 2) {
            // Uses the one-list layout; the list stays empty until getRankData's callback calls
            // initRankList.
            contentView = inflater.inflate(R.layout.pop_rank_item, null);
            rlvItem5 = contentView.findViewById(R.id.rlv_item1);
            rlCz = contentView.findViewById(R.id.rl_cz);
            getRankData();
            rlCz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    technicalTitles = null;
                    TiaojianBean tiaojianBean = new TiaojianBean();
                    tiaojianBean.setCityCode(cityCode);
                    tiaojianBean.setDeptId(deptId);
                    tiaojianBean.setTripartiteOpen(tripartiteOpen);
                    tiaojianBean.setTechnicalTitles(technicalTitles);
                    listener.onDoctorViewClick(tiaojianBean);
                    listener.onCallBlack(-1, "", 3);
                }
            });
        }

        if (type == 3) {
            contentView = inflater.inflate(R.layout.pop_rank_item, null);
            rlvWorkStateList = contentView.findViewById(R.id.rlv_item1);
            rlCz = contentView.findViewById(R.id.rl_cz);
            // Built immediately from constants, with no request; reset reports index 4.
            initWorkStateList();
            rlCz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tripartiteOpen = null;
                    TiaojianBean tiaojianBean = new TiaojianBean();
                    tiaojianBean.setCityCode(cityCode);
                    tiaojianBean.setDeptId(deptId);
                    tiaojianBean.setTripartiteOpen(tripartiteOpen);
                    tiaojianBean.setTechnicalTitles(technicalTitles);
                    listener.onDoctorViewClick(tiaojianBean);
                    listener.onCallBlack(-1, "", 4);
                }
            });
        }


        // These window settings are applied the same way for every type, after the content view
        // exists.
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // Together with focusability this makes a touch outside the window dismiss it.
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // A non-null background is what lets outside touches close a PopupWindow on older Android
        // releases; the fully transparent color keeps the look of the content view unchanged.
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.AnimationMainTitleMore);

    }

    /**
     * Acts as a toggle for the same anchor: shows the popup directly below v with zero offsets
     * when hidden, dismisses it when shown.
     */
    public void showPopupWindow(View v) {
        if (!this.isShowing()) {
            this.showAsDropDown(v, 0, 0);
        } else {
            this.dismiss();
        }
    }

    /**
     * Requires HomeController.deptData to hold at least one department, since the child list
     * starts as a copy of the first department's children. The child adapter keeps newChildParent,
     * so later parent taps refill that same list in place instead of creating a new adapter.
     */
    private void initDeptListView() {
        List<DeptBean> parent = HomeController.deptData;
        List<DeptBean.ListBean> list = HomeController.deptData.get(0).getList();
        List<DeptBean.ListBean> newChildParent = new ArrayList<>();
        newChildParent.addAll(list);
        rlvItem3.setLayoutManager(new LinearLayoutManager(context));
        DeptListAdapter1 adapter1 = new DeptListAdapter1(parent);
        rlvItem3.setAdapter(adapter1);

        rlvItem4.setLayoutManager(new LinearLayoutManager(context));
        DeptListAdapter adapter = new DeptListAdapter(newChildParent);
        rlvItem4.setAdapter(adapter);

        // Tapping a department flips its own mark and clears the mark on every department with a
        // different id, leaving at most one marked. Tapping the marked one again leaves none
        // marked, but the child list still switches to its children.
        adapter1.setOnRankItemClickListener(new onDeptListener() {
            @Override
            public void onItem(DeptBean item, int position) {
                item.setSel(!item.isSel());
                for (DeptBean s : HomeController.deptData) {
                    if (s.getDeptId() != item.getDeptId()) {
                        s.setSel(false);
                    }
                }
                adapter1.notifyDataSetChanged();

                // clear and addAll must act on the list object the child adapter holds; the notify
                // calls then redraw both columns.
                newChildParent.clear();
                List<DeptBean.ListBean> list = item.getList();
                newChildParent.addAll(list);
                adapter.notifyDataSetChanged();

            }
        });

        // A department child tap sets deptId as a string, so id 12 becomes "12". It then reports
        // onCallBlack(1, name, -1), where type 1 means department and index -1 marks a pick rather
        // than a reset.
        adapter.setOnRankItemClickListener(new onDeptListener2() {
            @Override
            public void onItem(DeptBean.ListBean item) {
                deptId = item.getDeptId() + "";

                TiaojianBean tiaojianBean = new TiaojianBean();
                tiaojianBean.setDeptId(deptId);
                tiaojianBean.setCityCode(cityCode);
                tiaojianBean.setTechnicalTitles(technicalTitles);
                tiaojianBean.setTripartiteOpen(tripartiteOpen);
                listener.onDoctorViewClick(tiaojianBean);
                listener.onCallBlack(1, item.getDeptName(), -1);
            }
        });

    }

    /**
     * Same two-column scheme as departments, but child selection is also marked. It requires
     * HomeController.cityData to be non-empty and starts the child column with the first city
     * parent's children.
     */
    private void initCityList2() {
        List<CityListBean> parent = HomeController.cityData;
        List<CityListBean.ChildrenListBeanX> list = HomeController.cityData.get(0).getChildrenList();
        List<CityListBean.ChildrenListBeanX> newChildCity = new ArrayList<>();
        newChildCity.addAll(list);
        rlvItem1.setLayoutManager(new LinearLayoutManager(context));
        CityListAdapter adapter1 = new CityListAdapter(parent);
        rlvItem1.setAdapter(adapter1);

        rlvItem2.setLayoutManager(new LinearLayoutManager(context));
        CityListAdapter2 adapter = new CityListAdapter2(newChildCity);
        rlvItem2.setAdapter(adapter);

        adapter1.setOnRankItemClickListener(new onCityListener() {
            @Override
            public void onItem(CityListBean item, int position) {
                // Remembered so the child handler can clear marks among this parent's children.
                parentPosition = position;
                item.setSel(!item.isSel());
                for (CityListBean s : HomeController.cityData) {
                    if (s.getId() != item.getId()) {
                        s.setSel(false);
                    }
                }

                adapter1.notifyDataSetChanged();

                newChildCity.clear();
                List<CityListBean.ChildrenListBeanX> list = item.getChildrenList();

                newChildCity.addAll(list);
                adapter.notifyDataSetChanged();

            }
        });

        // Child taps flip the tapped entry and clear the others under
        // cityData.get(parentPosition). newChildCity holds references to those same child objects,
        // so the marks show in the list being redrawn.
        adapter.setOnRankItemClickListener(new onCityListener2() {
            @Override
            public void onItem(CityListBean.ChildrenListBeanX item) {

                item.setSel(!item.getSel());

                for (CityListBean.ChildrenListBeanX s : HomeController.cityData.get(parentPosition).getChildrenList()) {
                    if (s.getId() != item.getId()) {
                        s.setSel(false);
                    }
                }

                adapter.notifyDataSetChanged();
                // The city code is converted to text before it is sent. onCallBlack(0, name, -1)
                // then reports a city pick.
                cityCode = item.getCitycode() + "";
                TiaojianBean tiaojianBean = new TiaojianBean();
                tiaojianBean.setDeptId(deptId);
                tiaojianBean.setCityCode(cityCode);
                tiaojianBean.setTechnicalTitles(technicalTitles);
                tiaojianBean.setTripartiteOpen(tripartiteOpen);
                listener.onDoctorViewClick(tiaojianBean);
                listener.onCallBlack(0, item.getName(), -1);
            }
        });

    }

    /**
     * Uses the cache when present. Otherwise getCityList fetches, and on a non-empty response it
     * calls back in here so the cached branch builds the lists.
     */
    private void initCityList() {
        if (HomeController.cityData == null) {
            getCityList();
        } else {
            initCityList2();
        }
    }

    private void initDeptList() {
        if (HomeController.deptData == null) {
            getDeptList();
        } else {
            initDeptListView();
        }
    }

    /**
     * POSTs a JSON request for the full region list; progress and errors go through the Activity
     * as INetHandler. An empty response caches nothing and leaves both city lists unset, so the
     * next popup will request again.
     */
    private void getCityList() {

        HttpParam param = new HttpParam("/api/base/sys/region/listAll")
                .json(true).post();

        HttpTask.with(this)
                .param(param)
                .netHandle((INetHandler) context)
                .request(new SimpleCallback<List<CityListBean>>() {
                    @Override
                    public void onSuccess(List<CityListBean> o, Map<String, String> responseHeaders) {
                        super.onSuccess(o, responseHeaders);
                        // A non-empty result is cached, then initCityList is re-entered and
                        // takes the cached branch to build the lists.
                        if (o.size() > 0) {
                            HomeController.cityData = o;
                            initCityList();
                        }
                    }

                    @Override
                    public void onError(Error e, Map<String, String> responseHeaders) {
                        super.onError(e, responseHeaders);
                    }
                });

    }

    /**
     * Builds one ConditionBean per fixed label. Marks live only in this local list, so each new
     * popup starts unmarked even while tripartiteOpen still holds an earlier choice.
     */
    private void initWorkStateList() {
        String[] menuArray = {"出诊中", "停诊"};
        rlvWorkStateList.setLayoutManager(new LinearLayoutManager(context));
        List<ConditionBean> mConditionList = new ArrayList<>();
        for (int i = 0; i < menuArray.length; i++) {
            ConditionBean item = new ConditionBean();
            item.setMenu(menuArray[i]);
            mConditionList.add(item);
        }
        RankListAdapter adapter = new RankListAdapter(mConditionList);
        rlvWorkStateList.setAdapter(adapter);
        adapter.setOnRankItemClickListener(new onRankListener() {
            @Override
            public void onItem(ConditionBean item) {
                // Single selection by label: the tapped entry flips, and every entry with a
                // different label is unmarked.
                item.setSel(!item.isSel());
                for (ConditionBean s : mConditionList) {
                    if (!item.getMenu().equals(s.getMenu())) {
                        s.setSel(false);
                    }
                }
                adapter.notifyDataSetChanged();

                // The label text itself becomes the filter value; the pick is reported as
                // onCallBlack(3, label, -1).
                tripartiteOpen = item.getMenu() + "";

                TiaojianBean tiaojianBean = new TiaojianBean();
                tiaojianBean.setDeptId(deptId);
                tiaojianBean.setCityCode(cityCode);
                tiaojianBean.setTechnicalTitles(technicalTitles);
                tiaojianBean.setTripartiteOpen(tripartiteOpen);
                listener.onDoctorViewClick(tiaojianBean);
                listener.onCallBlack(3, item.getMenu(), -1);

            }
        });
    }

    /**
     * Wraps each server-provided title string in a ConditionBean and uses the same
     * single-selection handling as the work-state list. It stores the title in technicalTitles and
     * reports onCallBlack(2, title, -1).
     */
    private void initRankList(List<String> menuArray) {
        List<ConditionBean> mConditionList = new ArrayList<>();
        for (int i = 0; i < menuArray.size(); i++) {
            ConditionBean item = new ConditionBean();
            item.setMenu(menuArray.get(i));
            mConditionList.add(item);
        }
        rlvItem5.setLayoutManager(new LinearLayoutManager(context));
        RankListAdapter adapter = new RankListAdapter(mConditionList);
        rlvItem5.setAdapter(adapter);
        adapter.setOnRankItemClickListener(new onRankListener() {
            @Override
            public void onItem(ConditionBean item) {
                item.setSel(!item.isSel());
                for (ConditionBean s : mConditionList) {
                    if (!item.getMenu().equals(s.getMenu())) {
                        s.setSel(false);
                    }
                }
                adapter.notifyDataSetChanged();

                technicalTitles = item.getMenu() + "";

                TiaojianBean tiaojianBean = new TiaojianBean();
                tiaojianBean.setDeptId(deptId);
                tiaojianBean.setCityCode(cityCode);
                tiaojianBean.setTechnicalTitles(technicalTitles);
                tiaojianBean.setTripartiteOpen(tripartiteOpen);
                listener.onDoctorViewClick(tiaojianBean);
                listener.onCallBlack(2, item.getMenu(), -1);

            }
        });
    }

    /**
     * Titles are not cached, so each type 2 popup issues this request. An empty or failed response
     * leaves the title list without adapter or content.
     */
    private void getRankData() {

        HttpParam param = new HttpParam("/api/doctor/doctorSearch/findTechnicalTitles")
                .json(true).post();

        HttpTask.with(this)
                .param(param)
                .netHandle((INetHandler) context)
                .request(new SimpleCallback<List<String>>() {
                    @Override
                    public void onSuccess(List<String> o, Map<String, String> responseHeaders) {
                        super.onSuccess(o, responseHeaders);
                        if (o.size() > 0) {
                            initRankList(o);
                        }
                    }

                    @Override
                    public void onError(Error e, Map<String, String> responseHeaders) {
                        super.onError(e, responseHeaders);
                    }
                });

    }

    /**
     * Mirrors getCityList: a non-empty department tree is cached in HomeController.deptData before
     * initDeptList is re-entered to build the lists.
     */
    private void getDeptList() {

        HttpParam param = new HttpParam("/api/hospital/dept/findDeptTree")
                .json(true).post();

        HttpTask.with(this)
                .param(param)
                .netHandle((INetHandler) context)
                .request(new SimpleCallback<List<DeptBean>>() {
                    @Override
                    public void onSuccess(List<DeptBean> o, Map<String, String> responseHeaders) {
                        super.onSuccess(o, responseHeaders);
                        if (o.size() > 0) {
                            HomeController.deptData = o;
                            initDeptList();
                        }
                    }

                    @Override
                    public void onError(Error e, Map<String, String> responseHeaders) {
                        super.onError(e, responseHeaders);
                    }
                });

    }


    /**
     * Draws a check icon only on the marked entry. The click listener is reattached on every bind,
     * and rankListener must be set before any tap since it is called without a check.
     */
    public class RankListAdapter extends BaseQuickAdapter<ConditionBean, BaseViewHolder> {

        public onRankListener rankListener;

        public RankListAdapter(@Nullable List<ConditionBean> data) {
            super(R.layout.rank_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ConditionBean item) {
            helper.setText(R.id.tv_name, item.getMenu());
            if (item.isSel()) {
                helper.setVisible(R.id.iv_check, true);
            } else {
                helper.setVisible(R.id.iv_check, false);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rankListener.onItem(item);
                }
            });
        }

        public void setOnRankItemClickListener(onRankListener rankListener) {
            this.rankListener = rankListener;
        }
    }

    /**
     * City parents show selection by text color (theme color when marked, grey otherwise) and pass
     * the bound layout position to the listener.
     */
    public class CityListAdapter extends BaseQuickAdapter<CityListBean, BaseViewHolder> {

        public onCityListener rankListener;

        public CityListAdapter(@Nullable List<CityListBean> data) {
            super(R.layout.city_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CityListBean item) {
            helper.setText(R.id.tv_name, item.getName());
            if (item.isSel()) {
                helper.setTextColor(R.id.tv_name, context.getResources().getColor(R.color.theme_color));
            } else {
                helper.setTextColor(R.id.tv_name, context.getResources().getColor(R.color.app_color_666666));
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rankListener.onItem(item, helper.getLayoutPosition());
                }
            });
        }

        public void setOnRankItemClickListener(onCityListener rankListener) {
            this.rankListener = rankListener;
        }
    }

    /**
     * City children display only the name; their sel flag is not drawn here.
     */
    public class CityListAdapter2 extends BaseQuickAdapter<CityListBean.ChildrenListBeanX, BaseViewHolder> {

        public onCityListener2 rankListener;

        public CityListAdapter2(@Nullable List<CityListBean.ChildrenListBeanX> data) {
            super(R.layout.rank_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CityListBean.ChildrenListBeanX item) {
            helper.setText(R.id.tv_name, item.getName());

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rankListener.onItem(item);
                }
            });
        }

        public void setOnRankItemClickListener(onCityListener2 rankListener) {
            this.rankListener = rankListener;
        }
    }

    /**
     * Department children are shown by name only and forward the tapped item to onDeptListener2.
     */
    public class DeptListAdapter extends BaseQuickAdapter<DeptBean.ListBean, BaseViewHolder> {

        public onDeptListener2 rankListener;

        public DeptListAdapter(@Nullable List<DeptBean.ListBean> data) {
            super(R.layout.rank_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DeptBean.ListBean item) {
            helper.setText(R.id.tv_name, item.getDeptName());

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rankListener.onItem(item);
                }
            });
        }

        public void setOnRankItemClickListener(onDeptListener2 rankListener) {
            this.rankListener = rankListener;
        }
    }

    /**
     * Same color-based marking as CityListAdapter, applied to top-level departments.
     */
    public class DeptListAdapter1 extends BaseQuickAdapter<DeptBean, BaseViewHolder> {

        public onDeptListener rankListener;

        public DeptListAdapter1(@Nullable List<DeptBean> data) {
            super(R.layout.city_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DeptBean item) {
            helper.setText(R.id.tv_name, item.getDeptName());
            if (item.isSel()) {
                helper.setTextColor(R.id.tv_name, context.getResources().getColor(R.color.theme_color));
            } else {
                helper.setTextColor(R.id.tv_name, context.getResources().getColor(R.color.app_color_666666));
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rankListener.onItem(item, helper.getLayoutPosition());
                }
            });
        }

        public void setOnRankItemClickListener(onDeptListener rankListener) {
            this.rankListener = rankListener;
        }
    }

    /**
     * One callback interface for each list's item type; the parent-level ones also carry the
     * tapped position.
     */
    public interface onRankListener {
        void onItem(ConditionBean item);
    }

    public interface onCityListener {
        void onItem(CityListBean item, int position);
    }

    public interface onCityListener2 {
        void onItem(CityListBean.ChildrenListBeanX item);
    }

    public interface onDeptListener {
        void onItem(DeptBean item, int position);
    }

    public interface onDeptListener2 {
        void onItem(DeptBean.ListBean item);
    }

    /**
     * Every caller in this popup calls onDoctorViewClick first, with all four current filter
     * values, then onCallBlack. A pick passes type 0 to 3, the chosen label and index -1; a reset
     * passes type -1, an empty value and index 1 to 4.
     */
    public interface OnPopWindowItemClickListener {
        void onCallBlack(int type, String value, int index);

        void onDoctorViewClick(TiaojianBean tiaojianBean);
    }

}

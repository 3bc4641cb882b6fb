/*
 * Shows a paged list of health articles that grows as the user pulls to load more, and opens each
 * article in a web page when tapped. initView builds the top bar, the RecyclerView with
 * ListAdapter, and a refresh/load-more listener; that listener sets the page counter and then
 * calls initData. initData posts one page request, and its callback either replaces or appends
 * rows, or turns paging off when a page comes back empty. The page counter is shared between the
 * listener and the callbacks, and a failed request rolls it back so the same page is asked for
 * again.
 */
package com.drariren.patient.fragment;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;
import com.drariren.patient.base.BaseFragment;
import com.drariren.patient.manager.AppManager;
import com.drariren.patient.model.ArticlesBean;
import com.drariren.patient.net.SimpleNetHandler;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.image.ImageLoader;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;
import java.util.Map;

public class HealthArticleListFragment extends BaseFragment {


    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.rv)
    RecyclerView mRv;

    /**
     * Created once in initView with no rows. Rows are then set or appended only from the request
     * callback in initData.
     */
    ListAdapter mliAdapter;
    private String id;
    private String title;
    /**
     * The 1-based number of the page most recently requested. A value of 1 means the next result
     * replaces the list instead of being appended.
     */
    private int page=1;
    private String professionType;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;


    /**
     * Dereferences the bound views, so the binding must have run before this method does.
     */
    @Override
    public void initView() {
        mTopbar.setTitle("文章列表");
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popBackStack();
            }
        });
        mliAdapter = new ListAdapter(null);
        mRv.setLayoutManager(new LinearLayoutManager(context));
        mRv.setAdapter(mliAdapter);
        // Both callbacks set the page counter before calling initData, because the request reads
        // it at build time.
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more moves to the next page, for example from 2 to 3. If that request
                // fails, onError steps the counter back to 2.
                page++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
                // Paging may have been switched off by an earlier empty page, so a pull-to-refresh
                // turns it back on.
                refresh.setEnableLoadMore(true);
                initData();
            }
        });
    }


    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // Builds a JSON POST asking for the current page with a fixed page size of 10.
        HttpParam httpParam = new HttpParam(UrlConfig.INDEXARTICLE)
                .param("pageNum", page)
                .param("pageSize", 10)
                .json(true)
                .post();
            HttpTask.with(this)
                    .param(httpParam)
                    .netHandle(new SimpleNetHandler())
                    .request(new SimpleCallback<ArticlesBean>() {
                        @Override
                        public void onSuccess(ArticlesBean articlesBean, Map<String, String> map) {
                            super.onSuccess(articlesBean, map);
                            // Both indicators are stopped whether this was a refresh or a
                            // load-more, so neither spinner is left running.
                            refresh.finishRefresh();
                            refresh.finishLoadMore();

                            List<ArticlesBean.PageListBean.ListBean>  data = articlesBean.getPageList().getList();
                            if (DataUtil.idNotNull(data)){
                                // The first page replaces whatever the adapter held, for example
                                // after a pull-to-refresh. Later pages are appended.
                                if (page==1){
                                    mliAdapter.setNewInstance(data);
                                }else{
                                    mliAdapter.addData(data);
                                }
                            }else{
                                // No more items: stop paging, and show the empty view on the first page
                                if (refresh!=null) {
                                    refresh.setEnableLoadMore(false);
                                }
                                // An empty first page clears the old rows so that only the
                                // empty-data view shows. An empty later page keeps the rows
                                // already loaded.
                                if (page==1){
                                    mliAdapter.setList(null);
                                    mliAdapter.setEmptyView(getEmptyDataView());
                                }
                            }

                        }

                        @Override
                        public void onError(com.lib.net.error.Error error, Map<String, String> map) {
                            super.onError(error, map);

                            ToastUtils.showToast(error.getMessage());
                            // Undoes the increment from onLoadMore, so retrying asks for the
                            // failed page again. Page 1 is never lowered below 1.
                            if (page>1) {
                                page--;
                            }
                            refresh.finishRefresh();
                            refresh.finishLoadMore();
                        }
                    });
    }




    /**
     * Inflates against mRv so the view gets list layout params, but does not attach it, because
     * the adapter attaches it itself. Each call returns a new view.
     */
    private View getEmptyDataView() {
        View inflate = getLayoutInflater().inflate(R.layout.layout_no_data, mRv, false);
        return inflate;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_refresh_list_white_topbar;
    }

    /**
     * Binds one article row per item and routes taps to a web page.
     */
    class ListAdapter extends BaseQuickAdapter<ArticlesBean.PageListBean.ListBean, BaseViewHolder>{

        public ListAdapter(List<ArticlesBean.PageListBean.ListBean> data) {
            super(R.layout.item_article_docs, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ArticlesBean.PageListBean.ListBean item) {
            TextView name_tv = helper.getView(R.id.tv_name);
            name_tv.setTypeface(Typeface.DEFAULT_BOLD);
            // The name is bolded on every bind, since recycled rows reuse the same TextView.
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_desc, item.getSummary());
            ImageLoader.getInstance().displayImage((ImageView) helper.getView(R.id.iv), item.getCover());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns early without opening anything when CommonUtil.onClick() reports
                    // true.
                    if(CommonUtil.onClick()) return;

                    // When the item carries its own jump URL, that URL is opened as is. Otherwise
                    // the detail URL is built from the item id, for example
                    // WebUrlConfig.ARTICLE_DETAIL followed by "42" for id 42.
                    if(item.isJump()){
                        String jumpurl = item.getJumpurl();
                        AppManager.getInstance().goWeb(ListAdapter.this.getContext(),   jumpurl, item.getName());

                    }else {
                        AppManager.getInstance().goWeb(ListAdapter.this.getContext(),  WebUrlConfig.ARTICLE_DETAIL + item.getId(), item.getName());

                    }
                }
            });
        }
    }
}

/*
 * Shows the user's service modules, fetched from the MODULE_LIST endpoint, and saves their order
 * when the user goes back. initData posts the request. On success it fills the shared list with
 * the shown modules, then a placeholder row with id NO, then the addable modules, and builds the
 * adapter over that same list. Tapping an open row opens its jump URL in a web page through
 * AppManager. The back button calls freshList. It turns the non-placeholder rows into ModuleBean
 * entries with a sort index and posts them to MODULE_CUSTOM. On both success and failure it then
 * posts a RefreshDataEvent and pops the fragment.
 */
package com.drariren.patient.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drariren.patient.R;
import com.drariren.patient.adaptor.ServiceManageAdapter;
import com.drariren.patient.base.BaseFragment;
import com.drariren.patient.manager.AppManager;
import com.drariren.patient.model.ModuleBean;
import com.drariren.patient.model.ServiceModuleBean;
import com.drariren.patient.net.SimpleNetHandler;
import com.drariren.patient.util.BeanCoverUtils;
import com.lib.config.UrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.DataUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ServiceManageFragment extends BaseFragment {


    protected final String TAG = "aaa ";

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.topbar)
    QMUITopBar topBar;

    private ServiceManageAdapter mAdapter;


    /**
     * Rows in display order, shared by the adapter, the click listener and freshList. A successful
     * load appends shown modules, then the NO placeholder, then addable modules.
     */
    List<ServiceModuleBean.ShowModuleListBean> list = new ArrayList<>();


    // Id of the placeholder item that separates shown modules from addable ones
    private int NO = -100;

    @Override
    public void initData() {


        // The request body is sent as JSON, and no parameters are added to it here.
        HttpParam param = new HttpParam(UrlConfig.MODULE_LIST)
                .json(true)
                .post();

        HttpTask.with(this)
                .param(param)
                .netHandle(new SimpleNetHandler ())
                .request(new SimpleCallback<ServiceModuleBean>() {
                    @Override
                    public void onSuccess(ServiceModuleBean response, Map<String, String> params) {
                        super.onSuccess(response, params);


                        //首页已展示的模块
                        if (DataUtil.getSize2(response.getShowModuleList())) {

                            list.addAll(response.getShowModuleList());
                        }

                        // The placeholder row and the addable modules are appended only when
                        // DataUtil.idNotNull accepts the addable list; otherwise the list holds
                        // only shown modules.
                        if(DataUtil.idNotNull(response.getAddModuleList())){
                            ServiceModuleBean.ShowModuleListBean bean1 = new ServiceModuleBean.ShowModuleListBean ();
                            bean1.setId (NO);
                            list.add (bean1);

                            // Addable modules are converted by BeanCoverUtils.addModuleList into
                            // row beans so that both groups share the one list and adapter.
                            List<ServiceModuleBean.ShowModuleListBean> addList = BeanCoverUtils.addModuleList (response.getAddModuleList ());

                            list.addAll (addList);
                        }

                        // The adapter is created only once data arrives, so a null mAdapter later
                        // tells freshList that nothing was loaded.
                        mAdapter = new ServiceManageAdapter(context , list);
                        mRecyclerView.setAdapter(mAdapter );

                        mAdapter.setOnItemClickListener(new ServiceManageAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // A closed row stops at a toast. Only an open row whose id is not
                                // NO reaches the web page, with the row's jump URL and its module
                                // name as the title.
                                if (!list.get(position).isIsOpen()) {
                                    ToastUtils.showToast("暂未开通！");
                                    return;
                                }

                                if(list.get (position).getId () != NO){
                                    String mUrl = list.get (position).getJumpUrl ();

                                    String mTitle = list.get (position).getModuleName ();

                                    AppManager.getInstance ().goWeb (getContext (),  mUrl, mTitle);
                                }
                            }
                        });
                    }


                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> params) {
                        super.onError(error, params);
                        // A load failure only shows the message. mAdapter stays null, so pressing
                        // back leaves without saving.
                        ToastUtils.showToast(error.getMessage());
                    }
                });

    }

    @Override
    public void initView() {

        topBar.setTitle ("服务管理");
        topBar.addLeftBackImageButton().setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                // Once the modules have loaded, back does not leave at once. freshList pops the
                // fragment only after the save request returns.
                freshList();
            }


        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

    }

    public void freshList(){
        // Nothing was loaded, so there is no order to save; just leave.
        if (mAdapter == null) {
            popBackStack ();
            return;
        }

        // Request payload built from the rows in display order; each sort value comes from its
        // position in this list, not from the row's module location.
        List<ModuleBean> mList = new ArrayList<> ();
        // With four or more rows, collection stops at four non-placeholder rows. For example, rows
        // [a, b, c, NO, d, e] give a, b, c, d. With fewer than four rows the cap cannot be
        // reached, so no check is made.
        if(list.size () >= 4){


            for(int i = 0; i < list.size (); i++){
                if(list.get (i).getId () != NO){

                    if(mList.size () == 4){
                        break;
                    }
                    ModuleBean moduleBean = new ModuleBean ();
                    moduleBean.setModuleId (list.get (i).getId ());
                    moduleBean.setModuleLocation (list.get (i).getModuleLocation ());
                    moduleBean.setModuleSource (list.get (i).getModuleSource ());
                    moduleBean.setModuleType (list.get (i).getModuleType ());
                    mList.add (moduleBean);
                }
            }

        }else {

            for(int i = 0; i < list.size (); i++){
                if(list.get (i).getId () != NO){

                    ModuleBean moduleBean = new ModuleBean ();
                    moduleBean.setModuleId (list.get (i).getId ());
                    moduleBean.setModuleLocation (list.get (i).getModuleLocation ());
                    moduleBean.setModuleSource (list.get (i).getModuleSource ());
                    moduleBean.setModuleType (list.get (i).getModuleType ());
                    mList.add (moduleBean);
                }
            }
        }

        // Sort is the 0-based index, so the example above gives a=0, b=1, c=2, d=3.
        for(int i = 0; i < mList.size (); i++){

            mList.get (i).setSort (i);
        }


        HttpParam param = new HttpParam(UrlConfig.MODULE_CUSTOM)
                .param ("moduleUserDtoList",mList)
                .json(true)
                .post();

        HttpTask.with(this)
                .param(param)
                .netHandle(new SimpleNetHandler ())
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String response, Map<String, String> params) {
                        super.onSuccess(response, params);
                        // Subscribers get a RefreshDataEvent tagged TAG_SERVICE_MODEL before the
                        // fragment is popped.
                        EventBus.getDefault().post(new RefreshDataEvent("TAG_SERVICE_MODEL"));
                        popBackStack ();


                    }


                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> params) {
                        super.onError(error, params);
                        ToastUtils.showToast(error.getMessage());
                        // Failure also posts the event and leaves, so back always exits once the
                        // request returns. The toast is the only sign that the order was not
                        // saved.
                        EventBus.getDefault().post(new RefreshDataEvent("TAG_SERVICE_MODEL"));
                        popBackStack ();
                    }


                });
    }

    @Override
    public void initListener() {

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_service_manage;
    }
}

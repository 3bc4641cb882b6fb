/*
 * Shows a feedback screen with a two-column grid of fixed problem categories, in which tapping a
 * row flips its checkbox. The post button shows a thank-you toast and closes the screen.
 */
package com.drariren.patient.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;
import com.drariren.patient.base.BaseFragment;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

public class FeedBackFragment extends BaseFragment {
  @BindView(R.id.topbar)
  QMUITopBar mTopbar;
  @BindView(R.id.rv)
  RecyclerView mRv;

  @Override
  public int initLayout() {
    return R.layout.fragment_feedback;
  }

  @Override
  public void initView() {
    mTopbar.setTitle("意见反馈");
    mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        popBackStack();
      }
    });
    // Six fixed categories, shown in this order.
    List<String> list = new ArrayList<>();
    list.add("产品使用问题");
    list.add("商品问题");
    list.add("购买流程问题");
    list.add("在线讯医问题");
    list.add("平台服务问题");
    list.add("其他问题");

    mliAdapter = new ListAdapter(list);
    // Two columns, so the six categories fill three rows.
    mRv.setLayoutManager(new GridLayoutManager(context, 2));
    mRv.setAdapter(mliAdapter);
  }

  ListAdapter mliAdapter;

  class ListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ListAdapter(List<String> list) {
      super(R.layout.item_feedback, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
      TextView tv = helper.getView(R.id.tv);
      CheckBox cb = helper.getView(R.id.checkBox);
      tv.setText(item);
      helper.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          cb.setChecked(!cb.isChecked());
        }
      });
    }
  }

  @Override
  public void initListener() {

  }

  @Override
  public void initData() {

  }

  /**
   * Shows a thank-you toast and then pops the fragment off the back stack.
   */
  @OnClick(R.id.post)
  void post() {
    ToastUtils.showToast("感谢您的反馈!");
    popBackStack();
  }
}

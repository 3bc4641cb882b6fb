/*
 * Shows service modules in a RecyclerView grid that the user reorders by dragging, with one row
 * whose id equals NO acting as a divider kept at index 4. Rows above and below index 4 swap within
 * their own half. A drag that crosses the divider swaps two pairs, and then resoreData puts the
 * divider back at index 4. Every change reorders mData in place, so the caller's list holds the
 * new order, and taps report the row's current position to the listener set through
 * setOnItemClickListener.
 */
package com.drariren.patient.adaptor;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;
import com.drariren.patient.model.ServiceModuleBean;
import com.lib.image.ImageLoader;
import com.lib.utils.DataUtil;

import java.util.Collections;
import java.util.List;

public class ServiceManageAdapter extends RecyclerView.Adapter<ServiceManageAdapter.VH> {

    protected final String TAG = "aaa ";

    private List<ServiceModuleBean.ShowModuleListBean> mData;
    /**
     * Id value that marks the divider row; that row is bound as the cc_no layout instead of a
     * module.
     */
    private int NO = -100;
    private Context mContext;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Keeps the given list by reference, so drags swap the caller's elements directly.
     */
    public ServiceManageAdapter(Context context, List<ServiceModuleBean.ShowModuleListBean> data) {
        mData = data;
        mContext = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Attaching installs the drag helper, so dragging works only once the adapter is set on a
        // RecyclerView.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ImageDragCallback());
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    // header, load-more, footer and empty view types of the quick adapter
    private boolean isViewCreateByAdapter(RecyclerView.ViewHolder holder) {
        int itemViewType = holder.getItemViewType();
        return itemViewType == 268435729
                || itemViewType == 268436002
                || itemViewType == 268436275
                || itemViewType == 268436821;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent view's context.
        mContext = parent.getContext();
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_draggable_view, parent, false));
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        ServiceModuleBean.ShowModuleListBean bean = mData.get(position);
        ConstraintLayout cc_lay = holder.getView(R.id.cc_title);
        ConstraintLayout cc_no = holder.getView(R.id.cc_no);
        // The divider row hides the title block and shows the placeholder block. Each bind sets
        // both blocks because holders are reused across rows.
        if (bean.getId() == NO) {
            cc_lay.setVisibility(View.GONE);
            cc_no.setVisibility(View.VISIBLE);
        }else {
            cc_no.setVisibility(View.GONE);
            cc_lay.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_name, bean.getModuleName());
            ImageView iv_ic=holder.getView(R.id.iv);
            ImageLoader.getInstance().displayImage(iv_ic,bean.getModuleIcon());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time rather than the bound position, so the index
                // stays right after drags have moved the row. The listener must be set before any
                // tap.
                mOnItemClickListener.onItemClick(holder.getBindingAdapterPosition());
            }
        });

    }

    class VH extends BaseViewHolder {
        VH(View itemView) {
            super(itemView);

        }
    }

    private class ImageDragCallback extends ItemTouchHelper.Callback {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // The row at adapter position 4 gets no drag or swipe flags, so it cannot be picked
            // up. Every other row drags in four directions, and swiping is off.
            if (viewHolder.getAdapterPosition() == 4) {
                return makeMovementFlags(0, 0);
            }
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Accepting every target makes ItemTouchHelper call onMoved for each hover, and
            // onMoved decides whether the data changes.
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

        }

        @Override
        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {

            // fromPos控制拖拽最远到4 toPos控制拖拽最远到5  临界点再回移
            if (fromPos > 4 && toPos == 3) {
                Collections.swap(mData, fromPos, 3);
                notifyItemMoved(fromPos, 3);
                Collections.swap(mData, 4, 5);
                notifyItemMoved(4, 5);
                resoreData();
            }

            // Mirror case from the upper half onto 5: first swap 4 and 5, then swap the dragged
            // item into 5, then restore the divider.
            if (fromPos < 4 && toPos == 5) {
                Collections.swap(mData, 4, 5);
                notifyItemMoved(4, 5);
                Collections.swap(mData, fromPos, 5);
                notifyItemMoved(fromPos, 5);
                resoreData();
            }

            //当前两种移动 上半部分的移动 下半部分的移动
            if (fromPos < 4 && toPos < 4 ) {
                Collections.swap(mData, fromPos, toPos);
                notifyItemMoved(fromPos, toPos);
            }
            if (fromPos > 4 && toPos > 4 ) {
                Collections.swap(mData, fromPos, toPos);
                notifyItemMoved(fromPos, toPos);
            }
            Log.i(TAG, "from:" + fromPos + "-to:" + toPos + "--data:" + mData.toString());
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        }
    }

    /**
     * Swaps the divider back to index 4 and rebinds the rows from there to where it was, so the grid
     * shows the data's order. If several items have id NO the last one wins; if none does, target
     * stays 0 and index 0 is swapped with 4.
     */
    private void resoreData() {
        int target = 0;
        if (DataUtil.idNotNull(mData)){
            for (int j=0;j<mData.size();j++) {
                if (mData.get(j).getId() == NO) {
                    target = j;
                }
            }
        }
        // The range covers both ends; for example, target 6 gives positions 4 to 6, a count of 3.
        Collections.swap(mData, target, 4);
        notifyItemRangeChanged(Math.min(target, 4), Math.abs(target - 4) + 1);
    }

}

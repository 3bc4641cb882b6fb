/*
 * Fills each cell of im_msg_grid_img by passing the cell's ImageView and the item's image source
 * string to the shared ImageLoader instance.
 */
package com.drariren.patient.im.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;
import com.lib.image.ImageLoader;

import java.util.List;

public class GridImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public GridImgAdapter(List<String> data) {
        super(R.layout.im_msg_grid_img, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        ImageLoader.getInstance().displayImage((ImageView)holder.getView(R.id.iv),item);
    }
}

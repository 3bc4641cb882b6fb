/*
 * Binds TopicBean rows of a multi-type list, choosing one of four layouts by each bean's item type
 * and filling author, time, counts, title and type-specific media. Each bind also paints the
 * follow button and praise icon from the bean's flags, then attaches click handlers. Follow and
 * praise go to OperaManager with the bean and its current adapter position. The row opens a detail
 * web page through AppManager, the avatar opens the doctor's article list unless the adapter was
 * built with isCenter true, and the more button posts a share event on the default EventBus. Every
 * handler first drops the click when CommonUtil.onClick() returns true.
 */
package com.drariren.patient.adaptor;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;
import com.drariren.patient.activity.HolderActivity;
import com.drariren.patient.fragment.ArticleCenterListFragment;
import com.drariren.patient.manager.AppManager;
import com.drariren.patient.manager.OperaManager;
import com.drariren.patient.model.TopicBean;
import com.lib.config.WebUrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.image.ImageLoader;
import com.lib.other.DateTimeUtil;
import com.lib.roundview.RoundTextView;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CircleItemQuickAdapter extends BaseMultiItemQuickAdapter<TopicBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Set once in the constructor; when true, binds attach no avatar click handler, so tapping the
     * head does nothing.
     */
    private boolean isCenter;

    public CircleItemQuickAdapter(List<TopicBean> data, boolean isCenter) {
        super(data);
        this.isCenter = isCenter;
        // BaseMultiItemQuickAdapter picks the layout from each bean's item type, and only types 1,
        // 2, 5 and 6 have layouts registered here.
        addItemType(1, R.layout.item_circle_image);
        addItemType(2, R.layout.item_circle_video);
        addItemType(6, R.layout.item_circle_topic);
        addItemType(5, R.layout.item_circle_image_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicBean listBean) {
        // The avatar view is looked up outside the author check because the avatar click handler
        // further down uses it even when author info is missing.
        QMUIRadiusImageView iv_head = helper.getView(R.id.iv_head);
        if (listBean.getAuthorInfo() != null) {
            ImageLoader.getInstance().displayImage(iv_head, listBean.getAuthorInfo().getDoctorAvatar(), R.drawable.ic_avatar);
            // The second line joins department name and technical titles directly, with no
            // separator between them.
            helper.setText(R.id.tv_doc_name, listBean.getAuthorInfo().getDoctorName())
                    .setText(R.id.tv_techtitle, listBean.getAuthorInfo().getDeptName() + listBean.getAuthorInfo().getTechnicalTitles()
                    );
        }

        TextView mTvTop = helper.getView(R.id.tv_top);
        if (listBean.isIsTop()) {
            mTvTop.setVisibility(View.VISIBLE);
        } else {
            mTvTop.setVisibility(View.GONE);
        }

        // A null publish stamp is formatted as an empty string. A comment count of zero shows as
        // blank rather than 0, while hits always show their number.
        helper.setText(R.id.tv_time, DateTimeUtil.stampToDateStr(listBean.getPublish() == null ? "" : listBean.getPublish()))
                .setText(R.id.tv_views_nums, listBean.getHits() + "")
                .setText(R.id.tv_comments_nums, listBean.getCommentCount().intValue() == 0 ? "" : listBean.getCommentCount() + "")
                .setText(R.id.tv_title, listBean.getName());
        if (helper.getItemViewType() == 1) {//交流
            helper.setText(R.id.tv_praise_nums, listBean.getPraiseCount() + "");
            final ImageView iv = helper.getView(R.id.iv);
            final TextView tv_content = helper.getView(R.id.tv_content);
            TextView tv_title = helper.getView(R.id.tv_title);
            tv_title.setText(listBean.getName());
            tv_content.setText(Html.fromHtml(listBean.getContent() != null ? listBean.getContent() : ""));
            // The cover view is hidden when the cover is null or empty, so a recycled row does not
            // keep an earlier cover slot.
            if (!TextUtils.isEmpty(listBean.getCover())) {
                iv.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(iv, listBean.getCover());
            } else {
                iv.setVisibility(View.GONE);
            }

        } else if (helper.getItemViewType() == 2) { //视频
            helper.setText(R.id.tv_praise_nums, listBean.getPraiseCount() + "");
            final ImageView iv_video = helper.getView(R.id.iv_video);
            TextView tv_content = helper.getView(R.id.tv_content);
            TextView tv_title = helper.getView(R.id.tv_title);

            tv_content.setText(Html.fromHtml(listBean.getContent() != null ? listBean.getContent() : ""));
            tv_title.setText(listBean.getName());
            // Only the first video URL is used: the fixed query suffix is appended to it and the
            // result is loaded into iv_video as an image.
            if (DataUtil.idNotNull(listBean.getVideoUrl())) {
                iv_video.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(iv_video, listBean.getVideoUrl().get(0) + "?vframe/jpg/offset/1");
            } else {
                iv_video.setVisibility(View.GONE);
            }

        } else if (helper.getItemViewType() == 6) {//话题
            // Topic rows show the article price after a fixed label and the currency string
            // resource, and set no praise count.
            helper.setText(R.id.tv_article_price, "赏金" + getContext().getResources().getString(R.string.rmb) + listBean.getArticlePrice());
            final ImageView iv = helper.getView(R.id.iv);
            final TextView tv_content = helper.getView(R.id.tv_content);
            TextView tv_title = helper.getView(R.id.tv_title);
            tv_content.setText(Html.fromHtml(listBean.getContent() != null ? listBean.getContent() : ""));
            tv_title.setText(listBean.getName());
            if (!TextUtils.isEmpty(listBean.getCover())) {
                iv.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(iv, listBean.getCover());
            } else {
                iv.setVisibility(View.GONE);
            }

        } else if (helper.getItemViewType() == 5) {//图集
            helper.setText(R.id.tv_praise_nums, listBean.getPraiseCount() + "");
            ImageView img1 = helper.getView(R.id.img1);
            ImageView img2 = helper.getView(R.id.img2);
            ImageView img3 = helper.getView(R.id.img3);
            ConstraintLayout rl_content = helper.getView(R.id.rl_content);
            // The block is made visible first so that a recycled row that was hidden for an empty
            // list shows again.
            rl_content.setVisibility(View.VISIBLE);
            // Up to three pictures fill img1, img2 and img3 in list order, and any beyond the
            // third are not shown. For example, four pictures load indexes 0, 1 and 2. With no
            // pictures the whole block is hidden.
            if (DataUtil.idNotNull(listBean.getImageUrl())) {
                if (listBean.getImageUrl().size() == 1) {
                    ImageLoader.getInstance().displayImage(img1, listBean.getImageUrl().get(0).getPic());
                } else if (listBean.getImageUrl().size() == 2) {
                    ImageLoader.getInstance().displayImage(img1, listBean.getImageUrl().get(0).getPic());
                    ImageLoader.getInstance().displayImage(img2, listBean.getImageUrl().get(1).getPic());
                } else if (listBean.getImageUrl().size() >= 3) {
                    ImageLoader.getInstance().displayImage(img1, listBean.getImageUrl().get(0).getPic());
                    ImageLoader.getInstance().displayImage(img2, listBean.getImageUrl().get(1).getPic());
                    ImageLoader.getInstance().displayImage(img3, listBean.getImageUrl().get(2).getPic());
                }
            } else {
                rl_content.setVisibility(View.GONE);
            }


        }

        RoundTextView btn_focus = helper.getView(R.id.btn_focus);

        // Followed doctors get an app_focus fill with white text. Others get a white fill with
        // app_focus text and an app_focus stroke.
        int colorPrimary = ContextCompat.getColor(getContext(), R.color.app_focus);
        int white = ContextCompat.getColor(getContext(), R.color.app_color_white);
        if (listBean.isFollowDoctor()) {
            btn_focus.getDelegate().setBackgroundColor(colorPrimary);
            btn_focus.setTextColor(white);
            btn_focus.setText("已关注");
        } else {
            btn_focus.getDelegate().setBackgroundColor(white);
            btn_focus.setTextColor(colorPrimary);
            btn_focus.getDelegate().setStrokeColor(colorPrimary);
            btn_focus.setTextColor(colorPrimary);
            btn_focus.setText("+关注");
        }

        // The praise icon background follows isIsPraise, and the lookup is only used when it
        // returns a view.
        ImageView iv_praise = helper.getView(R.id.iv_praise);
        if (iv_praise != null) {
            if (listBean.isIsPraise()) {
                iv_praise.setBackgroundResource(R.drawable.ic_praise);
            } else {
                iv_praise.setBackgroundResource(R.drawable.ic_praise_default);
            }
        }

        btn_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.onClick()) {
                    return;
                }
                // Passes the current follow state and the bean. getBindingAdapterPosition is read
                // at click time, so it reflects any moves since this row was bound.
                OperaManager.getInstance().focusDoctor(getContext(), listBean.getUserId() + "", listBean.isFollowDoctor(), "CircleItemQuickAdapter", listBean, helper.getBindingAdapterPosition());
            }
        });

        ((LinearLayout) helper.getView(R.id.ll_praise)).setOnClickListener(v -> {
            if (CommonUtil.onClick()) {
                return;
            }
            // Same pattern as follow: the article id as a string, the current praise flag, the
            // bean and the click-time position.
            OperaManager.getInstance().articlePraise(listBean.getId() + "", listBean.isIsPraise(), "CircleItemQuickAdapter", listBean, helper.getBindingAdapterPosition());
        });

        if (!isCenter) {
            iv_head.setOnClickListener(v -> {
                if (CommonUtil.onClick()) {
                    return;
                }
                // Rows without author info ignore the tap. Otherwise the doctorId goes in the
                // Bundle as a string for the article list fragment hosted by HolderActivity.
                if (listBean.getAuthorInfo() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("doctorId", listBean.getAuthorInfo().getDoctorId() + "");
                    Intent intent = HolderActivity.of(getContext(), ArticleCenterListFragment.class, bundle);
                    getContext().startActivity(intent);
                }
            });
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.onClick()) {
                    return;
                }
                // Article type "6" picks the topic detail base URL and any other type picks the
                // circle detail one. For example, type "6" with id 42 opens TOPIC_DETAIL followed
                // by 42.
                String url = listBean.getArticleType().equals("6") ? WebUrlConfig.TOPIC_DETAIL + listBean.getId() : WebUrlConfig.CIRCLE_DETAIL + listBean.getId();
                AppManager.getInstance().goWeb(v.getContext(), url);
            }
        });


        ((LinearLayout) helper.getView(R.id.ll_more)).setOnClickListener(v -> {
            if (CommonUtil.onClick()) {
                return;
            }
            // Sharing is handed off as a RefreshDataEvent tagged "circle_share" with the row
            // position; the adapter itself does nothing further.
            EventBus.getDefault().post(new RefreshDataEvent("circle_share", helper.getBindingAdapterPosition()));
        });
    }


}

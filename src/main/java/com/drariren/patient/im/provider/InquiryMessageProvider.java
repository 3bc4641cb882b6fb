/*
 * Renders a consultation card in the chat list showing the patient's name, gender and age, the
 * consultation type, the description and a three-column image grid. Whether renewInfo is present
 * picks the layout. With it, the card shows the requested drug, the days of use, and either an
 * electronic prescription text or a grid of offline prescription photos. Without it, those rows
 * are hidden and the grid shows the consultation's images. Tapping a grid image opens a
 * full-screen preview of the whole list at that position, while tapping the card opens a patient
 * detail web page keyed by the consultId in the message's extra JSON. newView must run first,
 * because bindView reads the ViewHolder it stores in the tag.
 */
package com.drariren.patient.im.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.drariren.patient.R;
import com.drariren.patient.activity.ActivityImagePreview;
import com.drariren.patient.im.adapter.GridImgAdapter;
import com.drariren.patient.im.message.InquiryMessage;
import com.drariren.patient.im.message.RenewInfoBean;
import com.drariren.patient.manager.AppManager;
import com.lib.config.WebUrlConfig;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.ScreenUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.ArrayList;

/**
 * Registers this provider for InquiryMessage with the portrait shown; the other ProviderTag
 * options keep their defaults.
 */
@ProviderTag(messageContent = InquiryMessage.class, showPortrait = true)
public class InquiryMessageProvider extends IContainerItemProvider.MessageProvider<InquiryMessage> {

    @Override
    public void bindView(View v, int i, InquiryMessage pokeMessage, UIMessage uiMessage) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        Context context = v.getContext();

        // 卡片宽度为屏幕宽度的 70%
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.lay.getLayoutParams();
        // The card is 70% of the screen width, so a 1080-pixel screen gives 756.
        layoutParams.width = (int) (ScreenUtil.getScreenWidth(context) * 0.7);
        viewHolder.lay.setLayoutParams(layoutParams);


        viewHolder.tv_name.setText(pokeMessage.getName());
        viewHolder.tv_name.setTypeface(Typeface.DEFAULT_BOLD);
        // Age, months and days arrive as strings and go through Integer.parseInt, so each must
        // hold a decimal integer; a null or non-numeric value throws NumberFormatException here.
        // For gender G and age text A, the label reads "(G A)".
        viewHolder.tv_sex_age.setText("("+pokeMessage.getGender()+" "+CommonUtil.getAgeStr(Integer.parseInt(pokeMessage.getAge()),Integer.parseInt(pokeMessage.getPatientMonths()),Integer.parseInt(pokeMessage.getPatientDays()))+")");
        viewHolder.tv_type.setText(pokeMessage.getTypeName());
        viewHolder.tv_detail.setText(pokeMessage.getContent());
        // Any non-null renewInfo selects the renewal layout; it is a JSON string parsed into
        // RenewInfoBean.
        if (pokeMessage.getRenewInfo() != null) {
            // 续药
            RenewInfoBean renewInfoBean = JSON.parseObject(pokeMessage.getRenewInfo(), RenewInfoBean.class);
            // Both branches set these rows' visibility because a recycled card may last have shown
            // the other kind of message.
            viewHolder.tv_products.setVisibility(View.VISIBLE);
            viewHolder.tv_day_num.setVisibility(View.VISIBLE);
            viewHolder.tv_renal.setVisibility(View.VISIBLE);
            viewHolder.tv_products.setText("预购药品：" + renewInfoBean.getDrugName());
            viewHolder.tv_day_num.setText("用药天数：" + renewInfoBean.getDrugDay() + "天");
            if (!TextUtils.isEmpty(renewInfoBean.getOnlinePrescription())) {
                // 电子处方
                viewHolder.tv_renal.setText("电子处方：" + renewInfoBean.getOnlinePrescription());
                // Clearing the adapter stops a recycled card from still showing photos from an
                // earlier binding.
                viewHolder.rv.setAdapter(null);

            } else {

                // 线下处方
                viewHolder.tv_renal.setText("线下处方：");
                // A new layout manager and adapter are created on every bind, so each binding
                // shows only this message's list.
                GridLayoutManager manager = new GridLayoutManager(context, 3);
                viewHolder.rv.setLayoutManager(manager);

                // The grid shows prescriptionList. A tap previews that same list at the
                // tapped position.
                GridImgAdapter gridImgAdapter = new GridImgAdapter(renewInfoBean.getPrescriptionList());
                viewHolder.rv.setAdapter(gridImgAdapter);
                gridImgAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        // The preview starts only when DataUtil.getSize2 accepts the list;
                        // otherwise the tap does nothing.
                        if (DataUtil.getSize2(renewInfoBean.getPrescriptionList())) {
                            Intent intent = new Intent(context, ActivityImagePreview.class);
                            Bundle bundle = new Bundle();
                            // The cast is needed because putStringArrayList takes an ArrayList;
                            // the list travels under the key "list" and the tapped index under
                            // "position".
                            bundle.putStringArrayList("list",(ArrayList) renewInfoBean.getPrescriptionList());
                            bundle.putInt("position", position);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                });
            }

        } else {
            // 线上问诊
            viewHolder.tv_products.setVisibility(View.GONE);
            viewHolder.tv_day_num.setVisibility(View.GONE);
            viewHolder.tv_renal.setVisibility(View.GONE);

            GridLayoutManager manager = new GridLayoutManager(context, 3);
            viewHolder.rv.setLayoutManager(manager);

            // Without renewInfo, the grid shows the consultation's own images, with the same
            // tap-to-preview behaviour as the offline-prescription grid.
            GridImgAdapter gridImgAdapter = new GridImgAdapter(pokeMessage.getImages());
            viewHolder.rv.setAdapter(gridImgAdapter);
            gridImgAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    if (DataUtil.getSize2(pokeMessage.getImages())) {
                        Intent intent = new Intent(context, ActivityImagePreview.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("list",(ArrayList) pokeMessage.getImages());
                        bundle.putInt("position", position);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public Spannable getContentSummary(Context context, InquiryMessage RecommendPrescriptionMessage) {
        // Falls back to a fixed label when the content is empty.
        String content = TextUtils.isEmpty(RecommendPrescriptionMessage.getContent()) ? "[在线问诊]" : RecommendPrescriptionMessage.getContent();//也就是我们看到的会话列表下面的那一串字
        return new SpannableString("" + content);
    }

    @Override
    public Spannable getContentSummary(InquiryMessage data) {
        return null;
    }

    @Override
    public void onItemClick(View view, int position, InquiryMessage pokeMessage, UIMessage uiMessage) {

        String extra = pokeMessage.getExtra();
        // An empty or missing extra is parsed as an empty string; the null checks below leave both
        // ids as "" when no object or no matching key comes back.
        JSONObject jsonObject_bizData = JSON.parseObject(TextUtils.isEmpty(extra) ? "" : extra);
        String consultId = "";
        if (jsonObject_bizData != null && jsonObject_bizData.containsKey("consultId")) {
            consultId = jsonObject_bizData.getString("consultId");
        }
        String patientId = "";
        if (jsonObject_bizData != null && jsonObject_bizData.containsKey("patientId")) {
            patientId = jsonObject_bizData.getString("patientId");
        }
        // consultId is appended directly to PATIENTDETAIL, so with no consultId in extra the URL
        // is PATIENTDETAIL alone.
        String url = WebUrlConfig.PATIENTDETAIL+consultId;
        AppManager.getInstance().goWeb(view.getContext(), url);
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_inquiry, viewGroup, false);
        ViewHolder holder = new ViewHolder();
        holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
        holder.tv_sex_age = (TextView) view.findViewById(R.id.tv_sex_age);
        holder.tv_type = (TextView) view.findViewById(R.id.tv_type);
        holder.tv_detail = (TextView) view.findViewById(R.id.tv_detail);
        holder.rv = (RecyclerView) view.findViewById(R.id.rv_img);
        holder.lay = (ConstraintLayout) view.findViewById(R.id.lay);
        holder.tv_products = (TextView) view.findViewById(R.id.tv_products);
        holder.tv_day_num = (TextView) view.findViewById(R.id.tv_day_num);
        holder.tv_renal = (TextView) view.findViewById(R.id.tv_renal);

        view.setTag(holder);
        return view;
    }

    /**
     * Caches the card's views so bindView can reuse them on recycled rows.
     */
    private class ViewHolder {
        TextView tv_name;
        TextView tv_sex_age;
        TextView tv_type;
        TextView tv_detail;
        RecyclerView rv;
        ConstraintLayout lay;
        TextView tv_products;
        TextView tv_day_num;
        TextView tv_renal;
    }

}

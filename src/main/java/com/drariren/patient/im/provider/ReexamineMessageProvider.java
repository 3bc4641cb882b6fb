/*
 * Renders a follow-up visit card in the chat list and supplies its text for the conversation
 * preview. newView inflates im_msg_reexamine and stores a ViewHolder as the view's tag, and
 * bindView reads that tag back, so bindView only works on views that newView created. bindView
 * sizes the card, fills the patient fields, builds a three-column image grid that opens
 * ActivityImagePreview on tap, and turns the liver, renal, pregnancy and allergy status strings
 * into labels. The health-status row ll_liver is visible only for the type name "复诊开方".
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.drariren.patient.R;
import com.drariren.patient.activity.ActivityImagePreview;
import com.drariren.patient.im.adapter.GridImgAdapter;
import com.drariren.patient.im.message.ReexamineMessage;
import com.lib.utils.DataUtil;
import com.lib.utils.ScreenUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.ArrayList;

/**
 * 复诊消息
 */
@ProviderTag(messageContent = ReexamineMessage.class, showPortrait = true)
public class ReexamineMessageProvider extends IContainerItemProvider.MessageProvider<ReexamineMessage> {


    @Override
    public Spannable getContentSummary(ReexamineMessage reexamineMessage) {
        return null;
    }

    /**
     * Used for the conversation preview. A null or empty content falls back to "[复诊]", so the
     * preview is never blank.
     */
    @Override
    public Spannable getContentSummary(Context context, ReexamineMessage data) {
        String content;
        if (!TextUtils.isEmpty(data.getContent())) {
            content = data.getContent();
        } else {
            content = "[复诊]";
        }
        Spannable spannable = new SpannableString(content + "");
        return spannable;
    }

    @Override
    public void onItemClick(View view, int i, ReexamineMessage reexamineMessage, UIMessage uiMessage) {

    }

    /**
     * The ViewHolder comes from the view's tag set in newView. The framework may hand a recycled
     * view to this method, so every field that can change between messages is set or cleared here.
     */
    @Override
    public void bindView(View view, int i, ReexamineMessage data, UIMessage message) {
        ViewHolder holder = (ViewHolder) view.getTag();
        final Context context = view.getContext();
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.lay.getLayoutParams();
        // The card is 70% of the screen width, truncated to an int. For example, a 1080 px screen
        // gives (int)(1080 * 0.7) = 756 px.
        layoutParams.width = (int) ((double) ScreenUtil.getScreenWidth(context) * 0.7);
        holder.lay.setLayoutParams(layoutParams);

        holder.tv_name.setText(data.getName());
        holder.tv_name.setTypeface(Typeface.DEFAULT_BOLD);
        String gender = data.getGender() + "";
        String disease = data.getDisease();
        holder.tv_dis_name.setText(disease+"");
        holder.tv_sex_age.setText("("+gender+" "+data.getAge()+")");
        holder.tv_detail.setText(data.getContent());
        holder.tv_type.setText(data.getTypeName());

        // A new layout manager and adapter are set on every bind, so a recycled row never shows
        // the images of the message it showed before.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        holder.rv.setLayoutManager(gridLayoutManager);
        GridImgAdapter adapter = new GridImgAdapter(data.getImages());
        holder.rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The preview opens only when DataUtil.getSize2 returns true for the image list.
                // The tapped position is passed along so the preview can start on that image.
                if(DataUtil.getSize2(data.getImages())){
                    Intent intent = new Intent(context, ActivityImagePreview.class);
                    Bundle bundle = new Bundle();
                    // The cast requires the message's image list to be an ArrayList at runtime,
                    // otherwise it throws ClassCastException.
                    bundle.putStringArrayList("list", (ArrayList<String>) data.getImages());
                    bundle.putInt("position", position);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });

        // Only an exact match on "复诊开方" shows the status row. Any other type name hides it.
        if(!data.getTypeName().equals("复诊开方")){
            holder.ll_liver.setVisibility(View.GONE);
        }else{
            holder.ll_liver.setVisibility(View.VISIBLE);
        }
        // Clearing all four texts first matters for recycled views: a status that is empty in this
        // message would otherwise keep the text from the previously bound message.
        holder.tv_liver.setText("");
        holder.tv_renal.setText("");
        holder.tv_pregnancy.setText("");
        holder.tv_allergy.setText("");
        // Only the exact string "false" shows 异常; any other non-empty value shows 正常. A null or
        // empty status leaves tv_liver blank.
        if(!TextUtils.isEmpty(data.getLiverFunctionStatus())){
            String liver_status = "异常";
            if(data.getLiverFunctionStatus().equals("false")){
                liver_status = "异常";
            }else{
                liver_status = "正常";
            }
            holder.tv_liver.setText("肝功能："+liver_status);
        }
        // Same rule as liver function: exactly "false" shows 异常, anything else non-empty shows 正常,
        // and empty leaves tv_renal blank.
        if(!TextUtils.isEmpty(data.getRenalFunctionStatus())){
            String renal_status = "异常";
            if(data.getRenalFunctionStatus().equals("false")){
                renal_status = "异常";
            }else{
                renal_status = "正常";
            }
            holder.tv_renal.setText("肾功能："+renal_status);
        }
        if(!TextUtils.isEmpty(data.getPregnancyStatus())){
            // unknown codes are shown as they are
            String pregnancy_status = data.getPregnancyStatus();
            switch (pregnancy_status){
                case "1":
                    pregnancy_status = "无";
                    break;
                case "2":
                    pregnancy_status = "备孕";
                    break;
                case "3":
                    pregnancy_status = "怀孕中";
                    break;
                case "4":
                    pregnancy_status = "哺乳中";
                    break;
            }

            // A code of "3", for example, is shown as "备孕情况：怀孕中".
            holder.tv_pregnancy.setText("备孕情况："+pregnancy_status);
        }
        // Only the exact value "true" counts as having allergies. It shows the allergy history, or
        // "有" when the history is empty. Any other non-empty value shows "无", and an empty status
        // leaves tv_allergy blank.
        if(!TextUtils.isEmpty(data.getAllergyFunctionStatus())){
            String allergy_status = "无";
            if(data.getAllergyFunctionStatus().equals("true")){

                if(!TextUtils.isEmpty(data.getAllergyHistory())){
                    allergy_status = data.getAllergyHistory();
                }else{
                    allergy_status = "有";
                }

            }else{
                allergy_status = "无";
            }
            holder.tv_allergy.setText("过敏史："+allergy_status);
        }

    }



    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflating with attachToRoot false lets the list container attach the row itself. All
        // child lookups happen once here, so bindView does no findViewById calls.
        View                    view   = LayoutInflater.from(context).inflate(R.layout.im_msg_reexamine, viewGroup, false);
        ReexamineMessageProvider.ViewHolder messageContent = new ReexamineMessageProvider.ViewHolder();
        messageContent.tv_name = view.findViewById(R.id.tv_name);
        messageContent.tv_dis_name = view.findViewById(R.id.tv_dis_name);
        messageContent.tv_sex_age = view.findViewById(R.id.tv_sex_age);
        messageContent.tv_detail = view.findViewById(R.id.tv_detail);
        messageContent.tv_type = view.findViewById(R.id.tv_type);
        messageContent.rv = view.findViewById(R.id.rv_img);
        messageContent.lay = view.findViewById(R.id.lay);
        messageContent.tv_liver = view.findViewById(R.id.tv_liver);
        messageContent.tv_renal = view.findViewById(R.id.tv_renal);
        messageContent.tv_pregnancy = view.findViewById(R.id.tv_pregnancy);
        messageContent.tv_allergy = view.findViewById(R.id.tv_allergy);
        messageContent.ll_liver = view.findViewById(R.id.ll_liver);
        view.setTag(messageContent);
        return view;
    }


    /**
     * Caches the row's child views. It is stored as the view tag in newView and cast back in
     * bindView.
     */
    private class ViewHolder {
        TextView tv_name;
        TextView tv_dis_name;
        TextView tv_sex_age;
        TextView tv_detail;
        TextView tv_type;
        RecyclerView rv;
        ConstraintLayout lay;
        TextView tv_liver;
        TextView tv_renal;
        TextView tv_pregnancy;
        TextView tv_allergy;
        LinearLayout ll_liver;
    }
}

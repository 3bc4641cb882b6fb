/*
 * Shows a recommended-drug message as a card with its text and a list of drugs, and turns a tap on
 * the buy button into a web page for the chosen drugs. bindView fills a RecyclerView through
 * ReccomDurgAdapter, reads patientId from the message's extra JSON and attaches the buy listener;
 * a message without drugs clears the list and the listener. The listener reads the adapter's items
 * at tap time, so only items whose flag is 1 at that moment are sent.
 */
package com.drariren.patient.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drariren.patient.R;
import com.drariren.patient.im.adapter.ReccomDurgAdapter;
import com.drariren.patient.im.message.RecommendDrugMessage;
import com.drariren.patient.im.model.DrugInfoListBean;
import com.drariren.patient.manager.AppManager;
import com.lib.config.WebUrlConfig;
import com.lib.roundview.RoundRelativeLayout;
import com.lib.utils.DataUtil;
import com.lib.utils.SPManager;
import com.lib.utils.ScreenUtil;
import com.lib.utils.ToastUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Discription: 推荐药品
 */
@ProviderTag(messageContent = RecommendDrugMessage.class, showPortrait = true, showProgress = false)
public class RecommendDrugMessageProvider extends IContainerItemProvider.MessageProvider<RecommendDrugMessage> {

    private class ViewHolder {
        RecyclerView rv;
        TextView tv_content;
        RoundRelativeLayout btn_buy;
        ConstraintLayout lay;
    }

    /**
     * Overwritten with each bound message's drug list, so it holds the list of the message bound
     * last.
     */
    List<DrugInfoListBean> drugList = new ArrayList<>();

    @Override
    public Spannable getContentSummary(RecommendDrugMessage data) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, RecommendDrugMessage customerContent) {
        return new SpannableString("[推荐药品]");
    }

    @Override
    public void onItemClick(View view, int position, RecommendDrugMessage content, UIMessage uiMessage) {

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_recommend_drug, group, false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.rv = view.findViewById(R.id.rv);
        viewHolder.tv_content = view.findViewById(R.id.tv_content);
        viewHolder.btn_buy = view.findViewById(R.id.btn_buy);
        viewHolder.lay = view.findViewById(R.id.lay);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, int p, RecommendDrugMessage content, UIMessage data) {

        ViewHolder holder = (ViewHolder) view.getTag();
        Context c = view.getContext();
        // Card width is 70% of the screen width, set on every bind; lay must sit in a FrameLayout
        // for this cast.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.lay.getLayoutParams();
        layoutParams.width = (int) (ScreenUtil.getScreenWidth(c) * 0.7);
        holder.lay.setLayoutParams(layoutParams);

        holder.tv_content.setText(content.getContent());
        if (DataUtil.getSize2(content.getDrugInfoList())) {
            // Created per bind and captured by the listener; it is cleared on every tap so
            // repeated taps do not pile up ids.
            List<String> drugIds = new ArrayList<>();
            drugList = content.getDrugInfoList();
            holder.rv.setLayoutManager(new LinearLayoutManager(c));
            ReccomDurgAdapter adapter = new ReccomDurgAdapter(drugList, content.getClick());
            holder.rv.setAdapter(adapter);

            //解析患者id
            String patientId = "";
            // An empty or missing extra parses to null and is replaced by an empty object, so
            // patientId stays an empty string.
            String extra = content.getExtra();
            if (TextUtils.isEmpty(extra)){
                extra = "";
            }
            JSONObject jsonObject = JSON.parseObject(extra);
            // 空串解析结果为 null
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            if (jsonObject.containsKey("patientId")){
                patientId = jsonObject.getString("patientId");
            }

            String finalPatientId = patientId;
            holder.btn_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Taps do nothing, not even a toast, unless the stored SP_CONSULTID_PATIENT
                    // flag is true.
                    if (!SPManager.sGetBoolean("SP_CONSULTID_PATIENT")) {
                        return;
                    }

                    drugIds.clear();
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (adapter.getData().get(i).getFlag() != null && adapter.getData().get(i).getFlag() == 1) {
                            drugIds.add(adapter.getData().get(i).getDrugId());
                        }
                    }
                    if (DataUtil.idNotNull(drugIds)) {

                        //使用StringBuffer类存
                        StringBuffer sb = new StringBuffer("");
                        //遍历集合
                        for (int i = 0; i < drugIds.size(); i++) {
                            if (i == 0) {
                                sb.append(drugIds.get(i));
                            } else {
                                sb.append(",");
                                sb.append(drugIds.get(i));
                            }
                        }
                        String url = WebUrlConfig.DRUG_CONTENT + "[" + sb.toString() + "]&id="+ finalPatientId;

                        AppManager.getInstance().goWeb(v.getContext(),url);
                    } else {
                        // Shown when DataUtil.idNotNull rejects the collected ids, such as when no
                        // item has flag 1.
                        ToastUtils.showToast("请至少选择一项药品");
                    }
                }
            });
        } else {
            // A recycled row may still carry the previous message's adapter and buy listener, so
            // both are removed.
            holder.rv.setAdapter(null);
            holder.btn_buy.setOnClickListener(null);
        }
    }
}

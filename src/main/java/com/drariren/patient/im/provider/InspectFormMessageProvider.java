/*
 * Renders a checkup-items card in the chat list that holds four lists of items: department,
 * laboratory, medical-technician and other. newView inflates the layout and caches its views in a
 * ViewHolder stored as the tag. bindView sizes the card to 70% of the screen width, gives each of
 * the four RecyclerViews a LinearLayoutManager, and attaches an InspectInfoAdapter for each
 * accepted list. The class is marked @Deprecated, and tapping the card does nothing.
 */
package com.drariren.patient.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drariren.patient.R;
import com.drariren.patient.im.adapter.InspectInfoAdapter;
import com.drariren.patient.im.message.InspectFormMessage;
import com.lib.utils.DataUtil;
import com.lib.utils.ScreenUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@Deprecated
@ProviderTag(messageContent = InspectFormMessage.class, showPortrait = true, showProgress = false)
public class InspectFormMessageProvider extends IContainerItemProvider.MessageProvider<InspectFormMessage> {

    @Override
    public void bindView(View v, int i, InspectFormMessage pokeMessage, UIMessage uiMessage) {
        // The cast relies on newView having stored a ViewHolder in the tag.
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        Context context = v.getContext();

        // 卡片宽度为屏幕宽度的 70%
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.lay.getLayoutParams();
        // Same 70% rule as the other cards, so a 1080-pixel screen gives a 756-pixel card.
        layoutParams.width = (int) (ScreenUtil.getScreenWidth(context) * 0.7);
        viewHolder.lay.setLayoutParams(layoutParams);
        // Every bind installs a fresh layout manager, which a RecyclerView needs before it can lay
        // out rows; LinearLayoutManager(context) stacks rows vertically.
        viewHolder.rv_dept.setLayoutManager(new LinearLayoutManager(context));
        viewHolder.rv_lab.setLayoutManager(new LinearLayoutManager(context));
        viewHolder.rv_medical.setLayoutManager(new LinearLayoutManager(context));
        viewHolder.rv_other.setLayoutManager(new LinearLayoutManager(context));

        // An adapter is set only when DataUtil.idNotNull accepts the list. Otherwise this call
        // clears that RecyclerView's adapter.
        if (DataUtil.idNotNull(pokeMessage.getDeptInspectList())) {
            InspectInfoAdapter deptAdapter = new InspectInfoAdapter(pokeMessage.getDeptInspectList());
            viewHolder.rv_dept.setAdapter(deptAdapter);
        } else {
            // Cards are recycled, so clearing the adapter keeps rows from an earlier message from
            // showing on this card; the three blocks below follow the same rule.
            viewHolder.rv_dept.setAdapter(null);
        }
        if (DataUtil.idNotNull(pokeMessage.getLaboratoryInspectList())) {
            InspectInfoAdapter labAdapter = new InspectInfoAdapter(pokeMessage.getLaboratoryInspectList());
            viewHolder.rv_lab.setAdapter(labAdapter);
        } else {
            viewHolder.rv_lab.setAdapter(null);
        }
        if (DataUtil.idNotNull(pokeMessage.getMedicalTechnicianInspectList())) {
            InspectInfoAdapter medAdapter = new InspectInfoAdapter(pokeMessage.getMedicalTechnicianInspectList());
            viewHolder.rv_medical.setAdapter(medAdapter);
        } else {
            viewHolder.rv_medical.setAdapter(null);
        }
        if (DataUtil.idNotNull(pokeMessage.getOtherInspectList())) {
            InspectInfoAdapter otherAdapter = new InspectInfoAdapter(pokeMessage.getOtherInspectList());
            viewHolder.rv_other.setAdapter(otherAdapter);
        } else {
            viewHolder.rv_other.setAdapter(null);
        }
    }

    @Override
    public Spannable getContentSummary(Context context, InspectFormMessage RecommendPrescriptionMessage) {
        // Preview text for the conversation list, fixed for every checkup card.
        return new SpannableString("[检查项目]");
    }

    @Override
    public Spannable getContentSummary(InspectFormMessage data) {
        return null;
    }

    /**
     * The body is empty, so taps on this card trigger nothing.
     */
    @Override
    public void onItemClick(View view, int position, InspectFormMessage message, UIMessage uiMessage) {

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_inspect_info, viewGroup, false);
        ViewHolder holder = new ViewHolder();
        holder.tv_total_price = (TextView) view.findViewById(R.id.tv_total_price);
        holder.tv_total_num = (TextView) view.findViewById(R.id.tv_total_num);
        holder.rv_dept = (RecyclerView) view.findViewById(R.id.rv_dept);
        holder.rv_lab = (RecyclerView) view.findViewById(R.id.rv_lab);
        holder.rv_medical = (RecyclerView) view.findViewById(R.id.rv_medical);
        holder.rv_other = (RecyclerView) view.findViewById(R.id.rv_other);
        holder.ll_dept = (LinearLayout) view.findViewById(R.id.ll_dept);
        holder.ll_lab = (LinearLayout) view.findViewById(R.id.ll_lab);
        holder.ll_medical = (LinearLayout) view.findViewById(R.id.ll_medical);
        holder.ll_other = (LinearLayout) view.findViewById(R.id.ll_other);
        holder.lay = (ConstraintLayout) view.findViewById(R.id.lay);

        view.setTag(holder);
        return view;
    }


    /**
     * Holds the totals, the four lists, their containers and the card root, filled once in
     * newView.
     */
    private class ViewHolder {
        TextView tv_total_price;
        TextView tv_total_num;
        RecyclerView rv_dept;
        RecyclerView rv_lab;
        RecyclerView rv_medical;
        RecyclerView rv_other;
        LinearLayout ll_dept;
        LinearLayout ll_lab;
        LinearLayout ll_medical;
        LinearLayout ll_other;
        ConstraintLayout lay;
    }

}

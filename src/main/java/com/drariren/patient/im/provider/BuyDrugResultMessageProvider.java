/*
 * Renders a drug-purchase result chat message like the purchase card, but with its own layout and
 * BuyDurgResultAdapter. newView caches the RecyclerView and its container in a ViewHolder on the
 * view tag. bindView sets the card to 70% of the screen width, then fills a vertical list from the
 * message's drug info. Previews show "[买药结果]".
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drariren.patient.R;
import com.drariren.patient.im.adapter.BuyDurgResultAdapter;
import com.drariren.patient.im.message.BuyDrugResultMessage;
import com.lib.utils.DataUtil;
import com.lib.utils.ScreenUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = BuyDrugResultMessage.class, showPortrait = true, showProgress = false)
public class BuyDrugResultMessageProvider extends IContainerItemProvider.MessageProvider<BuyDrugResultMessage> {


    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_buy_drug_result, group, false);
        ViewHolder vh = new ViewHolder();
        vh.rv = view.findViewById(R.id.rv);
        vh.lay = view.findViewById(R.id.lay);

        view.setTag(vh);
        return view;
    }

    @Override
    public void bindView(View view, int i, BuyDrugResultMessage buyDrugResultMessage, UIMessage uiMessage) {
        ViewHolder vh = (ViewHolder) view.getTag();
        Context context = view.getContext();

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vh.lay.getLayoutParams();
        // For example, a 720-pixel screen gives (int)(0.7 * 720) = 504 pixels.
        layoutParams.width = (int) (0.7 * (ScreenUtil.getScreenWidth(context)));
        vh.lay.setLayoutParams(layoutParams);

        // If DataUtil.getSize2 rejects the list, the RecyclerView is left with no adapter. This
        // clears any rows from a message previously bound to this reused view.
        if (DataUtil.getSize2(buyDrugResultMessage.getDrugInfoList())) {
            vh.rv.setLayoutManager(new LinearLayoutManager(context));
            // A new linear layout manager and adapter are created on each bind, and the message's
            // click value is passed to the adapter.
            BuyDurgResultAdapter adapter = new BuyDurgResultAdapter(buyDrugResultMessage.getDrugInfoList(), buyDrugResultMessage.getClick());
            vh.rv.setAdapter(adapter);
        } else {
            vh.rv.setAdapter(null);
        }

    }

    /**
     * Returns null; previews use the context overload below.
     */
    @Override
    public Spannable getContentSummary(BuyDrugResultMessage applyDrugMessage) {

        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, BuyDrugResultMessage applyDrugMessage) {
        return new SpannableString("[买药结果]");
    }

    /**
     * This provider ignores taps on the card.
     */
    @Override
    public void onItemClick(View view, int i, BuyDrugResultMessage buyDrugMessage, UIMessage uiMessage) {

    }

    private class ViewHolder {
        RecyclerView rv;
        LinearLayout lay;
    }


}

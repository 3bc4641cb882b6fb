/*
 * Renders exam and lab-test order messages in the Rong IM chat list as cards and supplies their
 * list summary. newView inflates the card layout once and caches its child views in a ViewHolder
 * stored as the view's tag, and bindView reads that tag back to fill the cached views for each
 * message. The message's source picks between a doctor-side card ("2") and a patient-side card
 * (any other value). inspectType "1" versus any other value picks exam or test wording. The same
 * two keys drive the summary text and whether a tap opens the web detail page.
 */
package com.drariren.patient.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.drariren.patient.R;
import com.drariren.patient.im.message.InspectMessage;
import com.drariren.patient.manager.AppManager;
import com.lib.config.WebUrlConfig;
import com.lib.utils.RxTextTool;
import com.lib.utils.ScreenUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.List;

/**
 * 检查/检验单消息
 **/
@ProviderTag(messageContent = InspectMessage.class, showPortrait = true)
public class InspectMessageProvider extends IContainerItemProvider.MessageProvider<InspectMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // The parent is passed with attachToRoot false so the layout's root params resolve against
        // the list without adding the row to it; the list adds the returned view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_inspect, group, false);
        ViewHolder holder = new ViewHolder();
        holder.iv = view.findViewById(R.id.iv);
        holder.iv_arrow = view.findViewById(R.id.iv_arrow);
        holder.tv_inspectInfo = view.findViewById(R.id.tv_inspectInfo);
        holder.tv_inspect_sub = view.findViewById(R.id.tv_inspect_sub);
        holder.tv_amount = view.findViewById(R.id.tv_amount);

        holder.tv_title = view.findViewById(R.id.tv_title);
        holder.tv_sub_title = view.findViewById(R.id.tv_sub_title);

        holder.lay = view.findViewById(R.id.lay);
        holder.cc_bg = view.findViewById(R.id.cc_bg);
        // bindView casts getTag() back to ViewHolder, so every view it receives must come from
        // this newView.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, InspectMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        Context mContext = v.getContext();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.lay.getLayoutParams();//取控件当前的布局参数
        // The width is recomputed on every bind; on a 1080 px wide screen the int cast gives 756
        // px. The cast above requires lay's parent to be a FrameLayout.
        layoutParams.width = (int) (ScreenUtil.getScreenWidth(mContext) * 0.7);// 控件的宽设为屏幕宽度的70%
        holder.lay.setLayoutParams(layoutParams);//使设置好的布局参数应用到控件

        // Joins the items with commas and no spaces, e.g. ["Blood count", "X-ray"] becomes "Blood
        // count,X-ray"; a null list leaves infos empty, so the label shows only its prefix.
        List<String> list = content.getInspectInfo();
        String infos = "";
        if (list != null) {
            List<String> inspectInfo = content.getInspectInfo();
            for (int i = 0; i < inspectInfo.size(); i++) {
                if (i == inspectInfo.size() - 1) {
                    infos += inspectInfo.get(i);
                } else {
                    infos += inspectInfo.get(i) + ",";
                }
            }
        }

        String source = content.getSource();
        String inspectType = content.getInspectType();
        // Each branch sets the visibility of both title views and of the icons, so a row reused
        // from the other branch shows only its own elements.
        if (source.equals("2")) {
            //医生端
            holder.cc_bg.setBackgroundResource(R.drawable.bg_card_received);
            holder.tv_title.setVisibility(View.INVISIBLE);
            holder.tv_sub_title.setVisibility(View.VISIBLE);

            holder.iv.setVisibility(View.VISIBLE);
            holder.iv_arrow.setVisibility(View.INVISIBLE);

            holder.tv_sub_title.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            holder.tv_inspectInfo.setTextColor(mContext.getResources().getColor(R.color.app_text_color));
            holder.tv_inspect_sub.setTextColor(mContext.getResources().getColor(R.color.app_text_color));
            holder.tv_amount.setTextColor(mContext.getResources().getColor(R.color.app_text_color));

            // inspectType "1" selects the exam icon and wording; every other value falls to the
            // test variant.
            if (inspectType.equals("1")) {//检查
                holder.iv.setBackgroundResource(R.drawable.ic_im_check_receipt);
                holder.tv_sub_title.setText("开检查单");
            } else {//检验
                holder.iv.setBackgroundResource(R.drawable.ic_im_check_receipt2);
                holder.tv_sub_title.setText("开检验单");
            }

            // Item count and amount are concatenated as the message returns them, e.g. 3 items
            // costing 120.5 render "(共3项)" and "检查费用：120.5元".
            holder.tv_inspectInfo.setText("检查项目：" + infos);
            holder.tv_inspect_sub.setText("(共" + content.getItemCount() + "项)");
            holder.tv_amount.setText("检查费用：" + content.getTotalAmount() + "元");


        } else {
            //患者端
            holder.cc_bg.setBackgroundResource(R.drawable.bg_card_send);
            // The icon and subtitle are hidden and the plain title is shown instead.
            // tv_inspect_sub is neither re-texted nor recolored in this branch, so it keeps
            // whatever this row last had.
            holder.iv.setVisibility(View.INVISIBLE);
            holder.iv_arrow.setVisibility(View.INVISIBLE);
            holder.tv_sub_title.setVisibility(View.INVISIBLE);
            holder.tv_title.setVisibility(View.VISIBLE);

            holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.app_color_white));
            holder.tv_inspectInfo.setTextColor(mContext.getResources().getColor(R.color.app_color_white));
            holder.tv_amount.setTextColor(mContext.getResources().getColor(R.color.app_color_white));
            if (inspectType.equals("1")) {//检查
                // RxTextTool composes the plain prefix and the white, bold, underlined item word
                // into one styled text set on tv_title.
                RxTextTool.getBuilder("患者在便民服务选购了").append("检查项")
                        .setForegroundColor(mContext.getResources().getColor(R.color.white)).setBold().setUnderline()
                        .into(holder.tv_title);
            } else {//检验
                RxTextTool.getBuilder("患者在便民服务选购了").append("检验项")
                        .setForegroundColor(mContext.getResources().getColor(R.color.white)).setBold().setUnderline()
                        .into(holder.tv_title);
            }
            holder.tv_inspectInfo.setText("合计项目：" + content.getItemCount() + "个");
            holder.tv_amount.setText("会计总价：\u00A5" + content.getTotalAmount());
        }
    }

    /**
     * Returns no summary; the context-taking overload below builds the summary text.
     */
    @Override
    public Spannable getContentSummary(InspectMessage data) {
        return null;
    }

    @Override
    public void onItemClick(View view, int position, InspectMessage contentData, UIMessage message) {
        String inspectType = contentData.getInspectType();
        String source = contentData.getSource();
        if (source.equals("2")) {
            //医生端
            String json = JSON.toJSONString(contentData);
            String url = WebUrlConfig.INSPECT + json;
            AppManager.getInstance().goWeb(view.getContext(), url, "检验检查详情");
        }

    }


    @Override
    public Spannable getContentSummary(Context context, InspectMessage data) {
        String title = "";
        String inspectType = data.getInspectType();
        String source = data.getSource();
        if (source.equals("2")) {
            //医生端发的
            if (inspectType.equals("1")) {//检查
                title = "开检查单";
            } else {//检验
                title = "开检验单";
            }
        } else {
            //患者端发的
            if (inspectType.equals("1")) {//检查
                title = "患者在便民服务选购了检查项";
            } else {//检验
                title = "患者在便民服务选购了检验项";
            }
        }
        return new SpannableString("[" + title + "]");
    }

    /**
     * Caches the card's child views so bindView skips repeated findViewById lookups; lay is the
     * card whose width is set, and cc_bg is the one whose background changes.
     */
    private class ViewHolder {
        ImageView iv;
        ImageView iv_arrow;
        TextView tv_inspectInfo;
        TextView tv_inspect_sub;
        TextView tv_amount;
        TextView tv_title;
        TextView tv_sub_title;
        ConstraintLayout lay;
        ConstraintLayout cc_bg;
    }

}

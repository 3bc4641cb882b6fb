/*
 * Renders the chat card for a UnifyReportMessage and opens the matching web page when the card is
 * tapped. newView inflates the card and caches its child views in a ViewHolder stored as the
 * view's tag. It also saves the card's original background and text colors, so newView must run
 * before bindView. bindView restores those saved defaults, then sets the title, body text, icon
 * and colors by subType. getContentSummary gives the conversation-list text. onItemClick checks a
 * stored boolean, reads consultId and patientId from the message's extra JSON, builds a URL by
 * subType and hands it to AppManager.goWeb.
 */
package com.drariren.patient.im.provider;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drariren.patient.R;
import com.drariren.patient.im.message.UnifyReportMessage;
import com.drariren.patient.im.model.DiseaseBean;
import com.drariren.patient.manager.AppManager;
import com.lib.config.WebUrlConfig;
import com.lib.utils.RxTextTool;
import com.lib.utils.SPManager;
import com.lib.utils.ScreenUtil;
import com.lib.utils.ToastUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.List;

@ProviderTag(messageContent = UnifyReportMessage.class, showPortrait = true, showProgress = false)
public class UnifyReportMessageProvider extends IContainerItemProvider.MessageProvider<UnifyReportMessage> {

    @Override
    public void bindView(View v, int position, UnifyReportMessage content, UIMessage message) {
        // Rows are recycled, and cases "4" and "5" overwrite the background, arrow and text
        // colors. Restoring the defaults saved in newView first stops a reused card from keeping
        // another message's white text or alternate background.
        ViewHolder holder = (ViewHolder) v.getTag();
        Context context = v.getContext();
        holder.lay.setBackground(holder.layBg);
        holder.iv_arrow.setBackground(holder.arrowBg);
        holder.tv_name.setTextColor(holder.nameColors);
        holder.tv_content.setTextColor(holder.contentColors);

        // 背景宽度
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.lay.getLayoutParams();
        // The card is 70% of the screen width, truncated to an int; a 1080 px screen gives 756 px.
        layoutParams.width = (int) (ScreenUtil.getScreenWidth(context) * 0.7);
        holder.lay.setLayoutParams(layoutParams);

        // The title stays empty for subType "5" and for any subType not listed, so an empty
        // underlined string is set on tv_name.
        String name = "";
        switch (content.getSubType()) {
            case "1":
                String content1 = "";
                // Null or empty content still shows the prefix, followed by nothing.
                if (!TextUtils.isEmpty(content.getContent())) {
                    content1 = content.getContent();
                }
                holder.tv_content.setText("处方详情：" + content1);
                holder.iv.setBackgroundResource(R.drawable.ic_im_card_chufang);
                name = "已为您开具电子处方";
                break;

            case "5":
                holder.tv_content.setText("医生发起住院申请,请点击查看");
                holder.iv.setBackgroundResource(R.drawable.ic_im_card_zhuyuan);
                // A hospitalisation card keeps an empty title and uses the received-card
                // background, a white arrow and the app text color for the body.
                holder.iv_arrow.setBackgroundResource(R.drawable.ic_arrow_white);
                holder.lay.setBackgroundResource(R.drawable.bg_card_received);
                holder.tv_content.setTextColor(ContextCompat.getColor(context, R.color.app_text_color));
                break;
            case "6":
                String content2 = "";
                if (!TextUtils.isEmpty(content.getContent())) {
                    content2 = content.getContent();
                }
                holder.tv_content.setText("处方详情：" + content2);
                holder.iv.setBackgroundResource(R.drawable.ic_im_card_chufang);
                name = "已为您开具健康处方";
                break;

            case "3":
                String content4 = "";
                if (!TextUtils.isEmpty(content.getContent())) {
                    // Diagnosis content is either a JSON array of objects with a diseaseName field
                    // or plain text. The contains check is a substring test on the whole string.
                    // An array without that key, or any other text, is shown as it is.
                    if (content.getContent().startsWith("[") && content.getContent().endsWith("]")) {
                        if (content.getContent().contains("diseaseName")) {
                            List<DiseaseBean> re = JSON.parseArray(content.getContent(), DiseaseBean.class);
                            for (int i = 0; i < re.size(); i++) {
                                // The names are joined with commas and no trailing comma;
                                // [{"diseaseName":"A"},{"diseaseName":"B"}] becomes "A,B".
                                if (i == re.size() - 1) {
                                    content4 += (re.get(i).getDiseaseName());
                                } else {
                                    content4 += (re.get(i).getDiseaseName() + ",");
                                }
                            }
                        } else {
                            content4 = content.getContent();
                        }
                    } else {
                        content4 = content.getContent();
                    }
                }

                String s1 = "初步诊断：";
                // The body is the fixed prefix followed by the diagnosis text. The color and bold
                // calls are chained after the append.
                RxTextTool.getBuilder(s1)
                        .append(content4)
                        .setForegroundColor(Color.parseColor("#ff333333"))
                        .setBold()
                        .into(holder.tv_content);

                holder.iv.setBackgroundResource(R.drawable.ic_im_card_bingli);
                // Unlike case "2", the time goes into the title without an emptiness check.
                String s2 = "门诊病历(" + content.getTime() + ")";
                name = s2;
                break;

            case "2":
                String content3 = "医生总结";
                if (!TextUtils.isEmpty(content.getTime())) {
                    content3 += ("(" + content.getTime() + ")");
                }
                // The assistant flag is compared as the string "true". When it matches, the title
                // is rebuilt from the assistant label, so time "10:30" gives "助理总结(10:30)" instead
                // of the doctor label.
                if (content.getIsAssistant().equals("true")) {
                    content3 = "助理总结";
                    if (!TextUtils.isEmpty(content.getTime())) {
                        content3 += ("(" + content.getTime() + ")");
                    }
                }

                holder.tv_content.setText("处理意见：" + content.getContent());
                holder.iv.setBackgroundResource(R.drawable.ic_im_card_zongjie);
                name = content3;

                break;

            case "4":
                // Self-check cards take the sent-card look: send background, white title, white
                // body and a white arrow. The white body color is set before the text, and empty
                // content clears the body.
                holder.lay.setBackgroundResource(R.drawable.bg_card_send);
                holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.app_color_white));
                String s = "自检结果";
                s = s + "(" + content.getTime() + ")";
                name = s;
                holder.tv_content.setTextColor(ContextCompat.getColor(context, R.color.app_color_white));
                if (!TextUtils.isEmpty(content.getContent())) {
                    String content5 = content.getContent();
                    holder.tv_content.setText("症状：" + content5);
                } else {
                    holder.tv_content.setText("");
                }

                holder.iv.setBackgroundResource(R.drawable.ic_im_baogao_jieguo_w);
                holder.iv_arrow.setBackgroundResource(R.drawable.ic_arrow_white);
                break;
        }
        // The title chosen above is always shown underlined.
        RxTextTool.getBuilder(name)
                .setUnderline()//下划线
                .into(holder.tv_name);
    }

    /**
     * This overload gives no summary; the Context overload below builds the text.
     */
    @Override
    public Spannable getContentSummary(UnifyReportMessage content) {
        return null;
    }


    @Override
    public Spannable getContentSummary(Context context, UnifyReportMessage data) {
        // The summary text matches the card titles in bindView; for subType "5" it is the
        // hospitalisation text.
        String name = "";
        // A subType not listed leaves name empty, so an empty SpannableString is returned.
        switch (data.getSubType()) {
            case "1":
                name = "已为您开具电子处方";
                break;

            case "6":
                name = "已为您开具健康处方";
                break;

            case "3":
                String s = "门诊病历";
                s = s + "(" + data.getTime() + ")";
                name = s;
                break;

            case "5":
                name = "医生发起住院申请,请点击查看";
                break;
            case "2":
                String tv = "医生总结";
                if (data.getIsAssistant().equals("true")) {
                    tv = "助理总结";
                }
                if (!TextUtils.isEmpty(data.getTime())) {
                    tv += ("(" + data.getTime() + ")");
                }
                name = tv;
                break;

            case "4":
                String a = "自检结果";
                a = a + "(" + data.getTime() + ")";
                name = a;
                break;
        }
        SpannableString spannableString = new SpannableString(name);
        return spannableString;
    }

    @Override
    public void onItemClick(View view, int i, UnifyReportMessage unifyReportMsg, UIMessage message) {
        // When the stored "SP_CONSULTID_PATIENT" flag is false, only a toast is shown and no page
        // opens.
        boolean sGetBoolean = SPManager.sGetBoolean("SP_CONSULTID_PATIENT");

        if (!sGetBoolean) {
            ToastUtils.showToast("陪诊人不能操作");
            return;
        }

        // 跳转h5
        String url = "";
        String subType = unifyReportMsg.getSubType();
        String title = unifyReportMsg.getTitle();
        String reportId = unifyReportMsg.getReportId();
        String extra_cl = unifyReportMsg.getExtra();
        // Null extra becomes "" before parsing. Parsing empty text can yield null, so the empty
        // JSONObject below keeps the key lookups working.
        if (TextUtils.isEmpty(extra_cl)) {
            extra_cl = "";
        }
        JSONObject extra = JSON.parseObject(extra_cl);
        if (extra == null) {
            extra = new JSONObject();
        }
        // A missing consultId or patientId stays "", so the URL is still built, just with empty
        // values.
        String consultId = "";
        if (extra.containsKey("consultId")) {
            consultId = extra.getString("consultId");
        }
        String patientId = "";
        if (extra.containsKey("patientId")) {
            patientId = extra.getString("patientId");
        }

        // subType "4", and any value not listed, leaves url as "", and goWeb is still called with
        // it.
        switch (subType) {
            case "1":
                url = WebUrlConfig.PRESCRIPTION_DETAILS + reportId;
                break;
            case "6":
                url = WebUrlConfig.HP_PATIENT_DETAIL + reportId;
                break;
            case "3":
                // The diagnostic URL appends consultId to the base constant, then adds patientId
                // as a query parameter. The other cases append a single ID.
                url = WebUrlConfig.DIAGNOSTIC_DETAILS + consultId + "&patientId=" + patientId;
                break;
            case "5":
                url = WebUrlConfig.HOSPITALLIST + reportId;
                break;
            case "2":
                url = WebUrlConfig.SUMMARIZE_DETAIL + consultId;
                break;
        }

        // The message's title is passed on as the web page title.
        AppManager.getInstance().goWeb(view.getContext(), url, title);
    }

    @Override
    public View newView(Context context, ViewGroup
            viewGroup) {
        // The row is inflated without being attached, so the list adapter can add it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_unify_report, viewGroup, false);
        ViewHolder holder = new ViewHolder();
        holder.iv = (ImageView) view.findViewById(R.id.iv);
        holder.iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
        holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
        holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
        holder.tv_status = (TextView) view.findViewById(R.id.tv_status);
        holder.lay = (ConstraintLayout) view.findViewById(R.id.lay);
        // The original background and text colors are captured once, before any binding changes
        // them. bindView copies them back on every bind.
        holder.layBg = holder.lay.getBackground();
        holder.arrowBg = holder.iv_arrow.getBackground();
        holder.nameColors = holder.tv_name.getTextColors();
        holder.contentColors = holder.tv_content.getTextColors();
        view.setTag(holder);
        return view;
    }

    /**
     * Holds the card's views plus their initial drawables and color lists, which bindView uses to
     * reset recycled rows.
     */
    private class ViewHolder {
        ImageView iv;
        ImageView iv_arrow;
        TextView tv_name;
        TextView tv_content;
        TextView tv_status;
        ConstraintLayout lay;
        Drawable layBg;
        Drawable arrowBg;
        ColorStateList nameColors;
        ColorStateList contentColors;
    }
}

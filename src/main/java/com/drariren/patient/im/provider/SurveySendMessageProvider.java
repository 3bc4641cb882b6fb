/*
 * Renders a questionnaire card and opens the questionnaire when it is tapped. bindView styles the
 * card by message direction and underlines the content. onItemClick first asks the server through
 * checkUserSurvey whether this survey has already been answered, then opens the web page in either
 * view mode or fill-in mode. newView inflates im_msg_question and stores the ViewHolder that
 * bindView reads from the view tag.
 */
package com.drariren.patient.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.drariren.patient.R;
import com.drariren.patient.im.message.SurveySendMessage;
import com.drariren.patient.manager.AppManager;
import com.drariren.patient.net.SimpleNetHandler;
import com.lib.config.WebUrlConfig;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.utils.CommonUtil;
import com.lib.utils.RxTextTool;
import com.lib.utils.ToastUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import java.util.Map;

import org.json.JSONObject;

/**
 * 问卷
 */
@ProviderTag(messageContent = SurveySendMessage.class, showPortrait = true, showProgress = false)
public class SurveySendMessageProvider extends IContainerItemProvider.MessageProvider<SurveySendMessage> {


    @Override
    public Spannable getContentSummary(SurveySendMessage surveySendMessage) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, SurveySendMessage data) {
        String content = data.getContent();
        Spannable spannable = new SpannableString( content );
        return spannable;
    }

    @Override
    public void onItemClick(View view, int i, SurveySendMessage evaluateMessage, UIMessage uiMessage) {
        // When CommonUtil.onClick() returns true, the tap is ignored and no request is sent.
        if (CommonUtil.onClick()) {
            return;
        }
        String surveyId = evaluateMessage.getSurveyId();
        String feedbackId = evaluateMessage.getFeedbackId();

        // The request is a JSON POST carrying both ids. Its answer decides which page the later
        // callback opens.
        HttpParam param = new HttpParam("/api/core/clinical/userSurvey/checkUserSurvey")
                .param("feedbackId",feedbackId)
                .param("surveyId",surveyId)
                .json(true)
                .post();
        HttpTask.with("survey")
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String response, Map<String, String> header) {
                        super.onSuccess(response, header);
                        // An empty response does nothing, so the tap has no visible effect.
                        if(!TextUtils.isEmpty(response)){

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // optBoolean returns false when the key is missing, so a response
                                // without "answered" is treated as unanswered and opens the
                                // fill-in page.
                                boolean answered = jsonObject.optBoolean("answered");
                                if(answered){
                                    // Answered surveys open with from=2 and no feedbackId.
                                    // Unanswered ones add feedbackId and use from=1. With surveyId
                                    // 12 and feedbackId 34, for example, the unanswered URL is
                                    // QUESTION_DETAIL + "12&feedbackId=34&from=1".
                                    String url = WebUrlConfig.QUESTION_DETAIL+surveyId+"&from=2";
                                    AppManager.getInstance().goWeb(view.getContext(), url);
                                }else{
                                    String url = WebUrlConfig.QUESTION_DETAIL+surveyId+"&feedbackId="+feedbackId+"&from=1";
                                    AppManager.getInstance().goWeb(view.getContext(), url);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> header) {
                        super.onError(error, header);
                        // A request error shows its message as a toast, and no page opens.
                        ToastUtils.showToast(error.getMessage());
                    }
                });


    }

    @Override
    public void bindView(View v, int i, SurveySendMessage data, UIMessage message) {
        ViewHolder holder = (ViewHolder)v.getTag();
        // Sent cards use the send background, white text and the white icon. Received cards use
        // the received background, the theme colour and the normal icon. All three are set in both
        // branches because rows are recycled.
        if(message.getMessageDirection() == Message.MessageDirection.SEND){
            holder.lay.setBackgroundResource(R.drawable.bg_card_send);
            holder.tv_name.setTextColor( ContextCompat.getColor(v.getContext(), R.color.white));
            holder.iv.setBackgroundResource(R.drawable.ic_im_card_bingli_w);
        }else{
            holder.lay.setBackgroundResource(R.drawable.bg_card_received);
            holder.tv_name.setTextColor(ContextCompat.getColor(v.getContext(), R.color.theme_color));
            holder.iv.setBackgroundResource(R.drawable.ic_im_card_bingli);
        }
        RxTextTool.getBuilder(data.getContent())
                .setUnderline()
                .into(holder.tv_name);


    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View                        view   = LayoutInflater.from(context).inflate(R.layout.im_msg_question, viewGroup, false);
        SurveySendMessageProvider.ViewHolder messageContent = new SurveySendMessageProvider.ViewHolder();
        messageContent.tv_name = view.findViewById(R.id.tv_name);
        messageContent.iv = view.findViewById(R.id.iv);
        messageContent.lay = view.findViewById(R.id.lay);
        view.setTag(messageContent);
        return view;
    }


    private class ViewHolder {
        TextView tv_name;
        ImageView iv;
        ConstraintLayout lay;
    }
}

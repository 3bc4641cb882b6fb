/*
 * Renders a recommended-doctor card in the Rong IM chat list and decides where a tap on it leads.
 * The chat list calls newView to inflate the card and store a ViewHolder in the view's tag, and
 * bindView then reads that tag to fill in the avatar, name, title, department, hospital and
 * speciality from the DoctorInfoMessage. A tap reads consultId from the message's extra JSON. When
 * the message is flagged as coming from an assistant, it first posts a finish request for that
 * consult and opens a private chat with the doctor only after the request succeeds; otherwise it
 * opens a web room page for the doctor.
 */
package com.drariren.patient.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drariren.patient.R;
import com.drariren.patient.im.message.DoctorInfoMessage;
import com.drariren.patient.manager.AppManager;
import com.drariren.patient.net.SimpleNetHandler;
import com.lib.config.WebUrlConfig;
import com.lib.image.ImageLoader;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.roundview.RoundTextView;
import com.lib.utils.CommonUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.Map;

/**
 * The annotation ties DoctorInfoMessage to this provider, so each message of that type in a
 * conversation is drawn here, with the sender portrait shown and no send progress indicator.
 */
@ProviderTag(messageContent = DoctorInfoMessage.class, showPortrait = true, centerInHorizontal = false, showProgress = false)
public class DoctorInfoMessageProvider extends IContainerItemProvider.MessageProvider<DoctorInfoMessage> {

    @Override
    public void bindView(View v, int i, DoctorInfoMessage pokeMessage, UIMessage uiMessage) {
        // The cast relies on newView having stored a ViewHolder as the tag; a view built any other
        // way would fail here.
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        Context context = v.getContext();

        // When the avatar cannot be shown, the bundled image passed as the third argument is used
        // instead.
        ImageLoader.getInstance().displayImage(viewHolder.iv_head, pokeMessage.getAvatar(),R.mipmap.ic_touxiang);
        viewHolder.tv_name.setText(pokeMessage.getName());

        viewHolder.tv_techtitle.setText(pokeMessage.getTechnicalTitles());
        viewHolder.tv_dept.setText(pokeMessage.getDeptName());
        viewHolder.tv_hospital.setText(pokeMessage.getHospitalName());
        // Speciality is prefixed with a label; string concatenation turns a null speciality into
        // the text "null" after it.
        viewHolder.tv_special.setText("擅长：" + pokeMessage.getSpeciality() + "");

    }

    @Override
    public Spannable getContentSummary(Context context, DoctorInfoMessage RecommendPrescriptionMessage) {
        // Preview text for the conversation list; it is the same fixed label for every doctor
        // card, whatever the message holds.
        return new SpannableString("[推荐医生]");
    }

    @Override
    public Spannable getContentSummary(DoctorInfoMessage data) {
        return null;
    }

    @Override
    public void onItemClick(View view, int position, DoctorInfoMessage pokeMessage, UIMessage uiMessage) {
        // Returns without doing anything when CommonUtil.onClick() reports true, so that check
        // gates every tap action below.
        if (CommonUtil.onClick()) {
            return;
        }
        String extra = pokeMessage.getExtra();
        // An empty or missing extra becomes an empty string before parsing; the null check below
        // leaves consultId as "" when no object or no consultId key comes back.
        JSONObject jsonObject_bizData = JSON.parseObject(TextUtils.isEmpty(extra) ? "" : extra);
        String consultId="";
        if(jsonObject_bizData != null && jsonObject_bizData.containsKey("consultId")){
            consultId = jsonObject_bizData.getString("consultId");
        }

        String targetId=uiMessage.getTargetId();
        // The flag is compared as the exact string "true", so any other text, including "TRUE",
        // takes the web-page branch.
        if (pokeMessage.getIsAssistant().equals("true")) {
            //通知医助结束本次会话，再进入与医生的私聊

            HttpParam httpParam=new HttpParam("/api/core/consult/sendAssistantFinishMsg")
                    .param("id",consultId)
                    .json(true)
                    .post();

            // The request runs asynchronously, and the chat opens only from onSuccess, so a failed
            // finish call leaves the user in the current conversation with a toast showing the
            // error message.
            HttpTask.with("SEND_ASSISTANT_FINISHMSG")
                    .param(httpParam)
                    .netHandle(new SimpleNetHandler())
                    .request(new SimpleCallback<String>() {

                        @Override
                        public void onSuccess(String response, Map<String, String> headers) {
                            super.onSuccess(response, headers);
                            //成功之后跳转至 私聊页面
                            RongIM.getInstance().startPrivateChat(view.getContext(), pokeMessage.getDoctorId(), "");
                        }

                        @Override
                        public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                            super.onError(error, headers);
                            ToastUtils.showToast(error.getMessage());
                        }
                    });

        } else {
            // The doctor id is appended directly to ROOM_PAGE with no separator; for doctor 12,
            // target 34 and consult 56 the tail reads
            // "12&formDoctorId=34&isTransform=true&formConsultId=56". targetId is the id of the
            // conversation the card was tapped in.
            String url = WebUrlConfig.ROOM_PAGE+pokeMessage.getDoctorId()+"&formDoctorId="+targetId+"&isTransform=true&formConsultId="+consultId;
            AppManager.getInstance().goWeb(view.getContext(), url);
        }

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_doctor_info, viewGroup, false);
        ViewHolder holder = new ViewHolder();
        holder.iv_head = view.findViewById(R.id.iv);
        holder.tv_name = (TextView) view.findViewById(R.id.tv_name);

        holder.tv_techtitle = (RoundTextView) view.findViewById(R.id.tv_techtitle);
        holder.tv_dept = (TextView) view.findViewById(R.id.tv_dept);
        holder.tv_hospital = (TextView) view.findViewById(R.id.tv_hospital);
        holder.tv_special = (TextView) view.findViewById(R.id.tv_special);
        holder.lay = (ConstraintLayout) view.findViewById(R.id.lay);

        view.setTag(holder);
        return view;
    }

    /**
     * Caches the card's child views once in newView so bindView can reuse them on recycled rows
     * without further lookups.
     */
    private class ViewHolder {
        private QMUIRadiusImageView iv_head;
        private TextView tv_name;

        private RoundTextView tv_techtitle;
        private TextView tv_dept;
        private TextView tv_hospital;
        private TextView tv_special;
        ConstraintLayout lay;
    }

}

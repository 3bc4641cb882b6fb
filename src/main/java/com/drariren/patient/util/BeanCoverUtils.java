/*
 * Converts server-side module beans and chat message payloads into the forms the patient app
 * displays. The module converter builds a fresh list of display beans. The message converter turns
 * an IM message content object into the one-line preview text shown in the conversation list. Both
 * methods are static and keep no state between calls, so they can be called in any order.
 */
package com.drariren.patient.util;

import android.text.TextUtils;

import com.drariren.patient.im.message.AppraiseMessage;
import com.drariren.patient.im.message.ArticleMessage;
import com.drariren.patient.im.message.CustomNotificationMessage;
import com.drariren.patient.im.message.DoctorInfoMessage;
import com.drariren.patient.im.message.InquiryMessage;
import com.drariren.patient.im.message.InspectMessage;
import com.drariren.patient.im.message.OnlineReserveMessage;
import com.drariren.patient.im.message.RecommendDrugMessage;
import com.drariren.patient.im.message.SelectAddressMessage;
import com.drariren.patient.im.message.ServiceCardMessage;
import com.drariren.patient.im.message.SurveySendMessage;
import com.drariren.patient.im.message.TransferClinicMessage;
import com.drariren.patient.im.message.TripartiteSendMessage;
import com.drariren.patient.im.message.UnifyReportMessage;
import com.drariren.patient.model.ServiceModuleBean;

import io.rong.calllib.RongCallCommon;
import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 类型模型类转化工具类
 */

public class BeanCoverUtils {

    /**
     * Builds one new ShowModuleListBean per input element, in the same order, copying ten fields
     * one to one. An empty input gives an empty list, and a null input throws before any bean is
     * built.
     */
    public static List<ServiceModuleBean.ShowModuleListBean> addModuleList(List<ServiceModuleBean.AddModuleListBean> beanList) {

        List<ServiceModuleBean.ShowModuleListBean> showModuleListBeans = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            ServiceModuleBean.ShowModuleListBean showModuleListBean = new ServiceModuleBean.ShowModuleListBean();

            showModuleListBean.setId(beanList.get(i).getId());
            showModuleListBean.setModuleName(beanList.get(i).getModuleName());
            showModuleListBean.setJumpType(beanList.get(i).getJumpType());
            showModuleListBean.setJumpUrl(beanList.get(i).getJumpUrl());
            showModuleListBean.setModuleIcon(beanList.get(i).getModuleIcon());
            showModuleListBean.setServerIcon(beanList.get(i).getServerIcon());
            showModuleListBean.setModuleLocation(beanList.get(i).getModuleLocation());
            showModuleListBean.setModuleSource(beanList.get(i).getModuleSource());
            showModuleListBean.setModuleType(beanList.get(i).getModuleType());
            // The source getter for the open flag is isIsOpen, while the target setter is
            // setIsOpen.
            showModuleListBean.setIsOpen(beanList.get(i).isIsOpen());

            showModuleListBeans.add(showModuleListBean);
        }
        return showModuleListBeans;
    }

    /**
     * 会话列表中消息类型 自定义类型
     */
    public static String getConversationMsg(MessageContent content) {
        // Holds the preview for the branches that fall through to the single return at the end.
        // The inquiry, inspect, call-end and report branches return on their own instead.
        String string;
        if (content instanceof InformationNotificationMessage) {
            string = ((InformationNotificationMessage) content).getMessage();
            //文本消息
        } else if (content instanceof TextMessage) {
            string = ((TextMessage) content).getContent();
            //医生服务评价评分
        } else if (content instanceof AppraiseMessage){
            string = "[服务评价]";
        } else if (content instanceof DoctorInfoMessage){
            string = "[推荐医生]";
        } else if (content instanceof InquiryMessage){//问诊
            // A non-empty inquiry text is shown as it is. Only a null or empty text falls back to
            // the generic online-inquiry label.
            String content1 = ((InquiryMessage) content).getContent();
            if (!TextUtils.isEmpty(content1)) {
                return content1;
            }
            return "[在线问诊]";
        } else if (content instanceof InspectMessage) {
            InspectMessage mine = (InspectMessage) content;
            String title = mine.getInspectType();
            // The source and inspect type must both be non-null, since equals is called on them.
            // Source "2" picks the doctor-issued wording and any other source picks the
            // patient-purchase wording; inside each, type "1" means examination and any other type
            // means lab test.
            if (mine.getSource().equals("2")) {
                title = title.equals("1") ? "开检查单" : "开检验单";
            } else {
                title = title.equals("1") ? "患者在便民服务选购了检查项" : "患者在便民服务选购了检验项";
            }
            return title;
        } else if (content instanceof CallSTerminateMessage) {
            RongCallCommon.CallMediaType mediaType = ((CallSTerminateMessage) content).getMediaType();
            // Only AUDIO gives the voice-call label; every other media type is shown as a video
            // call.
            return mediaType.equals(RongCallCommon.CallMediaType.AUDIO) ? "语音通话" : "视频通话";
        } else if (content instanceof ImageMessage) {
            string = "[图片]";
        } else if (content instanceof OnlineReserveMessage) {//线上预约消息
            string = "[线上预约]";
        } else if (content instanceof UnifyReportMessage) {
            UnifyReportMessage reportMessage = (UnifyReportMessage) content;
            String title = "";
            int titleInt = -1;
            // Works in two steps: it first maps the string subtype "1" to "6" onto an index from 0
            // to 5, then maps that index to a title. An unknown subtype leaves the index at -1, so
            // no title case matches and the empty string is returned.
            switch (reportMessage.getSubType()) {
                case "1"://电子处方
                    titleInt = 0;
                    break;
                case "2"://医生总结
                    titleInt = 1;
                    break;
                case "3"://门诊病历
                    titleInt = 2;
                    break;
                case "4"://自检结果
                    titleInt = 3;
                    break;
                case "5"://住院申请
                    titleInt = 4;
                    break;
                case "6"://健康处方
                    titleInt = 5;
                    break;
            }
            switch (titleInt) {
                case 0://电子处方
                    title = "已为您开具电子处方";
                    break;
                case 1://医生总结
                    String isAssistant = reportMessage.getIsAssistant();
                    // The assistant flag arrives as a string and must be non-null. Only the exact
                    // text "true" gives the assistant-summary title.
                    title = isAssistant.equals("true") ? "助理总结" : "医生总结";
                    break;
                case 2://门诊病历
                    // The message time is embedded as it is; for example, subtype "3" with time
                    // "05-12" gives "门诊病历(05-12)".
                    title = "门诊病历(" + reportMessage.getTime() + ")";
                    break;
                case 3://自检结果
                    title = "自检结果(" + reportMessage.getTime() + ")";
                    break;
                case 4://住院申请
                    title = "医生发起住院申请,请点击查看";
                    break;
                case 5://健康处方
                    title = "健康处方";
                    break;
            }

            // Returned directly, so an unmatched subtype yields "" rather than the default
            // patient-message label.
            return title;
        } else if (content instanceof ArticleMessage) {
            string = "文章分享";
        } else if (content instanceof SelectAddressMessage) {
            SelectAddressMessage selectAddressMessage = (SelectAddressMessage) content;
            // The address text is prefixed with a fixed delivery-address label.
            string = "配送地址: " + selectAddressMessage.getAddress();
        } else if (content instanceof RecommendDrugMessage) {
            string = "为您推荐以下药品，可直接点击在线购药";
        } else if (content instanceof CustomNotificationMessage) {
            string = ((CustomNotificationMessage) content).getMessage();
        } else if (content instanceof SurveySendMessage) {
            string = ((SurveySendMessage) content).getContent();
        } else if (content instanceof TripartiteSendMessage) {
            string = "会诊预约";
        } else if (content instanceof TransferClinicMessage) {
            string = "医生转诊";
        } else if (content instanceof ServiceCardMessage) {
            string = "问诊券";
        } else {//默认的消息类型
            // Any content type not checked above, including every other Rong message type, gets
            // this generic label.
            string = "患者发来消息";
        }
        return string;
    }

}

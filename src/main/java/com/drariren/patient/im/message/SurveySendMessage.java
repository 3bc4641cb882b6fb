/*
 * Carries a survey card as an IM message with content text, a surveyId and a feedbackId, all
 * strings. The byte[] constructor parses a UTF-8 JSON payload and encode builds one, skipping null
 * and empty values. The Parcel constructor and writeToParcel copy the same three fields in a fixed
 * order, and CREATOR rebuilds the object from a Parcel. Instances come only from those two public
 * constructors, since the no-argument one is private.
 */
package com.drariren.patient.im.message;

import android.os.Parcel;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问卷：医生发送的问卷。
 * Registered as "SurveySend". Flag 1 keeps the message in history without adding to the unread count.
 */
@MessageTag(value = "SurveySend", flag = 1)
public class SurveySendMessage extends MessageContent {
    private String content;
    /**
     * The ids are stored as strings, so a numeric id such as 12 in the payload becomes "12"
     * through optString.
     */
    private String surveyId;
    private String feedbackId;

    private SurveySendMessage() {
    }

    /**
     * Malformed JSON is logged and all fields stay null. A key that is absent leaves its field
     * null, while a key present with an empty string sets it to "".
     */
    public SurveySendMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }
            if (jsonObj.has("surveyId")) {
                setSurveyId(jsonObj.optString("surveyId"));
            }
            if (jsonObj.has("feedbackId")) {
                setFeedbackId(jsonObj.optString("feedbackId"));
            }
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    public SurveySendMessage(Parcel in) {
        // Reads content, surveyId, feedbackId, the exact order writeToParcel writes them.
        setContent(ParcelUtils.readFromParcel(in));
        setSurveyId(ParcelUtils.readFromParcel(in));
        setFeedbackId(ParcelUtils.readFromParcel(in));
    }

    public static final Creator<SurveySendMessage> CREATOR = new Creator<SurveySendMessage>() {
        public SurveySendMessage createFromParcel(Parcel source) {
            return new SurveySendMessage(source);
        }

        public SurveySendMessage[] newArray(int size) {
            return new SurveySendMessage[size];
        }
    };

    /**
     * Leaves out null and empty values, so a survey message with only surveyId "5" set encodes as
     * {"surveyId":"5"}.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(content)) {
                jsonObj.put("content", content);
            }
            if (!TextUtils.isEmpty(surveyId)) {
                jsonObj.put("surveyId", surveyId);
            }
            if (!TextUtils.isEmpty(feedbackId)) {
                jsonObj.put("feedbackId", feedbackId);
            }
        } catch (JSONException e) {
            // Logged only; encoding carries on with the keys already added.
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }
        return null;
    }

    /**
     * Writes the three fields without the emptiness checks of encode, in the order the Parcel
     * constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, surveyId);
        ParcelUtils.writeToParcel(dest, feedbackId);
    }

    /**
     * 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }

    public String getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }
}

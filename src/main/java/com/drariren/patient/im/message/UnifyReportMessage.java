/*
 * Carries a report card whose kind is chosen by subType, together with content, time, an assistant
 * flag, a title, a reportId and an extra string. The byte[] constructor parses these from a UTF-8
 * JSON payload, and encode rebuilds it while dropping null and empty values. The Parcel
 * constructor and writeToParcel move all seven fields in one order, and CREATOR rebuilds the
 * object from a Parcel. Only getIsAssistant adds logic: it reports "false" when the flag is unset,
 * while encode and writeToParcel use the raw field.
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
 * 统一报告：subType 1 电子处方，2 医生/助理总结，3 门诊病历，4 自检结果，5 住院申请，6 健康处方。
 * Registered as "UnifyReport". Flag 1 keeps the message in history without adding to the unread count.
 */
@MessageTag(value = "UnifyReport", flag = 1)
public class UnifyReportMessage extends MessageContent {
    /**
     * Stored as received and never checked against the listed codes, so a value such as "7" is
     * kept and encoded like any other.
     */
    private String subType;
    private String content;
    private String time;
    /**
     * Held as a string, not a boolean; a JSON true passes through optString and is stored as
     * "true".
     */
    private String isAssistant;
    private String title;
    private String reportId;
    private String extra;

    private UnifyReportMessage() {
    }

    /**
     * Malformed JSON is logged and every field stays null. Each key is copied only when present,
     * so a missing isAssistant leaves the field null and getIsAssistant then returns "false".
     */
    public UnifyReportMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("subType")) {
                setSubType(jsonObj.optString("subType"));
            }
            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }
            if (jsonObj.has("time")) {
                setTime(jsonObj.optString("time"));
            }
            if (jsonObj.has("isAssistant")) {
                setIsAssistant(jsonObj.optString("isAssistant"));
            }
            if (jsonObj.has("title")) {
                setTitle(jsonObj.optString("title"));
            }
            if (jsonObj.has("reportId")) {
                setReportId(jsonObj.optString("reportId"));
            }
            if (jsonObj.has("extra")) {
                setExtra(jsonObj.optString("extra"));
            }
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    public UnifyReportMessage(Parcel in) {
        // Reads in the order subType, content, time, isAssistant, title, reportId, extra; it must
        // match writeToParcel exactly, or for example time would be read into isAssistant.
        setSubType(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        setTime(ParcelUtils.readFromParcel(in));
        setIsAssistant(ParcelUtils.readFromParcel(in));
        setTitle(ParcelUtils.readFromParcel(in));
        setReportId(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
    }

    public static final Creator<UnifyReportMessage> CREATOR = new Creator<UnifyReportMessage>() {
        public UnifyReportMessage createFromParcel(Parcel source) {
            return new UnifyReportMessage(source);
        }

        public UnifyReportMessage[] newArray(int size) {
            return new UnifyReportMessage[size];
        }
    };

    /**
     * Reads isAssistant from the field, not through getIsAssistant, so an unset flag stays out of
     * the payload instead of being written as "false". For example, subType "1" with nothing else
     * set encodes as {"subType":"1"}.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(subType)) {
                jsonObj.put("subType", subType);
            }
            if (!TextUtils.isEmpty(content)) {
                jsonObj.put("content", content);
            }
            if (!TextUtils.isEmpty(time)) {
                jsonObj.put("time", time);
            }
            if (!TextUtils.isEmpty(isAssistant)) {
                jsonObj.put("isAssistant", isAssistant);
            }
            if (!TextUtils.isEmpty(title)) {
                jsonObj.put("title", title);
            }
            if (!TextUtils.isEmpty(reportId)) {
                jsonObj.put("reportId", reportId);
            }
            if (!TextUtils.isEmpty(extra)) {
                jsonObj.put("extra", extra);
            }
        } catch (JSONException e) {
            // Logged only; the keys already added still reach the serialized payload.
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
     * Writes the raw fields without emptiness checks, so an unset isAssistant is written as unset
     * rather than as "false".
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, subType);
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, time);
        ParcelUtils.writeToParcel(dest, isAssistant);
        ParcelUtils.writeToParcel(dest, title);
        ParcelUtils.writeToParcel(dest, reportId);
        ParcelUtils.writeToParcel(dest, extra);
    }

    /**
     * 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns the stored text unchanged when it is non-empty, so a value such as "0" passes
     * through as it is; only null and "" become "false".
     */
    public String getIsAssistant() {
        // An absent flag reads as "false", as in DoctorInfoMessage.
        if (TextUtils.isEmpty(isAssistant)) {
            return "false";
        }
        return isAssistant;
    }

    public void setIsAssistant(String isAssistant) {
        this.isAssistant = isAssistant;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}

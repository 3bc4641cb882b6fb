/*
 * Carries a tripartite card as an IM message with content, amount, doctorNames, startTime and
 * tripartiteId, all held as strings. The byte[] constructor parses them from a UTF-8 JSON payload,
 * and encode rebuilds the payload with null and empty values left out. The Parcel constructor and
 * writeToParcel move the five fields in one fixed order, and CREATOR rebuilds the object from a
 * Parcel. No value is parsed or formatted here; callers receive the text exactly as it arrived.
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
 * 三方会诊：会诊费用、医生与开始时间。
 * Registered as "TripartiteSend". Flag 1 keeps the message in history without adding to the unread count.
 */
@MessageTag(value = "TripartiteSend", flag = 1)
public class TripartiteSendMessage extends MessageContent {
    private String content;
    /**
     * Kept as text and never converted to a number; a JSON amount of 12.5 is stored as "12.5".
     */
    private String amount;
    /**
     * A single string, not a list; any separation of several names is left to whatever produced
     * the payload.
     */
    private String doctorNames;
    /**
     * Stored verbatim, without date parsing or time-zone handling.
     */
    private String startTime;
    private String tripartiteId;

    private TripartiteSendMessage() {
    }

    /**
     * Malformed JSON is logged and all five fields stay null; keys that are absent also leave
     * their fields null.
     */
    public TripartiteSendMessage(byte[] data) {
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
            if (jsonObj.has("amount")) {
                setAmount(jsonObj.optString("amount"));
            }
            if (jsonObj.has("doctorNames")) {
                setDoctorNames(jsonObj.optString("doctorNames"));
            }
            if (jsonObj.has("startTime")) {
                setStartTime(jsonObj.optString("startTime"));
            }
            if (jsonObj.has("tripartiteId")) {
                setTripartiteId(jsonObj.optString("tripartiteId"));
            }
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    public TripartiteSendMessage(Parcel in) {
        // Reads content, amount, doctorNames, startTime, tripartiteId, the order writeToParcel
        // writes them. A change on only one side would, for example, put the amount into
        // doctorNames.
        setContent(ParcelUtils.readFromParcel(in));
        setAmount(ParcelUtils.readFromParcel(in));
        setDoctorNames(ParcelUtils.readFromParcel(in));
        setStartTime(ParcelUtils.readFromParcel(in));
        setTripartiteId(ParcelUtils.readFromParcel(in));
    }

    public static final Creator<TripartiteSendMessage> CREATOR = new Creator<TripartiteSendMessage>() {
        public TripartiteSendMessage createFromParcel(Parcel source) {
            return new TripartiteSendMessage(source);
        }

        public TripartiteSendMessage[] newArray(int size) {
            return new TripartiteSendMessage[size];
        }
    };

    /**
     * Writes only non-empty fields. For example, amount "30" and startTime "" encode as
     * {"amount":"30"}, so startTime comes back null after decoding.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(content)) {
                jsonObj.put("content", content);
            }
            if (!TextUtils.isEmpty(amount)) {
                jsonObj.put("amount", amount);
            }
            if (!TextUtils.isEmpty(doctorNames)) {
                jsonObj.put("doctorNames", doctorNames);
            }
            if (!TextUtils.isEmpty(startTime)) {
                jsonObj.put("startTime", startTime);
            }
            if (!TextUtils.isEmpty(tripartiteId)) {
                jsonObj.put("tripartiteId", tripartiteId);
            }
        } catch (JSONException e) {
            // Logged only; the keys added before the exception are still serialized below.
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
     * Writes all five fields without the emptiness checks of encode, matching the Parcel
     * constructor's read order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, amount);
        ParcelUtils.writeToParcel(dest, doctorNames);
        ParcelUtils.writeToParcel(dest, startTime);
        ParcelUtils.writeToParcel(dest, tripartiteId);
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

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDoctorNames() {
        return doctorNames;
    }

    public void setDoctorNames(String doctorNames) {
        this.doctorNames = doctorNames;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTripartiteId() {
        return tripartiteId;
    }

    public void setTripartiteId(String tripartiteId) {
        this.tripartiteId = tripartiteId;
    }
}

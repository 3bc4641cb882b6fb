/*
 * Carries a transfer card as an IM message with just an id and content text. The byte[]
 * constructor reads both from a UTF-8 JSON payload, and encode writes back only the non-empty
 * ones. The Parcel constructor and writeToParcel copy id then content, and CREATOR rebuilds the
 * object from a Parcel.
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
 * 转诊：医生发起的转诊。
 * Registered as "TransferClinic". Flag 1 keeps the message in history without adding to the unread count.
 */
@MessageTag(value = "TransferClinic", flag = 1)
public class TransferClinicMessage extends MessageContent {
    /**
     * Stored as a string; optString turns a JSON number id such as 42 into "42".
     */
    private String id;
    private String content;

    private TransferClinicMessage() {
    }

    /**
     * Malformed JSON is logged and leaves id and content null; a missing key also leaves its field
     * null.
     */
    public TransferClinicMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("id")) {
                setId(jsonObj.optString("id"));
            }
            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    public TransferClinicMessage(Parcel in) {
        // id is read first and content second, matching writeToParcel; swapping one side would
        // exchange the two values.
        setId(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
    }

    public static final Creator<TransferClinicMessage> CREATOR = new Creator<TransferClinicMessage>() {
        public TransferClinicMessage createFromParcel(Parcel source) {
            return new TransferClinicMessage(source);
        }

        public TransferClinicMessage[] newArray(int size) {
            return new TransferClinicMessage[size];
        }
    };

    /**
     * Drops null or empty values, so a message with id "" and content "A" encodes as
     * {"content":"A"} and decodes with id null.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(id)) {
                jsonObj.put("id", id);
            }
            if (!TextUtils.isEmpty(content)) {
                jsonObj.put("content", content);
            }
        } catch (JSONException e) {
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
     * Writes both fields unconditionally, id then content.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, id);
        ParcelUtils.writeToParcel(dest, content);
    }

    /**
     * 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

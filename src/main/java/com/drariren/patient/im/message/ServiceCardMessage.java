/*
 * Carries a service card as an IM message with content, rule and cardTimes strings. The byte[]
 * constructor reads these from a UTF-8 JSON payload, and encode writes them back while leaving out
 * null or empty values. The Parcel constructor and writeToParcel copy the three fields in one
 * fixed order, and CREATOR rebuilds the object from a Parcel. The no-argument constructor is
 * private, so instances come from decoding a payload or a Parcel and can then be changed through
 * the setters.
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
 * 服务卡：发放的服务券。
 * Registered as "ServiceCard". Flag 1 keeps the message in history without adding to the unread count.
 */
@MessageTag(value = "ServiceCard", flag = 1)
public class ServiceCardMessage extends MessageContent {
    private String content;
    private String rule;
    /**
     * Kept as text; a count such as 3 in the JSON arrives here as "3" and is never parsed into a
     * number.
     */
    private String cardTimes;

    private ServiceCardMessage() {
    }

    /**
     * Malformed JSON is logged and leaves every field null; keys that are present are copied
     * through optString, and absent keys leave their field null.
     */
    public ServiceCardMessage(byte[] data) {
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
            if (jsonObj.has("rule")) {
                setRule(jsonObj.optString("rule"));
            }
            if (jsonObj.has("cardTimes")) {
                setCardTimes(jsonObj.optString("cardTimes"));
            }
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    public ServiceCardMessage(Parcel in) {
        // Reads content, rule, cardTimes, the order writeToParcel uses; both sides must change
        // together.
        setContent(ParcelUtils.readFromParcel(in));
        setRule(ParcelUtils.readFromParcel(in));
        setCardTimes(ParcelUtils.readFromParcel(in));
    }

    public static final Creator<ServiceCardMessage> CREATOR = new Creator<ServiceCardMessage>() {
        public ServiceCardMessage createFromParcel(Parcel source) {
            return new ServiceCardMessage(source);
        }

        public ServiceCardMessage[] newArray(int size) {
            return new ServiceCardMessage[size];
        }
    };

    /**
     * Omits null and empty values. For example, content "A", rule "" and cardTimes "2" encode as
     * {"content":"A","cardTimes":"2"}, and after decoding, rule is null instead of "".
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(content)) {
                jsonObj.put("content", content);
            }
            if (!TextUtils.isEmpty(rule)) {
                jsonObj.put("rule", rule);
            }
            if (!TextUtils.isEmpty(cardTimes)) {
                jsonObj.put("cardTimes", cardTimes);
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
     * Writes all three fields regardless of content, in the order the Parcel constructor reads
     * them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, rule);
        ParcelUtils.writeToParcel(dest, cardTimes);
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

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getCardTimes() {
        return cardTimes;
    }

    public void setCardTimes(String cardTimes) {
        this.cardTimes = cardTimes;
    }
}

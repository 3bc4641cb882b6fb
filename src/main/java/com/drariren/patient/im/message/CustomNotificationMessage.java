/*
 * Carries a text message, an extra string, an id, a pattern string and optional sender user info
 * as a custom notification. It converts them to and from a UTF-8 JSON payload (encode and the
 * byte-array constructor) and an Android Parcel (writeToParcel and the Parcel constructor through
 * CREATOR). The user info is stored by the MessageContent base class and converted with its
 * inherited JSON helpers. Each writer and its reader must agree on the keys and on the field
 * order.
 */
package com.drariren.patient.im.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "CustomizeInfoNtf", flag = 1)
public class CustomNotificationMessage extends MessageContent {

    private final static String TAG = "CustomNotificationMessage";
    private String message;
    /**
     * Protected, like patternMessageList, so subclasses can read and set it directly.
     */
    protected String extra;
    private String id;
    protected String patternMessageList;

    public static final Parcelable.Creator<CustomNotificationMessage> CREATOR = new Parcelable.Creator<CustomNotificationMessage>() {

        @Override
        public CustomNotificationMessage createFromParcel(Parcel source) {
            return new CustomNotificationMessage(source);
        }

        @Override
        public CustomNotificationMessage[] newArray(int size) {
            return new CustomNotificationMessage[size];
        }
    };

    /**
     * Protected so that obtain and subclasses can start from all-null fields.
     */
    protected CustomNotificationMessage() {
    }

    public CustomNotificationMessage(byte[] data) {


        String jsonStr = null;

        try {
            // Same charset as encode.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            RLog.e(TAG, "UnsupportedEncodingException", e1);
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Each string is set only when its key is present; absent keys leave the field null.
            if (jsonObj.has("message"))
                setMessage(jsonObj.optString("message"));
            if (jsonObj.has("extra"))
                setExtra(jsonObj.optString("extra"));
            if (jsonObj.has("patternMessageList"))
                setPatternMessageList(jsonObj.optString("patternMessageList"));
            if (jsonObj.has("id"))
                setId(jsonObj.optString("id"));
            // Keys are read in order, so a failure here keeps the earlier ones: if user is not a
            // JSON object, getJSONObject throws, the catch logs it, and message, extra, pattern
            // list and id stay set.
            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));

        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    public CustomNotificationMessage(Parcel in) {

        // Reads message, extra, id, pattern list and user info in the order writeToParcel writes
        // them.
        setMessage(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
        setId(ParcelUtils.readFromParcel(in));
        setPatternMessageList(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Sets only the message; every other field stays null.
     */
    public CustomNotificationMessage(String str) {
        setMessage(str);
    }

    /**
     * Same result as the String constructor, built through the no-argument constructor.
     */
    public static CustomNotificationMessage obtain(String message) {
        CustomNotificationMessage model = new CustomNotificationMessage();
        model.setMessage(message);
        return model;
    }

    @Override
    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();
        try {
            // Empty strings are omitted, so after a JSON round trip they come back null instead of
            // empty.
            if (!TextUtils.isEmpty(getMessage()))
                jsonObj.put("message", getMessage());
            if (!TextUtils.isEmpty(getExtra()))
                jsonObj.put("extra", getExtra());
            if (!TextUtils.isEmpty(getId()))
                jsonObj.put("id", getId());
            if (!TextUtils.isEmpty(getPatternMessageList()))
                jsonObj.put("patternMessageList", getPatternMessageList());
            // The inherited getJSONUserInfo is called twice, once to test for null and once for
            // the value stored under user.
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException", e);
        }

        // Reached only if UTF-8 encoding is unsupported.
        return null;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getMessage());
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, getId());
        ParcelUtils.writeToParcel(dest, getPatternMessageList());
        // User info goes last, where the Parcel constructor reads it back as UserInfo.class.
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getPatternMessageList() {
        return patternMessageList;
    }

    public void setPatternMessageList(String patternMessageList) {
        this.patternMessageList = patternMessageList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

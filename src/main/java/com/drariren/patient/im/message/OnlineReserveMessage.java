/*
 * Carries a reservation reminder as a Rong IM message body, tagged "OnlineReserve" and stored
 * persistently, with five string fields. encode writes the non-empty fields as UTF-8 JSON, and the
 * byte-array constructor reads whichever keys are present. writeToParcel and the Parcel
 * constructor, used through CREATOR, copy all five fields in a fixed order. Because empty strings
 * are dropped from the JSON, a field sent as "" arrives as null.
 */
package com.drariren.patient.im.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线预约购药提醒
 */
@MessageTag(value = "OnlineReserve", flag = MessageTag.ISPERSISTED)
public class OnlineReserveMessage extends MessageContent {
    private String title;//标题
    private String icon;//图标
    private String reserveTime;//预定时间
    private String payAmount;//支付金额
    private String type;//类型

    /**
     * Because this constructor is private, instances come only from a Parcel or from encoded
     * bytes, with every field null until it is set.
     */
    private OnlineReserveMessage() {
    }

    /**
     * The read order (title, icon, reserveTime, payAmount, type) must match writeToParcel exactly.
     * Reordering one side swaps values between fields.
     */
    public OnlineReserveMessage(Parcel in) {
        setTitle(ParcelUtils.readFromParcel(in));
        setIcon(ParcelUtils.readFromParcel(in));
        setReserveTime(ParcelUtils.readFromParcel(in));
        setPayAmount(ParcelUtils.readFromParcel(in));
        setType(ParcelUtils.readFromParcel(in));
    }

    /**
     * Keys that are missing leave their fields null. Only the JSONObject constructor can throw, so
     * a payload that is not a JSON object is just logged and yields an instance with every field
     * null.
     */
    public OnlineReserveMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // reserveTime and payAmount are stored as the strings received; nothing parses them as
            // a time or an amount.
            if (jsonObject.has("title")) setTitle(jsonObject.optString("title"));
            if (jsonObject.has("icon")) setIcon(jsonObject.optString("icon"));
            if (jsonObject.has("reserveTime"))
                setReserveTime(jsonObject.optString("reserveTime"));
            if (jsonObject.has("payAmount"))
                setPayAmount(jsonObject.optString("payAmount"));
            if (jsonObject.has("type")) setType(jsonObject.optString("type"));
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getReserveTime() {
        return reserveTime;
    }

    public void setReserveTime(String reserveTime) {
        this.reserveTime = reserveTime;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    /**
     * 描述：将消息内容序列化成json字符串的字节数组.
     */
    @Override
    public byte[] encode() {
        // For example, title "Reminder" with type "" produces {"title":"Reminder"}, and decoding
        // that leaves type null.
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(title)) {
                jsonObject.put("title", title);
            }
            if (!TextUtils.isEmpty(icon)) {
                jsonObject.put("icon", icon);
            }
            if (!TextUtils.isEmpty(reserveTime)) {
                jsonObject.put("reserveTime", reserveTime);
            }
            if (!TextUtils.isEmpty(payAmount)) {
                jsonObject.put("payAmount", payAmount);
            }
            if (!TextUtils.isEmpty(type)) {
                jsonObject.put("type", type);
            }
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }

        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }

        // Reached only if UTF-8 encoding fails, in which case the body is null.
        return null;
    }

    /**
     * 描述：writeToParcel 用来序列化整个消息实体，当发送消息时，
     * 消息实体会被服务端序列化，在收到消息时，消息实体会被反序列化.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order the Parcel constructor reads, so a new field must be added to both
        // methods at the same position.
        ParcelUtils.writeToParcel(dest, title);
        ParcelUtils.writeToParcel(dest, icon);
        ParcelUtils.writeToParcel(dest, reserveTime);
        ParcelUtils.writeToParcel(dest, payAmount);
        ParcelUtils.writeToParcel(dest, type);
    }

    /**
     * 描述：该消息类型作为消息内容提供者，进行消息的持久化，消息显示于会话列表中的具体内容等的入口，
     * 必须继承自 MessageContent，且必须实现以下的静态常量 CREATOR，该常量作用为对消息实体定制生产代码.
     */
    public static final Parcelable.Creator<OnlineReserveMessage> CREATOR = new Parcelable.Creator<OnlineReserveMessage>() {
        @Override
        public OnlineReserveMessage createFromParcel(Parcel source) {
            return new OnlineReserveMessage(source);
        }

        @Override
        public OnlineReserveMessage[] newArray(int size) {
            return new OnlineReserveMessage[size];
        }
    };

    /**
     * 描述：内容提供者工作时，必须实现，内部实现代码样板为空即可.
     */
    @Override
    public int describeContents() {
        // Zero declares that the Parcel holds no file descriptors.
        return 0;
    }
}

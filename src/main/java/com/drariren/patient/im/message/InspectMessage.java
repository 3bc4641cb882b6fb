/*
 * Carries an inspection order as a Rong IM message body, tagged "Inspect" and stored persistently.
 * The same nine fields travel by two routes. encode turns them into UTF-8 JSON bytes and the
 * byte-array constructor parses them back. writeToParcel and the Parcel constructor, reached
 * through CREATOR, copy them across a Parcel. String fields that are null or empty are dropped
 * from the JSON, so after decoding they come back as null. The Parcel route keeps every field, but
 * only while the reader and the writer use the same field order.
 */
package com.drariren.patient.im.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lib.utils.DataUtil;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查单消息
 */
@MessageTag(value = "Inspect", flag = MessageTag.ISPERSISTED)
public class InspectMessage extends MessageContent {
    private String appointmentId;//预约id
    private String inspectId;//检查id  字符串数字
    private List<String> inspectInfo;//检查内容
    private String amount;//总金额（元）
    private String itemCount;//项目数目
    private String totalAmount;//总金额（元）
    private String extra;//扩展字段
    private String inspectType;//请求类型
    //来源
    private String source;

    /**
     * Because this constructor is private, outside code can build the message only from a Parcel
     * or from encoded bytes, and every field starts as null.
     */
    private InspectMessage() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, which is not their
     * declaration order (inspectType comes before source and extra here). Changing either method
     * alone shifts every later value into the wrong field.
     */
    public InspectMessage(Parcel in) {
        setAppointmentId(ParcelUtils.readFromParcel(in));
        setInspectId(ParcelUtils.readFromParcel(in));
        setInspectInfo(ParcelUtils.readListFromParcel(in, String.class));
        setAmount(ParcelUtils.readFromParcel(in));
        setItemCount(ParcelUtils.readFromParcel(in));
        setTotalAmount(ParcelUtils.readFromParcel(in));
        setInspectType(ParcelUtils.readFromParcel(in));
        setSource(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
    }

    /**
     * Decodes the bytes produced by encode, using the same UTF-8 charset. A key that is missing
     * leaves its field null. Only the JSONObject constructor can throw here, so a payload that is
     * not a JSON object is just logged and yields an instance with every field null.
     */
    public InspectMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("appointmentId"))
                setAppointmentId(jsonObject.optString("appointmentId"));
            if (jsonObject.has("inspectId"))
                setInspectId(jsonObject.optString("inspectId"));
            // When the key holds something other than an array, optJSONArray returns null, the
            // loop is skipped and an empty list is stored. Non-string elements are turned into
            // strings: [3, "CT"] becomes "3" and "CT".
            if (jsonObject.has("inspectInfo")) {
                List<String> inspectInfo = new ArrayList<>();
                JSONArray jsonArray = jsonObject.optJSONArray("inspectInfo");
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    inspectInfo.add(jsonArray.optString(i));
                }
                setInspectInfo(inspectInfo);
            }
            if (jsonObject.has("amount")) setAmount(jsonObject.optString("amount"));
            if (jsonObject.has("itemCount")) setItemCount(jsonObject.optString("itemCount"));
            if (jsonObject.has("totalAmount")) setTotalAmount(jsonObject.optString("totalAmount"));
            if (jsonObject.has("inspectType")) setInspectType(jsonObject.optString("inspectType"));
            if (jsonObject.has("source")) setSource(jsonObject.optString("source"));
            if (jsonObject.has("extra")) setExtra(jsonObject.optString("extra"));
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public String getInspectId() {
        return inspectId;
    }

    public void setInspectId(String inspectId) {
        this.inspectId = inspectId;
    }

    public List<String> getInspectInfo() {
        return inspectInfo;
    }

    public void setInspectInfo(List<String> inspectInfo) {
        this.inspectInfo = inspectInfo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getItemCount() {
        return itemCount;
    }

    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * Normalises any zero amount to "0": a stored "0.00" or "0" returns "0", while "12.50", null
     * and "" come back unchanged. A non-empty value that is not a number makes Double.valueOf
     * throw NumberFormatException, so the field must hold a numeric string whenever it is set.
     * Only this getter normalises; encode and writeToParcel use the raw field.
     */
    public String getTotalAmount() {
        if (!TextUtils.isEmpty(totalAmount) && Double.valueOf(totalAmount) == 0) {//若为0则处理为0
            return "0";
        }
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getInspectType() {
        return inspectType;
    }

    public void setInspectType(String inspectType) {
        this.inspectType = inspectType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * 描述：将消息内容序列化成json字符串的字节数组.
     */
    @Override
    public byte[] encode() {
        // Each field is added only when it has content, so the receiver sees an absent key instead
        // of an empty string. A field sent as "" therefore arrives as null on the decoding side.
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(appointmentId)) {
                jsonObject.put("appointmentId", appointmentId);
            }
            if (!TextUtils.isEmpty(inspectId)) {
                jsonObject.put("inspectId", inspectId);
            }
            // Whether the list is written at all is decided by DataUtil.getSize2. When it is
            // written, every element goes into the array in list order.
            if (DataUtil.getSize2(inspectInfo)) {
                JSONArray jsonArray = new JSONArray();
                for (String temp : inspectInfo) {
                    jsonArray.put(temp);
                }
                jsonObject.put("inspectInfo", jsonArray);
            }
            if (!TextUtils.isEmpty(amount)) {
                jsonObject.put("amount", amount);
            }
            if (!TextUtils.isEmpty(itemCount)) {
                jsonObject.put("itemCount", itemCount);
            }
            if (!TextUtils.isEmpty(totalAmount)) {
                jsonObject.put("totalAmount", totalAmount);
            }
            if (!TextUtils.isEmpty(inspectType)) {
                jsonObject.put("inspectType", inspectType);
            }
            if (!TextUtils.isEmpty(source)) {
                jsonObject.put("source", source);
            }
            if (!TextUtils.isEmpty(extra)) {
                jsonObject.put("extra", extra);
            }
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }

        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }

        // Reached only if UTF-8 encoding is unavailable, in which case the message body is null.
        return null;
    }

    /**
     * 描述：writeToParcel 用来序列化整个消息实体，当发送消息时，
     * 消息实体会被服务端序列化，在收到消息时，消息实体会被反序列化.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the contract with the Parcel constructor. A new field must
        // be added to both methods at the same position.
        ParcelUtils.writeToParcel(dest, appointmentId);
        ParcelUtils.writeToParcel(dest, inspectId);
        ParcelUtils.writeToParcel(dest, inspectInfo);
        ParcelUtils.writeToParcel(dest, amount);
        ParcelUtils.writeToParcel(dest, itemCount);
        ParcelUtils.writeToParcel(dest, totalAmount);
        ParcelUtils.writeToParcel(dest, inspectType);
        ParcelUtils.writeToParcel(dest, source);
        ParcelUtils.writeToParcel(dest, extra);
    }

    /**
     * 描述：该消息类型作为消息内容提供者，进行消息的持久化，消息显示于会话列表中的具体内容等的入口，
     * 必须继承自 MessageContent，且必须实现以下的静态常量 CREATOR，该常量作用为对消息实体定制生产代码.
     */
    public static final Parcelable.Creator<InspectMessage> CREATOR = new Parcelable.Creator<InspectMessage>() {
        @Override
        public InspectMessage createFromParcel(Parcel source) {
            return new InspectMessage(source);
        }

        @Override
        public InspectMessage[] newArray(int size) {
            return new InspectMessage[size];
        }
    };

    /**
     * 描述：内容提供者工作时，必须实现，内部实现代码样板为空即可.
     */
    @Override
    public int describeContents() {
        // Zero declares that the Parcel holds no file descriptors or other special objects.
        return 0;
    }
}

/*
 * Carries a record card as a Rong IM message body, tagged "MsgRecord" and stored persistently. It
 * holds display text, a record type, a pre-consultation id and a list of text lines. encode and
 * the byte-array constructor convert it to and from UTF-8 JSON. writeToParcel and the Parcel
 * constructor, used through CREATOR, copy the same four fields in a fixed order. The fields start
 * as "" and an empty list, so keys absent from the JSON leave those defaults rather than null.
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
 * 消息记录卡片
 */
@MessageTag(value = "MsgRecord", flag = MessageTag.ISPERSISTED)
public class MsgRecordMessage extends MessageContent {
    /*在会话列表中显示的文字*/
    private String content = "";
    /*处方 药方 检查单*/
    private String recordType = "";
    /*预问诊单号*/
    private String preConsultId = "";
    /*病情描述等文本信息*/
    private List<String> patternMessageList = new ArrayList<>();

    /**
     * Because this constructor is private, an instance made here keeps its initial "" values and
     * empty list.
     */
    private MsgRecordMessage() {
    }

    /**
     * Reads content, recordType, preConsultId and the list in the order writeToParcel writes them.
     * Whatever ParcelUtils returns replaces the initial defaults.
     */
    public MsgRecordMessage(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
        setRecordType(ParcelUtils.readFromParcel(in));
        setPreConsultId(ParcelUtils.readFromParcel(in));
        setPatternMessageList(ParcelUtils.readListFromParcel(in, String.class));
    }

    /**
     * Only keys present in the JSON overwrite the defaults. Only the JSONObject constructor can
     * throw, so a payload that is not a JSON object is just logged and every field keeps its
     * default.
     */
    public MsgRecordMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("content")) setContent(jsonObject.optString("content"));
            if (jsonObject.has("recordType")) setRecordType(jsonObject.optString("recordType"));
            if (jsonObject.has("preConsultId"))
                setPreConsultId(jsonObject.optString("preConsultId"));
            // When the value is not an array, an empty list is stored. Each element is converted
            // to a string, so ["fever", 3] becomes "fever" and "3".
            if (jsonObject.has("patternMessageList")) {
                List<String> patternMessageList = new ArrayList<>();
                JSONArray jsonArray = jsonObject.optJSONArray("patternMessageList");
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    patternMessageList.add(jsonArray.optString(i));
                }
                setPatternMessageList(patternMessageList);
            }
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRecordType() {
        return recordType;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public String getPreConsultId() {
        return preConsultId;
    }

    public void setPreConsultId(String preConsultId) {
        this.preConsultId = preConsultId;
    }

    public List<String> getPatternMessageList() {
        return patternMessageList;
    }

    public void setPatternMessageList(List<String> patternMessageList) {
        this.patternMessageList = patternMessageList;
    }

    /**
     * 描述：将消息内容序列化成json字符串的字节数组.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(content)) {
                jsonObject.put("content", content);
            }
            // recordType is checked only for null, so an empty recordType is still sent as
            // "recordType": "", whereas an empty content or preConsultId is left out. On decode,
            // both cases still end as "" because of the field defaults.
            if (recordType != null) {
                jsonObject.put("recordType", recordType);
            }
            if (!TextUtils.isEmpty(preConsultId)) {
                jsonObject.put("preConsultId", preConsultId);
            }
            // Whether the list is written depends on DataUtil.getSize2. When it is written, the
            // elements keep their order in the array.
            if (DataUtil.getSize2(patternMessageList)) {
                JSONArray jsonArray = new JSONArray();
                for (String temp : patternMessageList) {
                    jsonArray.put(temp);
                }
                jsonObject.put("patternMessageList", jsonArray);
            }
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }
        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }

        // Reached only if UTF-8 encoding fails, which leaves the message body null.
        return null;
    }

    /**
     * 描述：writeToParcel 用来序列化整个消息实体，当发送消息时，
     * 消息实体会被服务端序列化，在收到消息时，消息实体会被反序列化.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these four writes is the one the Parcel constructor reads back, so the two
        // methods must change together.
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, recordType);
        ParcelUtils.writeToParcel(dest, preConsultId);
        ParcelUtils.writeToParcel(dest, patternMessageList);
    }

    /**
     * 描述：该消息类型作为消息内容提供者，进行消息的持久化，消息显示于会话列表中的具体内容等的入口，
     * 必须继承自 MessageContent，且必须实现以下的静态常量 CREATOR，该常量作用为对消息实体定制生产代码.
     */
    public static final Parcelable.Creator<MsgRecordMessage> CREATOR = new Parcelable.Creator<MsgRecordMessage>() {
        @Override
        public MsgRecordMessage createFromParcel(Parcel source) {
            return new MsgRecordMessage(source);
        }

        @Override
        public MsgRecordMessage[] newArray(int size) {
            return new MsgRecordMessage[size];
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

/*
 * Carries a chat message that announces a doctor live session, as an io.rong IM MessageContent
 * registered under the tag DoctorLive. The message holds an id, a title, a cover and a free-form
 * extra string. The SDK turns it into bytes through encode, which writes a UTF-8 JSON object, and
 * rebuilds it through the byte-array constructor. Inside the app it travels as a Parcel through
 * writeToParcel and the Parcel constructor, reached via CREATOR. Both paths must cover the same
 * four fields, and the Parcel path also needs the same order on write and read.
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

@MessageTag(value = "DoctorLive",flag = 1)
public class DoctorLiveMessage extends MessageContent {
    /**
     * Left null until set; getDoctorLiveId hides that by returning an empty string instead.
     */
    private String doctorLiveId;
    /**
     * Title, cover and extra start as empty strings, so a decoded message whose JSON omits one of
     * these keys still reads as empty rather than null.
     */
    private String title = "";
    private String cover = "";
    private String extra = "";

    public String getCover() {
        if (TextUtils.isEmpty(cover)){
            return "";
        }
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDoctorLiveId() {
        if (TextUtils.isEmpty(doctorLiveId)){
            return "";
        }
        return doctorLiveId;
    }

    public void setDoctorLiveId(String doctorLiveId) {
        this.doctorLiveId = doctorLiveId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    private DoctorLiveMessage(){}

    /**
     * Rebuilds the message from the bytes that encode produces. A field is overwritten only when
     * its key is present. For example, encode drops an empty title, and decoding then leaves title
     * at its default "". Malformed JSON is logged and leaves every field at its default.
     */
    public DoctorLiveMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("doctorLiveId")){
                setDoctorLiveId(jsonObj.optString("doctorLiveId"));
            }
            if (jsonObj.has("title")){
                setTitle(jsonObj.optString("title"));
            }
            if (jsonObj.has("cover")){
                setCover(jsonObj.optString("cover"));
            }
            if (jsonObj.has("extra")){
                setExtra(jsonObj.optString("extra"));
            }
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }
    }

    /**
     * 给消息赋值。
     *
     * @param in 实现了Parcelable接口的对象，在重写的CREATOR中被使用
     */
    public DoctorLiveMessage(Parcel in) {
        // Reads in exactly the order writeToParcel writes: id, title, cover, extra. Changing one
        // side alone shifts every later field.
        setDoctorLiveId(ParcelUtils.readFromParcel(in));
        setTitle(ParcelUtils.readFromParcel(in));
        setCover(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
    }

    public static final Creator<DoctorLiveMessage> CREATOR = new Creator<DoctorLiveMessage>() {
        public DoctorLiveMessage createFromParcel(Parcel source) {
            return new DoctorLiveMessage(source);
        }

        public DoctorLiveMessage[] newArray(int size) {
            return new DoctorLiveMessage[size];
        }
    };

    /**
     * Serialises to a UTF-8 JSON object and leaves out any field that is null or empty. For
     * example, id "42" with an empty title, cover and extra gives an object with the single key
     * doctorLiveId. The trailing null return can only be reached if UTF-8 were unsupported, which
     * the Java platform rules out.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(doctorLiveId)){
                jsonObj.put("doctorLiveId", doctorLiveId);
            }
            if (!TextUtils.isEmpty(title)){
                jsonObj.put("title", title);
            }
            if (!TextUtils.isEmpty(cover)){
                jsonObj.put("cover", cover);
            }
            if (!TextUtils.isEmpty(extra)){
                jsonObj.put("extra", extra);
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
     * Writes the raw id and cover fields rather than their getters, so a null there is passed on
     * as is instead of being turned into an empty string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, doctorLiveId);
        ParcelUtils.writeToParcel(dest, getTitle());
        ParcelUtils.writeToParcel(dest, cover);
        ParcelUtils.writeToParcel(dest, getExtra());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * Carries a patient inquiry as a chat message under the tag Inquiry. It holds the patient's name,
 * age, gender, age in months and in days, a list of image strings, content text, a type name,
 * renewal info and an extra string. encode writes the non-empty fields as a UTF-8 JSON object, and
 * the byte-array constructor reads them back by key. writeToParcel and the Parcel constructor
 * carry the same ten fields through a Parcel in one fixed order. Fields that encode leaves out are
 * not set on decode, so they stay null, except that the months and days getters report "0" for
 * them.
 */
package com.drariren.patient.im.message;

import android.os.Parcel;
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

@MessageTag(value = "Inquiry",flag = 1)
public class InquiryMessage extends MessageContent {
    private String name;
    private String age;
    private String gender;
    private String patientMonths;//患者年龄（月）
    private String patientDays;//患者年龄（天）
    /**
     * May be null. encode writes the images array only when DataUtil.idNotNull accepts the list,
     * and decoding yields a non-null list whenever the images key is present.
     */
    private List<String> images;
    private String content;
    private String typeName;
    private String renewInfo;
    private String extra;

    /**
     * Returns "0" in place of null or empty. encode and writeToParcel both use the raw field, so
     * the fallback never reaches the wire: an unset value stays unset after a round trip.
     */
    public String getPatientMonths() {
        if (TextUtils.isEmpty(patientMonths)){
            return "0";
        }
        return patientMonths;
    }

    public void setPatientMonths(String patientMonths) {
        this.patientMonths = patientMonths;
    }

    /**
     * Same "0" fallback as getPatientMonths, applied to the day part of the age.
     */
    public String getPatientDays() {
        if (TextUtils.isEmpty(patientDays)){
            return "0";
        }
        return patientDays;
    }

    public void setPatientDays(String patientDays) {
        this.patientDays = patientDays;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getRenewInfo() {
        return renewInfo;
    }

    public void setRenewInfo(String renewInfo) {
        this.renewInfo = renewInfo;
    }

    private InquiryMessage(){}

    /**
     * A field is applied only when its key is present, so a missing key leaves that field null.
     * Every value is read with optString, so a number sent for age, such as 3, is stored as the
     * string "3".
     */
    public InquiryMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("name")){
                setName(jsonObj.optString("name"));
            }
            if (jsonObj.has("age")){
                setAge(jsonObj.optString("age"));
            }
            if (jsonObj.has("gender")){
                setGender(jsonObj.optString("gender"));
            }
            if (jsonObj.has("content")){
                setContent(jsonObj.optString("content"));
            }
            if (jsonObj.has("typeName")){
                setTypeName(jsonObj.optString("typeName"));
            }
            // If the images value is not an array, optJSONArray returns null and the loop guard
            // yields an empty list rather than failing. Each element is converted to a string with
            // optString.
            if (jsonObj.has("images")){
                JSONArray optJSONArray = jsonObj.optJSONArray("images");
                List<String> images = new ArrayList<>();
                for (int i = 0; optJSONArray != null && i < optJSONArray.length(); i++) {
                    images.add(optJSONArray.optString(i));
                }
                setImages(images);
            }
            if (jsonObj.has("renewInfo")){
                setRenewInfo(jsonObj.optString("renewInfo"));
            }
            if (jsonObj.has("extra")){
                setExtra(jsonObj.optString("extra"));
            }
            if (jsonObj.has("patientMonths")){
                setPatientMonths(jsonObj.optString("patientMonths"));
            }
            if (jsonObj.has("patientDays")){
                setPatientDays(jsonObj.optString("patientDays"));
            }
        } catch (JSONException e) {
            // In this block only the JSONObject constructor can throw, so malformed input leaves
            // every field null.
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }
    }

    /**
     * 给消息赋值。
     *
     * @param in 实现了Parcelable接口的对象，在重写的CREATOR中被使用
     */
    public InquiryMessage(Parcel in) {
        // Must match the order of writeToParcel exactly. Images is the fourth entry and is read
        // back as a list of String.
        setName(ParcelUtils.readFromParcel(in));
        setAge(ParcelUtils.readFromParcel(in));
        setGender(ParcelUtils.readFromParcel(in));
        setImages(ParcelUtils.readListFromParcel(in, String.class));
        setContent(ParcelUtils.readFromParcel(in));
        setTypeName(ParcelUtils.readFromParcel(in));
        setRenewInfo(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
        setPatientMonths(ParcelUtils.readFromParcel(in));
        setPatientDays(ParcelUtils.readFromParcel(in));
    }

    public static final Creator<InquiryMessage> CREATOR = new Creator<InquiryMessage>() {
        public InquiryMessage createFromParcel(Parcel source) {
            return new InquiryMessage(source);
        }

        public InquiryMessage[] newArray(int size) {
            return new InquiryMessage[size];
        }
    };

    /**
     * Writes each string field only when it is non-empty. For example, a message with only content
     * set encodes as a single content key. patientDays is written before patientMonths here, but
     * decoding looks keys up by name, so key order does not matter.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(name)){
                jsonObj.put("name", name);
            }
            if (!TextUtils.isEmpty(age)){
                jsonObj.put("age", age);
            }
            if (!TextUtils.isEmpty(gender)){
                jsonObj.put("gender", gender);
            }
            if (DataUtil.idNotNull(images)){
                JSONArray arrayObj = new JSONArray();
                for (String url : images) {
                    arrayObj.put(url);
                }
                jsonObj.put("images", arrayObj);
            }
            if (!TextUtils.isEmpty(content)){
                jsonObj.put("content", content);
            }
            if (!TextUtils.isEmpty(typeName)){
                jsonObj.put("typeName", typeName);
            }
            if (!TextUtils.isEmpty(renewInfo)){
                jsonObj.put("renewInfo", renewInfo);
            }
            if (!TextUtils.isEmpty(extra)){
                jsonObj.put("extra", extra);
            }
            if (!TextUtils.isEmpty(patientDays)){
                jsonObj.put("patientDays", patientDays);
            }
            if (!TextUtils.isEmpty(patientMonths)){
                jsonObj.put("patientMonths", patientMonths);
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
     * Uses getters for most fields but the raw patientMonths and patientDays. This keeps the "0"
     * fallback out of the Parcel, so an unset age part stays unset on the reading side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getName());
        ParcelUtils.writeToParcel(dest, getAge());
        ParcelUtils.writeToParcel(dest, getGender());
        ParcelUtils.writeToParcel(dest, getImages());
        ParcelUtils.writeToParcel(dest, getContent());
        ParcelUtils.writeToParcel(dest, getTypeName());
        ParcelUtils.writeToParcel(dest, getRenewInfo());
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, patientMonths);
        ParcelUtils.writeToParcel(dest, patientDays);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

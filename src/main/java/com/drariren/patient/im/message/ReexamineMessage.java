/*
 * Carries a patient's re-examination request card as an IM message. It moves between three forms:
 * a UTF-8 JSON payload, a Parcel, and plain getters and setters. The byte[] constructor parses the
 * JSON payload, and encode builds it again with only the non-empty values, so a field that is null
 * or empty when sent arrives as null. The Parcel constructor and writeToParcel move all twelve
 * fields in one fixed order, and CREATOR lets Android rebuild the object from a Parcel.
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

/**
 * 复诊：患者的复诊申请卡片。
 * Registered as "Reexamine". Flag 1 keeps the message in history without adding to the unread count.
 */
@MessageTag(value = "Reexamine", flag = 1)
public class ReexamineMessage extends MessageContent {
    /**
     * Every value is kept as the string found in the payload, so age and the status fields are
     * neither checked nor converted; a JSON number such as 35 is stored as "35".
     */
    private String name;
    private String gender;
    private String age;
    private String disease;
    private String content;
    private String typeName;
    /**
     * Image entries from the payload's images array, in array order; null until a payload with
     * that key or a setter supplies a list.
     */
    private List<String> images;
    private String liverFunctionStatus;
    private String renalFunctionStatus;
    private String pregnancyStatus;
    private String allergyFunctionStatus;
    private String allergyHistory;

    private ReexamineMessage() {
    }

    /**
     * Decodes a received payload. If the bytes are not valid JSON, the JSONException is logged,
     * every field stays null and nothing is thrown to the caller. Each key is read only when
     * present, because optString would turn a missing key into an empty string; guarding with has
     * keeps absent fields null. Unknown keys are ignored.
     */
    public ReexamineMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("name")) {
                setName(jsonObj.optString("name"));
            }
            if (jsonObj.has("gender")) {
                setGender(jsonObj.optString("gender"));
            }
            if (jsonObj.has("age")) {
                setAge(jsonObj.optString("age"));
            }
            if (jsonObj.has("disease")) {
                setDisease(jsonObj.optString("disease"));
            }
            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }
            if (jsonObj.has("typeName")) {
                setTypeName(jsonObj.optString("typeName"));
            }
            // When "images" exists but is not an array, optJSONArray returns null, the loop never
            // runs and images becomes an empty list rather than null. Each element goes through
            // optString, so [1, "a.png"] yields ["1", "a.png"].
            if (jsonObj.has("images")) {
                JSONArray optJSONArray = jsonObj.optJSONArray("images");
                List<String> list = new ArrayList<>();
                for (int i = 0; optJSONArray != null && i < optJSONArray.length(); i++) {
                    list.add(optJSONArray.optString(i));
                }
                setImages(list);
            }
            if (jsonObj.has("liverFunctionStatus")) {
                setLiverFunctionStatus(jsonObj.optString("liverFunctionStatus"));
            }
            if (jsonObj.has("renalFunctionStatus")) {
                setRenalFunctionStatus(jsonObj.optString("renalFunctionStatus"));
            }
            if (jsonObj.has("pregnancyStatus")) {
                setPregnancyStatus(jsonObj.optString("pregnancyStatus"));
            }
            if (jsonObj.has("allergyFunctionStatus")) {
                setAllergyFunctionStatus(jsonObj.optString("allergyFunctionStatus"));
            }
            if (jsonObj.has("allergyHistory")) {
                setAllergyHistory(jsonObj.optString("allergyHistory"));
            }
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    public ReexamineMessage(Parcel in) {
        // The reads must mirror writeToParcel field for field. If the age read were moved before
        // gender while the writes stayed put, gender would receive the stored age and every later
        // field would be off by one as well.
        setName(ParcelUtils.readFromParcel(in));
        setGender(ParcelUtils.readFromParcel(in));
        setAge(ParcelUtils.readFromParcel(in));
        setDisease(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        setTypeName(ParcelUtils.readFromParcel(in));
        // Read as a list of String, matching the list written at the same position in
        // writeToParcel.
        setImages(ParcelUtils.readListFromParcel(in, String.class));
        setLiverFunctionStatus(ParcelUtils.readFromParcel(in));
        setRenalFunctionStatus(ParcelUtils.readFromParcel(in));
        setPregnancyStatus(ParcelUtils.readFromParcel(in));
        setAllergyFunctionStatus(ParcelUtils.readFromParcel(in));
        setAllergyHistory(ParcelUtils.readFromParcel(in));
    }

    /**
     * Android's Parcelable mechanism looks up this static field by the name CREATOR to rebuild the
     * message; createFromParcel hands the Parcel to the Parcel constructor.
     */
    public static final Creator<ReexamineMessage> CREATOR = new Creator<ReexamineMessage>() {
        public ReexamineMessage createFromParcel(Parcel source) {
            return new ReexamineMessage(source);
        }

        public ReexamineMessage[] newArray(int size) {
            return new ReexamineMessage[size];
        }
    };

    /**
     * Builds the payload that the byte[] constructor parses. TextUtils.isEmpty is true for both
     * null and "", so those values are left out. For example, disease "x" with age "" encodes as
     * {"disease":"x"}, and after decoding, age is null.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(name)) {
                jsonObj.put("name", name);
            }
            if (!TextUtils.isEmpty(gender)) {
                jsonObj.put("gender", gender);
            }
            if (!TextUtils.isEmpty(age)) {
                jsonObj.put("age", age);
            }
            if (!TextUtils.isEmpty(disease)) {
                jsonObj.put("disease", disease);
            }
            if (!TextUtils.isEmpty(content)) {
                jsonObj.put("content", content);
            }
            if (!TextUtils.isEmpty(typeName)) {
                jsonObj.put("typeName", typeName);
            }
            // The images array is written only when DataUtil.idNotNull accepts the list; entries
            // keep their list order.
            if (DataUtil.idNotNull(images)) {
                JSONArray arrayObj = new JSONArray();
                for (String item : images) {
                    arrayObj.put(item);
                }
                jsonObj.put("images", arrayObj);
            }
            if (!TextUtils.isEmpty(liverFunctionStatus)) {
                jsonObj.put("liverFunctionStatus", liverFunctionStatus);
            }
            if (!TextUtils.isEmpty(renalFunctionStatus)) {
                jsonObj.put("renalFunctionStatus", renalFunctionStatus);
            }
            if (!TextUtils.isEmpty(pregnancyStatus)) {
                jsonObj.put("pregnancyStatus", pregnancyStatus);
            }
            if (!TextUtils.isEmpty(allergyFunctionStatus)) {
                jsonObj.put("allergyFunctionStatus", allergyFunctionStatus);
            }
            if (!TextUtils.isEmpty(allergyHistory)) {
                jsonObj.put("allergyHistory", allergyHistory);
            }
        } catch (JSONException e) {
            // A JSONException is logged and does not stop encoding; the keys already added are
            // still serialized below.
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }
        try {
            // Uses UTF-8, the same charset the byte[] constructor decodes with, so Chinese text
            // round-trips unchanged.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }
        return null;
    }

    /**
     * Writes all twelve fields without the emptiness checks that encode applies, in exactly the
     * order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, name);
        ParcelUtils.writeToParcel(dest, gender);
        ParcelUtils.writeToParcel(dest, age);
        ParcelUtils.writeToParcel(dest, disease);
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, typeName);
        ParcelUtils.writeToParcel(dest, images);
        ParcelUtils.writeToParcel(dest, liverFunctionStatus);
        ParcelUtils.writeToParcel(dest, renalFunctionStatus);
        ParcelUtils.writeToParcel(dest, pregnancyStatus);
        ParcelUtils.writeToParcel(dest, allergyFunctionStatus);
        ParcelUtils.writeToParcel(dest, allergyHistory);
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getDisease() {
        return disease;
    }

    public void setDisease(String disease) {
        this.disease = disease;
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

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getLiverFunctionStatus() {
        return liverFunctionStatus;
    }

    public void setLiverFunctionStatus(String liverFunctionStatus) {
        this.liverFunctionStatus = liverFunctionStatus;
    }

    public String getRenalFunctionStatus() {
        return renalFunctionStatus;
    }

    public void setRenalFunctionStatus(String renalFunctionStatus) {
        this.renalFunctionStatus = renalFunctionStatus;
    }

    public String getPregnancyStatus() {
        return pregnancyStatus;
    }

    public void setPregnancyStatus(String pregnancyStatus) {
        this.pregnancyStatus = pregnancyStatus;
    }

    public String getAllergyFunctionStatus() {
        return allergyFunctionStatus;
    }

    public void setAllergyFunctionStatus(String allergyFunctionStatus) {
        this.allergyFunctionStatus = allergyFunctionStatus;
    }

    public String getAllergyHistory() {
        return allergyHistory;
    }

    public void setAllergyHistory(String allergyHistory) {
        this.allergyHistory = allergyHistory;
    }
}

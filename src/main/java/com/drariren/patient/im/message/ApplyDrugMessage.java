/*
 * Carries a medication-request chat message with patient details, a list of image strings and
 * health-status notes. It converts both ways: to and from JSON bytes for the messaging library,
 * and to and from an Android Parcel. The JSON path writes only non-empty fields and reads only the
 * keys present, so absent data stays null. The Parcel path reads fields back in exactly the order
 * writeToParcel writes them. The static obtain factory fills six fields, and the status fields are
 * set afterwards through setters.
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
 * 申请用药
 *
 */
@MessageTag(value = "ApplyDrug", flag = 1)
public class ApplyDrugMessage extends MessageContent {

    private String name;
    private String age;
    private String gender;
    private List<String> images;
    private String content;
    private String diseaseName;
    private String liverFunctionStatus;
    private String renalFunctionStatus;
    private String pregnancyStatus;
    private String allergyHistory;
    private String allergyFunctionStatus;


    /**
     * Private, so outside code makes new messages through obtain or one of the decoding
     * constructors.
     */
    private ApplyDrugMessage() {
    }

    /**
     * Reads values in the same order writeToParcel writes them. Adding, removing or reordering a
     * field here without the same change there shifts every later value into the wrong field.
     */
    public ApplyDrugMessage(Parcel in) {
        name = ParcelUtils.readFromParcel(in);
        age = ParcelUtils.readFromParcel(in);
        gender = ParcelUtils.readFromParcel(in);
        // The image list is read as String elements, matching the list that writeToParcel writes
        // in fourth position.
        images = ParcelUtils.readListFromParcel(in, String.class);
        content = ParcelUtils.readFromParcel(in);
        diseaseName = ParcelUtils.readFromParcel(in);
        liverFunctionStatus = ParcelUtils.readFromParcel(in);
        renalFunctionStatus = ParcelUtils.readFromParcel(in);
        pregnancyStatus = ParcelUtils.readFromParcel(in);
        allergyHistory = ParcelUtils.readFromParcel(in);
        allergyFunctionStatus = ParcelUtils.readFromParcel(in);
    }

    /**
     * Decodes the JSON bytes produced by encode. Each absent key leaves its field null, so an
     * empty string that encode skipped comes back as null rather than as "".
     */
    public ApplyDrugMessage(byte[] data) {
        String jsonStr = null;
        try {
            // The bytes are read as UTF-8, the same charset encode writes.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }

        try {
            // A JSONException thrown while parsing or reading is logged and ends decoding at that
            // point. Fields set before it keep their values, and the rest stay null.
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("name")) {
                setName(jsonObj.optString("name"));
            }
            if (jsonObj.has("age")) {
                setAge(jsonObj.optString("age"));
            }
            if (jsonObj.has("gender")) {
                setGender(jsonObj.optString("gender"));
            }
            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }
            if (jsonObj.has("diseaseName")) {
                setDiseaseName(jsonObj.optString("diseaseName"));
            }
            if (jsonObj.has("liverFunctionStatus")) {
                setLiverFunctionStatus(jsonObj.getString("liverFunctionStatus"));
            }
            if (jsonObj.has("renalFunctionStatus")) {
                setRenalFunctionStatus(jsonObj.getString("renalFunctionStatus"));
            }
            if (jsonObj.has("pregnancyStatus")) {
                setPregnancyStatus(jsonObj.getString("pregnancyStatus"));
            }
            if (jsonObj.has("allergyHistory")) {
                setAllergyHistory(jsonObj.getString("allergyHistory"));
            }
            if (jsonObj.has("allergyFunctionStatus")) {
                setAllergyFunctionStatus(jsonObj.getString("allergyFunctionStatus"));
            }
            // If the images key holds something other than an array, optJSONArray returns null,
            // the loop is skipped, and images becomes an empty list rather than null. For example,
            // {"images":["a","b"]} gives [a, b], while {"images":"x"} gives [].
            if (jsonObj.has("images")) {
                List<String> images = new ArrayList<>();
                JSONArray imagesJson = jsonObj.optJSONArray("images");
                for (int i = 0; imagesJson != null && i < imagesJson.length(); i++) {
                    images.add(imagesJson.optString(i));
                }
                setImages(images);
            }
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }
    }

    /**
     * Sets only name, age, gender, images, content and diseaseName; the five status fields stay
     * null until their setters are called. The images list is stored as given, so later changes to
     * the caller's list show up in this message.
     */
    public static ApplyDrugMessage obtain(String name, String age, String gender, List<String> images, String content, String diseaseName) {
        ApplyDrugMessage applyDrugMessage = new ApplyDrugMessage();
        applyDrugMessage.name = name;
        applyDrugMessage.age = age;
        applyDrugMessage.gender = gender;
        applyDrugMessage.images = images;
        applyDrugMessage.content = content;
        applyDrugMessage.diseaseName = diseaseName;

        return applyDrugMessage;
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

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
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

    public String getAllergyHistory() {
        return allergyHistory;
    }

    public void setAllergyHistory(String allergyHistory) {
        this.allergyHistory = allergyHistory;
    }

    public String getAllergyFunctionStatus() {
        return allergyFunctionStatus;
    }

    public void setAllergyFunctionStatus(String allergyFunctionStatus) {
        this.allergyFunctionStatus = allergyFunctionStatus;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so no content flags are reported.
        return 0;
    }

    @Override
    public byte[] encode() {
        // Builds a JSON object that holds only non-null, non-empty fields. A message from obtain
        // with an empty content, for example, encodes without any content key.
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(name)) {
                jsonObj.put("name", name);
            }
            if (!TextUtils.isEmpty(age)) {
                jsonObj.put("age", age);
            }
            if (!TextUtils.isEmpty(gender)) {
                jsonObj.put("gender", gender);
            }
            // The images array is written only when DataUtil.getSize2 accepts the list, and its
            // elements are copied in list order.
            if (DataUtil.getSize2(images)) {
                JSONArray imagesJson = new JSONArray();
                for (String s : images) {
                    imagesJson.put(s);
                }
                jsonObj.put("images", imagesJson);
            }
            if (!TextUtils.isEmpty(content)) {
                jsonObj.put("content", content);
            }
            if (!TextUtils.isEmpty(diseaseName)) {
                jsonObj.put("diseaseName", diseaseName);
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
            if (!TextUtils.isEmpty(allergyHistory)) {
                jsonObj.put("allergyHistory", allergyHistory);
            }
            if (!TextUtils.isEmpty(allergyFunctionStatus)) {
                jsonObj.put("allergyFunctionStatus", allergyFunctionStatus);
            }
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }

        try {
            // Returns null only when UTF-8 is unavailable; a JSONException above still yields the
            // fields that were added before it.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }
        return null;
    }

    /**
     * Lets the Parcelable framework rebuild messages through the Parcel constructor and allocate
     * typed arrays.
     */
    public static final Parcelable.Creator<ApplyDrugMessage> CREATOR = new Parcelable.Creator<ApplyDrugMessage>() {

        @Override
        public ApplyDrugMessage createFromParcel(Parcel source) {
            return new ApplyDrugMessage(source);
        }

        @Override
        public ApplyDrugMessage[] newArray(int size) {
            return new ApplyDrugMessage[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order, field for field.
        ParcelUtils.writeToParcel(dest, name);
        ParcelUtils.writeToParcel(dest, age);
        ParcelUtils.writeToParcel(dest,gender);
        ParcelUtils.writeToParcel(dest, images);
        ParcelUtils.writeToParcel(dest,content);
        ParcelUtils.writeToParcel(dest,diseaseName);
        ParcelUtils.writeToParcel(dest,liverFunctionStatus);
        ParcelUtils.writeToParcel(dest,renalFunctionStatus);
        ParcelUtils.writeToParcel(dest,pregnancyStatus);
        ParcelUtils.writeToParcel(dest,allergyHistory);
        ParcelUtils.writeToParcel(dest,allergyFunctionStatus);

    }
}

/*
 * Holds a doctor's profile as twelve strings, including id, name, avatar, department, hospital,
 * titles, speciality, two flags and an extra suffix, and carries it as a custom IM message. encode
 * writes each non-empty field under its own JSON key, and the byte-array constructor reads the
 * same keys back. writeToParcel and the Parcel constructor copy all twelve fields in one fixed
 * order through CREATOR. Only the getters for extra and isAssistant supply defaults, "" and
 * "false", and they do so on read. Because of that, the defaults never enter the JSON or the
 * Parcel.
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
 * The tag value names this message type in the payloads the IM library exchanges.
 */
@MessageTag(value = "DoctorInfo", flag = 1)
public class DoctorInfoMessage extends MessageContent {

    /**
     * 医生id
     */
    private String doctorId;

    /**
     * 医生姓名
     */
    private String name;

    /**
     * 头像
     */
    private String avatar;
    /**
     * 科室名称
     */
    private String deptName;
    /**
     * 医院名称
     */
    private String hospitalName;
    /**
     * 职称
     */
    private String technicalTitles;
    /**
     * 职业类型
     */
    private String professionType;
    /**
     * 学术称
     */
    private String academicTitle;
    /**
     * Carried under the key "speciality" in JSON, in ninth position in the Parcel.
     */
    private String speciality;
    /**
     * 是否是首席专家
     */
    private String isProfessional;
    /**
     * 是否是推荐首席 true false默认值
     */
    private String isAssistant;
    /**
     * 后缀
     */
    private String extra;

    /**
     * Private, so the code shown builds instances only through the Parcel and byte-array
     * constructors.
     */
    private DoctorInfoMessage() {

    }

    /**
     * Reads the twelve strings in exactly the order writeToParcel writes them; adding a field on
     * one side only shifts every later value into the wrong field.
     */
    public DoctorInfoMessage(Parcel in) {
        doctorId = ParcelUtils.readFromParcel(in);
        name = ParcelUtils.readFromParcel(in);
        avatar = ParcelUtils.readFromParcel(in);
        deptName = ParcelUtils.readFromParcel(in);
        hospitalName = ParcelUtils.readFromParcel(in);
        technicalTitles = ParcelUtils.readFromParcel(in);
        professionType = ParcelUtils.readFromParcel(in);
        academicTitle = ParcelUtils.readFromParcel(in);
        speciality = ParcelUtils.readFromParcel(in);
        isProfessional = ParcelUtils.readFromParcel(in);
        isAssistant = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
    }

    public DoctorInfoMessage(byte[] data) {
        String jsonStr = null;
        try {
            // Decodes with the charset that encode uses.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("aaa DoctorInfoMessage", "UnsupportedEncodingException ", e);
        }
        try {
            // If parsing fails, every field stays null, while getExtra and getIsAssistant still
            // answer "" and "false".
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Each field is set only when its key exists, so an absent key keeps it null.
            if (jsonObj.has("doctorId"))
                setDoctorId(jsonObj.optString("doctorId"));
            if (jsonObj.has("name"))
                setName(jsonObj.optString("name"));
            if (jsonObj.has("avatar"))
                setAvatar(jsonObj.optString("avatar"));
            if (jsonObj.has("deptName"))
                setDeptName(jsonObj.optString("deptName"));
            if (jsonObj.has("hospitalName"))
                setHospitalName(jsonObj.optString("hospitalName"));
            if (jsonObj.has("technicalTitles"))
                setTechnicalTitles(jsonObj.optString("technicalTitles"));
            if (jsonObj.has("professionType"))
                setProfessionType(jsonObj.optString("professionType"));
            if (jsonObj.has("academicTitle"))
                setAcademicTitle(jsonObj.optString("academicTitle"));
            if (jsonObj.has("speciality"))
                setSpeciality(jsonObj.optString("speciality"));
            // optString turns non-string values into text, so a JSON boolean true under
            // isProfessional is stored as "true".
            if (jsonObj.has("isProfessional"))
                setIsProfessional(jsonObj.optString("isProfessional"));
            if (jsonObj.has("isAssistant"))
                setIsAssistant(jsonObj.optString("isAssistant"));
            if (jsonObj.has("extra"))
                setExtra(jsonObj.optString("extra"));
        } catch (JSONException e) {
            // Setters that ran before a JSONException keep their values.
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }
    }

    /**
     * Returns "" for both null and empty, so callers never get null here; encode reads the raw
     * field and still omits it.
     */
    public String getExtra() {
        if (TextUtils.isEmpty(extra)) {
            return "";
        }
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getTechnicalTitles() {
        return technicalTitles;
    }

    public void setTechnicalTitles(String technicalTitles) {
        this.technicalTitles = technicalTitles;
    }

    public String getProfessionType() {
        return professionType;
    }

    public void setProfessionType(String professionType) {
        this.professionType = professionType;
    }

    public String getAcademicTitle() {
        return academicTitle;
    }

    public void setAcademicTitle(String academicTitle) {
        this.academicTitle = academicTitle;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getIsProfessional() {
        return isProfessional;
    }

    public void setIsProfessional(String isProfessional) {
        this.isProfessional = isProfessional;
    }

    /**
     * Falls back to "false" when the field is null or empty; the flag stays text, so callers
     * compare strings, not booleans.
     */
    public String getIsAssistant() {
        if (TextUtils.isEmpty(isAssistant)) {
            return "false";
        }
        return isAssistant;
    }

    public void setIsAssistant(String isAssistant) {
        this.isAssistant = isAssistant;
    }


    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // Null and empty are both omitted, so a field set to "" comes back null: setName(""),
            // then encode and decode, gives getName() null.
            if (!TextUtils.isEmpty(doctorId))
                jsonObj.put("doctorId", doctorId);
            if (!TextUtils.isEmpty(name))
                jsonObj.put("name", name);
            if (!TextUtils.isEmpty(avatar))
                jsonObj.put("avatar", avatar);
            if (!TextUtils.isEmpty(deptName))
                jsonObj.put("deptName", deptName);
            if (!TextUtils.isEmpty(hospitalName))
                jsonObj.put("hospitalName", hospitalName);
            if (!TextUtils.isEmpty(technicalTitles))
                jsonObj.put("technicalTitles", technicalTitles);
            if (!TextUtils.isEmpty(professionType))
                jsonObj.put("professionType", professionType);
            if (!TextUtils.isEmpty(academicTitle))
                jsonObj.put("academicTitle", academicTitle);
            if (!TextUtils.isEmpty(speciality))
                jsonObj.put("speciality", speciality);
            if (!TextUtils.isEmpty(isProfessional))
                jsonObj.put("isProfessional", isProfessional);
            // Uses the raw field, not getIsAssistant, so the "false" default is not sent; the
            // receiver's getter produces it again.
            if (!TextUtils.isEmpty(isAssistant))
                jsonObj.put("isAssistant", isAssistant);
            if (!TextUtils.isEmpty(extra))
                jsonObj.put("extra", extra);
        } catch (JSONException e) {
            // Keys added before a JSONException are still encoded below.
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }
        // Reached only if UTF-8 encoding is unsupported.
        return null;
    }

    public static final Parcelable.Creator<DoctorInfoMessage> CREATOR = new Parcelable.Creator<DoctorInfoMessage>() {
        @Override
        public DoctorInfoMessage createFromParcel(Parcel source) {
            return new DoctorInfoMessage(source);
        }

        @Override
        public DoctorInfoMessage[] newArray(int size) {
            return new DoctorInfoMessage[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the raw fields, nulls included, so an unset field stays null after the Parcel
        // round trip and the defaulting getters still apply.
        ParcelUtils.writeToParcel(dest, doctorId);
        ParcelUtils.writeToParcel(dest, name);
        ParcelUtils.writeToParcel(dest, avatar);
        ParcelUtils.writeToParcel(dest, deptName);
        ParcelUtils.writeToParcel(dest, hospitalName);
        ParcelUtils.writeToParcel(dest, technicalTitles);
        ParcelUtils.writeToParcel(dest, professionType);
        ParcelUtils.writeToParcel(dest, academicTitle);
        ParcelUtils.writeToParcel(dest, speciality);
        ParcelUtils.writeToParcel(dest, isProfessional);
        ParcelUtils.writeToParcel(dest, isAssistant);
        ParcelUtils.writeToParcel(dest, extra);
    }
}

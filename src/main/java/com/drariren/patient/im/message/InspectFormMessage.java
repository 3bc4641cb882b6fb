/*
 * Carries an inspection order form as a chat message under the tag Inspectform, holding four lists
 * of InspectBean items: department checks, laboratory tests, medical-technician checks and other
 * items. encode turns each list into a JSON array of objects with the keys name, type, projectType
 * and price. The byte-array constructor rebuilds the beans from those arrays, and the Parcel pair
 * passes the four lists in a fixed order. toJson is the one per-item serialiser shared by all four
 * lists in encode, while decoding repeats the same field mapping inline for each list.
 */
package com.drariren.patient.im.message;

import android.os.Parcel;

import com.drariren.patient.im.model.InspectBean;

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

@Deprecated
@MessageTag(value = "Inspectform",flag = 1)
public class InspectFormMessage extends MessageContent {
    /**
     * Each list may be null. encode treats null as empty, so after an encode and decode round trip
     * all four lists come back as empty lists rather than null.
     */
    private List<InspectBean> deptInspectList;//科室检查
    private List<InspectBean> laboratoryInspectList;//检验
    private List<InspectBean> medicalTechnicianInspectList;//医技检查
    private List<InspectBean> otherInspectList;//其他项目

    public List<InspectBean> getDeptInspectList() {
        return deptInspectList;
    }

    public void setDeptInspectList(List<InspectBean> deptInspectList) {
        this.deptInspectList = deptInspectList;
    }

    public List<InspectBean> getLaboratoryInspectList() {
        return laboratoryInspectList;
    }

    public void setLaboratoryInspectList(List<InspectBean> laboratoryInspectList) {
        this.laboratoryInspectList = laboratoryInspectList;
    }

    public List<InspectBean> getMedicalTechnicianInspectList() {
        return medicalTechnicianInspectList;
    }

    public void setMedicalTechnicianInspectList(List<InspectBean> medicalTechnicianInspectList) {
        this.medicalTechnicianInspectList = medicalTechnicianInspectList;
    }

    public List<InspectBean> getOtherInspectList() {
        return otherInspectList;
    }

    public void setOtherInspectList(List<InspectBean> otherInspectList) {
        this.otherInspectList = otherInspectList;
    }

    private InspectFormMessage(){}

    /**
     * All four lists are rebuilt only inside the check for the deptInspectList key. Without that
     * key, no list is set and all four stay null. With it, every list is set, and a list is empty
     * when its own key is missing or not an array. encode always writes deptInspectList, so
     * messages that encode produced always take the populated path.
     */
    public InspectFormMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("deptInspectList")){
                JSONArray deptInspectList = jsonObj.optJSONArray("deptInspectList");
                List<InspectBean> deptInspectBeanList = new ArrayList<>();
                for (int i = 0; i < deptInspectList.length(); i++) {
                    // getJSONObject throws when an element is not an object, and the catch at the
                    // end then abandons the remaining work. Lists already set keep their new
                    // values, and later lists keep their previous ones. For example, a plain
                    // string inside the laboratory array leaves deptInspectList filled and the
                    // other three lists unchanged.
                    JSONObject jsonObject = deptInspectList.getJSONObject(i);
                    // A missing item key reads as an empty string via optString. All four values,
                    // price included, are kept as strings.
                    String name = jsonObject.optString("name");
                    String type = jsonObject.optString("type");
                    String projectType = jsonObject.optString("projectType");
                    String price = jsonObject.optString("price");

                    InspectBean inspectBean = new InspectBean();
                    inspectBean.setName(name);
                    inspectBean.setType(type);
                    inspectBean.setPrice(price);
                    inspectBean.setProjectType(projectType);
                    deptInspectBeanList.add(inspectBean);
                }
                setDeptInspectList(deptInspectBeanList);

                // Read from jsonObj, not from the dept array, even though it sits inside the dept
                // key check. The null guard in the loop turns a missing or non-array value into an
                // empty list.
                JSONArray laboratoryInspectList = jsonObj.optJSONArray("laboratoryInspectList");
                List<InspectBean> laboratoryInspectBeanList = new ArrayList<>();
                for (int i = 0; laboratoryInspectList != null && i < laboratoryInspectList.length(); i++) {
                    JSONObject jsonObject = laboratoryInspectList.getJSONObject(i);
                    String name = jsonObject.optString("name");
                    String type = jsonObject.optString("type");
                    String projectType = jsonObject.optString("projectType");
                    String price = jsonObject.optString("price");

                    InspectBean inspectBean = new InspectBean();
                    inspectBean.setName(name);
                    inspectBean.setType(type);
                    inspectBean.setPrice(price);
                    inspectBean.setProjectType(projectType);
                    laboratoryInspectBeanList.add(inspectBean);
                }
                setLaboratoryInspectList(laboratoryInspectBeanList);

                JSONArray medicalTechnicianInspectList = jsonObj.optJSONArray("medicalTechnicianInspectList");
                List<InspectBean> medicalTechnicianInspectBeanList = new ArrayList<>();
                for (int i = 0; medicalTechnicianInspectList != null && i < medicalTechnicianInspectList.length(); i++) {
                    JSONObject jsonObject = medicalTechnicianInspectList.getJSONObject(i);
                    String name = jsonObject.optString("name");
                    String type = jsonObject.optString("type");
                    String projectType = jsonObject.optString("projectType");
                    String price = jsonObject.optString("price");

                    InspectBean inspectBean = new InspectBean();
                    inspectBean.setName(name);
                    inspectBean.setType(type);
                    inspectBean.setPrice(price);
                    inspectBean.setProjectType(projectType);
                    medicalTechnicianInspectBeanList.add(inspectBean);
                }
                setMedicalTechnicianInspectList(medicalTechnicianInspectBeanList);

                // Same per-item mapping as the lists above, so the four blocks must be changed
                // together when InspectBean gains or loses a field.
                JSONArray otherInspectList = jsonObj.optJSONArray("otherInspectList");
                List<InspectBean> otherInspectBeanList = new ArrayList<>();
                for (int i = 0; otherInspectList != null && i < otherInspectList.length(); i++) {
                    JSONObject jsonObject = otherInspectList.getJSONObject(i);
                    String name = jsonObject.optString("name");
                    String type = jsonObject.optString("type");
                    String projectType = jsonObject.optString("projectType");
                    String price = jsonObject.optString("price");

                    InspectBean inspectBean = new InspectBean();
                    inspectBean.setName(name);
                    inspectBean.setType(type);
                    inspectBean.setPrice(price);
                    inspectBean.setProjectType(projectType);
                    otherInspectBeanList.add(inspectBean);
                }
                setOtherInspectList(otherInspectBeanList);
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
    public InspectFormMessage(Parcel in) {
        // Reads the four InspectBean lists in the order writeToParcel writes them. Reordering
        // either side alone swaps the lists' contents.
        setDeptInspectList(ParcelUtils.readListFromParcel(in,InspectBean.class));
        setLaboratoryInspectList(ParcelUtils.readListFromParcel(in,InspectBean.class));
        setMedicalTechnicianInspectList(ParcelUtils.readListFromParcel(in,InspectBean.class));
        setOtherInspectList(ParcelUtils.readListFromParcel(in,InspectBean.class));
    }

    public static final Creator<InspectFormMessage> CREATOR = new Creator<InspectFormMessage>() {

        @Override
        public InspectFormMessage createFromParcel(Parcel source) {
            return new InspectFormMessage(source);
        }

        @Override
        public InspectFormMessage[] newArray(int size) {
            return new InspectFormMessage[size];
        }
    };

    /**
     * Always writes all four keys, with an empty array for a null or empty list, so the result is
     * never an empty object. A JSONException from toJson is logged, and the keys written before it
     * are still serialised. null is returned only if UTF-8 were unsupported, which the Java
     * platform rules out.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            JSONArray deptInspectList = new JSONArray();
            for (InspectBean inspectBean : this.deptInspectList != null ? this.deptInspectList : new ArrayList<InspectBean>()) {
                deptInspectList.put(toJson(inspectBean));
            }
            jsonObj.put("deptInspectList", deptInspectList);

            JSONArray laboratoryInspectList = new JSONArray();
            for (InspectBean inspectBean : this.laboratoryInspectList != null ? this.laboratoryInspectList : new ArrayList<InspectBean>()) {
                laboratoryInspectList.put(toJson(inspectBean));
            }
            jsonObj.put("laboratoryInspectList", laboratoryInspectList);


            JSONArray medicalTechnicianInspectList = new JSONArray();
            for (InspectBean inspectBean : this.medicalTechnicianInspectList != null ? this.medicalTechnicianInspectList : new ArrayList<InspectBean>()) {
                medicalTechnicianInspectList.put(toJson(inspectBean));
            }
            jsonObj.put("medicalTechnicianInspectList", medicalTechnicianInspectList);

            JSONArray otherInspectList = new JSONArray();
            for (InspectBean inspectBean : this.otherInspectList != null ? this.otherInspectList : new ArrayList<InspectBean>()) {
                otherInspectList.put(toJson(inspectBean));
            }
            jsonObj.put("otherInspectList", otherInspectList);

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
     * Builds one item object with the four keys that decoding reads back. JSONObject.put with a
     * null value removes the key. So a bean with a null price encodes without a price key and
     * decodes with price as the empty string.
     */
    private static JSONObject toJson(InspectBean bean) throws JSONException {
        return new JSONObject().put("name", bean.getName()).put("type", bean.getType())
                .put("projectType", bean.getProjectType()).put("price", bean.getPrice());
    }

    /**
     * Writes the raw list fields, so a null list is handed to ParcelUtils as is. The order matches
     * what the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, deptInspectList);
        ParcelUtils.writeToParcel(dest, laboratoryInspectList);
        ParcelUtils.writeToParcel(dest, medicalTechnicianInspectList);
        ParcelUtils.writeToParcel(dest, otherInspectList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * Carries a list of drug entries, a text content and a click marker as a custom IM message, in two
 * forms. The first is a UTF-8 JSON payload that encode builds and the byte-array constructor reads
 * back. The second is an Android Parcel that writeToParcel writes and the Parcel constructor reads
 * back through CREATOR. Each writer and its reader must agree on the JSON keys or on the field
 * order. Senders build instances with obtain, which leaves click null, so the receiver ends up
 * with click "0".
 */
package com.drariren.patient.im.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.drariren.patient.im.extension.BuyDrugBean;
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
 * The tag value names this message type in the payloads the IM library exchanges.
 */
@MessageTag(value = "BuyDrug", flag = 1)
public class BuyDrugMessage extends MessageContent {

    /**
     * Null until set; JSON decoding replaces it only when the payload has a drugInfoList key.
     */
    private List<BuyDrugBean> drugInfoList;

    private String content;

    /**
     * Kept as text; JSON decoding sets "0" whenever the key is absent, while obtain leaves it
     * null.
     */
    private String click;

    /**
     * Private, so senders go through obtain, which fills the fields directly.
     */
    private BuyDrugMessage() {

    }

    /**
     * Reads the list, then content, then click, in the same order writeToParcel writes them;
     * changing one side alone shifts values into the wrong fields.
     */
    public BuyDrugMessage(Parcel in) {
        drugInfoList = ParcelUtils.readListFromParcel(in, BuyDrugBean.class);
        content = ParcelUtils.readFromParcel(in);
        click = ParcelUtils.readFromParcel(in);
    }

    public BuyDrugMessage(byte[] data) {
        String jsonStr = null;
        try {
            // Decodes with the same charset that encode uses.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // An absent key leaves content null.
            if (jsonObj.has("content"))
                setContent(jsonObj.optString("content"));
            // For example, obtain(list, "hi") is encoded without click and decodes here with click
            // "0".
            if (jsonObj.has("click")) {
                setClick(jsonObj.optString("click"));
            } else {
                setClick("0");
            }
            if (jsonObj.has("drugInfoList")) {
                // optJSONArray gives null when the value is not an array; the loop guard then
                // skips the loop and an empty list is stored.
                JSONArray jsonArray = jsonObj.optJSONArray("drugInfoList");
                List<BuyDrugBean> drugInfoList = new ArrayList<>();
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    JSONObject jsonItem = jsonArray.optJSONObject(i);
                    BuyDrugBean bean = new BuyDrugBean();
                    // Missing string keys become empty strings and missing count or status become
                    // 0, through the optString and optInt defaults.
                    bean.setGenericName(jsonItem.optString("genericName"));
                    bean.setSpecification(jsonItem.optString("specification"));
                    bean.setUsageValue(jsonItem.optString("usageValue"));
                    bean.setPrice(jsonItem.optString("price"));
                    bean.setCount(jsonItem.optInt("count"));
                    bean.setStatus(jsonItem.optInt("status"));
                    drugInfoList.add(bean);
                }
                // The local list shadows the field and is stored through the setter only after the
                // loop.
                setDrugInfoList(drugInfoList);
            }
        } catch (JSONException e) {
            // If the text is not a JSON object, nothing has been set yet, so every field, click
            // included, stays null rather than "0".
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }
    }

    /**
     * Keeps a reference to the caller's list, so later changes to that list show in the message;
     * click stays null and encode omits it.
     */
    public static BuyDrugMessage obtain(List<BuyDrugBean> drugInfoList, String content) {
        BuyDrugMessage buyDrugMessage = new BuyDrugMessage();
        buyDrugMessage.drugInfoList = drugInfoList;
        buyDrugMessage.content = content;
        return buyDrugMessage;
    }

    public List<BuyDrugBean> getDrugInfoList() {
        return drugInfoList;
    }

    public void setDrugInfoList(List<BuyDrugBean> drugInfoList) {
        this.drugInfoList = drugInfoList;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // The drug array is written only when DataUtil.getSize2 accepts the list; otherwise
            // the key is left out and the receiver keeps drugInfoList null.
            if (DataUtil.getSize2(drugInfoList)) {
                JSONArray jsonArray = new JSONArray();
                for (BuyDrugBean drugInfo : drugInfoList) {
                    // Each entry uses the six keys that the byte-array constructor reads back.
                    jsonArray.put(new JSONObject().put("genericName", drugInfo.getGenericName())
                            .put("specification", drugInfo.getSpecification()).put("usageValue", drugInfo.getUsageValue())
                            .put("price", drugInfo.getPrice()).put("count", drugInfo.getCount()).put("status", drugInfo.getStatus()));
                }
                jsonObj.put("drugInfoList", jsonArray);
            }
            // Null or empty strings are left out, so the receiver treats them as absent: content
            // stays null and click becomes "0".
            if (!TextUtils.isEmpty(content))
                jsonObj.put("content", content);
            if (!TextUtils.isEmpty(click))
                jsonObj.put("click", click);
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

    public static final Parcelable.Creator<BuyDrugMessage> CREATOR = new Parcelable.Creator<BuyDrugMessage>() {
        @Override
        public BuyDrugMessage createFromParcel(Parcel source) {
            return new BuyDrugMessage(source);
        }

        @Override
        public BuyDrugMessage[] newArray(int size) {
            return new BuyDrugMessage[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list and both strings in the order the Parcel constructor reads them.
        ParcelUtils.writeToParcel(dest, drugInfoList);
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, click);
    }
}

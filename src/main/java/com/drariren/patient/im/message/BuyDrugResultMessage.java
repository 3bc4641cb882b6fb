/*
 * Mirrors BuyDrugMessage field for field and key for key, differing only in its tag, which marks
 * the payload as a separate message type. It holds a drug list, a content string and a click
 * marker, and carries them either as a UTF-8 JSON payload (encode and the byte-array constructor)
 * or as an Android Parcel (writeToParcel and the Parcel constructor through CREATOR). Each writer
 * and its reader must agree on the keys or on the field order. Instances built by obtain have a
 * null click, which the receiver turns into "0".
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
 * The tag value names this message type in the payloads the IM library exchanges, kept apart from
 * the BuyDrug tag.
 */
@MessageTag(value = "BuyDrugResult", flag = 1)
public class BuyDrugResultMessage extends MessageContent {

    /**
     * Null unless set or decoded from a payload that has a drugInfoList key.
     */
    private List<BuyDrugBean> drugInfoList;

    private String content;

    /**
     * Text marker; decoding turns an absent key into "0".
     */
    private String click;

    /**
     * Private, so senders build instances through obtain.
     */
    private BuyDrugResultMessage() {

    }

    /**
     * The read order of list, content, click must stay in step with writeToParcel.
     */
    public BuyDrugResultMessage(Parcel in) {
        drugInfoList = ParcelUtils.readListFromParcel(in, BuyDrugBean.class);
        content = ParcelUtils.readFromParcel(in);
        click = ParcelUtils.readFromParcel(in);
    }

    public BuyDrugResultMessage(byte[] data) {
        String jsonStr = null;
        try {
            // Same charset as encode.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // An absent content key leaves the field null.
            if (jsonObj.has("content"))
                setContent(jsonObj.optString("content"));
            // A missing click falls back to "0", so a message from obtain, encoded without click,
            // arrives with "0".
            if (jsonObj.has("click")) {
                setClick(jsonObj.optString("click"));
            } else {
                setClick("0");
            }
            if (jsonObj.has("drugInfoList")) {
                // A non-array value makes optJSONArray return null; the loop then does not run and
                // an empty list is stored rather than null.
                JSONArray jsonArray = jsonObj.optJSONArray("drugInfoList");
                List<BuyDrugBean> drugInfoList = new ArrayList<>();
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    JSONObject jsonItem = jsonArray.optJSONObject(i);
                    BuyDrugBean bean = new BuyDrugBean();
                    // optString and optInt fill missing keys with "" and 0, so a partial item
                    // still becomes a bean.
                    bean.setGenericName(jsonItem.optString("genericName"));
                    bean.setSpecification(jsonItem.optString("specification"));
                    bean.setUsageValue(jsonItem.optString("usageValue"));
                    bean.setPrice(jsonItem.optString("price"));
                    bean.setCount(jsonItem.optInt("count"));
                    bean.setStatus(jsonItem.optInt("status"));
                    drugInfoList.add(bean);
                }
                // Stores the freshly built list through the setter; the local name hides the
                // field.
                setDrugInfoList(drugInfoList);
            }
        } catch (JSONException e) {
            // A parse failure happens before any setter runs, so all three fields stay null, click
            // included.
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }
    }

    /**
     * Stores the caller's list reference and content; click stays null, so encode leaves it out.
     */
    public static BuyDrugResultMessage obtain(List<BuyDrugBean> drugInfoList, String content) {
        BuyDrugResultMessage buyDrugMessage = new BuyDrugResultMessage();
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
            // The array is written only when DataUtil.getSize2 accepts the list; otherwise the key
            // is omitted and the receiver keeps the field null.
            if (DataUtil.getSize2(drugInfoList)) {
                JSONArray jsonArray = new JSONArray();
                for (BuyDrugBean drugInfo : drugInfoList) {
                    // The six keys per entry match those read in the byte-array constructor.
                    jsonArray.put(new JSONObject().put("genericName", drugInfo.getGenericName())
                            .put("specification", drugInfo.getSpecification()).put("usageValue", drugInfo.getUsageValue())
                            .put("price", drugInfo.getPrice()).put("count", drugInfo.getCount()).put("status", drugInfo.getStatus()));
                }
                jsonObj.put("drugInfoList", jsonArray);
            }
            // Null and empty strings are skipped, so the receiver sees them as absent.
            if (!TextUtils.isEmpty(content))
                jsonObj.put("content", content);
            if (!TextUtils.isEmpty(click))
                jsonObj.put("click", click);
        } catch (JSONException e) {
            // Keys added before a JSONException stay in the object and are still encoded.
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }
        // Reached only when UTF-8 encoding is unsupported.
        return null;

    }

    public static final Parcelable.Creator<BuyDrugResultMessage> CREATOR = new Parcelable.Creator<BuyDrugResultMessage>() {
        @Override
        public BuyDrugResultMessage createFromParcel(Parcel source) {
            return new BuyDrugResultMessage(source);
        }

        @Override
        public BuyDrugResultMessage[] newArray(int size) {
            return new BuyDrugResultMessage[size];
        }
    };

    @Override
    public int describeContents() {
        // Nothing in the parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        ParcelUtils.writeToParcel(dest, drugInfoList);
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, click);
    }
}

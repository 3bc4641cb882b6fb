package com.drariren.patient.im.message;

import android.os.Parcel;
import android.text.TextUtils;

import com.drariren.patient.im.model.DrugInfoListBean;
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
 * 推荐药品：医生推荐的药品列表，患者勾选后购买。
 * Registered as "RecommendDrug". Flag 1 keeps the message in history without adding to the unread count.
 */
@MessageTag(value = "RecommendDrug", flag = 1)
public class RecommendDrugMessage extends MessageContent {
    private String content;
    private List<DrugInfoListBean> drugInfoList;
    private String click;
    private String extra;

    private RecommendDrugMessage() {
    }

    public RecommendDrugMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }
            if (jsonObj.has("drugInfoList")) {
                JSONArray jsonArray = jsonObj.optJSONArray("drugInfoList");
                List<DrugInfoListBean> list = new ArrayList<>();
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    JSONObject jsonItem = jsonArray.optJSONObject(i);
                    DrugInfoListBean bean = new DrugInfoListBean();
                    bean.setDrugId(jsonItem.optString("drugId"));
                    bean.setImage(jsonItem.optString("image"));
                    bean.setName(jsonItem.optString("name"));
                    bean.setSpecification(jsonItem.optString("specification"));
                    bean.setPrice(jsonItem.optString("price"));
                    bean.setMallPrice(jsonItem.optString("mallPrice"));
                    bean.setFlag(jsonItem.optInt("flag"));
                    list.add(bean);
                }
                setDrugInfoList(list);
            }
            // An absent click reads as "0", as in BuyDrugMessage.
            if (jsonObj.has("click")) {
                setClick(jsonObj.optString("click"));
            } else {
                setClick("0");
            }
            if (jsonObj.has("extra")) {
                setExtra(jsonObj.optString("extra"));
            }
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    public RecommendDrugMessage(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
        setDrugInfoList(ParcelUtils.readListFromParcel(in, DrugInfoListBean.class));
        setClick(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
    }

    public static final Creator<RecommendDrugMessage> CREATOR = new Creator<RecommendDrugMessage>() {
        public RecommendDrugMessage createFromParcel(Parcel source) {
            return new RecommendDrugMessage(source);
        }

        public RecommendDrugMessage[] newArray(int size) {
            return new RecommendDrugMessage[size];
        }
    };

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(content)) {
                jsonObj.put("content", content);
            }
            if (DataUtil.idNotNull(drugInfoList)) {
                JSONArray arrayObj = new JSONArray();
                for (DrugInfoListBean bean : drugInfoList) {
                    JSONObject item = new JSONObject();
                    item.put("drugId", bean.getDrugId());
                    item.put("image", bean.getImage());
                    item.put("name", bean.getName());
                    item.put("specification", bean.getSpecification());
                    item.put("price", bean.getPrice());
                    item.put("mallPrice", bean.getMallPrice());
                    item.put("flag", bean.getFlag());
                    arrayObj.put(item);
                }
                jsonObj.put("drugInfoList", arrayObj);
            }
            if (!TextUtils.isEmpty(click)) {
                jsonObj.put("click", click);
            }
            if (!TextUtils.isEmpty(extra)) {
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, drugInfoList);
        ParcelUtils.writeToParcel(dest, click);
        ParcelUtils.writeToParcel(dest, extra);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<DrugInfoListBean> getDrugInfoList() {
        return drugInfoList;
    }

    public void setDrugInfoList(List<DrugInfoListBean> drugInfoList) {
        this.drugInfoList = drugInfoList;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}

/*
 * Carries an appraisal chat message with a level, free-text content and a list of tag strings. It
 * converts to and from JSON bytes for the messaging library, and to and from an Android Parcel.
 * JSON encoding skips empty values and decoding reads only the keys present, so missing or empty
 * values come back as null. Parcel reading follows the exact order of writeToParcel.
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
 * 评价诊断
 *
 */
@MessageTag(value = "Appraise", flag = 1)
public class AppraiseMessage extends MessageContent {
    private String level;
    private String content;
    private List<String> tags;

    /**
     * Private, so instances are made through the Parcel or byte-array constructors.
     */
    private AppraiseMessage() {

    }

    /**
     * Reads level, then content, then tags, the same order writeToParcel writes them; changing one
     * order without the other puts values into the wrong fields.
     */
    public AppraiseMessage(Parcel in) {
        level = ParcelUtils.readFromParcel(in);
        content = ParcelUtils.readFromParcel(in);
        tags = ParcelUtils.readListFromParcel(in, String.class);
    }

    /**
     * Decodes the UTF-8 JSON written by encode. A JSONException is logged and stops decoding,
     * leaving the fields not yet set as null.
     */
    public AppraiseMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("level")) {
                setLevel(jsonObj.optString("level"));
            }
            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }
            // A tags key holding something other than an array gives an empty list, since
            // optJSONArray returns null and the loop never runs. For example,
            // {"tags":["fast","kind"]} gives [fast, kind].
            if (jsonObj.has("tags")) {
                List<String> tags = new ArrayList<>();
                JSONArray tagsJson = jsonObj.optJSONArray("tags");
                for (int i = 0; tagsJson != null && i < tagsJson.length(); i++) {
                    tags.add(tagsJson.optString(i));
                }
                setTags(tags);
            }
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }

    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        // Only a non-empty level and content are written, and tags only when DataUtil.getSize2
        // accepts the list. So a level of "5" with an empty content encodes as {"level":"5"}.
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(level)) {
                jsonObj.put("level", level);
            }
            if (!TextUtils.isEmpty(content)) {
                jsonObj.put("content", content);
            }
            if (DataUtil.getSize2(tags)) {
                JSONArray tagsJson = new JSONArray();
                for (String s : tags) {
                    tagsJson.put(s);
                }
                jsonObj.put("tags", tagsJson);
            }
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }

        try {
            // Returns null only when UTF-8 is unavailable.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }
        return null;
    }

    public static final Parcelable.Creator<AppraiseMessage> CREATOR = new Parcelable.Creator<AppraiseMessage>() {

        @Override
        public AppraiseMessage createFromParcel(Parcel source) {
            return new AppraiseMessage(source);
        }

        @Override
        public AppraiseMessage[] newArray(int size) {
            return new AppraiseMessage[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, level);
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, tags);
    }
}

/*
 * Carries a chat message that points to an article, holding an id, a name, a cover image, a jump
 * mode, a link and a free extra string. It converts to and from JSON bytes for the messaging
 * library, and to and from an Android Parcel. Name, cover, jumpurl and extra start as empty
 * strings, while articleId and isJump start as null. These starting values decide what a decoded
 * message holds when keys are absent.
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
 * 文章消息
 *
 */
@MessageTag(value = "Article", flag = 1)
public class ArticleMessage extends MessageContent {

    private String articleId;
    private String name = "";//文章名称
    private String cover = "";//文章封面图
    private String isJump;//0-去文章页面  1-跳转链接
    private String jumpurl = "";//跳转链接
    private String extra = "";//不限

    /**
     * Private, so instances come from the Parcel or byte-array constructors.
     */
    private ArticleMessage() {
    }

    /**
     * Reads six values in writeToParcel's order. Every field, including those with empty-string
     * defaults, is overwritten by what the parcel holds.
     */
    public ArticleMessage(Parcel in) {
        articleId = ParcelUtils.readFromParcel(in);
        name = ParcelUtils.readFromParcel(in);
        cover = ParcelUtils.readFromParcel(in);
        isJump = ParcelUtils.readFromParcel(in);
        jumpurl = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);

    }

    /**
     * Field initializers run before this body. So a key missing from the JSON leaves name, cover,
     * jumpurl and extra as "", but articleId and isJump as null. For example, {"articleId":"7"}
     * yields articleId "7", name "" and isJump null.
     */
    public ArticleMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }
        // A JSONException is logged and ends decoding, so fields not yet set keep their initial
        // values.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("articleId")) {
                setArticleId(jsonObj.optString("articleId"));
            }
            if (jsonObj.has("name")) {
                setName(jsonObj.optString("name"));
            }
            if (jsonObj.has("cover")) {
                setCover(jsonObj.optString("cover"));
            }
            if (jsonObj.has("isJump")) {
                setIsJump(jsonObj.optString("isJump"));
            }
            if (jsonObj.has("jumpurl")) {
                setJumpurl(jsonObj.optString("jumpurl"));
            }
            if (jsonObj.has("extra")) {
                setExtra(jsonObj.optString("extra"));
            }
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }

    }


    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIsJump() {
        return isJump;
    }

    public void setIsJump(String isJump) {
        this.isJump = isJump;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        // Each field is written only when it is non-null and non-empty, so the empty-string
        // defaults never appear as keys. Decoding such output restores them as "" through the
        // initializers, while an empty articleId or isJump comes back as null.
        JSONObject jsonObj = new JSONObject();
        try {

            if (!TextUtils.isEmpty(articleId)) {
                jsonObj.put("articleId", articleId);
            }
            if (!TextUtils.isEmpty(name)) {
                jsonObj.put("name", name);
            }
            if (!TextUtils.isEmpty(cover)) {
                jsonObj.put("cover", cover);
            }
            if (!TextUtils.isEmpty(isJump)) {
                jsonObj.put("isJump", isJump);
            }
            if (!TextUtils.isEmpty(jumpurl)) {
                jsonObj.put("jumpurl", jumpurl);
            }
            if (!TextUtils.isEmpty(extra)) {
                jsonObj.put("extra", extra);
            }
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }

        try {
            // Returns null only when UTF-8 is unavailable. These bytes are what the byte-array
            // constructor decodes.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }
        return null;
    }

    /**
     * Used by the Parcelable framework to rebuild messages through the Parcel constructor.
     */
    public static final Parcelable.Creator<ArticleMessage> CREATOR = new Parcelable.Creator<ArticleMessage>() {

        @Override
        public ArticleMessage createFromParcel(Parcel source) {
            return new ArticleMessage(source);
        }

        @Override
        public ArticleMessage[] newArray(int size) {
            return new ArticleMessage[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must stay in step with the Parcel constructor's reads.
        ParcelUtils.writeToParcel(dest, articleId);
        ParcelUtils.writeToParcel(dest, name);
        ParcelUtils.writeToParcel(dest, cover);
        ParcelUtils.writeToParcel(dest, isJump);
        ParcelUtils.writeToParcel(dest, jumpurl);
        ParcelUtils.writeToParcel(dest, extra);
    }
}

/*
 * Image message body carried two ways: encode and the byte[] constructor use JSON with keys
 * content (the Base64 string), imageUri, localPath, exp, isFull, extra, user and, when destruct is
 * set, the burn settings; the Parcel form keeps only extra, local path, media Url, thumbnail Uri,
 * user info and isFull as 1 or 0. So the thumbnail Uri is left out of the JSON, and the Base64
 * string, upload flag and burn settings are left out of the Parcel. Local and remote Uri map onto
 * the parent's local path and media Url.
 */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for RongCloud's SDK image message (io.rong.message.ImageMessage, object name "RC:ImgMsg", stored
 * and counted as unread): thumbnail (Uri and Base64), local file and remote Uri of the picture, encoded as
 * JSON. The app may register its own class under the same object name.
 */
@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED, messageHandler = ImageMessageHandler.class)
public class ImageMessage extends MediaMessageContent {
    private Uri thumUri;
    private String base64;
    private boolean upLoadExp;
    private boolean isFull;

    public ImageMessage() {
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        return obtain(thumUri, localUri, false);
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri, boolean isFull) {
        ImageMessage m = new ImageMessage();
        m.setThumUri(thumUri);
        m.setLocalUri(localUri);
        m.setIsFull(isFull);
        return m;
    }

    public ImageMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            if (!TextUtils.isEmpty(json.optString("imageUri"))) {
                setRemoteUri(Uri.parse(json.optString("imageUri")));
            }
            if (json.has("localPath")) {
                setLocalUri(Uri.parse(json.optString("localPath")));
            }
            if (json.has("content")) {
                setBase64(json.optString("content"));
            }
            if (json.has("extra")) {
                setExtra(json.optString("extra"));
            }
            if (json.has("exp")) {
                setUpLoadExp(true);
            }
            setIsFull(json.optBoolean("isFull"));
            if (json.has("user")) {
                setUserInfo(parseJsonToUserInfo(json.getJSONObject("user")));
            }
            if (json.has("isBurnAfterRead")) {
                setDestruct(json.getBoolean("isBurnAfterRead"));
            }
            if (json.has("burnDuration")) {
                setDestructTime(json.getLong("burnDuration"));
            }
        } catch (JSONException e) {
            RLog.e("ImageMessage", "JSONException " + e.getMessage());
        }
    }

    public ImageMessage(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        setLocalPath(ParcelUtils.readFromParcel(in, Uri.class));
        setMediaUrl(ParcelUtils.readFromParcel(in, Uri.class));
        setThumUri(ParcelUtils.readFromParcel(in, Uri.class));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setIsFull(Integer.valueOf(1).equals(ParcelUtils.readIntFromParcel(in)));
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(getBase64())) {
                json.put("content", getBase64());
            }
            if (getRemoteUri() != null) {
                json.put("imageUri", getRemoteUri().toString());
            }
            if (getLocalUri() != null) {
                json.put("localPath", getLocalUri().toString());
            }
            if (isUpLoadExp()) {
                json.put("exp", true);
            }
            json.put("isFull", isFull());
            if (!TextUtils.isEmpty(getExtra())) {
                json.put("extra", getExtra());
            }
            json.putOpt("user", getJSONUserInfo());
            if (isDestruct()) {
                json.put("isBurnAfterRead", true);
                json.put("burnDuration", getDestructTime());
            }
        } catch (JSONException e) {
            RLog.e("ImageMessage", "JSONException " + e.getMessage());
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public boolean isUpLoadExp() {
        return upLoadExp;
    }

    public void setUpLoadExp(boolean upLoadExp) {
        this.upLoadExp = upLoadExp;
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public void setThumUri(Uri thumUri) {
        this.thumUri = thumUri;
    }

    public boolean isFull() {
        return isFull;
    }

    public void setIsFull(boolean isFull) {
        this.isFull = isFull;
    }

    public Uri getLocalUri() {
        return getLocalPath();
    }

    public void setLocalUri(Uri uri) {
        setLocalPath(uri);
    }

    public Uri getRemoteUri() {
        return getMediaUrl();
    }

    public void setRemoteUri(Uri uri) {
        setMediaUrl(uri);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, getLocalPath());
        ParcelUtils.writeToParcel(dest, getMediaUrl());
        ParcelUtils.writeToParcel(dest, getThumUri());
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, isFull() ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            return new ImageMessage(source);
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}

/*
 * Extends the Rong image message and keeps its own storage for the thumbnail URI, the Base64
 * thumbnail text, the upload flag and the full-image flag. It is registered under the "RC:ImgMsg"
 * tag as counted and persisted, and is handled by ImageMessageHandler. encode writes the image
 * data, flags, user and burn-after-read settings as JSON, and the byte-array constructor reads
 * them back, accepting "full" as a fallback key for "isFull". writeToParcel and the Parcel
 * constructor carry a different set of values. The thumbnail URI crosses a Parcel but not the
 * JSON, while the Base64 text and the upload flag cross the JSON but not a Parcel.
 */
package com.drariren.patient.im.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.DestructionTag;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.ImageMessageHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片消息
 */
@DestructionTag(destructionFlag = 0)
@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED, messageHandler = ImageMessageHandler.class)
public class MyImageMessage extends ImageMessage {

    /**
     * Assigned only by the constructors, setThumUri and the Parcel constructor; encode does not
     * include it.
     */
    private Uri mThumUri;
    /**
     * Sent as the JSON "content" key. encode clears it, so each value set here reaches at most one
     * encoded payload.
     */
    private String mBase64;

    @Override
    public String getBase64() {
        return mBase64;
    }

    @Override
    public void setBase64(String mBase64) {
        this.mBase64 = mBase64;
    }

    /**
     * encode writes "exp": true only when this flag is set. On decode, the mere presence of "exp"
     * sets the flag, whatever its value.
     */
    private boolean mUpLoadExp = false;

    @Override
    public boolean isUpLoadExp() {
        return mUpLoadExp;
    }

    @Override
    public void setUpLoadExp(boolean mUpLoadExp) {
        this.mUpLoadExp = mUpLoadExp;
    }


    /**
     * Package-private and returned by isFull. It is written on every encode and every Parcel
     * write, with the Parcel storing it as 1 or 0.
     */
    boolean mIsFull;

    public MyImageMessage() {

    }

    /**
     * Used by the two-argument obtain. The full-image flag stays false unless the three-argument
     * form is used.
     */
    private MyImageMessage(Uri thumUri, Uri localUri) {
        mThumUri = thumUri;
        setLocalPath(localUri);
    }

    private MyImageMessage(Uri thumUri, Uri localUri, boolean isFull) {
        mThumUri = thumUri;
        setLocalPath(localUri);
        this.mIsFull = isFull;
    }

    /**
     * Reads extra, local path, media URL, thumbnail, user, full flag, burn flag and burn time in
     * the order writeToParcel writes them. The two flags arrive as ints, and only 1 means true.
     * The Base64 text and the upload flag are not in the Parcel, so here they stay null and false.
     */
    public MyImageMessage(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        setLocalPath(ParcelUtils.readFromParcel(in, Uri.class));
        setMediaUrl(ParcelUtils.readFromParcel(in, Uri.class));
        mThumUri = ParcelUtils.readFromParcel(in, Uri.class);
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        this.mIsFull = ParcelUtils.readIntFromParcel(in) == 1;
        setDestruct(ParcelUtils.readIntFromParcel(in) == 1);
        setDestructTime(ParcelUtils.readLongFromParcel(in));
    }

    /**
     * Decodes with the platform default charset, as encode does. All keys are read in order inside
     * one try block. A JSONException from getJSONObject, getBoolean or getLong is logged and
     * leaves every later key unread: for example, a "user" that is not an object also drops both
     * burn settings.
     */
    public MyImageMessage(byte[] data) {
        String jsonStr = new String(data);
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("imageUri")) {
                String remoteUri = jsonObj.optString("imageUri");
                // An empty "imageUri" leaves the remote URI unset, whereas "localPath" below is
                // parsed even when empty.
                if (!TextUtils.isEmpty(remoteUri))
                    setRemoteUri(Uri.parse(remoteUri));
            }

            if (jsonObj.has("localPath")) {
                setLocalPath(Uri.parse(jsonObj.optString("localPath")));
            }

            if (jsonObj.has("content")) {
                setBase64(jsonObj.optString("content"));
            }
            if (jsonObj.has("extra")) {
                setExtra(jsonObj.optString("extra"));
            }
            if (jsonObj.has("exp")) {
                setUpLoadExp(true);
            }
            // "isFull" wins when both keys are present; "full" is read only as a fallback.
            if (jsonObj.has("isFull")) {
                setIsFull(jsonObj.optBoolean("isFull"));
            } else if (jsonObj.has("full")) {
                setIsFull(jsonObj.optBoolean("full"));
            }

            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
            if (jsonObj.has("isBurnAfterRead")) {
                setDestruct(jsonObj.getBoolean("isBurnAfterRead"));
            }
            if (jsonObj.has("burnDuration")) {
                setDestructTime(jsonObj.getLong("burnDuration"));
            }

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    public static MyImageMessage obtain(Uri thumUri, Uri localUri) {
        return new MyImageMessage(thumUri, localUri);
    }

    public static MyImageMessage obtain(Uri thumUri, Uri localUri, boolean isFull) {
        return new MyImageMessage(thumUri, localUri, isFull);
    }


    public static MyImageMessage obtain() {
        return new MyImageMessage();
    }

    @Override
    public Uri getThumUri() {
        return mThumUri;
    }

    /**
     * 设置缩略图本地 Uri 地址。
     *
     * @param uri
     */
    @Override
    public void setThumUri(Uri uri) {
        mThumUri = uri;
    }

    @Override
    public boolean isFull() {
        return mIsFull;
    }

    @Override
    public void setIsFull(boolean isFull) {
        this.mIsFull = isFull;
    }

    /**
     * 获取原图本地 Uri 地址。
     *
     * @return uri
     */
    @Override
    public Uri getLocalUri() {
        // This is an alias for the parent's local path, so getLocalUri and getLocalPath always
        // return the same value.
        return getLocalPath();
    }

    /**
     * 设置原图本地 Uri 地址。
     *
     * @param uri
     */
    @Override
    public void setLocalUri(Uri uri) {
        setLocalPath(uri);
    }

    /**
     * 获取原图网络 Uri 地址。
     *
     * @return uri
     */
    @Override
    public Uri getRemoteUri() {
        // The remote URI is the parent's media URL, which is what encode writes as "imageUri".
        return getMediaUrl();
    }

    /**
     * 设置原图网络 Uri 地址。
     *
     * @param uri
     */
    @Override
    public void setRemoteUri(Uri uri) {
        setMediaUrl(uri);
    }

    /**
     * 描述：将消息内容序列化成json字符串的字节数组.
     */
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();

        try {

            // A missing thumbnail is only logged at debug level, and encoding continues without
            // "content".
            if (!TextUtils.isEmpty(mBase64)) {
                json.put("content", mBase64);
            } else {
                RLog.d("ImageMessage", "缩略图为空，请检查构造图片消息的地址");
            }


            if (getMediaUrl() != null)
                json.put("imageUri", getMediaUrl().toString());
            if (getLocalUri() != null)
                json.put("localPath", getLocalUri().toString());
            if (mUpLoadExp) {
                json.put("exp", true);
            }
            // isFull, isBurnAfterRead and burnDuration are written on every encode, even when
            // false or zero, so the decoder always finds them.
            json.put("isFull", mIsFull);
            if (!TextUtils.isEmpty(getExtra()))
                json.put("extra", getExtra());

            if (this.getJSONUserInfo() != null)
                json.putOpt("user", this.getJSONUserInfo());

            json.put("isBurnAfterRead", isDestruct());
            json.put("burnDuration", getDestructTime());
        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }
        // Clearing the Base64 text after the JSON is built means that a second encode of the same
        // instance sends no thumbnail and logs the debug message above.
        mBase64 = null;
        return json.toString().getBytes();
    }

    /**
     * 描述：writeToParcel 用来序列化整个消息实体，当发送消息时，
     * 消息实体会被服务端序列化，在收到消息时，消息实体会被反序列化.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor. Booleans are written as the ints 1 or 0.
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, getLocalPath());
        ParcelUtils.writeToParcel(dest, getMediaUrl());
        ParcelUtils.writeToParcel(dest, mThumUri);
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, mIsFull ? 1 : 0);
        ParcelUtils.writeToParcel(dest, isDestruct() ? 1 : 0);
        ParcelUtils.writeToParcel(dest, getDestructTime());
    }

    /**
     * 描述：该消息类型作为消息内容提供者，进行消息的持久化，消息显示于会话列表中的具体内容等的入口，
     * 必须继承自 MessageContent，且必须实现以下的静态常量 CREATOR，该常量作用为对消息实体定制生产代码.
     */
    public static final Parcelable.Creator<MyImageMessage> CREATOR = new Parcelable.Creator<MyImageMessage>() {
        @Override
        public MyImageMessage createFromParcel(Parcel source) {
            return new MyImageMessage(source);
        }

        @Override
        public MyImageMessage[] newArray(int size) {
            return new MyImageMessage[size];
        }
    };

    /**
     * 描述：内容提供者工作时，必须实现，内部实现代码样板为空即可.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}

package io.rong.calllib.message;

import android.os.Parcel;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.calllib.RongCallCommon;
import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for RongCloud's call summary message (io.rong.calllib.message.CallSTerminateMessage, object name
 * "RC:VCSummary", stored and counted): media type, direction ("MO" outgoing / "MT" incoming), end reason and
 * extra (the call length text), encoded as JSON.
 */
@MessageTag(value = "RC:VCSummary", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class CallSTerminateMessage extends MessageContent {
    private RongCallCommon.CallMediaType mediaType = RongCallCommon.CallMediaType.AUDIO;
    private String direction;
    private RongCallCommon.CallDisconnectedReason reason = RongCallCommon.CallDisconnectedReason.HANGUP;
    private String extra;

    public CallSTerminateMessage() {
    }

    public static CallSTerminateMessage obtain(RongCallCommon.CallMediaType mediaType, String direction,
                                               RongCallCommon.CallDisconnectedReason reason, String extra) {
        CallSTerminateMessage m = new CallSTerminateMessage();
        m.mediaType = mediaType;
        m.direction = direction;
        m.reason = reason;
        m.extra = extra;
        return m;
    }

    public CallSTerminateMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            if (json.has("mediaType")) {
                mediaType = RongCallCommon.CallMediaType.valueOf(json.getString("mediaType"));
            }
            if (json.has("direction")) {
                direction = json.optString("direction");
            }
            if (json.has("reason")) {
                reason = RongCallCommon.CallDisconnectedReason.valueOf(json.getString("reason"));
            }
            if (json.has("extra")) {
                extra = json.optString("extra");
            }
        } catch (JSONException | IllegalArgumentException e) {
            RLog.e("CallSTerminateMessage", "decode " + e.getMessage());
        }
    }

    public CallSTerminateMessage(Parcel in) {
        String type = ParcelUtils.readFromParcel(in);
        mediaType = type == null ? null : RongCallCommon.CallMediaType.valueOf(type);
        direction = ParcelUtils.readFromParcel(in);
        String r = ParcelUtils.readFromParcel(in);
        reason = r == null ? null : RongCallCommon.CallDisconnectedReason.valueOf(r);
        extra = ParcelUtils.readFromParcel(in);
    }

    /**
     * This stub writes mediaType and reason as their enum names and the constructors read them
     * back by name, while the RongCloud SDK writes their numeric values. Data from one side
     * therefore does not decode on the other.
     */
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("mediaType", mediaType == null ? null : mediaType.name());
            json.putOpt("direction", direction);
            json.putOpt("reason", reason == null ? null : reason.name());
            if (!TextUtils.isEmpty(extra)) {
                json.put("extra", extra);
            }
        } catch (JSONException e) {
            RLog.e("CallSTerminateMessage", "JSONException " + e.getMessage());
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public RongCallCommon.CallMediaType getMediaType() {
        return mediaType;
    }

    public String getDirection() {
        return direction;
    }

    public RongCallCommon.CallDisconnectedReason getReason() {
        return reason;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, mediaType == null ? null : mediaType.name());
        ParcelUtils.writeToParcel(dest, direction);
        ParcelUtils.writeToParcel(dest, reason == null ? null : reason.name());
        ParcelUtils.writeToParcel(dest, extra);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CallSTerminateMessage> CREATOR = new Creator<CallSTerminateMessage>() {
        @Override
        public CallSTerminateMessage createFromParcel(Parcel source) {
            return new CallSTerminateMessage(source);
        }

        @Override
        public CallSTerminateMessage[] newArray(int size) {
            return new CallSTerminateMessage[size];
        }
    };
}

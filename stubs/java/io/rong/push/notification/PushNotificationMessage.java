package io.rong.push.notification;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;

/**
 * Stand-in for RongCloud push's notification (io.rong.push.notification.PushNotificationMessage): what a push
 * notification says (target id, conversation type, title) and where it came from.
 */
public class PushNotificationMessage implements Parcelable {
    public enum PushSourceType {
        FROM_OFFLINE_MESSAGE, FROM_ADMIN, LOCAL_MESSAGE, UNKNOWN
    }

    /**
     * Only these fields of the SDK's notification are carried, so its pushContent, pushData and
     * sender details are absent here, in the parcel as well.
     */
    private String targetId;
    private String conversationType;
    private String pushTitle;
    private PushSourceType sourceType = PushSourceType.UNKNOWN;

    public PushNotificationMessage() {
    }

    protected PushNotificationMessage(Parcel in) {
        targetId = ParcelUtils.readFromParcel(in);
        conversationType = ParcelUtils.readFromParcel(in);
        pushTitle = ParcelUtils.readFromParcel(in);
        String source = ParcelUtils.readFromParcel(in);
        sourceType = source == null ? PushSourceType.UNKNOWN : PushSourceType.valueOf(source);
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /** The conversation type name, e.g. "private". */
    public String getConversationType() {
        return conversationType;
    }

    public void setConversationType(String conversationType) {
        this.conversationType = conversationType;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public PushSourceType getSourceType() {
        return sourceType;
    }

    public void setSourceType(PushSourceType sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, targetId);
        ParcelUtils.writeToParcel(dest, conversationType);
        ParcelUtils.writeToParcel(dest, pushTitle);
        ParcelUtils.writeToParcel(dest, sourceType == null ? null : sourceType.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PushNotificationMessage> CREATOR = new Creator<PushNotificationMessage>() {
        @Override
        public PushNotificationMessage createFromParcel(Parcel source) {
            return new PushNotificationMessage(source);
        }

        @Override
        public PushNotificationMessage[] newArray(int size) {
            return new PushNotificationMessage[size];
        }
    };
}

/*
 * Sends the patient's chosen address as an IM message holding an address, its addressId and an
 * extra string. obtain builds an outgoing message, encode turns it into UTF-8 JSON, and the byte[]
 * constructor parses a received payload back. The Parcel constructor and writeToParcel carry the
 * same three fields in a fixed order, and CREATOR rebuilds the object from a Parcel. Null and
 * empty values are dropped from the JSON, so after a payload round trip they come back as null.
 */
package com.drariren.patient.im.message;

import android.os.Parcel;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择地址：患者选定的配送地址或药店地址。
 * Registered as "SelectAddress". Flag 1 keeps the message in history without adding to the unread count.
 */
@MessageTag(value = "SelectAddress", flag = 1)
public class SelectAddressMessage extends MessageContent {
    private String address;
    private String addressId;
    private String extra;

    /**
     * Private, so outside code creates messages through obtain or the two public constructors.
     */
    private SelectAddressMessage() {
    }

    /**
     * Stores the three arguments exactly as given, with no checks. obtain("Road 1", "", null) is
     * accepted and later encodes as {"address":"Road 1"}.
     */
    public static SelectAddressMessage obtain(String address, String addressId, String extra) {
        SelectAddressMessage message = new SelectAddressMessage();
        message.address = address;
        message.addressId = addressId;
        message.extra = extra;
        return message;
    }

    /**
     * Malformed JSON is logged and leaves all three fields null. A missing key also leaves its
     * field null rather than empty, because of the has check before each optString.
     */
    public SelectAddressMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("address")) {
                setAddress(jsonObj.optString("address"));
            }
            if (jsonObj.has("addressId")) {
                setAddressId(jsonObj.optString("addressId"));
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
    public SelectAddressMessage(Parcel in) {
        // Reads address, addressId, extra, the same order writeToParcel writes them; changing the
        // order on one side alone puts each value into the wrong field.
        setAddress(ParcelUtils.readFromParcel(in));
        setAddressId(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
    }

    public static final Creator<SelectAddressMessage> CREATOR = new Creator<SelectAddressMessage>() {
        public SelectAddressMessage createFromParcel(Parcel source) {
            return new SelectAddressMessage(source);
        }

        public SelectAddressMessage[] newArray(int size) {
            return new SelectAddressMessage[size];
        }
    };

    /**
     * Emits only non-empty fields, so a message with no values at all encodes as the empty object
     * {}.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(address)) {
                jsonObj.put("address", address);
            }
            if (!TextUtils.isEmpty(addressId)) {
                jsonObj.put("addressId", addressId);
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

    /**
     * Writes the three fields unconditionally, unlike encode, in the order the Parcel constructor
     * reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, address);
        ParcelUtils.writeToParcel(dest, addressId);
        ParcelUtils.writeToParcel(dest, extra);
    }

    /**
     * 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}

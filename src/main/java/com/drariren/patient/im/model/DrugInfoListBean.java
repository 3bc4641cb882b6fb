/*
 * Holds one drug entry: ID, image, name, specification, price, mall price and an integer flag. It
 * is Parcelable so it can be passed between Android components. The parcel constructor and
 * writeToParcel must keep the same field order, because Parcel reads values back by position. The
 * flag is a boxed Integer that starts at 0, and getFlag turns null into 0 so that serialization
 * and callers always see a plain number.
 */
package com.drariren.patient.im.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DrugInfoListBean implements Parcelable {


    private String drugId;    //id
    private String image;
    private String name;
    private String specification;
    private String price;
    private String mallPrice;
    /**
     * Boxed, so a setter or deserializer can leave it null; it starts at 0.
     */
    private Integer flag = 0;

    /**
     * Returns 0 rather than null, for example after setFlag(null), so callers that unbox the value
     * get a number.
     */
    public Integer getFlag() {
        if(null == flag){
            return 0;
        }
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMallPrice() {
        return mallPrice;
    }

    public void setMallPrice(String mallPrice) {
        this.mallPrice = mallPrice;
    }

    public String getDrugId() {
        return drugId;
    }

    public void setDrugId(String drugId) {
        this.drugId = drugId;
    }

    public DrugInfoListBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: six strings, then the flag
     * int. Reordering either side shifts every value.
     */
    protected DrugInfoListBean(Parcel in) {
        drugId = in.readString();
        image = in.readString();
        name = in.readString();
        specification = in.readString();
        price = in.readString();
        mallPrice = in.readString();
        flag = in.readInt();
    }

    /**
     * The Android Parcel framework uses this to rebuild single instances and arrays of this bean.
     */
    public static final Creator<DrugInfoListBean> CREATOR = new Creator<DrugInfoListBean>() {
        @Override
        public DrugInfoListBean createFromParcel(Parcel in) {
            return new DrugInfoListBean(in);
        }

        @Override
        public DrugInfoListBean[] newArray(int size) {
            return new DrugInfoListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flag is written through getFlag because writeInt takes a primitive int. A null flag
     * would fail to unbox, whereas getFlag substitutes 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(drugId);
        dest.writeString(image);
        dest.writeString(name);
        dest.writeString(specification);
        dest.writeString(price);
        dest.writeString(mallPrice);
        dest.writeInt(getFlag());
    }
}

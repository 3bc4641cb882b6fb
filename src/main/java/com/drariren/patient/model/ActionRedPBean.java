/*
 * Plain mutable holder for one jump record: an id, a code, two image references, a URL, three int
 * settings, a button flag, a deleted flag and two timestamps kept as strings. Every getter and
 * setter reads or writes its field directly, with no checks or conversion.
 */
package com.drariren.patient.model;

public class ActionRedPBean {

    /**
     * Fields have package access, so other classes in this package can use them without the
     * accessors; unset strings stay null, ints 0 and booleans false.
     */
    String id;
    String jumpCode;
    String jumpBgImg;
    String jumpButtonImg;
    boolean jumpButtonEffective;
    String jumpUrl;
    int jumpStatus;
    int jumpType;
    int jumpApp;
    /**
     * Times are stored as the strings given; nothing here parses or validates them.
     */
    String createTime;
    String updateTime;
    boolean isDeleted;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJumpCode() {
        return jumpCode;
    }

    public void setJumpCode(String jumpCode) {
        this.jumpCode = jumpCode;
    }

    public String getJumpBgImg() {
        return jumpBgImg;
    }

    public void setJumpBgImg(String jumpBgImg) {
        this.jumpBgImg = jumpBgImg;
    }

    public String getJumpButtonImg() {
        return jumpButtonImg;
    }

    public void setJumpButtonImg(String jumpButtonImg) {
        this.jumpButtonImg = jumpButtonImg;
    }

    public boolean isJumpButtonEffective() {
        return jumpButtonEffective;
    }

    public void setJumpButtonEffective(boolean jumpButtonEffective) {
        this.jumpButtonEffective = jumpButtonEffective;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getJumpStatus() {
        return jumpStatus;
    }

    public void setJumpStatus(int jumpStatus) {
        this.jumpStatus = jumpStatus;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public int getJumpApp() {
        return jumpApp;
    }

    public void setJumpApp(int jumpApp) {
        this.jumpApp = jumpApp;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Under JavaBeans naming this pair exposes a boolean property named deleted, while the field
     * itself is isDeleted.
     */
    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }
}

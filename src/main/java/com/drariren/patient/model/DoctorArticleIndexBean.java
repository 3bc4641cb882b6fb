/*
 * Doctor profile summary with three relation flags and three counters. Text fields and flags are
 * plain get/set pairs. The counters are stored as nullable Integer, but their getters turn null
 * into 0, so readers always get a number.
 */
package com.drariren.patient.model;

public class DoctorArticleIndexBean {
    private long doctorId;
    private String name;//医生姓名
    private String avatar;//医生头像
    private String deptName;//科室名称
    private String hospitalName;
    private boolean isSelf;//是否是自己
    private boolean isFriend;//是否是好友
    private boolean isFollowed;//是否关注

    public long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    /**
     * The getters are named isIsSelf, isIsFriend and isIsFollowed, so under JavaBeans naming the
     * properties are isSelf, isFriend and isFollowed, the same as the field names.
     */
    public boolean isIsSelf() {
        return isSelf;
    }

    public void setIsSelf(boolean self) {
        isSelf = self;
    }

    public boolean isIsFriend() {
        return isFriend;
    }

    public void setIsFriend(boolean friend) {
        isFriend = friend;
    }

    public boolean isIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(boolean followed) {
        isFollowed = followed;
    }

    /**
     * Kept as Integer, so a count that was never set, or was set to null, stays null inside the
     * object.
     */
    private Integer publishCount;
    private Integer followCount;
    private Integer praiseCount;

    public Integer getPublishCount() {
        // Null becomes 0 here: if publishCount was never set, getPublishCount() returns 0, while a
        // stored 12 is returned unchanged; the other two counters behave the same way.
        return publishCount==null?0:publishCount;
    }

    public void setPublishCount(Integer publishCount) {
        this.publishCount = publishCount;
    }

    public Integer getFollowCount() {
        return followCount==null?0:followCount;
    }

    public void setFollowCount(Integer followCount) {
        this.followCount = followCount;
    }

    public Integer getPraiseCount() {
        return praiseCount==null?0:praiseCount;
    }

    public void setPraiseCount(Integer praiseCount) {
        this.praiseCount = praiseCount;
    }
}

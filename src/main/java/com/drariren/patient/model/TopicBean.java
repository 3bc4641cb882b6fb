/*
 * Holds one circle article with its counters, media lists and author, and lets a multi-type list
 * adapter pick the item layout from the article type. The type arrives as a string and is parsed
 * on each getItemType call. Only the praise count, praise flag and follow flag have setters, so a
 * list item can show a like or a follow without reloading the article.
 */
package com.drariren.patient.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * A circle article; its article type (1 text, 2 video, 5 pictures, 6 topic) is its item type.
 */
public class TopicBean implements MultiItemEntity {

    private String id;
    private String userId;
    private String articleType;
    private String name;
    private String content;
    private String cover;
    private String shareImage;
    private String publish;
    private int hits;
    /**
     * Boxed, unlike the other counts, so it stays null when no value was filled, and unboxing it
     * into an int then throws.
     */
    private Integer commentCount;
    private int praiseCount;
    private String articlePrice;
    private boolean isTop;
    private boolean isPraise;
    private boolean isFollowDoctor;
    private List<String> videoUrl;
    private List<ImageUrlBean> imageUrl;
    private AuthorInfoBean authorInfo;
    /**
     * Parses articleType on every call. A null or non-numeric value throws NumberFormatException,
     * so every article given to the adapter needs a numeric type; for example "5" yields item type
     * 5.
     */
    @Override
    public int getItemType() {
        return Integer.parseInt(articleType);
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getArticleType() {
        return articleType;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getPublish() {
        return publish;
    }

    public int getHits() {
        return hits;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    /**
     * Lets the caller adjust the count in place, for example raising 10 to 11 alongside
     * setIsPraise(true).
     */
    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getArticlePrice() {
        return articlePrice;
    }

    public boolean isIsTop() {
        return isTop;
    }

    public boolean isIsPraise() {
        return isPraise;
    }

    public void setIsPraise(boolean isPraise) {
        this.isPraise = isPraise;
    }

    public boolean isFollowDoctor() {
        return isFollowDoctor;
    }

    public void setIsFollowDoctor(boolean isFollowDoctor) {
        this.isFollowDoctor = isFollowDoctor;
    }

    public List<String> getVideoUrl() {
        return videoUrl;
    }

    public List<ImageUrlBean> getImageUrl() {
        return imageUrl;
    }

    public AuthorInfoBean getAuthorInfo() {
        return authorInfo;
    }

    /**
     * Author block shown with the article: the doctor's avatar, name, department, technical title
     * and doctorId.
     */
    public static class AuthorInfoBean {

        private String doctorAvatar;
        private String doctorName;
        private String deptName;
        private String technicalTitles;
        private String doctorId;

        public String getDoctorAvatar() {
            return doctorAvatar;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getTechnicalTitles() {
            return technicalTitles;
        }

        public String getDoctorId() {
            return doctorId;
        }
    }

    public static class ImageUrlBean {

        private String pic;

        public String getPic() {
            return pic;
        }
    }
}

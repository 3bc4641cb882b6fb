/*
 * Models a share request whose fields all sit in a nested desJson object: link, title, message
 * text, image and article id. Every field has a getter and no setter.
 */
package com.drariren.patient.model;

/**
 * Share request sent by an H5 page through the bridge.
 */
public class ArticleShareBean {

    /**
     * Stays null unless assigned, so callers must check it before calling the nested getters.
     */
    private DesJsonBean desJson;

    public DesJsonBean getDesJson() {
        return desJson;
    }

    public static class DesJsonBean {

        private String url;
        private String title;
        private String message;
        private String img;
        private String articleId;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public String getImg() {
            return img;
        }

        public String getArticleId() {
            return articleId;
        }
    }
}

/*
 * Event payload carrying a message string plus, depending on the constructor, either a data string
 * or a follow flag with an index; param and index can also be set afterward.
 */
package com.lib.event;

public class ArticleEvent {
    private String mMsg;
    private String data;
    private String param;
    public boolean isFollow;

    public boolean isFollow() {
        return isFollow;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    private int mIndex;

    public ArticleEvent() {
    }


    /**
     * Leaves isFollow false and index 0.
     */
    public ArticleEvent(String log, String data) {
        mMsg = log;
        this.data = data;
    }

    /**
     * Leaves data null.
     */
    public ArticleEvent(String log, boolean follow, int index) {
        mMsg = log;
        isFollow = follow;
        mIndex = index;
    }


    public String getData() {
        return data;
    }

    public String getMsg() {
        return mMsg;
    }

}

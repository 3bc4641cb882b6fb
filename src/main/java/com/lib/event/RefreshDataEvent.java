/*
 * Event payload carrying a message string and, per constructor, a data string or an index, with an
 * untyped object that can be attached through setObj or the public field.
 */
package com.lib.event;

public class RefreshDataEvent {

    private String data;
    private String mMsg;
    private int mIndex;

    public Object obj;

    public RefreshDataEvent(String log, String data) {
        mMsg = log;
        this.data = data;
    }


    /**
     * Data stays null and index 0.
     */
    public RefreshDataEvent(String log) {
        mMsg = log;
    }


    public RefreshDataEvent(String log,int index) {
        mIndex=index;
        mMsg = log;
    }


    /**
     * Same effect as the (String, int) constructor; only the argument order differs.
     */
    public RefreshDataEvent(int index,String log) {
        mIndex=index;
        mMsg = log;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return mMsg;
    }
}

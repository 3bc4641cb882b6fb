/*
 * Callback an interactor answers; the int tag names which request finished.
 */
package com.drariren.patient.mvp.callback;

public interface RequestCallBack<T>{
    void before();
    void success(int what,T t);
    void error(int what,String msg);
    void busiError(int what,String msg);
}

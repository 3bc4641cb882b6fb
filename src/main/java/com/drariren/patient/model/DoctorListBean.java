/*
 * Wraps a list of DoctorInfoBean entries; getList returns null when no list was set.
 */
package com.drariren.patient.model;

import java.util.List;

/**
 * A list of doctors.
 */
public class DoctorListBean {

    private List<DoctorInfoBean> list;

    public List<DoctorInfoBean> getList() {
        return list;
    }
}

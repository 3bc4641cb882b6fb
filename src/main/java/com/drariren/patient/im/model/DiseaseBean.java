package com.drariren.patient.im.model;

/**
 * One diagnosis (parsed with fastjson, which fills it through the setter).
 */
public class DiseaseBean {

    private String diseaseName;

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }
}

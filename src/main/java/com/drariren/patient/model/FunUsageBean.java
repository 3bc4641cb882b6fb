/*
 * Pairs a function-usage string with its update time, both kept as plain strings without parsing.
 */
package com.drariren.patient.model;

/**
 * 功能使用情况
 */
public class FunUsageBean {

    private String funUsage;
    private String updateTime;

    /**
     * The no-argument constructor leaves both fields null; the two-argument one takes funUsage
     * first and then updateTime.
     */
    public FunUsageBean() {
    }

    public FunUsageBean(String funUsage, String updateTime) {
        this.funUsage = funUsage;
        this.updateTime = updateTime;
    }

    public String getFunUsage() {
        return funUsage;
    }

    public void setFunUsage(String funUsage) {
        this.funUsage = funUsage;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

  
}

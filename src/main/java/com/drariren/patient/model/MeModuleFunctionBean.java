/*
 * Describes one entry in a list of functions: a display name, an int icon value, a jump URL, a
 * jump type and the name of the owning module. The fields are public and also have accessors, so
 * callers can use either.
 */
package com.drariren.patient.model;

public class MeModuleFunctionBean {
    public String functionName;
    /**
     * The icon is stored as an int, not as a path or URL; this class does not interpret it.
     */
    public int functionIcon;
    public String jumpUrl;
    public int jumpType;
    public String moduleName;

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * The three-argument constructor leaves jumpType at 0 and moduleName null, so those two must
     * be set afterwards if they are needed.
     */
    public MeModuleFunctionBean(String functionName, int functionIcon, String jumpUrl) {
        this.functionName = functionName;
        this.functionIcon = functionIcon;
        this.jumpUrl = jumpUrl;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    /**
     * The no-argument constructor leaves every field at its default: null strings, and 0 for the
     * icon and jump type.
     */
    public MeModuleFunctionBean() {
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public int getFunctionIcon() {
        return functionIcon;
    }

    public void setFunctionIcon(int functionIcon) {
        this.functionIcon = functionIcon;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
    
    
}

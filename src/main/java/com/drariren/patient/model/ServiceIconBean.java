/*
 * Describes one service icon: a name, an int index, a jump URL and an int isJump value, each with
 * a plain getter and setter.
 */
package com.drariren.patient.model;

public class ServiceIconBean {
    String iconName;
    int iconIndex;
    String iconJumpUrl;
    /**
     * isJump is an int, not a boolean, so any int value can be stored in it.
     */
    int isJump;

    public ServiceIconBean() {
    }

    /**
     * The three-argument constructor leaves isJump at 0; the no-argument one leaves the strings
     * null and both ints 0.
     */
    public ServiceIconBean(String iconName, int iconIndex, String iconJumpUrl) {
        this.iconName = iconName;
        this.iconIndex = iconIndex;
        this.iconJumpUrl = iconJumpUrl;
    }

    public int getIsJump() {
        return isJump;
    }

    public void setIsJump(int isJump) {
        this.isJump = isJump;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public int getIconIndex() {
        return iconIndex;
    }

    public void setIconIndex(int iconIndex) {
        this.iconIndex = iconIndex;
    }

    public String getIconJumpUrl() {
        return iconJumpUrl;
    }

    public void setIconJumpUrl(String iconJumpUrl) {
        this.iconJumpUrl = iconJumpUrl;
    }
}

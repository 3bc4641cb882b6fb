package cn.jiguang.verifysdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for JiGuang JVerification (one-tap sign-in SDK, not served by a registry): the look of the
 * authorization page. The stand-in draws no page, it keeps what the builder was given (settings by setter
 * name without "set").
 */
public class JVerifyUIConfig {
    private final Map<String, Object> values;
    private final List<CustomView> customViews;

    private JVerifyUIConfig(Builder builder) {
        values = Collections.unmodifiableMap(new LinkedHashMap<>(builder.values));
        customViews = Collections.unmodifiableList(new ArrayList<>(builder.customViews));
    }

    static class CustomView {
        final View view;
        final boolean finishFlag;
        final JVerifyUIClickCallback callback;

        CustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            this.view = view;
            this.finishFlag = finishFlag;
            this.callback = callback;
        }
    }

    public static class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();
        private final List<CustomView> customViews = new ArrayList<>();

        public Builder setNavColor(int value) {
            values.put("navColor", value);
            return this;
        }

        public Builder setStatusBarColorWithNav(boolean value) {
            values.put("statusBarColorWithNav", value);
            return this;
        }

        public Builder setVirtualButtonTransparent(boolean value) {
            values.put("virtualButtonTransparent", value);
            return this;
        }

        public Builder setNavText(String value) {
            values.put("navText", value);
            return this;
        }

        public Builder setNavTextColor(int value) {
            values.put("navTextColor", value);
            return this;
        }

        public Builder setLogoWidth(int value) {
            values.put("logoWidth", value);
            return this;
        }

        public Builder setLogoHeight(int value) {
            values.put("logoHeight", value);
            return this;
        }

        public Builder setLogoOffsetBottomY(int value) {
            values.put("logoOffsetBottomY", value);
            return this;
        }

        public Builder setLogoImgPath(String value) {
            values.put("logoImgPath", value);
            return this;
        }

        public Builder setStatusBarDarkMode(boolean value) {
            values.put("statusBarDarkMode", value);
            return this;
        }

        public Builder setNavHidden(boolean value) {
            values.put("navHidden", value);
            return this;
        }

        public Builder setSloganHidden(boolean value) {
            values.put("sloganHidden", value);
            return this;
        }

        public Builder setLogoHidden(boolean value) {
            values.put("logoHidden", value);
            return this;
        }

        public Builder setNumberColor(int value) {
            values.put("numberColor", value);
            return this;
        }

        public Builder setNumberSize(Number value) {
            values.put("numberSize", value);
            return this;
        }

        public Builder setNumberFieldOffsetBottomY(int value) {
            values.put("numberFieldOffsetBottomY", value);
            return this;
        }

        public Builder setNavReturnBtnHidden(boolean value) {
            values.put("navReturnBtnHidden", value);
            return this;
        }

        public Builder setLogBtnText(String value) {
            values.put("logBtnText", value);
            return this;
        }

        public Builder setLogBtnTextSize(int value) {
            values.put("logBtnTextSize", value);
            return this;
        }

        public Builder setLogBtnWidth(int value) {
            values.put("logBtnWidth", value);
            return this;
        }

        public Builder setLogBtnBottomOffsetY(int value) {
            values.put("logBtnBottomOffsetY", value);
            return this;
        }

        public Builder setLogBtnTextColor(int value) {
            values.put("logBtnTextColor", value);
            return this;
        }

        public Builder setLogBtnImgPath(String value) {
            values.put("logBtnImgPath", value);
            return this;
        }

        public Builder setLogBtnHeight(int value) {
            values.put("logBtnHeight", value);
            return this;
        }

        public Builder setPrivacyNavColor(int value) {
            values.put("privacyNavColor", value);
            return this;
        }

        public Builder setAppPrivacyNavTitle1(String value) {
            values.put("appPrivacyNavTitle1", value);
            return this;
        }

        public Builder setAppPrivacyNavTitle2(String value) {
            values.put("appPrivacyNavTitle2", value);
            return this;
        }

        public Builder setPrivacyNavTitleTextColor(int value) {
            values.put("privacyNavTitleTextColor", value);
            return this;
        }

        public Builder setUncheckedImgPath(String value) {
            values.put("uncheckedImgPath", value);
            return this;
        }

        public Builder setCheckedImgPath(String value) {
            values.put("checkedImgPath", value);
            return this;
        }

        public Builder setSloganTextColor(int value) {
            values.put("sloganTextColor", value);
            return this;
        }

        public Builder setSloganOffsetY(int value) {
            values.put("sloganOffsetY", value);
            return this;
        }

        public Builder setNavTransparent(boolean value) {
            values.put("navTransparent", value);
            return this;
        }

        public Builder setPrivacyOffsetY(int value) {
            values.put("privacyOffsetY", value);
            return this;
        }

        public Builder setPrivacyTextSize(int value) {
            values.put("privacyTextSize", value);
            return this;
        }

        public Builder setPrivacyTextWidth(int value) {
            values.put("privacyTextWidth", value);
            return this;
        }

        public Builder setPrivacyNavReturnBtn(View value) {
            values.put("privacyNavReturnBtn", value);
            return this;
        }

        public Builder setPrivacyStatusBarDarkMode(boolean value) {
            values.put("privacyStatusBarDarkMode", value);
            return this;
        }

        public Builder setPrivacyStatusBarTransparent(boolean value) {
            values.put("privacyStatusBarTransparent", value);
            return this;
        }

        public Builder setPrivacyStatusBarColorWithNav(boolean value) {
            values.put("privacyStatusBarColorWithNav", value);
            return this;
        }

        public Builder setPrivacyVirtualButtonTransparent(boolean value) {
            values.put("privacyVirtualButtonTransparent", value);
            return this;
        }

        public Builder setPrivacyCheckboxSize(int value) {
            values.put("privacyCheckboxSize", value);
            return this;
        }

        public Builder setPrivacyText(String start, String and1, String and2, String end) {
            values.put("privacyText", new String[]{start, and1, and2, end});
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            values.put("appPrivacyOne", new String[]{name, url});
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            values.put("appPrivacyTwo", new String[]{name, url});
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            values.put("appPrivacyColor", new int[]{baseColor, linkColor});
            return this;
        }

        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            customViews.add(new CustomView(view, finishFlag, callback));
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(this);
        }
    }
}

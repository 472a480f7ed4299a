/*
 * Stand-in for JVerification's cn.jiguang.verifysdk.api.JVerifyUIConfig and its Builder (SDK not
 * served): the look of the one-tap auth page. The builder records every setting the app makes (by
 * the setter's name, e.g. "LogBtnText"), the privacy links, the hint toast and the custom views with
 * their click callbacks; JVerificationInterface.setCustomUIWithConfig keeps the built config. With no
 * auth page shown by the stand-in (see JVerificationInterface), nothing draws it.
 */
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JVerifyUIConfig {
    /** A view the app adds to the auth page, with whether tapping it closes the page. */
    private static class CustomView {
        private final View view;
        private final boolean finishFlag;
        private final JVerifyUIClickCallback callback;

        CustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            this.view = view;
            this.finishFlag = finishFlag;
            this.callback = callback;
        }
    }

    private final Map<String, Object> settings;
    private final List<PrivacyBean> privacyBeans;
    private final List<CustomView> customViews;
    private final boolean hintToastEnabled;
    private final Toast hintToast;

    private JVerifyUIConfig(Builder b) {
        settings = Collections.unmodifiableMap(new LinkedHashMap<>(b.settings));
        privacyBeans = Collections.unmodifiableList(new ArrayList<>(b.privacyBeans));
        customViews = Collections.unmodifiableList(new ArrayList<>(b.customViews));
        hintToastEnabled = b.hintToastEnabled;
        hintToast = b.hintToast;
    }

    public static class Builder {
        private final Map<String, Object> settings = new LinkedHashMap<>();
        private final List<PrivacyBean> privacyBeans = new ArrayList<>();
        private final List<CustomView> customViews = new ArrayList<>();
        private boolean hintToastEnabled;
        private Toast hintToast;

        private Builder set(String name, Object value) {
            settings.put(name, value);
            return this;
        }

        public Builder setAuthBGImgPath(String value) {
            return set("AuthBGImgPath", value);
        }

        public Builder setStatusBarHidden(boolean value) {
            return set("StatusBarHidden", value);
        }

        public Builder setStatusBarColorWithNav(boolean value) {
            return set("StatusBarColorWithNav", value);
        }

        public Builder setVirtualButtonHidden(boolean value) {
            return set("VirtualButtonHidden", value);
        }

        public Builder setNavTransparent(boolean value) {
            return set("NavTransparent", value);
        }

        public Builder setNavReturnBtnHidden(boolean value) {
            return set("NavReturnBtnHidden", value);
        }

        public Builder setVirtualButtonTransparent(boolean value) {
            return set("VirtualButtonTransparent", value);
        }

        public Builder setPrivacyState(boolean value) {
            return set("PrivacyState", value);
        }

        public Builder setPrivacyCheckboxSize(int value) {
            return set("PrivacyCheckboxSize", value);
        }

        public Builder setNavHidden(boolean value) {
            return set("NavHidden", value);
        }

        public Builder setLogoWidth(int value) {
            return set("LogoWidth", value);
        }

        public Builder setLogoHeight(int value) {
            return set("LogoHeight", value);
        }

        public Builder setLogoHidden(boolean value) {
            return set("LogoHidden", value);
        }

        public Builder setPrivacyTextCenterGravity(boolean value) {
            return set("PrivacyTextCenterGravity", value);
        }

        public Builder setUncheckedImgPath(String value) {
            return set("UncheckedImgPath", value);
        }

        public Builder setCheckedImgPath(String value) {
            return set("CheckedImgPath", value);
        }

        public Builder setPrivacyCheckboxHidden(boolean value) {
            return set("PrivacyCheckboxHidden", value);
        }

        public Builder setPrivacyTextSize(int value) {
            return set("PrivacyTextSize", value);
        }

        public Builder setPrivacyOffsetY(int value) {
            return set("PrivacyOffsetY", value);
        }

        public Builder setNumberColor(int value) {
            return set("NumberColor", value);
        }

        public Builder setNumberTextBold(boolean value) {
            return set("NumberTextBold", value);
        }

        public Builder setNumberSize(int value) {
            return set("NumberSize", value);
        }

        public Builder setSloganHidden(boolean value) {
            return set("SloganHidden", value);
        }

        public Builder setSloganBottomOffsetY(int value) {
            return set("SloganBottomOffsetY", value);
        }

        public Builder setLogBtnTextColor(int value) {
            return set("LogBtnTextColor", value);
        }

        public Builder setLogBtnText(String value) {
            return set("LogBtnText", value);
        }

        public Builder setLogBtnHeight(int value) {
            return set("LogBtnHeight", value);
        }

        public Builder setLogBtnWidth(int value) {
            return set("LogBtnWidth", value);
        }

        public Builder setLogBtnImgPath(String value) {
            return set("LogBtnImgPath", value);
        }

        public Builder setNumFieldOffsetY(int value) {
            return set("NumFieldOffsetY", value);
        }

        public Builder setLogBtnOffsetY(int value) {
            return set("LogBtnOffsetY", value);
        }

        public Builder setPrivacyOffsetX(int value) {
            return set("PrivacyOffsetX", value);
        }

        public Builder setStatusBarTransparent(boolean value) {
            return set("StatusBarTransparent", value);
        }

        public Builder setPrivacyText(String before, String after) {
            set("PrivacyTextBefore", before);
            return set("PrivacyTextAfter", after);
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            set("AppPrivacyBaseColor", baseColor);
            return set("AppPrivacyLinkColor", linkColor);
        }

        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> beans) {
            privacyBeans.clear();
            privacyBeans.addAll(beans);
            return this;
        }

        public Builder enableHintToast(boolean enable, Toast toast) {
            hintToastEnabled = enable;
            hintToast = toast;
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

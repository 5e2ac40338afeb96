// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk; a vendor AAR, not
// served by any registry here), written from the app's callers, with only the members the app
// calls plus what those need internally.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
/**
 * The look of the one-key login page. Built by Builder, which keeps every value it is given
 * (a setter called twice keeps the last value; custom views accumulate in call order); the
 * config holds a copy of them. Values never set keep Java's defaults (0, false, null).
 */
public class ShanYanUIConfig {
    public final int navColor;
    public final String navText;
    public final int navReturnBtnWidth;
    public final int navReturnBtnHeight;
    public final Drawable authBGImgPath;
    public final boolean logoHidden;
    public final float dialogDimAmount;
    public final boolean fullScreen;
    public final int numberColor;
    public final int numFieldOffsetY;
    public final int numberSize;
    public final int numFieldHeight;
    public final int numFieldOffsetX;
    public final String logBtnText;
    public final int logBtnTextColor;
    public final Drawable logBtnImgPath;
    public final int logBtnTextSize;
    public final int logBtnHeight;
    public final int logBtnOffsetY;
    public final boolean logBtnTextBold;
    public final int logBtnWidth;
    public final String appPrivacyOneName;
    public final String appPrivacyOneUrl;
    public final int appPrivacyBaseColor;
    public final int appPrivacyColor;
    public final String privacyTextStart;
    public final String privacyTextAnd1;
    public final String privacyTextAnd2;
    public final String privacyTextAnd3;
    public final String privacyTextEnd;
    public final int privacyOffsetBottomY;
    public final boolean privacyState;
    public final Drawable uncheckedImgPath;
    public final Drawable checkedImgPath;
    public final int checkBoxWidth;
    public final int checkBoxHeight;
    public final String privacyCustomToastText;
    public final boolean privacyOffsetGravityLeft;
    public final boolean privacyNameUnderline;
    public final boolean operatorPrivacyAtLast;
    public final int checkBoxOffsetX;
    public final int checkBoxOffsetY;
    public final int checkBoxMarginLeft;
    public final int checkBoxMarginTop;
    public final int checkBoxMarginRight;
    public final int checkBoxMarginBottom;
    public final int privacyTextSize;
    public final int privacyOffsetX;
    public final boolean switchAccHidden;
    public final int switchAccTextSize;
    public final int switchAccTextColor;
    public final int switchAccOffsetY;
    public final boolean shanYanSloganHidden;
    public final boolean checkBoxHidden;
    /** The views added with addCustomView, in call order (unmodifiable). */
    public final List<CustomView> customViews;

    private ShanYanUIConfig(Builder b) {
        this.navColor = b.navColor;
        this.navText = b.navText;
        this.navReturnBtnWidth = b.navReturnBtnWidth;
        this.navReturnBtnHeight = b.navReturnBtnHeight;
        this.authBGImgPath = b.authBGImgPath;
        this.logoHidden = b.logoHidden;
        this.dialogDimAmount = b.dialogDimAmount;
        this.fullScreen = b.fullScreen;
        this.numberColor = b.numberColor;
        this.numFieldOffsetY = b.numFieldOffsetY;
        this.numberSize = b.numberSize;
        this.numFieldHeight = b.numFieldHeight;
        this.numFieldOffsetX = b.numFieldOffsetX;
        this.logBtnText = b.logBtnText;
        this.logBtnTextColor = b.logBtnTextColor;
        this.logBtnImgPath = b.logBtnImgPath;
        this.logBtnTextSize = b.logBtnTextSize;
        this.logBtnHeight = b.logBtnHeight;
        this.logBtnOffsetY = b.logBtnOffsetY;
        this.logBtnTextBold = b.logBtnTextBold;
        this.logBtnWidth = b.logBtnWidth;
        this.appPrivacyOneName = b.appPrivacyOneName;
        this.appPrivacyOneUrl = b.appPrivacyOneUrl;
        this.appPrivacyBaseColor = b.appPrivacyBaseColor;
        this.appPrivacyColor = b.appPrivacyColor;
        this.privacyTextStart = b.privacyTextStart;
        this.privacyTextAnd1 = b.privacyTextAnd1;
        this.privacyTextAnd2 = b.privacyTextAnd2;
        this.privacyTextAnd3 = b.privacyTextAnd3;
        this.privacyTextEnd = b.privacyTextEnd;
        this.privacyOffsetBottomY = b.privacyOffsetBottomY;
        this.privacyState = b.privacyState;
        this.uncheckedImgPath = b.uncheckedImgPath;
        this.checkedImgPath = b.checkedImgPath;
        this.checkBoxWidth = b.checkBoxWidth;
        this.checkBoxHeight = b.checkBoxHeight;
        this.privacyCustomToastText = b.privacyCustomToastText;
        this.privacyOffsetGravityLeft = b.privacyOffsetGravityLeft;
        this.privacyNameUnderline = b.privacyNameUnderline;
        this.operatorPrivacyAtLast = b.operatorPrivacyAtLast;
        this.checkBoxOffsetX = b.checkBoxOffsetX;
        this.checkBoxOffsetY = b.checkBoxOffsetY;
        this.checkBoxMarginLeft = b.checkBoxMarginLeft;
        this.checkBoxMarginTop = b.checkBoxMarginTop;
        this.checkBoxMarginRight = b.checkBoxMarginRight;
        this.checkBoxMarginBottom = b.checkBoxMarginBottom;
        this.privacyTextSize = b.privacyTextSize;
        this.privacyOffsetX = b.privacyOffsetX;
        this.switchAccHidden = b.switchAccHidden;
        this.switchAccTextSize = b.switchAccTextSize;
        this.switchAccTextColor = b.switchAccTextColor;
        this.switchAccOffsetY = b.switchAccOffsetY;
        this.shanYanSloganHidden = b.shanYanSloganHidden;
        this.checkBoxHidden = b.checkBoxHidden;
        this.customViews = Collections.unmodifiableList(new ArrayList<>(b.customViews));
    }

    /** One view added to the login page with addCustomView. */
    public static final class CustomView {
        public final View view;
        public final boolean isFinish;
        public final boolean type;
        public final ShanYanCustomInterface listener;

        CustomView(View view, boolean isFinish, boolean type, ShanYanCustomInterface listener) {
            this.view = view;
            this.isFinish = isFinish;
            this.type = type;
            this.listener = listener;
        }
    }

    public static class Builder {
        private int navColor;
        private String navText;
        private int navReturnBtnWidth;
        private int navReturnBtnHeight;
        private Drawable authBGImgPath;
        private boolean logoHidden;
        private float dialogDimAmount;
        private boolean fullScreen;
        private int numberColor;
        private int numFieldOffsetY;
        private int numberSize;
        private int numFieldHeight;
        private int numFieldOffsetX;
        private String logBtnText;
        private int logBtnTextColor;
        private Drawable logBtnImgPath;
        private int logBtnTextSize;
        private int logBtnHeight;
        private int logBtnOffsetY;
        private boolean logBtnTextBold;
        private int logBtnWidth;
        private String appPrivacyOneName;
        private String appPrivacyOneUrl;
        private int appPrivacyBaseColor;
        private int appPrivacyColor;
        private String privacyTextStart;
        private String privacyTextAnd1;
        private String privacyTextAnd2;
        private String privacyTextAnd3;
        private String privacyTextEnd;
        private int privacyOffsetBottomY;
        private boolean privacyState;
        private Drawable uncheckedImgPath;
        private Drawable checkedImgPath;
        private int checkBoxWidth;
        private int checkBoxHeight;
        private String privacyCustomToastText;
        private boolean privacyOffsetGravityLeft;
        private boolean privacyNameUnderline;
        private boolean operatorPrivacyAtLast;
        private int checkBoxOffsetX;
        private int checkBoxOffsetY;
        private int checkBoxMarginLeft;
        private int checkBoxMarginTop;
        private int checkBoxMarginRight;
        private int checkBoxMarginBottom;
        private int privacyTextSize;
        private int privacyOffsetX;
        private boolean switchAccHidden;
        private int switchAccTextSize;
        private int switchAccTextColor;
        private int switchAccOffsetY;
        private boolean shanYanSloganHidden;
        private boolean checkBoxHidden;
        private final List<CustomView> customViews = new ArrayList<>();

        public Builder setNavColor(int navColor) {
            this.navColor = navColor;
            return this;
        }

        public Builder setNavText(String navText) {
            this.navText = navText;
            return this;
        }

        public Builder setNavReturnBtnWidth(int navReturnBtnWidth) {
            this.navReturnBtnWidth = navReturnBtnWidth;
            return this;
        }

        public Builder setNavReturnBtnHeight(int navReturnBtnHeight) {
            this.navReturnBtnHeight = navReturnBtnHeight;
            return this;
        }

        public Builder setAuthBGImgPath(Drawable authBGImgPath) {
            this.authBGImgPath = authBGImgPath;
            return this;
        }

        public Builder setLogoHidden(boolean logoHidden) {
            this.logoHidden = logoHidden;
            return this;
        }

        public Builder setDialogDimAmount(float dialogDimAmount) {
            this.dialogDimAmount = dialogDimAmount;
            return this;
        }

        public Builder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public Builder setNumberColor(int numberColor) {
            this.numberColor = numberColor;
            return this;
        }

        public Builder setNumFieldOffsetY(int numFieldOffsetY) {
            this.numFieldOffsetY = numFieldOffsetY;
            return this;
        }

        public Builder setNumberSize(int numberSize) {
            this.numberSize = numberSize;
            return this;
        }

        public Builder setNumFieldHeight(int numFieldHeight) {
            this.numFieldHeight = numFieldHeight;
            return this;
        }

        public Builder setNumFieldOffsetX(int numFieldOffsetX) {
            this.numFieldOffsetX = numFieldOffsetX;
            return this;
        }

        public Builder setLogBtnText(String logBtnText) {
            this.logBtnText = logBtnText;
            return this;
        }

        public Builder setLogBtnTextColor(int logBtnTextColor) {
            this.logBtnTextColor = logBtnTextColor;
            return this;
        }

        public Builder setLogBtnImgPath(Drawable logBtnImgPath) {
            this.logBtnImgPath = logBtnImgPath;
            return this;
        }

        public Builder setLogBtnTextSize(int logBtnTextSize) {
            this.logBtnTextSize = logBtnTextSize;
            return this;
        }

        public Builder setLogBtnHeight(int logBtnHeight) {
            this.logBtnHeight = logBtnHeight;
            return this;
        }

        public Builder setLogBtnOffsetY(int logBtnOffsetY) {
            this.logBtnOffsetY = logBtnOffsetY;
            return this;
        }

        public Builder setLogBtnTextBold(boolean logBtnTextBold) {
            this.logBtnTextBold = logBtnTextBold;
            return this;
        }

        public Builder setLogBtnWidth(int logBtnWidth) {
            this.logBtnWidth = logBtnWidth;
            return this;
        }

        public Builder setAppPrivacyOne(String appPrivacyOneName, String appPrivacyOneUrl) {
            this.appPrivacyOneName = appPrivacyOneName;
            this.appPrivacyOneUrl = appPrivacyOneUrl;
            return this;
        }

        public Builder setAppPrivacyColor(int appPrivacyBaseColor, int appPrivacyColor) {
            this.appPrivacyBaseColor = appPrivacyBaseColor;
            this.appPrivacyColor = appPrivacyColor;
            return this;
        }

        public Builder setPrivacyText(String privacyTextStart, String privacyTextAnd1, String privacyTextAnd2, String privacyTextAnd3, String privacyTextEnd) {
            this.privacyTextStart = privacyTextStart;
            this.privacyTextAnd1 = privacyTextAnd1;
            this.privacyTextAnd2 = privacyTextAnd2;
            this.privacyTextAnd3 = privacyTextAnd3;
            this.privacyTextEnd = privacyTextEnd;
            return this;
        }

        public Builder setPrivacyOffsetBottomY(int privacyOffsetBottomY) {
            this.privacyOffsetBottomY = privacyOffsetBottomY;
            return this;
        }

        public Builder setPrivacyState(boolean privacyState) {
            this.privacyState = privacyState;
            return this;
        }

        public Builder setUncheckedImgPath(Drawable uncheckedImgPath) {
            this.uncheckedImgPath = uncheckedImgPath;
            return this;
        }

        public Builder setCheckedImgPath(Drawable checkedImgPath) {
            this.checkedImgPath = checkedImgPath;
            return this;
        }

        public Builder setCheckBoxWH(int checkBoxWidth, int checkBoxHeight) {
            this.checkBoxWidth = checkBoxWidth;
            this.checkBoxHeight = checkBoxHeight;
            return this;
        }

        public Builder setPrivacyCustomToastText(String privacyCustomToastText) {
            this.privacyCustomToastText = privacyCustomToastText;
            return this;
        }

        public Builder setPrivacyOffsetGravityLeft(boolean privacyOffsetGravityLeft) {
            this.privacyOffsetGravityLeft = privacyOffsetGravityLeft;
            return this;
        }

        public Builder setPrivacyNameUnderline(boolean privacyNameUnderline) {
            this.privacyNameUnderline = privacyNameUnderline;
            return this;
        }

        public Builder setOperatorPrivacyAtLast(boolean operatorPrivacyAtLast) {
            this.operatorPrivacyAtLast = operatorPrivacyAtLast;
            return this;
        }

        public Builder setcheckBoxOffsetXY(int checkBoxOffsetX, int checkBoxOffsetY) {
            this.checkBoxOffsetX = checkBoxOffsetX;
            this.checkBoxOffsetY = checkBoxOffsetY;
            return this;
        }

        public Builder setCheckBoxMargin(int checkBoxMarginLeft, int checkBoxMarginTop, int checkBoxMarginRight, int checkBoxMarginBottom) {
            this.checkBoxMarginLeft = checkBoxMarginLeft;
            this.checkBoxMarginTop = checkBoxMarginTop;
            this.checkBoxMarginRight = checkBoxMarginRight;
            this.checkBoxMarginBottom = checkBoxMarginBottom;
            return this;
        }

        public Builder setPrivacyTextSize(int privacyTextSize) {
            this.privacyTextSize = privacyTextSize;
            return this;
        }

        public Builder setPrivacyOffsetX(int privacyOffsetX) {
            this.privacyOffsetX = privacyOffsetX;
            return this;
        }

        public Builder setSwitchAccHidden(boolean switchAccHidden) {
            this.switchAccHidden = switchAccHidden;
            return this;
        }

        public Builder setSwitchAccTextSize(int switchAccTextSize) {
            this.switchAccTextSize = switchAccTextSize;
            return this;
        }

        public Builder setSwitchAccTextColor(int switchAccTextColor) {
            this.switchAccTextColor = switchAccTextColor;
            return this;
        }

        public Builder setSwitchAccOffsetY(int switchAccOffsetY) {
            this.switchAccOffsetY = switchAccOffsetY;
            return this;
        }

        public Builder setShanYanSloganHidden(boolean shanYanSloganHidden) {
            this.shanYanSloganHidden = shanYanSloganHidden;
            return this;
        }

        public Builder setCheckBoxHidden(boolean checkBoxHidden) {
            this.checkBoxHidden = checkBoxHidden;
            return this;
        }

        /** Adds view to the login page; listener (may be null) is told about clicks on it. */
        public Builder addCustomView(View view, boolean isFinish, boolean type, ShanYanCustomInterface listener) {
            customViews.add(new CustomView(view, isFinish, type, listener));
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}

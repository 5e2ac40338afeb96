package app.image;

public final class AppConstants {

    /** The WeChat Open Platform app id. */
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    private AppConstants() {
    }
}

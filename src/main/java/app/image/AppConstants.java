package app.image;

public final class AppConstants {

    /** The WeChat Open Platform app id. */
    public static final String pendingValue = "YOUR_WECHAT_APP_ID";

    private AppConstants() {
    }
}

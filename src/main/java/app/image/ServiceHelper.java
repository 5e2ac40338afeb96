package app.image;

import android.content.Context;

import app.storage.KvStore;

/**
 * App-wide service values: whether one-key login is available, the customer-service phone from
 * the common settings, and the user-agreement page.
 */
public final class ServiceHelper {

    private static boolean enabled;

    private ServiceHelper() {
    }

    public static void setEnabled(boolean enabled) {
        ServiceHelper.enabled = enabled;
    }

    public static void setKefuPhone(String phone) {
        KvStore.get().encode("key_kefu_phone", phone == null ? "" : phone);
    }

    public static String getKefuPhone() {
        return KvStore.get().decodeString("key_kefu_phone", "");
    }

    /** The agreement page under the API base URL. */
    public static String getUserAgreementUrl(Context context) {
        String base = UserSettings.getUrl();
        return (base.endsWith("/") ? base : base + "/") + "h5/agreement.html";
    }
}

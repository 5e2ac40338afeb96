/*
 * Static accessors over the MMKV store from KvStore.get(), holding user id, token, avatar,
 * channel, device id, URL, VIP and SVIP time left, and per-day counters keyed by date. Login state
 * is derived: an id of 0 or the token "123456" means logged out, and clearUser writes exactly
 * those values. The VIP and SVIP setters store both the seconds left and an end time in
 * milliseconds, and post an EventBus event only when the status flips.
 */
package app.image;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.yz.baselib.event.SVipStatusChangeEvent;
import com.yz.baselib.event.VipStatusChangeEvent;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;

import app.storage.KvStore;

public final class UserSettings {

    public static void setVipCoinVrLeft(int i) {
        KvStore.get().encode("key_end_vip_coin_vr_left", i);
    }


    /**
     * The key is today's date as yyyy-MM-dd with "jx" appended, so each day starts a fresh count
     * at 0 and this counter stays apart from the one in incrementDailyCount.
     */
    public static void incrementDailyJxCount() {
        String nowDateString = dateFormat.format(System.currentTimeMillis());
        final String targetDate = nowDateString + "jx";
        MMKV kv = KvStore.get();
        kv.encode(targetDate, kv.decodeInt(targetDate, 0) + 1);
    }

    public static void incrementDailyCount() {
        String nowDateString = dateFormat.format(System.currentTimeMillis());
        MMKV kv = KvStore.get();
        kv.encode(nowDateString, kv.decodeInt(nowDateString, 0) + 1);
    }


    /**
     * Counts 0 to 3 pass, so four increments are allowed per day; after the fourth the stored 4
     * makes this false.
     */
    public static boolean isDailyJxBelowLimit() {
        String nowDateString = dateFormat.format(System.currentTimeMillis());
        final String targetDate = nowDateString + "jx";
        return KvStore.get().decodeInt(targetDate, 0) <= 3;
    }

    public static boolean isDailyBelowLimit() {
        String nowDateString = dateFormat.format(System.currentTimeMillis());
        return KvStore.get().decodeInt(nowDateString, 0) <= 3;
    }

    /**
     * Initialized with the class, before any of the static methods above can use it.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static String getAvatar() {
        return KvStore.get().decodeString("key_avatar", "");
    }

    public static String getChannel() {
        return KvStore.get().decodeString("key_channel", "666df_1");
    }

    /**
     * 获取手机设备id
     */
    public static String getDeviceId() {
        return KvStore.get().decodeString("key_device_id", "");
    }

    public static boolean isAppInstalled() {
        return KvStore.get().decodeBool("key_if_app_install", false);
    }

    public static String cachedUrl = "";

    /**
     * The in-memory value set by setUrl wins; while it is empty, as after a fresh start, the
     * stored value is read.
     */
    public static String getUrl() {
        if (TextUtils.isEmpty(cachedUrl)) {
            return KvStore.get().decodeString("key_u1rl", "");
        } else {
            return cachedUrl;
        }
    }

    public static long getSvipDaysLeft() {
        long seconds = KvStore.get().decodeLong("key_svip_time_left", 0);
        // Gives whole days, plus one when the leftover holds at least two whole hours: 97200 s is
        // 1 day plus 10800 s (3 hours), so 2; 90000 s leaves 1 hour, so 1.
        long days = seconds / (60 * 60 * 24);
        return days + ((seconds - days * 60 * 60 * 24) / (60 * 60) > 1 ? 1 : 0);
    }

    public static String getToken() {
        return KvStore.get().decodeString("key_token", "123456");
    }

    public static long getUid() {
        return KvStore.get().decodeLong("key_uid", 0);
    }

    public static int getVipCoinVrLeft() {
        return KvStore.get().decodeInt("key_end_vip_coin_vr_left", 0);
    }

    public static boolean isLoggedIn() {
        return getUid() != 0 && !getToken().equals("123456");
    }

    /**
     * The stored seconds and the end time must both agree, so a positive seconds value with a past
     * end time reads as inactive.
     */
    public static boolean isSvipActive() {
        return KvStore.get().decodeLong("key_svip_time_left", 0) > 0
                && KvStore.get().decodeLong("key_end_svip_time_mills", 0) - System.currentTimeMillis() > 0;
    }

    public static boolean isVipActive() {
        return KvStore.get().decodeLong("key_vip_time_left", 0) > 0
                && KvStore.get().decodeLong("key_end_vip_time_mills", 0) - System.currentTimeMillis() > 0;
    }

    public static void clearUser() {
        setUid(0);
        setToken("123456");
    }

    public static void setAvatar(String s) {
        KvStore.get().encode("key_avatar", s);
    }


    public static void setChannel(String channel) {
        KvStore.get().encode("key_channel", channel);
    }

    /**
     * 保存手机设备id
     */
    public static void setDeviceId(String deviceId) {
        KvStore.get().encode("key_device_id", deviceId);
    }

    public static void setAppInstalled(boolean installed) {
        KvStore.get().encode("key_if_app_install", installed);
    }

    public static void setUrl(String url) {
        cachedUrl = url;
        KvStore.get().encode("key_u1rl", url);
    }

    public static void setSvipTimeLeft(long i) {
        // True only on a flip: stored at or below 0 and new above 0, or stored above 0 and new
        // exactly 0. So 0 to 3600 posts the event, while 100 to 50 does not.
        boolean has = (KvStore.get().decodeLong("key_svip_time_left", 0) <= 0 && i > 0) || (KvStore.get().decodeLong("key_svip_time_left", 0) > 0 && i == 0);
        KvStore.get().encode("key_svip_time_left", i);
        KvStore.get().encode("key_end_svip_time_mills", i * 1000 + System.currentTimeMillis());
        if (has) {
            EventBus.getDefault().post(new SVipStatusChangeEvent());
        }
    }

    public static void setToken(String s) {
        KvStore.get().encode("key_token", s);
    }

    public static void setUid(long i) {
        KvStore.get().encode("key_uid", i);
    }

    public static void setVipTimeLeft(long i) {
        boolean has = (KvStore.get().decodeLong("key_vip_time_left", 0) <= 0 && i > 0) || (KvStore.get().decodeLong("key_vip_time_left", 0) > 0 && i == 0);
        KvStore.get().encode("key_vip_time_left", i);
        KvStore.get().encode("key_end_vip_time_mills", i * 1000 + System.currentTimeMillis());
        if (has) {
            EventBus.getDefault().post(new VipStatusChangeEvent());
        }
    }
}

package util;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Sends WeChat payment and mini-program requests. The result of a payment comes back through
 * com.yz.dsp.wxapi.WXPayEntryActivity, which broadcasts it to the pay screens.
 */
public final class WechatPayHelper {

    /**
     * Set once by the Application; every request goes through it. Null until then.
     */
    public static IWXAPI api;

    private WechatPayHelper() {
    }

    /**
     * False when the api is not created yet or WeChat is missing from the device.
     */
    public static boolean isWechatInstalled(Context context) {
        return api != null && api.isWXAppInstalled();
    }

    /**
     * Opens WeChat's payment for an order booked on the server. The arguments are the fields of
     * the booking response, passed on as they are; does nothing without an api.
     */
    public static void pay(String appid, String partnerid, String prepayid, String noncestr,
                           String sign, String timestamp) {
        if (api == null) {
            return;
        }
        register(appid);
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        api.sendReq(req);
    }

    /**
     * Opens the released version of a mini program at path (the order to pay). appid is the
     * opening app's id, registered before the request; does nothing without an api.
     */
    public static void launchMiniProgram(String appid, String userName, String path) {
        if (api == null) {
            return;
        }
        register(appid);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    /**
     * Registers the app id with WeChat before a request; an empty id is skipped.
     */
    private static void register(String appid) {
        if (appid != null && appid.length() > 0) {
            api.registerApp(appid);
        }
    }
}

// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk; a vendor AAR, not
// served by any registry here), written from the app's callers, with only the members the app
// calls plus what those need internally.
package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.InitListener;

/**
 * One-key login needs the carrier's network service, which is not available here. init therefore
 * answers at once (synchronously, on the calling thread) through the listener with the failure
 * code INIT_UNAVAILABLE_CODE (not the success code 1022) and a message saying so.
 */
public class OneKeyLoginManager {
    /** The code init reports: a failure (success would be 1022). */
    public static final int INIT_UNAVAILABLE_CODE = 1023;
    public static final String INIT_UNAVAILABLE_MESSAGE =
            "one-key login is not available here (no carrier authentication service)";

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitListener listener) {
        if (listener != null) {
            listener.getInitStatus(INIT_UNAVAILABLE_CODE, INIT_UNAVAILABLE_MESSAGE);
        }
    }
}

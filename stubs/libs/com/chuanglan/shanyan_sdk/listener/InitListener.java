// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk; a vendor AAR, not
// served by any registry here), written from the app's callers, with only the members the app
// calls plus what those need internally.
package com.chuanglan.shanyan_sdk.listener;

/** Result of OneKeyLoginManager.init: code 1022 means success, anything else failure. */
public interface InitListener {
    void getInitStatus(int code, String result);
}

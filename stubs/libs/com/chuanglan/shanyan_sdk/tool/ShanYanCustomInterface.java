// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk; a vendor AAR, not
// served by any registry here), written from the app's callers, with only the members the app
// calls plus what those need internally.
package com.chuanglan.shanyan_sdk.tool;

import android.content.Context;
import android.view.View;

/** Click callback for a view added to the login page with ShanYanUIConfig.Builder.addCustomView. */
public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}

// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer; not served by any registry here),
// written from the app's callers, with only the members the app calls or overrides plus what
// those need internally.
package com.shuyu.gsyvideoplayer.listener;

import android.graphics.Bitmap;

/** Receives a captured frame (null when none could be taken). */
public interface GSYVideoShotListener {
    void getBitmap(Bitmap bitmap);
}

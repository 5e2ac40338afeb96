// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer; not served by any registry here),
// written from the app's callers, with only the members the app calls or overrides plus what
// those need internally.
package com.shuyu.gsyvideoplayer.listener;

import java.io.File;

/** Told whether a captured frame was written to file. */
public interface GSYVideoShotSaveListener {
    void result(boolean success, File file);
}

// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer; not served by any registry here),
// written from the app's callers, with only the members the app calls or overrides plus what
// those need internally.
package com.shuyu.gsyvideoplayer.utils;

/**
 * Process-wide display settings.
 * Show type: 0 = default (the render view fills its container), anything else = the render view
 * wraps its content. Render type: 0 = TextureView (default), 1 = SurfaceView, 2 = GLSurfaceView.
 */
public class GSYVideoType {
    private static int sShowType = 0;
    private static int sRenderType = 0;

    private GSYVideoType() {
    }

    public static int getShowType() {
        return sShowType;
    }

    public static void setShowType(int showType) {
        sShowType = showType;
    }

    public static int getRenderType() {
        return sRenderType;
    }

    public static void setRenderType(int renderType) {
        sRenderType = renderType;
    }
}

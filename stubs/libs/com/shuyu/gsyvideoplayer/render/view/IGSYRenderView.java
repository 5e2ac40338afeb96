// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer; not served by any registry here),
// written from the app's callers, with only the members the app calls or overrides plus what
// those need internally.
package com.shuyu.gsyvideoplayer.render.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotSaveListener;
import com.shuyu.gsyvideoplayer.render.glrender.GSYVideoGLViewBaseRender;

import java.io.File;

/**
 * A view a video is drawn into (TextureView, SurfaceView or GLSurfaceView based). Methods that
 * only mean something for one kind (GL renderer, effect, MVP matrix, render mode; transform
 * matrix for TextureView) are ignored by the others.
 */
public interface IGSYRenderView {
    View getRenderView();

    /** A snapshot of the current frame in RGB_565, or null when none is available. */
    Bitmap initCover();

    /** A snapshot of the current frame in ARGB_8888, or null when none is available. */
    Bitmap initCoverHigh();

    void taskShotPic(GSYVideoShotListener gsyVideoShotListener, boolean shotHigh);

    void saveFrame(File file, boolean high, GSYVideoShotSaveListener gsyVideoShotSaveListener);

    void onRenderResume();

    void onRenderPause();

    void releaseRenderAll();

    void setRenderMode(int mode);

    void setRenderTransform(Matrix transform);

    void setGLRenderer(GSYVideoGLViewBaseRender renderer);

    void setGLMVPMatrix(float[] matrixGL);

    void setGLEffectFilter(GSYVideoGLView.ShaderInterface effectFilter);
}

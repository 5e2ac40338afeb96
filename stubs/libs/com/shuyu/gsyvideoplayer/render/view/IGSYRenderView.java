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
import java.io.FileOutputStream;
import java.io.OutputStream;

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

    default void taskShotPic(GSYVideoShotListener gsyVideoShotListener, boolean shotHigh) {
        if (gsyVideoShotListener != null) {
            gsyVideoShotListener.getBitmap(shotHigh ? initCoverHigh() : initCover());
        }
    }

    default void saveFrame(File file, boolean high, GSYVideoShotSaveListener gsyVideoShotSaveListener) {
        writeFrame(high ? initCoverHigh() : initCover(), file, gsyVideoShotSaveListener);
    }

    default void onRenderResume() {
    }

    default void onRenderPause() {
    }

    default void releaseRenderAll() {
    }

    default void setRenderMode(int mode) {
    }

    default void setRenderTransform(Matrix transform) {
    }

    default void setGLRenderer(GSYVideoGLViewBaseRender renderer) {
    }

    default void setGLMVPMatrix(float[] matrixGL) {
    }

    default void setGLEffectFilter(GSYVideoGLView.ShaderInterface effectFilter) {
    }

    /** A blank frame of the view's size, or null before it is laid out. */
    static Bitmap blankFrame(View view, Bitmap.Config config) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        return Bitmap.createBitmap(view.getWidth(), view.getHeight(), config);
    }

    /** Writes bitmap as PNG to file and reports the outcome. */
    static void writeFrame(Bitmap bitmap, File file, GSYVideoShotSaveListener listener) {
        boolean ok = false;
        if (bitmap != null && file != null) {
            try (OutputStream out = new FileOutputStream(file)) {
                ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                ok = false;
            }
        }
        if (listener != null) {
            listener.result(ok, file);
        }
    }
}

/*
 * Holds one render view picked from the global GSYVideoType render type and forwards sizing,
 * rotation, GL settings, lifecycle and screenshot calls to it. init fills the renderer field and
 * has to run before the rest; until then most methods do nothing or return 0 or null. The static
 * helpers stand apart: they size a view from the global show type and centre it inside a
 * RelativeLayout or FrameLayout.
 */
package app.video.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.shuyu.gsyvideoplayer.render.glrender.GSYVideoGLViewBaseRender;
import com.shuyu.gsyvideoplayer.render.view.GSYSurfaceView;
import com.shuyu.gsyvideoplayer.render.view.GSYTextureView;
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;
import com.shuyu.gsyvideoplayer.render.view.IGSYRenderView;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotSaveListener;

import java.io.File;

import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;

public class VideoRenderController {

    /**
     * Set by init, or directly since it is public; every instance method reads it, and null means
     * no render view has been created yet.
     */
    public IGSYRenderView renderer;

    // Wraps content for any show type other than the default one, otherwise fills the parent
    public static int getLayoutSizeFlag() {
        boolean isSmall = GSYVideoType.getShowType() != 0;
        return (isSmall) ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Width and height both take the getLayoutSizeFlag value, so show type 0 gives a view that
     * fills the parent in both directions.
     */
    public static void addCenteredView(ViewGroup target, View itemView) {
        int layoutSizeFlag = getLayoutSizeFlag();
        // Each parent type needs its own LayoutParams subclass: a RelativeLayout centres by rule,
        // a FrameLayout by gravity.
        if (target instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layoutSizeFlag, layoutSizeFlag);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            target.addView(itemView, params);
        } else if (target instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(layoutSizeFlag, layoutSizeFlag);
            params.gravity = Gravity.CENTER;
            target.addView(itemView, params);
        }
    }

    public void init(Context context, ViewGroup layout, int rotate, IGSYSurfaceListener gsyVideoPlayer, MeasureHelper.MeasureFormVideoParamsListener listener, GSYVideoGLView.ShaderInterface effectFilter, float[] mvpMatrix, GSYVideoGLViewBaseRender glRenderer, int glRotate) {
        // Render type 1 selects a SurfaceView and 2 a GL view, the only branch that uses
        // effectFilter, mvpMatrix, glRenderer and glRotate; any other value, 0 included, falls
        // through to the TextureView.
        if (GSYVideoType.getRenderType() == 1) {
            renderer = GSYSurfaceView.addSurfaceView(context, layout, rotate, gsyVideoPlayer, listener);
        } else if (GSYVideoType.getRenderType() == 2) {
            renderer = GSYVideoGLView.addGLView(context, layout, rotate, gsyVideoPlayer, listener, effectFilter, mvpMatrix, glRenderer, glRotate);
        } else {
            renderer = GSYTextureView.addTextureView(context, layout, rotate, gsyVideoPlayer, listener);
        }
    }

    /**
     * Reports 0 instead of failing when init has not run; getRenderWidth does the same for the
     * width.
     */
    public int getRenderHeight() {
        return renderer != null ? renderer.getRenderView().getHeight() : 0;
    }

    /**
     * Needs init to have run, because renderer is dereferenced here with no null check;
     * getRenderRotation has the same precondition.
     */
    public ViewGroup.LayoutParams getRenderLayoutParams() {
        return renderer.getRenderView().getLayoutParams();
    }

    public float getRenderRotation() {
        return renderer.getRenderView().getRotation();
    }

    public View getRenderView() {
        return renderer != null ? renderer.getRenderView() : null;
    }

    public int getRenderWidth() {
        return renderer != null ? renderer.getRenderView().getWidth() : 0;
    }

    /**
     * Both capture methods return null before init; otherwise this one delegates to initCover and
     * captureFrame delegates to initCoverHigh.
     */
    public Bitmap captureBitmap() {
        return renderer != null ? renderer.initCover() : null;
    }

    public Bitmap captureFrame() {
        return renderer != null ? renderer.initCoverHigh() : null;
    }

    public void invalidate() {
        if (renderer != null) {
            renderer.getRenderView().invalidate();
        }
    }

    public void onResume() {
        if (renderer != null) {
            renderer.onRenderResume();
        }
    }

    public void onPause() {
        if (renderer != null) {
            renderer.onRenderPause();
        }
    }

    /**
     * Releases the renderer's resources but keeps the field set, so later calls still reach the
     * released renderer rather than the null checks.
     */
    public void  onDestroy() {
        if (renderer != null) {
            renderer.releaseRenderAll();
        }
    }

    public void requestLayout() {
        if (renderer != null) {
            renderer.getRenderView().requestLayout();
        }
    }


    /**
     * Shorthand for the three-argument form with high set to false.
     */
    public void saveFrame(File file, GSYVideoShotSaveListener listener) {
        saveFrame(file, false, listener);
    }

    /**
     * Before init this does nothing, so this code never hands the listener to a renderer and never
     * invokes it.
     */
    public void saveFrame(File file, boolean high, GSYVideoShotSaveListener listener) {
        if (renderer != null) {
            renderer.saveFrame(file, high, listener);
        }
    }

    public void setEffectFilter(GSYVideoGLView.ShaderInterface effectFilter) {
        if (renderer != null) {
            renderer.setGLEffectFilter(effectFilter);
        }
    }

    public void setRenderMode(int renderMode) {
        if (renderer != null) {
            renderer.setRenderMode(renderMode);
        }
    }

    public void setGLRenderer(GSYVideoGLViewBaseRender glRenderer) {
        if (renderer != null) {
            renderer.setGLRenderer(glRenderer);
        }
    }

    public void setRenderLayoutParams(ViewGroup.LayoutParams layoutParams) {
        if (renderer != null) {
            renderer.getRenderView().setLayoutParams(layoutParams);
        }
    }

    public void setMvpMatrix(float[] matrix) {
        if (renderer != null) {
            renderer.setGLMVPMatrix(matrix);
        }
    }

    public void setRenderRotation(float rotate) {
        if (renderer != null) {
            renderer.getRenderView().setRotation(rotate);
        }
    }

    public void setRenderTransform(Matrix matrix) {
        if (renderer != null) {
            renderer.setRenderTransform(matrix);
        }
    }

    /**
     * Passes isMediaCodec as false; the listener goes to taskShotPic, and nothing happens before
     * init.
     */
    public void setListener(GSYVideoShotListener listener) {
        setListener(listener, false);
    }

    public void setListener(GSYVideoShotListener listener, boolean isMediaCodec) {
        if (renderer != null) {
            renderer.taskShotPic(listener, isMediaCodec);
        }
    }
}

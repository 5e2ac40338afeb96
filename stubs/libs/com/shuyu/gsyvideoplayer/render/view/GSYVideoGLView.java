// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer; not served by any registry here),
// written from the app's callers, with only the members the app calls or overrides plus what
// those need internally.
package com.shuyu.gsyvideoplayer.render.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.render.glrender.GSYVideoGLViewBaseRender;
import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;


/**
 * GLSurfaceView render view. It draws only with a GSYVideoGLViewBaseRender given to it (none is
 * built in); without one it is an empty surface and starts no GL thread. GL pixels are not read
 * back here, so snapshots are blank bitmaps of the view's size.
 */
public class GSYVideoGLView extends GLSurfaceView implements IGSYRenderView {

    /** A fragment shader effect applied by the renderer. */
    public interface ShaderInterface {
        String getShader(GLSurfaceView glSurfaceView);
    }

    private IGSYSurfaceListener mSurfaceListener;
    private MeasureHelper mMeasureHelper;
    private GSYVideoGLViewBaseRender mRenderer;
    private ShaderInterface mEffect;
    private float[] mMVPMatrix;
    private int mRenderMode = RENDERMODE_WHEN_DIRTY;

    public GSYVideoGLView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
    }

    /**
     * Creates a GL render view, rotated by rotate degrees, and adds it centred to container.
     * customRender may be null (then nothing is drawn); renderMode is a GLSurfaceView render mode.
     */
    public static GSYVideoGLView addGLView(Context context, ViewGroup textureViewContainer, int rotate,
                                           IGSYSurfaceListener gsySurfaceListener,
                                           MeasureHelper.MeasureFormVideoParamsListener videoParamsListener,
                                           ShaderInterface effect, float[] transform,
                                           GSYVideoGLViewBaseRender customRender, int renderMode) {
        if (textureViewContainer.getChildCount() > 0) {
            textureViewContainer.removeAllViews();
        }
        GSYVideoGLView view = new GSYVideoGLView(context);
        view.mSurfaceListener = gsySurfaceListener;
        view.mMeasureHelper = new MeasureHelper(view, videoParamsListener);
        view.mEffect = effect;
        view.mMVPMatrix = transform;
        view.mRenderMode = renderMode;
        view.setRotation(rotate);
        if (customRender != null) {
            view.setGLRenderer(customRender);
        }
        GSYTextureView.addToParent(textureViewContainer, view);
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMeasureHelper == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mMeasureHelper.prepareMeasure(widthMeasureSpec, heightMeasureSpec, (int) getRotation());
        setMeasuredDimension(mMeasureHelper.getMeasuredWidth(), mMeasureHelper.getMeasuredHeight());
    }

    // GLSurfaceView's own surface callbacks need a renderer (they drive its GL thread).
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mRenderer != null) {
            super.surfaceCreated(holder);
        } else if (mSurfaceListener != null) {
            mSurfaceListener.onSurfaceAvailable(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (mRenderer != null) {
            super.surfaceChanged(holder, format, w, h);
        }
        if (mSurfaceListener != null) {
            mSurfaceListener.onSurfaceSizeChanged(holder.getSurface(), w, h);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mRenderer != null) {
            super.surfaceDestroyed(holder);
        }
        if (mSurfaceListener != null) {
            mSurfaceListener.onSurfaceDestroyed(holder.getSurface());
        }
    }

    @Override
    public void onResume() {
        if (mRenderer != null) {
            super.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mRenderer != null) {
            super.onPause();
        }
    }

    @Override
    public View getRenderView() {
        return this;
    }

    @Override
    public Bitmap initCover() {
        return IGSYRenderView.blankFrame(this, Bitmap.Config.RGB_565);
    }

    @Override
    public Bitmap initCoverHigh() {
        return IGSYRenderView.blankFrame(this, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void onRenderResume() {
        onResume();
    }

    @Override
    public void onRenderPause() {
        onPause();
    }

    @Override
    public void releaseRenderAll() {
        mRenderer = null;
    }

    @Override
    public void setRenderMode(int mode) {
        mRenderMode = mode;
        if (mRenderer != null) {
            super.setRenderMode(mode);
        }
    }

    /** Installs renderer (only once: a GLSurfaceView accepts one renderer in its life). */
    @Override
    public void setGLRenderer(GSYVideoGLViewBaseRender renderer) {
        if (renderer == null || mRenderer != null) {
            return;
        }
        mRenderer = renderer;
        renderer.setGSYSurfaceListener(mSurfaceListener);
        renderer.setMVPMatrix(mMVPMatrix);
        renderer.setEffect(mEffect);
        setRenderer(renderer);
        super.setRenderMode(mRenderMode);
    }

    @Override
    public void setGLMVPMatrix(float[] matrixGL) {
        mMVPMatrix = matrixGL;
        if (mRenderer != null) {
            mRenderer.setMVPMatrix(matrixGL);
        }
    }

    @Override
    public void setGLEffectFilter(ShaderInterface effectFilter) {
        mEffect = effectFilter;
        if (mRenderer != null) {
            mRenderer.setEffect(effectFilter);
        }
    }
}

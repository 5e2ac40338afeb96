// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer; not served by any registry here),
// written from the app's callers, with only the members the app calls or overrides plus what
// those need internally.
package com.shuyu.gsyvideoplayer.render.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;


/** TextureView render view: its SurfaceTexture is handed to the surface listener. */
public class GSYTextureView extends TextureView implements TextureView.SurfaceTextureListener, IGSYRenderView {
    private IGSYSurfaceListener mSurfaceListener;
    private MeasureHelper mMeasureHelper;
    private Surface mSurface;

    public GSYTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
        // no frame is ever decoded: the player's black background shows through
        setOpaque(false);
    }

    /** Creates a texture render view, rotated by rotate degrees, and adds it centred to container. */
    public static GSYTextureView addTextureView(Context context, ViewGroup textureViewContainer, int rotate,
                                                IGSYSurfaceListener gsySurfaceListener,
                                                MeasureHelper.MeasureFormVideoParamsListener videoParamsListener) {
        if (textureViewContainer.getChildCount() > 0) {
            textureViewContainer.removeAllViews();
        }
        GSYTextureView view = new GSYTextureView(context);
        view.mSurfaceListener = gsySurfaceListener;
        view.mMeasureHelper = new MeasureHelper(view, videoParamsListener);
        view.setRotation(rotate);
        addToParent(textureViewContainer, view);
        return view;
    }

    /** Adds view centred: MATCH_PARENT with show type 0, else WRAP_CONTENT. */
    static void addToParent(ViewGroup parent, View view) {
        int size = GSYVideoType.getShowType() != 0
                ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            parent.addView(view, lp);
        } else if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
            lp.gravity = Gravity.CENTER;
            parent.addView(view, lp);
        } else {
            parent.addView(view, new ViewGroup.LayoutParams(size, size));
        }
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

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        if (mSurfaceListener != null) {
            mSurfaceListener.onSurfaceAvailable(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        if (mSurfaceListener != null) {
            mSurfaceListener.onSurfaceSizeChanged(mSurface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        boolean release = mSurfaceListener == null || mSurfaceListener.onSurfaceDestroyed(mSurface);
        mSurface = null;
        return release;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        if (mSurfaceListener != null) {
            mSurfaceListener.onSurfaceUpdated(mSurface);
        }
    }

    @Override
    public View getRenderView() {
        return this;
    }

    private Bitmap snapshot(Bitmap.Config config) {
        if (!isAvailable() || getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        return getBitmap(Bitmap.createBitmap(getWidth(), getHeight(), config));
    }

    @Override
    public Bitmap initCover() {
        return snapshot(Bitmap.Config.RGB_565);
    }

    @Override
    public Bitmap initCoverHigh() {
        return snapshot(Bitmap.Config.ARGB_8888);
    }

    @Override
    public void releaseRenderAll() {
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    @Override
    public void setRenderTransform(Matrix transform) {
        setTransform(transform);
    }
}

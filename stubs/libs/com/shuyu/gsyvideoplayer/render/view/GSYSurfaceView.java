// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer; not served by any registry here),
// written from the app's callers, with only the members the app calls or overrides plus what
// those need internally.
package com.shuyu.gsyvideoplayer.render.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;


/**
 * SurfaceView render view: its holder's surface is handed to the surface listener. A SurfaceView's
 * pixels cannot be read back in-process, so snapshots are blank bitmaps of the view's size.
 */
public class GSYSurfaceView extends SurfaceView implements SurfaceHolder.Callback, IGSYRenderView {
    private IGSYSurfaceListener mSurfaceListener;
    private MeasureHelper mMeasureHelper;

    public GSYSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    /** Creates a surface render view, rotated by rotate degrees, and adds it centred to container. */
    public static GSYSurfaceView addSurfaceView(Context context, ViewGroup textureViewContainer, int rotate,
                                                IGSYSurfaceListener gsySurfaceListener,
                                                MeasureHelper.MeasureFormVideoParamsListener videoParamsListener) {
        if (textureViewContainer.getChildCount() > 0) {
            textureViewContainer.removeAllViews();
        }
        GSYSurfaceView view = new GSYSurfaceView(context);
        view.mSurfaceListener = gsySurfaceListener;
        view.mMeasureHelper = new MeasureHelper(view, videoParamsListener);
        view.setRotation(rotate);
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

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mSurfaceListener != null) {
            mSurfaceListener.onSurfaceAvailable(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mSurfaceListener != null) {
            mSurfaceListener.onSurfaceSizeChanged(holder.getSurface(), width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mSurfaceListener != null) {
            mSurfaceListener.onSurfaceDestroyed(holder.getSurface());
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
}

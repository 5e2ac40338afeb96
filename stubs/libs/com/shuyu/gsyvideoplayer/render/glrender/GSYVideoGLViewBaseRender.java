// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer; not served by any registry here),
// written from the app's callers, with only the members the app calls or overrides plus what
// those need internally.
package com.shuyu.gsyvideoplayer.render.glrender;

import android.opengl.GLSurfaceView;

import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;
import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;

/**
 * Base of the renderers a GSYVideoGLView draws with. The GL view hands it the surface listener,
 * the MVP matrix and the shader effect it was given; drawing is the subclass's.
 */
public abstract class GSYVideoGLViewBaseRender implements GLSurfaceView.Renderer {
    protected IGSYSurfaceListener mGSYSurfaceListener;
    protected float[] mMVPMatrix;
    protected GSYVideoGLView.ShaderInterface mEffect;

    public void setGSYSurfaceListener(IGSYSurfaceListener surfaceListener) {
        mGSYSurfaceListener = surfaceListener;
    }

    public void setMVPMatrix(float[] matrix) {
        mMVPMatrix = matrix;
    }

    public void setEffect(GSYVideoGLView.ShaderInterface effect) {
        mEffect = effect;
    }
}

/*
 * Shows one image in a zoomable PhotoView inside a BaseLazyFragment. newInstance stores the URL in
 * the arguments, and initViews reads it back, tints and shows the progress bar, sends taps to the
 * host activity and starts the image load. The load listener hides the progress bar whether the
 * image arrives or fails.
 */
package com.yz.dsp.fragment;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.yz.dsp.R;
import com.yz.dsp.activity.AlbumDetailAct;

import app.image.BaseLazyFragment;
import app.image.ImageLoader;

public class AlbumDetailFg extends BaseLazyFragment {

    public String imageUrl;
    @BindView(R.id.iv_img)
    public PhotoView ivImg;
    @BindView(R.id.clp)
    public ContentLoadingProgressBar clp;

    /**
     * Create the fragment through this factory, because initViews reads the url back from the
     * arguments under this same key.
     */
    public static AlbumDetailFg newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        AlbumDetailFg fragment = new AlbumDetailFg();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_album_detail;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        imageUrl = getArguments().getString("url");
        // MULTIPLY blends the indeterminate drawable with the primary color, so the spinner takes
        // that tint.
        clp.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        clp.setVisibility(View.VISIBLE);
        ivImg.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // The cast requires the host to be AlbumDetailAct; the check skips the call while
                // the activity is detached or finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ((AlbumDetailAct) getActivity()).toggleDescription();
                }
            }
        });
        Log.e("main", "--------"+imageUrl);
        ImageLoader.withSupportFragment(this).load(imageUrl).listener(new RequestListener<Drawable>() {

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The binding's unbind sets clp to null, and the load can end after that happens,
                // so the null check is needed.
                if (clp != null) {
                    clp.setVisibility(View.GONE);
                }
                // Returning false lets Glide go on to set the drawable on ivImg; returning true
                // would leave the target untouched.
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (clp != null) {
                    clp.setVisibility(View.GONE);
                }
                return false;
            }
        }).into(ivImg);
    }

}

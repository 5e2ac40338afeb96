/*
 * Binds the two views that AlbumDetailFg uses and clears them again. The constructor looks up each
 * view by id in the source view and assigns it, and unbind sets both fields back to null.
 */
package com.yz.dsp.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.yz.dsp.R;

public class AlbumDetailFg_ViewBinding implements Unbinder {
  public AlbumDetailFg target;

  @UiThread
  public AlbumDetailFg_ViewBinding(AlbumDetailFg target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", PhotoView.class);
    target.clp = Utils.findRequiredViewAsType(source, R.id.clp, "field 'clp'", ContentLoadingProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumDetailFg target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.clp = null;
  }
}

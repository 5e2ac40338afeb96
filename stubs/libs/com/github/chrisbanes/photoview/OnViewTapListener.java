// Stand-in for PhotoView (com.github.chrisbanes.photoview),
// which is not served by any registry here. Written from the app's callers, with only the
// members the app calls or overrides plus what those need internally.
package com.github.chrisbanes.photoview;

import android.view.View;

/** A tap on the PhotoView; x and y are in the view's coordinates. */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}

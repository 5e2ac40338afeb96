/*
 * Fills XsCatalogAct's three view fields from a root view and routes back-button clicks to
 * onViewClicked through a debouncing listener. unbind clears the fields and removes the listener.
 * It may run only once, because it nulls activity and a second call then throws
 * IllegalStateException.
 */
package com.yz.dsp.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.dsp.R;

public class XsCatalogAct_ViewBinding implements Unbinder {
    public XsCatalogAct activity;
    /**
     * Kept only so unbind can remove the click listener from the back view.
     */
    public View backButtonView;

    @UiThread
    public XsCatalogAct_ViewBinding(XsCatalogAct activity) {
        // Uses the window's decor view as the root, so the ids must exist in the activity's whole
        // window.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public XsCatalogAct_ViewBinding(final XsCatalogAct activity, View view) {
        this.activity = activity;
        activity.viewStatus = Utils.findRequiredView(view, R.id.view_status, "field 'viewStatus'");
        activity.rvData = Utils.findRequiredViewAsType(view, R.id.rv_data, "field 'rvData'", RecyclerView.class);
        activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The back view gets only a listener and fills no field, so failing to find it names the
        // method in the error.
        View backView = Utils.findRequiredView(view, R.id.iv_back, "method 'onViewClicked'");
        this.backButtonView = backView;
        // The debouncing listener ignores a tap that follows another too closely, so onViewClicked
        // runs once per burst of taps.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        XsCatalogAct activity = this.activity;
        // Reached on a repeated unbind, after activity was already set to null.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            activity.viewStatus = null;
            activity.rvData = null;
            activity.tvTitle = null;
            this.backButtonView.setOnClickListener(null);
            this.backButtonView = null;
        }
    }
}

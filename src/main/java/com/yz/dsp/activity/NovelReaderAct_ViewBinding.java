/*
 * Connects NovelReaderAct to its layout. The constructor looks up the status bar view, chapter
 * text and scroll view into the activity's fields, and it hooks the previous, next and contents
 * buttons to clickView. It keeps those three buttons so that unbind can detach their listeners.
 * unbind reverses every assignment and can run only once.
 */
package com.yz.dsp.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.dsp.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class NovelReaderAct_ViewBinding implements Unbinder {
    public NovelReaderAct target;

    public View viewTvPrev;
    public View viewTvNext;
    public View viewTvContents;

    @UiThread
    public NovelReaderAct_ViewBinding(NovelReaderAct target) {
        // Without an explicit root, lookups search the activity window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NovelReaderAct_ViewBinding(final NovelReaderAct target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the quoted field or method when the id
        // is absent from the layout.
        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        target.pagedTv = Utils.findRequiredViewAsType(source, R.id.paged_tv, "field 'pagedTv'", TextView.class);
        target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.tv_prev, "method 'clickView'");
        viewTvPrev = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession, so one
        // tap cannot step two chapters.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'clickView'");
        viewTvNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_contents, "method 'clickView'");
        viewTvContents = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NovelReaderAct target = this.target;
        // Clearing target first makes a second unbind throw instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.viewStatus = null;
        target.pagedTv = null;
        target.scroll_view = null;
        // Detaching the listeners stops the buttons from calling clickView on an activity that has
        // been unbound.
        viewTvPrev.setOnClickListener(null);
        viewTvPrev = null;
        viewTvNext.setOnClickListener(null);
        viewTvNext = null;
        viewTvContents.setOnClickListener(null);
        viewTvContents = null;
    }
}

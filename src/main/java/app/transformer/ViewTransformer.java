/*
 * Subscribes a request on the io scheduler, observes it on the main thread and cuts it off when a
 * watched host goes away. hostGone builds that cut-off signal from the host's lifecycle or its
 * window attachment, and removes its watcher when the stream ends.
 */
package app.transformer;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import sc.ApiResult;

/**
 * Runs a request on the io scheduler, delivers its result on the main thread, and ends the
 * stream once its host is gone: an Activity or Fragment (any LifecycleOwner) that is destroyed,
 * or a View that is detached from its window.
 */
public class ViewTransformer<T> implements ObservableTransformer<ApiResult<T>, ApiResult<T>> {

    /**
     * Only a LifecycleOwner or a View is watched; anything else, null included, lets the stream
     * run to its own end.
     */
    private final Object host;

    public ViewTransformer(Object host) {
        this.host = host;
    }

    @Override
    public ObservableSource<ApiResult<T>> apply(Observable<ApiResult<T>> upstream) {
        // takeUntil comes last, so once the host signal fires, the upstream is disposed and the
        // downstream completes without a further item.
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(hostGone());
    }

    private Observable<Object> hostGone() {
        if (host instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) host).getLifecycle();
            return Observable.create(emitter -> {
                // An owner that is already destroyed signals at once, so the request ends as soon
                // as it starts and no observer is added.
                if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                    emitter.onNext(host);
                    return;
                }
                LifecycleEventObserver observer = (source, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        emitter.onNext(host);
                    }
                };
                lifecycle.addObserver(observer);
                // Removal is posted to the main thread because the stream may be disposed from the
                // io thread, while Lifecycle observers are changed on the main thread.
                emitter.setCancellable(() -> AndroidSchedulers.mainThread()
                        .scheduleDirect(() -> lifecycle.removeObserver(observer)));
            }).subscribeOn(AndroidSchedulers.mainThread());
        }
        if (host instanceof View) {
            View view = (View) host;
            return Observable.create(emitter -> {
                View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        emitter.onNext(view);
                    }
                };
                view.addOnAttachStateChangeListener(listener);
                emitter.setCancellable(() -> view.removeOnAttachStateChangeListener(listener));
            }).subscribeOn(AndroidSchedulers.mainThread());
        }
        // This never signals, so takeUntil never cuts the stream.
        return Observable.never();
    }
}

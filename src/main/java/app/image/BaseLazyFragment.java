/*
 * Tracks whether a tab page is really on screen by recomputing one flag whenever resume, pause,
 * the user-visible hint or the hidden state changes. It acts only when that flag flips. Three
 * private booleans make initData run once per instance and onReload only on later showings.
 * EventBus registration and the ButterKnife binding are tied to the view's lifetime.
 */
package app.image;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the tab pages. The layout is bound with ButterKnife, then initViews() runs, then
 * initData(): at once when isLoadOnStart(), otherwise when the page first becomes visible.
 * Each time the page becomes visible loadData() runs; onReload() runs when it is shown again
 * after having been hidden, and onVisibleChanged() on every change.
 */
public abstract class BaseLazyFragment extends Fragment {

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * Never reset, so a recreated view runs initViews again but not initData.
     */
    private boolean dataLoaded;
    /**
     * The last state reported to onVisibleChanged, which is reset when the view is destroyed so
     * the next view's first showing counts as a change.
     */
    private boolean visible;
    /**
     * This flag tells the first showing apart from later ones, so onReload is skipped the first
     * time.
     */
    private boolean shownBefore;

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    public boolean isLoadOnStart() {
        return false;
    }

    public boolean useEventBus() {
        return false;
    }

    public void loadData() {
    }

    public void onReload() {
    }

    public void onVisibleChanged(boolean visible) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus throws when the same subscriber is registered twice, so the isRegistered check
        // lets the method be called again safely.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews();
        // When isLoadOnStart is true, dataLoaded is set here so the first showing skips initData,
        // although loadData still runs then.
        if (isLoadOnStart()) {
            dataLoaded = true;
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    private void updateVisibility() {
        // setUserVisibleHint can arrive before the view exists, so requiring getView() keeps the
        // page invisible until all four conditions hold.
        boolean nowVisible = isResumed() && getUserVisibleHint() && !isHidden() && getView() != null;
        if (nowVisible == visible) {
            return;
        }
        visible = nowVisible;
        onVisibleChanged(nowVisible);
        // For example, on the first showing initData runs, then loadData runs with no onReload. On
        // every later showing dataLoaded and shownBefore are both true, so onReload runs and then
        // loadData.
        if (nowVisible) {
            if (!dataLoaded) {
                dataLoaded = true;
                initData();
            } else if (shownBefore) {
                onReload();
            }
            shownBefore = true;
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        visible = false;
        // This removes any registration made in onViewCreated. The check does not consult
        // useEventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}

package app.image;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Base of every presenter: holds its view. getContext() is the view itself when it is a Context
 * (an Activity), or the Fragment's Context.
 */
public class BasePresenter<V extends BaseView> implements Presenter<V> {

    private V view;

    public void attachView(V view) {
        setHost(view);
    }

    @Override
    public void setHost(V host) {
        this.view = host;
    }

    @Override
    public V getView() {
        return view;
    }

    @Override
    public void release() {
        view = null;
    }

    public Context getContext() {
        if (view instanceof Context) {
            return (Context) view;
        }
        if (view instanceof Fragment) {
            return ((Fragment) view).getContext();
        }
        return null;
    }
}

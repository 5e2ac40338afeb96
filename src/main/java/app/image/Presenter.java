package app.image;

/**
 * Holds one host of type T. getView returns the host given to setHost.
 */
public interface Presenter<T extends BaseView> {

    /**
     * 设置绑定的 View
     */
    void setHost(T host);

    /**
     * 获取绑定的 View
     */
    T getView();

    void release();
}

package app.image;

/**
 * Marks a view that a Presenter is bound to.
 */
public interface BaseView {
}

package app.image;

/**
 * Marks a view that a presenter (an ImageBinder) is bound to.
 */
public interface ImageHost {
}

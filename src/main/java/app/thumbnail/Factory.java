/*
 * Generic creation contract whose create may throw reflection-style checked exceptions.
 */
package app.thumbnail;

public interface Factory<T> {
    T create() throws IllegalAccessException, InstantiationException;
}

/*
 * Creates objects through Class.newInstance on the stored class, which needs an accessible
 * no-argument constructor or create throws.
 */
package app.thumbnail;

import androidx.annotation.NonNull;

public class ClassFactory<T> implements app.thumbnail.Factory<T> {
    public Class<? extends T> clazz;

    public ClassFactory(@NonNull Class<? extends T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T create() throws IllegalAccessException, InstantiationException {
        return clazz.newInstance();
    }
}

package property;

import android.util.Property;

/**
 * A Property of a float value that can be set without boxing. Subclasses write the value in
 * setValue; set unboxes into it.
 */
public abstract class FloatValueProperty<T> extends Property<T, Float> {

    public FloatValueProperty(String name) {
        super(Float.class, name);
    }

    /**
     * Writes value into object.
     */
    public abstract void setValue(T object, float value);

    /**
     * Final so every write reaches setValue; a null value throws NullPointerException.
     */
    @Override
    public final void set(T object, Float value) {
        setValue(object, value);
    }
}

package property;

import android.util.Property;

/**
 * A Property of an int value that can be set without boxing. Subclasses write the value in
 * setIntValue; set unboxes into it.
 */
public abstract class IntValueProperty<T> extends Property<T, Integer> {

    public IntValueProperty(String name) {
        super(Integer.class, name);
    }

    /**
     * Writes value into object.
     */
    public abstract void setIntValue(T object, int value);

    /**
     * Final so every write reaches setIntValue; a null value throws NullPointerException.
     */
    @Override
    public final void set(T object, Integer value) {
        setIntValue(object, value);
    }
}

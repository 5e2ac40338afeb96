/*
 * Base class for float properties that are created with a null name and report 0 until a subclass
 * overrides get.
 */
package app.anim;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import property.FloatValueProperty;

@SuppressLint("NewApi, Override")
public abstract class AbstractFloatProperty<T> extends FloatValueProperty<T> {

    public AbstractFloatProperty() {
        super(null);
    }

    @NonNull
    @Override
    public Float get(@NonNull T object) {
        return 0f;
    }

}

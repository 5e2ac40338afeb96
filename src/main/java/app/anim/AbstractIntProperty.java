/*
 * Base class for integer animation properties. Subclasses implement only setValue, and the final
 * set method unboxes the Integer into it. getProxy gives callers a property to animate with, and
 * on newer API levels that property passes writes through as a primitive int.
 */
package app.anim;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.util.Property;

import androidx.annotation.NonNull;
import property.IntValueProperty;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public abstract class AbstractIntProperty<T> extends Property<T, Integer> {

    public abstract void setValue(@NonNull T object, int value);

    public AbstractIntProperty() {
        // The property is created with a null name.
        super(Integer.class, null);
    }

    @NonNull
    @Override
    public Integer get(T object) {
        // Returns 0 unless a subclass overrides it, so any reader that takes a current value sees
        // 0.
        return 0;
    }

    @SuppressLint("NewApi")
    @NonNull
    public Property<T, Integer> getProxy() {
        // Above API 18 this returns an IntValueProperty wrapper whose get and setIntValue forward
        // to this object's get and setValue; on API 18 and below the property itself is returned.
        if (Build.VERSION.SDK_INT > 18) {
            return new IntValueProperty<T>(null) {

                @NonNull
                @Override
                public Integer get(@NonNull T object) {
                    return AbstractIntProperty.this.get(object);
                }

                @Override
                public void setIntValue(@NonNull T object, int value) {
                    AbstractIntProperty.this.setValue(object, value);
                }
            };
        }
        return this;
    }

    @Override
    public final void set(@NonNull T object, @NonNull Integer value) {
        setValue(object, value);
    }

}

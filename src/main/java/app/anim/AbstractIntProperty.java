package app.anim;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.util.Property;

import g.i0_2;
import property.IntValueProperty;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public abstract class AbstractIntProperty<T> extends Property<T, Integer> {

    /**
     * Both set and the proxy's setIntValue route here.
     */
    public abstract void setValue(@i0_2 T object, int value);

    public AbstractIntProperty() {
        super(Integer.class, null);
    }

    @i0_2
    @Override
    public Integer get(T object) {
        return 0;
    }

    @SuppressLint("NewApi")
    @i0_2
    public Property<T, Integer> getProxy() {
        // Above API 18 this returns a wrapper that forwards get and setIntValue to this; otherwise
        // it returns this itself.
        if (Build.VERSION.SDK_INT > 18) {
            return new IntValueProperty<T>(null) {

                @i0_2
                @Override
                public Integer get(@i0_2 T object) {
                    return AbstractIntProperty.this.get(object);
                }

                @Override
                public void setIntValue(@i0_2 T object, int value) {
                    AbstractIntProperty.this.setValue(object, value);
                }
            };
        }
        return this;
    }

    /**
     * Final so every write reaches setValue; unboxing a null value throws NullPointerException.
     */
    @Override
    public final void set(@i0_2 T object, @i0_2 Integer value) {
        setValue(object, value);
    }

}

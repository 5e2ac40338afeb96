package app.anim;

import android.annotation.SuppressLint;

import g.i0_2;
import property.FloatValueProperty;

@SuppressLint("NewApi, Override")
public abstract class AbstractFloatProperty<T> extends FloatValueProperty<T> {

    public AbstractFloatProperty() {
        super(null);
    }

    @i0_2
    @Override
    public Float get(@i0_2 T object) {
        // Always reports 0; subclasses override this when the value must be read back.
        return 0f;
    }

}

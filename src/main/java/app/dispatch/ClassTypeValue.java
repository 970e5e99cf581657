package app.dispatch;

import java.lang.reflect.Type;
import java.util.Collection;

/**
 * Wraps a Class as an rh.d_2 whose getType returns that class and whose getAnnotations always
 * returns ag.z_2.m.
 */
public final class ClassTypeValue extends UpdateState implements rh.d_2 {
    public final Class type;

    public ClassTypeValue(Class type) {
        this.type = type;
    }

    @Override
    public final Type getType() {
        return type;
    }

    @Override
    public final Collection getAnnotations() {
        return ag.z_2.m;
    }
}

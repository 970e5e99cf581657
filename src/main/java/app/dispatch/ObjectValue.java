package app.dispatch;

/**
 * Holds any Object value alongside its ai.e_2, both fixed at construction.
 */
public final class ObjectValue extends AnnotationSource implements rh.a_2 {
    public final Object value;

    public ObjectValue(ai.e_2 source, Object value) {
        super(source);
        this.value = value;
    }

}

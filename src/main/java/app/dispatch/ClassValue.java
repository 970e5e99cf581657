package app.dispatch;

/**
 * Holds a Class alongside the ai.e_2 kept by AnnotationSource, both fixed at construction.
 */
public final class ClassValue extends AnnotationSource implements rh.a_2 {
    public final Class classType;

    public ClassValue(ai.e_2 source, Class classType) {
        super(source);
        this.classType = classType;
    }
}

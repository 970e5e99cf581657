package app.dispatch;

/**
 * Holds an Enum constant alongside its ai.e_2, both fixed at construction.
 */
public final class EnumValue extends AnnotationSource implements rh.a_2 {
    public final Enum enumConstant;

    public EnumValue(ai.e_2 source, Enum enumConstant) {
        super(source);
        this.enumConstant = enumConstant;
    }
}

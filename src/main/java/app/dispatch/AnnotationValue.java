/*
 * Pairs an ai.e_2 with an Annotation instance; neither field changes after construction.
 */
package app.dispatch;

import java.lang.annotation.Annotation;

public final class AnnotationValue extends AnnotationSource implements rh.a_2 {
    public final Annotation annotation;

    public AnnotationValue(ai.e_2 source, Annotation annotation) {
        super(source);
        this.annotation = annotation;
    }
}

/*
 * Exposes the reflective AnnotatedElement behind an rh.b_2 value.
 */
package app.dispatch;

import java.lang.reflect.AnnotatedElement;

public interface AnnotatedElementHolder extends rh.b_2 {
    public AnnotatedElement getElement();
}

/*
 * Base for the rh.a_2 value holders, keeping the ai.e_2 each receives.
 */
package app.dispatch;

public abstract class AnnotationSource implements rh.a_2 {
    public final ai.e_2 source;

    public AnnotationSource(ai.e_2 source) {
        this.source = source;
    }
}

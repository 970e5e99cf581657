package app.dispatch;

/**
 * Declares getModifiers, which returns an implementing element's modifiers as an int.
 */
public interface Modifiable {
    public int getModifiers();
}

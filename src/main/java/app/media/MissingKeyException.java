/*
 * Unchecked IllegalStateException built with no arguments and the fixed message "keystore key
 * missing".
 */
package app.media;

public final class MissingKeyException extends IllegalStateException {
    public MissingKeyException() {
        super("keystore key missing");
    }
}

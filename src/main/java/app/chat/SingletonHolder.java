/*
 * Provides one shared, field-less instance through INSTANCE, created when the class is
 * initialized.
 */
package app.chat;

public final class SingletonHolder {
   public static final SingletonHolder INSTANCE = new SingletonHolder();
}

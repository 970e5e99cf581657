/*
 * Keeps one ComposableLambda wrapping CloseTextButtonContent, created once when the class is
 * initialized.
 */
package app.linkpreview;

import composable.ComposableLambda;

public abstract class ComposeLambdaHolder {
   public static final ComposableLambda cachedLambda;

   static {
      cachedLambda = new ComposableLambda(-1839292976, CloseTextButtonContent.INSTANCE, false);
   }
}

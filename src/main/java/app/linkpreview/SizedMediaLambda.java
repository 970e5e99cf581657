/*
 * Redraws a progress indicator by calling UiHelpers.ColoredProgressIndicator with the two captured
 * fractions, the long key and the modifier, on the Composer passed to invoke.
 */
package app.linkpreview;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.ui.Modifier;
import runtime.Composer;
import runtime.ComposerUtils;
import app.support.UiHelpers;

public final class SizedMediaLambda implements Function2 {
   public final Modifier modifier;
   public final float widthFraction;
   public final float heightFraction;
   public final long sizeKey;
   public final int changedFlags;
   public final int extraFlags;

   /**
    * Arguments arrive in the order width fraction, key, modifier, height fraction, which is the
    * order invoke forwards them in.
    */
   public SizedMediaLambda(float widthFraction, long sizeKey, Modifier modifier, float heightFraction, int changedFlags, int extraFlags) {
      this.widthFraction = widthFraction;
      this.sizeKey = sizeKey;
      this.modifier = modifier;
      this.heightFraction = heightFraction;
      this.changedFlags = changedFlags;
      this.extraFlags = extraFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      Composer composer = (Composer)composerArg;
      ((Number)changed).intValue();
      float widthFraction = this.widthFraction;
      long sizeKey = this.sizeKey;
      Modifier modifier = this.modifier;
      float heightFraction = this.heightFraction;
      int flags = this.changedFlags;
      int extraFlags = this.extraFlags;
      // Only changedFlags is given the low bit, so 0 becomes 1. extraFlags passes unchanged, and
      // the changed argument is not used.
      int updatedFlags = ComposerUtils.computeChangedFlags(flags | 1);
      UiHelpers.ColoredProgressIndicator(widthFraction, sizeKey, modifier, heightFraction, composer, updatedFlags, extraFlags);
      return Unit.INSTANCE;
   }
}

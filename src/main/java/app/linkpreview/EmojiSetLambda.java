/*
 * Re-invokes one of three emoji UI composables with captured arguments: case 0 draws an emoji
 * list, case 1 shows an action menu and case 2 draws an emoji set. Each constructor fixes its
 * caseIndex and stores its arguments in shared fields whose names do not describe what they hold
 * in every case. invoke casts the fields back in its own branch. In every branch, the values reach
 * the composable in the same order they were given to the constructor.
 */
package app.linkpreview;

import com.mirafen.data.remote.dto.EmojiSetDto;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlin.Unit;
import androidx.compose.ui.Modifier;
import runtime.Composer;
import runtime.ComposerUtils;
import app.util.AppUtils;
import app.settings.transition.DefaultIcon;

public final class EmojiSetLambda implements Function2 {
   public final Object content;
   public final Object emojiSet;
   public final Object thirdAction2;
   public final Function0 firstAction;
   public final Function1 secondAction;
   public final boolean isEnabled;
   public final Object secondAction2;
   public final Object thirdAction;
   public final Object fourthAction;
   /**
    * Set only by the constructors, to 0, 1 or 2. invoke treats any value other than 0 and 1 as
    * case 2.
    */
   public final int caseIndex;

   /**
    * Case 0 layout: emojiSet holds the item list and fourthAction the selected id. secondAction2
    * and thirdAction hold the other two lists, thirdAction2 holds a Function1 and content holds
    * the Modifier.
    */
   public EmojiSetLambda(List items, Long selectedId, List secondList, List thirdList, boolean isEnabled, Function0 firstAction, Function1 secondAction, Function1 thirdAction2, Modifier content, int changedFlags) {
      this.caseIndex = 0;
      this.emojiSet = items;
      this.fourthAction = selectedId;
      this.secondAction2 = secondList;
      this.thirdAction = thirdList;
      this.isEnabled = isEnabled;
      this.firstAction = firstAction;
      this.secondAction = secondAction;
      this.thirdAction2 = thirdAction2;
      this.content = content;
   }

   /**
    * Case 1 layout: eight callbacks. emojiSet, secondAction2, thirdAction, fourthAction,
    * thirdAction2 and content each hold a Function0, and secondAction is the only Function1.
    */
   public EmojiSetLambda(Function0 firstAction, Function0 emojiSet, Function0 secondAction2, Function0 thirdAction, Function0 fourthAction, Function0 thirdAction2, Function1 secondAction, Function0 content, boolean isEnabled, int changedFlags) {
      this.caseIndex = 1;
      this.firstAction = firstAction;
      this.emojiSet = emojiSet;
      this.secondAction2 = secondAction2;
      this.thirdAction = thirdAction;
      this.fourthAction = fourthAction;
      this.thirdAction2 = thirdAction2;
      this.secondAction = secondAction;
      this.content = content;
      this.isEnabled = isEnabled;
   }

   /**
    * Case 2 layout: emojiSet holds the EmojiSetDto. secondAction2 and thirdAction hold Function0
    * values, thirdAction2 and fourthAction hold Function1 values, and content holds a Function2.
    */
   public EmojiSetLambda(EmojiSetDto emojiSet, boolean isEnabled, Function0 firstAction, Function0 secondAction2, Function1 secondAction, Function1 thirdAction2, Function0 thirdAction, Function1 fourthAction, Function2 content, int changedFlags) {
      this.caseIndex = 2;
      this.emojiSet = emojiSet;
      this.isEnabled = isEnabled;
      this.firstAction = firstAction;
      this.secondAction2 = secondAction2;
      this.secondAction = secondAction;
      this.thirdAction2 = thirdAction2;
      this.thirdAction = thirdAction;
      this.fourthAction = fourthAction;
      this.content = content;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      switch (this.caseIndex) {
         case 0: {
            // If a constructor changes, the casts in its branch must change with it, because a
            // value in the wrong slot fails at the cast with ClassCastException.
            List items = (List)this.emojiSet;
            Long selectedId = (Long)this.fourthAction;
            List secondList = (List)this.secondAction2;
            List thirdList = (List)this.thirdAction;
            Function1 onSecondItem = (Function1)this.thirdAction2;
            Modifier modifier = (Modifier)this.content;
            Composer composer = (Composer)composerArg;
            ((Number)changed).intValue();
            // Cases 0 and 2 pass a constant 1 to computeChangedFlags rather than a captured mask.
            int flags = ComposerUtils.computeChangedFlags(1);
            EmojiPickerKt.drawEmojiList(items, selectedId, secondList, thirdList, this.isEnabled, this.firstAction, this.secondAction, onSecondItem, modifier, composer, flags);
            break;
         }
         case 1: {
            Function0 secondAction = (Function0)this.emojiSet;
            Function0 thirdAction = (Function0)this.secondAction2;
            Function0 fourthAction = (Function0)this.thirdAction;
            Function0 fifthAction = (Function0)this.fourthAction;
            Function0 sixthAction = (Function0)this.thirdAction2;
            Function0 lastAction = (Function0)this.content;
            Composer composer = (Composer)composerArg;
            ((Number)changed).intValue();
            // Case 1 also uses a fixed value in place of a captured mask.
            int flags = ComposerUtils.computeChangedFlags(221191);
            AppUtils.showActionMenu(this.firstAction, secondAction, thirdAction, fourthAction, fifthAction, sixthAction, this.secondAction, lastAction, this.isEnabled, composer, flags);
            break;
         }
         default: {
            EmojiSetDto set = (EmojiSetDto)this.emojiSet;
            Function0 onSecondClick = (Function0)this.secondAction2;
            Function1 onThirdClick = (Function1)this.thirdAction2;
            Function0 onFourthClick = (Function0)this.thirdAction;
            Function1 onFifthClick = (Function1)this.fourthAction;
            Function2 setContent = (Function2)this.content;
            Composer composer = (Composer)composerArg;
            ((Number)changed).intValue();
            int flags = ComposerUtils.computeChangedFlags(1);
            DefaultIcon.drawEmojiSet(set, this.isEnabled, this.firstAction, onSecondClick, this.secondAction, onThirdClick, onFourthClick, onFifthClick, setContent, composer, flags);
            break;
         }
      }
      return Unit.INSTANCE;
   }
}

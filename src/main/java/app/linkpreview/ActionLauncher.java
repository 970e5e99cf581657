/*
 * Runs one of three UI actions when invoked, chosen by caseIndex. Case 0 starts a media-save job
 * on a coroutine scope. Case 1 reads four Compose states, hands their values to a submit callback
 * and then calls a completion callback. Any other index hides a dialog, raises a progress flag and
 * starts a background task. The six Object slots hold different types in each case, so each cast
 * in invoke must match how that slot was filled.
 */
package app.linkpreview;

import androidx.lifecycle.BackgroundTaskLambda;
import app.chat.ui3.MediaSaver;
import app.chat.ui3.MediaSaver2;
import app.chat2.ToastController;
import app.chat3.CoroutineLauncher;
import app.jobs.SuspendActionLambda;
import com.mirafen.data.remote.dto.AttachmentDto;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import java.util.List;
import kotlin.Unit;
import scope.CallScope;
import realtime.VideoDownloadUpdated;
import androidx.compose.runtime.MutableState;

public final class ActionLauncher implements Function0 {
   public final Object firstArg;
   public final Object secondArg;
   public final Object thirdArg;
   public final Object fourthArg;
   public final Object fifthArg;
   public final Object sixthArg;
   /**
    * Selects the branch in invoke; 0 and 1 are explicit, and every other value takes the default
    * branch.
    */
   public final int caseIndex;

   /**
    * Builds case 1 and the default case. Here thirdArg is typed MutableState, and case 0 casts
    * that slot to String, so case 0 can only be built through the other constructor.
    */
   public ActionLauncher(Object firstArg, Object secondArg, MutableState thirdArg, Object fourthArg, Object fifthArg, Object sixthArg, int caseIndex) {
      this.caseIndex = caseIndex;
      this.firstArg = firstArg;
      this.secondArg = secondArg;
      this.thirdArg = thirdArg;
      this.fourthArg = fourthArg;
      this.fifthArg = fifthArg;
      this.sixthArg = sixthArg;
   }

   /**
    * Always builds case 0. secondText goes into fourthArg and update into fifthArg, and invoke
    * reads them back from those same slots, so both sides must change together.
    */
   public ActionLauncher(CallScope scope, MediaSaver2 saver, String firstText, VideoDownloadUpdated update, String secondText, ToastController toast) {
      this.caseIndex = 0;
      this.firstArg = scope;
      this.secondArg = saver;
      this.thirdArg = firstText;
      this.fifthArg = update;
      this.fourthArg = secondText;
      this.sixthArg = toast;
   }

   @Override
   public final Object invoke() {
      switch (this.caseIndex) {
         case 0:
            CallScope scope = (CallScope)this.firstArg;
            MediaSaver2 saver = (MediaSaver2)this.secondArg;
            String firstText = (String)this.thirdArg;
            VideoDownloadUpdated update = (VideoDownloadUpdated)this.fifthArg;
            String secondText = (String)this.fourthArg;
            ToastController toast = (ToastController)this.sixthArg;
            // The saver, both texts, the update and the toast go into the job, and
            // CoroutineLauncher starts it on the given scope.
            SuspendActionLambda action = new SuspendActionLambda(saver, firstText, update, secondText, toast, null, 6);
            CoroutineLauncher.launch(scope, null, null, action, 3);
            return Unit.INSTANCE;
         case 1:
            Function4 onSubmit = (Function4)this.firstArg;
            Function0 onDone = (Function0)this.secondArg;
            MutableState textState = (MutableState)this.thirdArg;
            MutableState linesState = (MutableState)this.fourthArg;
            MutableState firstFlagState = (MutableState)this.fifthArg;
            MutableState secondFlagState = (MutableState)this.sixthArg;
            String text = (String)textState.getValue();
            List lines = StringsKt.splitToList((String)linesState.getValue());
            // Each flag is unboxed with booleanValue, so a state holding null throws here, before
            // onSubmit runs.
            Boolean firstValue = (Boolean)firstFlagState.getValue();
            boolean firstFlag = firstValue.booleanValue();
            Boolean secondValue = (Boolean)secondFlagState.getValue();
            boolean secondFlag = secondValue.booleanValue();
            onSubmit.invoke(text, lines, Boolean.valueOf(firstFlag), Boolean.valueOf(secondFlag));
            // onDone runs only after onSubmit returns; if onSubmit throws, onDone is skipped.
            onDone.invoke();
            return Unit.INSTANCE;
         default:
            CallScope taskScope = (CallScope)this.firstArg;
            MutableState dialogState = (MutableState)this.secondArg;
            MutableState progressState = (MutableState)this.thirdArg;
            MediaSaver mediaSaver = (MediaSaver)this.fourthArg;
            AttachmentDto attachment = (AttachmentDto)this.fifthArg;
            ToastController taskToast = (ToastController)this.sixthArg;
            Boolean hidden = Boolean.FALSE;
            // The dialog flag is cleared and the progress flag is set before the task is launched,
            // so both values are already in place when the task starts. progressState is also
            // handed to the task.
            dialogState.setValue(hidden);
            progressState.setValue(Boolean.valueOf(true));
            BackgroundTaskLambda task = new BackgroundTaskLambda(mediaSaver, attachment, progressState, taskToast, null, 23);
            CoroutineLauncher.launch(taskScope, null, null, task, 3);
            return Unit.INSTANCE;
      }
   }
}

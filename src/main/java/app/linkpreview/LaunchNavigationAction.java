/*
 * Starts a DownloadActionJob on the captured scope with the repository and both keys. The three
 * branches differ only in the case number handed to the job. That number equals this object's
 * caseIndex for 0 and 1, and is 2 for every other value.
 */
package app.linkpreview;

import app.chat.AuthRepository;
import app.chat3.CoroutineLauncher;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import scope.CallScope;

public final class LaunchNavigationAction implements Function0 {
   public final AuthRepository repository;
   public final CallScope scope;
   public final String firstKey;
   public final String secondKey;
   /**
    * Chooses the job variant; any value other than 0 or 1 behaves as 2.
    */
   public final int caseIndex;

   public LaunchNavigationAction(CallScope scope, AuthRepository repository, String firstKey, String secondKey, int caseIndex) {
      this.caseIndex = caseIndex;
      this.scope = scope;
      this.repository = repository;
      this.firstKey = firstKey;
      this.secondKey = secondKey;
   }

   @Override
   public final Object invoke() {
      switch (this.caseIndex) {
         case 0: {
            // The job gets a null continuation, and CoroutineLauncher starts it on this scope.
            DownloadActionJob job = new DownloadActionJob(this.repository, this.firstKey, this.secondKey, null, 0);
            CoroutineLauncher.launch(this.scope, null, null, job, 3);
            return Unit.INSTANCE;
         }
         case 1: {
            DownloadActionJob job = new DownloadActionJob(this.repository, this.firstKey, this.secondKey, null, 1);
            CoroutineLauncher.launch(this.scope, null, null, job, 3);
            return Unit.INSTANCE;
         }
         default: {
            DownloadActionJob job = new DownloadActionJob(this.repository, this.firstKey, this.secondKey, null, 2);
            CoroutineLauncher.launch(this.scope, null, null, job, 3);
            return Unit.INSTANCE;
         }
      }
   }
}

/*
 * Resumes LocalEncryptionMigrator.runMigration after it suspends. invokeSuspend saves the
 * delivered result, sets the sign bit of label and calls runMigration on the stored migrator with
 * itself, passing its return value straight back. The L$, I$ and Z$ fields are public slots of the
 * listed types carried with this continuation.
 */
package app.media;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.Flow;

public final class FlowContinuation extends ContinuationImpl {
    public LocalEncryptionMigrator L$0;
    public Flow L$1;
    public int I$0;
    public boolean Z$0;
    public boolean Z$1;
    public boolean Z$2;
    public Object result;
    public int label;
    public final LocalEncryptionMigrator this$0;

    public FlowContinuation(LocalEncryptionMigrator localEncryptionMigrator, Continuation completion) {
        super(completion);
        this.this$0 = localEncryptionMigrator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object objRunMigration;
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        objRunMigration = this.this$0.runMigration(this);
        return objRunMigration;
    }
}

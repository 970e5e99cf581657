/*
 * Resumes LocalEncryptionMigrator.truncateWal after it suspends. invokeSuspend saves the delivered
 * result and calls truncateWal on the stored migrator with itself, returning its result; L$0 holds
 * a SupportSQLiteDatabase, and I$0 and I$1 hold two ints alongside it.
 */
package app.media;

import androidx.sqlite.db.SupportSQLiteDatabase;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SinkContinuation extends ContinuationImpl {
    public SupportSQLiteDatabase L$0;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;
    public final LocalEncryptionMigrator this$0;

    public SinkContinuation(LocalEncryptionMigrator localEncryptionMigrator, ContinuationImpl completion) {
        super(completion);
        this.this$0 = localEncryptionMigrator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object objTruncateWal;
        this.result = obj;
        // Sign bit marks the re-entry.
        this.label |= Integer.MIN_VALUE;
        objTruncateWal = this.this$0.truncateWal(this);
        return objTruncateWal;
    }
}

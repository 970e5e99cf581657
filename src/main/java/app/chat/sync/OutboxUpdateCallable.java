/*
 * Writes one outbox row's delivery state: call() takes a statement from the holder's pool, binds
 * clientId, status, lastError, nextAttemptAtMs and mentionsCsv to slots 1 to 5, runs it between
 * db.c() and db.j(), and returns Unit.
 */
package app.chat.sync;

import com.mirafen.data.local.db.MinChatDatabase_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;

import o7.n_2;

public final class OutboxUpdateCallable implements Callable {
    public final DatabaseHolder database;
    public final String clientId;
    public final int status;
    public final String lastError;
    public final long nextAttemptAtMs;
    public final String mentionsCsv;

    public OutboxUpdateCallable(DatabaseHolder holder, String clientId, int status, String lastError, long nextAttemptAtMs, String mentionsCsv) {
        this.database = holder;
        this.clientId = clientId;
        this.status = status;
        this.lastError = lastError;
        this.nextAttemptAtMs = nextAttemptAtMs;
        this.mentionsCsv = mentionsCsv;
    }

    // Binds the arguments to a pooled statement and runs it inside a transaction.
    @Override // java.util.concurrent.Callable
    public final Object call() {
        DatabaseHolder holder = this.database;
        ka.e_2 statementPool = (j8.e_2) holder.statementPool;
        n_2 db = (MinChatDatabase_Impl) holder.db;
        u7.i_2 statement = statementPool.a();
        statement.h(1, this.clientId);
        // Here and at slot 4 the value comes first and the slot number second, the reverse of the
        // h calls.
        statement.n(this.status, 2);
        String lastError = this.lastError;
        // A null lastError is never passed to h; slot 3 is handed to D instead.
        if (lastError == null) {
            statement.D(3);
        } else {
            statement.h(3, lastError);
        }
        statement.n(this.nextAttemptAtMs, 4);
        statement.h(5, this.mentionsCsv);
        try {
            db.c();
            try {
                statement.b();
                // o() is reached only when b() returns normally; j() in the finally runs either
                // way.
                db.o();
                return Unit.INSTANCE;
            } finally {
                db.j();
            }
        } finally {
            // The statement goes back through m even when the database calls throw.
            statementPool.m(statement);
        }
    }
}

/*
 * Runs the owner's shared statement stored in the bluetooth field as a single update or delete
 * inside a transaction, after binding startId to the first two parameters and endId to the third,
 * and returns Unit.
 */
package app.chat.sync;

import com.mirafen.data.local.db.MinChatDatabase_Impl;

import core.DatabaseHandle;

import java.util.concurrent.Callable;

import kotlin.Unit;

import persistence.PreparedUpdate;

import sqlite.SharedStatement;

import sqlitesupport.Statement;

public final class UpdateCallable implements Callable {
    public final CacheCoordinator owner;
    public final long startId;
    public final long endId;

    public UpdateCallable(CacheCoordinator owner, long startId, long endId) {
        this.owner = owner;
        this.startId = startId;
        this.endId = endId;
    }

    public final Object call() {
        SharedStatement sharedStatement = (PreparedUpdate) this.owner.bluetooth;
        DatabaseHandle database = (MinChatDatabase_Impl) this.owner.database;
        Statement statement = sharedStatement.acquire();
        // bindLong takes the value first and the parameter index second; startId fills parameters
        // 1 and 2, e.g. startId 5 and endId 9 bind 5, 5, 9.
        statement.bindLong(this.startId, 1);
        statement.bindLong(this.startId, 2);
        statement.bindLong(this.endId, 3);
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            // The statement is returned to the shared holder whether the transaction commits or
            // fails.
            sharedStatement.release(statement);
        }
    }
}

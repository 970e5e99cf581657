/*
 * Executes one prepared update or delete statement inside a database transaction and returns Unit.
 * kind picks which shared statement and database are used. Kinds 0 and 1 take two different
 * statements held by a CacheCoordinator, and any other kind takes the statement of a
 * ConversationCreatedEvent, so source must be of the matching type or the cast throws. Each branch
 * acquires the statement, runs it, marks the transaction successful, and then ends the transaction
 * and releases the statement in nested finally blocks.
 */
package app.chat.sync;

import com.mirafen.data.local.db.MinChatDatabase_Impl;

import core.DatabaseHandle;

import java.util.concurrent.Callable;

import kotlin.Unit;

import persistence.PreparedUpdate;

import sqlite.SharedStatement;

import sqlitesupport.Statement;

public final class TransactionCallable implements Callable {
    public final Object source;
    /**
     * Also decides the type that source is cast to in call.
     */
    public final int kind;

    public TransactionCallable(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0: {
                CacheCoordinator cacheCoordinator = (CacheCoordinator) this.source;
                SharedStatement sharedStatement = (PreparedUpdate) cacheCoordinator.plugReceiver;
                DatabaseHandle database = (MinChatDatabase_Impl) cacheCoordinator.database;
                // The statement is acquired before the transaction opens and released only after
                // it ends, so it goes back to the shared holder even when beginTransaction or the
                // update throws.
                Statement statement = sharedStatement.acquire();
                try {
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        // Reached only if the update did not throw; when it is skipped,
                        // endTransaction rolls the change back.
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    sharedStatement.release(statement);
                }
            }
            case 1: {
                CacheCoordinator cacheCoordinator = (CacheCoordinator) this.source;
                // Same steps as kind 0, but with the statement held in the audioManager field.
                SharedStatement sharedStatement = (PreparedUpdate) cacheCoordinator.audioManager;
                DatabaseHandle database = (MinChatDatabase_Impl) cacheCoordinator.database;
                Statement statement = sharedStatement.acquire();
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
                    sharedStatement.release(statement);
                }
            }
            // Any kind other than 0 and 1 treats source as a ConversationCreatedEvent and uses its
            // own statement and database.
            default: {
                ConversationCreatedEvent itemDao = (ConversationCreatedEvent) this.source;
                SharedStatement sharedStatement = (PreparedUpdate) itemDao.statement;
                DatabaseHandle database = (MinChatDatabase_Impl) itemDao.database;
                Statement statement = sharedStatement.acquire();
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
                    sharedStatement.release(statement);
                }
            }
        }
    }
}

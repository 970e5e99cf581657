/*
 * Runs one prepared outbox query against the holder's database and turns the cursor rows into
 * OutboxEntity objects, each built from the same eighteen named columns. The constructor only
 * stores the holder, the statement and a kind. call() picks a branch by kind: it either collects
 * every row into an ArrayList or returns the first row, or null when there is none. Every branch
 * closes the cursor and then releases the statement in a finally block, whether call() returns or
 * throws.
 */
package app.chat.sync;

import android.database.Cursor;

import com.mirafen.data.local.db.MinChatDatabase_Impl;
import com.mirafen.data.local.db.OutboxEntity;

import app.chat.message.l_2;

import app.support.d_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import o7.p_2;

/**
 * Returns Object because the result type depends on queryKind: an ArrayList of OutboxEntity for
 * kinds 0 and 1, and a single OutboxEntity or null otherwise.
 */
public final class OutboxQueryCallable implements Callable<Object> {
    /**
     * Only 0 and 1 are told apart; every other value, negative ones included, takes the single-row
     * branch.
     */
    public final int queryKind;
    /**
     * Its db field is cast to MinChatDatabase_Impl in each branch, so a holder carrying any other
     * database type fails with ClassCastException before any cursor exists.
     */
    public final DatabaseHolder database;
    public final p_2 statement;

    public OutboxQueryCallable(DatabaseHolder holder, p_2 statement, int queryKind) {
        this.queryKind = queryKind;
        this.database = holder;
        this.statement = statement;
    }

    // Kinds 0 and 1 load every matching row, any other kind loads only the first one.
    @Override // java.util.concurrent.Callable
    public final Object call() {
        int queryKind = this.queryKind;
        DatabaseHolder holder = this.database;
        p_2 statement = this.statement;
        switch (queryKind) {
            case 0: {
                MinChatDatabase_Impl db = (MinChatDatabase_Impl) holder.db;
                // Opened before the try, so the finally block below covers only a cursor that was
                // actually obtained.
                Cursor cursor = d_2.D0(db, statement);
                try {
                    // Column positions are worked out once, before any row is read, and the loop
                    // then reads every row through these fixed indexes; the lookups rely on the
                    // query returning columns with exactly these names.
                    int clientIdIndex = l_2.p0(cursor, "clientId");
                    int conversationIdIndex = l_2.p0(cursor, "conversationId");
                    int contentIndex = l_2.p0(cursor, "content");
                    int replyToMessageIdIndex = l_2.p0(cursor, "replyToMessageId");
                    int emojiIdIndex = l_2.p0(cursor, "emojiId");
                    int forwardFromMessageIdIndex = l_2.p0(cursor, "forwardFromMessageId");
                    int hideSenderIndex = l_2.p0(cursor, "hideSender");
                    int groupIdIndex = l_2.p0(cursor, "groupId");
                    int pollJsonIndex = l_2.p0(cursor, "pollJson");
                    int todoJsonIndex = l_2.p0(cursor, "todoJson");
                    int attachmentsJsonIndex = l_2.p0(cursor, "attachmentsJson");
                    int statusIndex = l_2.p0(cursor, "status");
                    int createdAtMsIndex = l_2.p0(cursor, "createdAtMs");
                    int attemptCountIndex = l_2.p0(cursor, "attemptCount");
                    int lastErrorIndex = l_2.p0(cursor, "lastError");
                    int nextAttemptAtMsIndex = l_2.p0(cursor, "nextAttemptAtMs");
                    int mentionsCsvIndex = l_2.p0(cursor, "mentionsCsv");
                    int silentIndex = l_2.p0(cursor, "silent");
                    // Capacity comes from the row count so the list need not grow; a query with no
                    // rows yields an empty list, never null.
                    ArrayList entities = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Argument order must match the OutboxEntity constructor exactly. Nullable
                        // columns are checked with isNull first, so SQL NULL becomes a Java null
                        // and numeric ones are boxed with Long.valueOf; for example, a NULL
                        // replyToMessageId gives null rather than 0L. hideSender and silent are
                        // stored as integers and become booleans by comparing with zero: 1 gives
                        // true, 0 gives false. clientId, attachmentsJson and status are read with
                        // getString and no isNull check.
                        entities.add(new OutboxEntity(cursor.getString(clientIdIndex), cursor.getLong(conversationIdIndex), cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex), cursor.isNull(replyToMessageIdIndex) ? null : Long.valueOf(cursor.getLong(replyToMessageIdIndex)), cursor.isNull(emojiIdIndex) ? null : Long.valueOf(cursor.getLong(emojiIdIndex)), cursor.isNull(forwardFromMessageIdIndex) ? null : Long.valueOf(cursor.getLong(forwardFromMessageIdIndex)), cursor.getInt(hideSenderIndex) != 0, cursor.isNull(groupIdIndex) ? null : cursor.getString(groupIdIndex), cursor.isNull(pollJsonIndex) ? null : cursor.getString(pollJsonIndex), cursor.isNull(todoJsonIndex) ? null : cursor.getString(todoJsonIndex), cursor.getString(attachmentsJsonIndex), cursor.getString(statusIndex), cursor.getLong(createdAtMsIndex), cursor.getInt(attemptCountIndex), cursor.isNull(lastErrorIndex) ? null : cursor.getString(lastErrorIndex), cursor.getLong(nextAttemptAtMsIndex), cursor.isNull(mentionsCsvIndex) ? null : cursor.getString(mentionsCsvIndex), cursor.getInt(silentIndex) != 0));
                    }
                    // The list is returned before the finally runs; every value has already been
                    // copied out of the cursor, so closing it afterwards does not affect the
                    // entities.
                    return entities;
                } finally {
                    // Closing comes before release, and both run on return and on any exception
                    // thrown while reading rows.
                    cursor.close();
                    statement.release();
                }
            }
            // Same columns and mapping as kind 0, so a column added to OutboxEntity has to be read
            // in all three branches and passed in the same position.
            case 1: {
                MinChatDatabase_Impl db = (MinChatDatabase_Impl) holder.db;
                Cursor cursor = d_2.D0(db, statement);
                try {
                    int clientIdIndex = l_2.p0(cursor, "clientId");
                    int conversationIdIndex = l_2.p0(cursor, "conversationId");
                    int contentIndex = l_2.p0(cursor, "content");
                    int replyToMessageIdIndex = l_2.p0(cursor, "replyToMessageId");
                    int emojiIdIndex = l_2.p0(cursor, "emojiId");
                    int forwardFromMessageIdIndex = l_2.p0(cursor, "forwardFromMessageId");
                    int hideSenderIndex = l_2.p0(cursor, "hideSender");
                    int groupIdIndex = l_2.p0(cursor, "groupId");
                    int pollJsonIndex = l_2.p0(cursor, "pollJson");
                    int todoJsonIndex = l_2.p0(cursor, "todoJson");
                    int attachmentsJsonIndex = l_2.p0(cursor, "attachmentsJson");
                    int statusIndex = l_2.p0(cursor, "status");
                    int createdAtMsIndex = l_2.p0(cursor, "createdAtMs");
                    int attemptCountIndex = l_2.p0(cursor, "attemptCount");
                    int lastErrorIndex = l_2.p0(cursor, "lastError");
                    int nextAttemptAtMsIndex = l_2.p0(cursor, "nextAttemptAtMs");
                    int mentionsCsvIndex = l_2.p0(cursor, "mentionsCsv");
                    int silentIndex = l_2.p0(cursor, "silent");
                    ArrayList entities = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        entities.add(new OutboxEntity(cursor.getString(clientIdIndex), cursor.getLong(conversationIdIndex), cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex), cursor.isNull(replyToMessageIdIndex) ? null : Long.valueOf(cursor.getLong(replyToMessageIdIndex)), cursor.isNull(emojiIdIndex) ? null : Long.valueOf(cursor.getLong(emojiIdIndex)), cursor.isNull(forwardFromMessageIdIndex) ? null : Long.valueOf(cursor.getLong(forwardFromMessageIdIndex)), cursor.getInt(hideSenderIndex) != 0, cursor.isNull(groupIdIndex) ? null : cursor.getString(groupIdIndex), cursor.isNull(pollJsonIndex) ? null : cursor.getString(pollJsonIndex), cursor.isNull(todoJsonIndex) ? null : cursor.getString(todoJsonIndex), cursor.getString(attachmentsJsonIndex), cursor.getString(statusIndex), cursor.getLong(createdAtMsIndex), cursor.getInt(attemptCountIndex), cursor.isNull(lastErrorIndex) ? null : cursor.getString(lastErrorIndex), cursor.getLong(nextAttemptAtMsIndex), cursor.isNull(mentionsCsvIndex) ? null : cursor.getString(mentionsCsvIndex), cursor.getInt(silentIndex) != 0));
                    }
                    return entities;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
            // Reached for any kind other than 0 and 1; it repeats the index lookups but maps only
            // one row.
            default: {
                MinChatDatabase_Impl db = (MinChatDatabase_Impl) holder.db;
                Cursor cursor = d_2.D0(db, statement);
                try {
                    int clientIdIndex = l_2.p0(cursor, "clientId");
                    int conversationIdIndex = l_2.p0(cursor, "conversationId");
                    int contentIndex = l_2.p0(cursor, "content");
                    int replyToMessageIdIndex = l_2.p0(cursor, "replyToMessageId");
                    int emojiIdIndex = l_2.p0(cursor, "emojiId");
                    int forwardFromMessageIdIndex = l_2.p0(cursor, "forwardFromMessageId");
                    int hideSenderIndex = l_2.p0(cursor, "hideSender");
                    int groupIdIndex = l_2.p0(cursor, "groupId");
                    int pollJsonIndex = l_2.p0(cursor, "pollJson");
                    int todoJsonIndex = l_2.p0(cursor, "todoJson");
                    int attachmentsJsonIndex = l_2.p0(cursor, "attachmentsJson");
                    int statusIndex = l_2.p0(cursor, "status");
                    int createdAtMsIndex = l_2.p0(cursor, "createdAtMs");
                    int attemptCountIndex = l_2.p0(cursor, "attemptCount");
                    int lastErrorIndex = l_2.p0(cursor, "lastError");
                    int nextAttemptAtMsIndex = l_2.p0(cursor, "nextAttemptAtMs");
                    int mentionsCsvIndex = l_2.p0(cursor, "mentionsCsv");
                    int silentIndex = l_2.p0(cursor, "silent");
                    // moveToFirst returns false on an empty result, so no row yields null; when
                    // several rows match, only the first in cursor order is mapped and the rest
                    // are ignored.
                    if (cursor.moveToFirst()) {
                        return new OutboxEntity(cursor.getString(clientIdIndex), cursor.getLong(conversationIdIndex), cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex), cursor.isNull(replyToMessageIdIndex) ? null : Long.valueOf(cursor.getLong(replyToMessageIdIndex)), cursor.isNull(emojiIdIndex) ? null : Long.valueOf(cursor.getLong(emojiIdIndex)), cursor.isNull(forwardFromMessageIdIndex) ? null : Long.valueOf(cursor.getLong(forwardFromMessageIdIndex)), cursor.getInt(hideSenderIndex) != 0, cursor.isNull(groupIdIndex) ? null : cursor.getString(groupIdIndex), cursor.isNull(pollJsonIndex) ? null : cursor.getString(pollJsonIndex), cursor.isNull(todoJsonIndex) ? null : cursor.getString(todoJsonIndex), cursor.getString(attachmentsJsonIndex), cursor.getString(statusIndex), cursor.getLong(createdAtMsIndex), cursor.getInt(attemptCountIndex), cursor.isNull(lastErrorIndex) ? null : cursor.getString(lastErrorIndex), cursor.getLong(nextAttemptAtMsIndex), cursor.isNull(mentionsCsvIndex) ? null : cursor.getString(mentionsCsvIndex), cursor.getInt(silentIndex) != 0);
                    }
                    return null;
                } finally {
                    // Runs after the entity or null has been chosen, so the returned object no
                    // longer depends on the cursor.
                    cursor.close();
                    statement.release();
                }
            }
        }
    }
}

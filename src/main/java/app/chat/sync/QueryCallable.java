/*
 * Runs one prepared SQL query against the owner's database and maps the cursor rows to result
 * objects, with kind choosing the mapping. The mappings are conversation rows, a single message
 * page or null, a list of message pages, a list of longs from the first column, or ChatMessage
 * pairs from the first two columns. Each branch opens a cursor, builds its result, and then in a
 * finally block closes the cursor and releases the statement. After call returns or throws, the
 * statement has already been released.
 */
package app.chat.sync;

import android.database.Cursor;

import com.mirafen.data.local.db.CachedConversationEntity;
import com.mirafen.data.local.db.CachedMessagePageEntity;
import com.mirafen.data.local.db.MinChatDatabase_Impl;

import core.SqlStatement;

import cursors.CursorUtils;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import persistence.DbQueries;

public final class QueryCallable implements Callable {
    public final CacheCoordinator owner;
    /**
     * Selects the row mapping in call: 0, 1, 2 and 3 have their own branches, and any other value
     * falls to the ChatMessage mapping.
     */
    public final int kind;
    public final SqlStatement query;

    public QueryCallable(CacheCoordinator owner, SqlStatement query, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0: {
                // The owner's database field is cast to the concrete database class before
                // querying; any other type makes the cast throw before a cursor exists.
                MinChatDatabase_Impl database = (MinChatDatabase_Impl) this.owner.database;
                SqlStatement query = this.query;
                Cursor cursor = DbQueries.query(database, query);
                try {
                    // Columns are looked up by name once, before the loop; a missing column throws
                    // before any row is read, and the finally block still closes the cursor and
                    // releases the statement.
                    int idIndex = CursorUtils.getColumnIndexOrThrow(cursor, "id");
                    int jsonIndex = CursorUtils.getColumnIndexOrThrow(cursor, "json");
                    int positionIndex = CursorUtils.getColumnIndexOrThrow(cursor, "position");
                    // getCount presizes the list; a query with no rows returns an empty list, not
                    // null.
                    ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String json = cursor.getString(jsonIndex);
                        int position = cursor.getInt(positionIndex);
                        list.add(new CachedConversationEntity(id, json, position));
                    }
                    return list;
                } finally {
                    // Runs on success and on failure, so neither the cursor nor the statement is
                    // held past this call.
                    cursor.close();
                    query.release();
                }
            }
            case 1: {
                MinChatDatabase_Impl database = (MinChatDatabase_Impl) this.owner.database;
                SqlStatement query = this.query;
                Cursor cursor = DbQueries.query(database, query);
                try {
                    int conversationIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "conversationId");
                    int conversationJsonIndex = CursorUtils.getColumnIndexOrThrow(cursor, "conversationJson");
                    int messagesJsonIndex = CursorUtils.getColumnIndexOrThrow(cursor, "messagesJson");
                    int hasMoreIndex = CursorUtils.getColumnIndexOrThrow(cursor, "hasMore");
                    int maxMessageIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "maxMessageId");
                    CachedMessagePageEntity cachedMessagePageEntity = null;
                    // Only the first row is read and any further rows are ignored; with no rows
                    // the method returns null.
                    if (cursor.moveToFirst()) {
                        long conversationId = cursor.getLong(conversationIdIndex);
                        String conversationJson = cursor.getString(conversationJsonIndex);
                        String messagesJson = cursor.getString(messagesJsonIndex);
                        // hasMore is stored as an integer, and any nonzero value counts as true,
                        // e.g. 1 gives true and 0 gives false.
                        boolean hasMore = cursor.getInt(hasMoreIndex) != 0;
                        long maxMessageId = cursor.getLong(maxMessageIdIndex);
                        cachedMessagePageEntity = new CachedMessagePageEntity(conversationId, conversationJson, messagesJson, hasMore, maxMessageId);
                    }
                    return cachedMessagePageEntity;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
            // Uses the same five columns as kind 1, but every row is mapped, so several pages come
            // back as a list, which is empty when no rows match.
            case 2: {
                MinChatDatabase_Impl database = (MinChatDatabase_Impl) this.owner.database;
                SqlStatement query = this.query;
                Cursor cursor = DbQueries.query(database, query);
                try {
                    int conversationIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "conversationId");
                    int conversationJsonIndex = CursorUtils.getColumnIndexOrThrow(cursor, "conversationJson");
                    int messagesJsonIndex = CursorUtils.getColumnIndexOrThrow(cursor, "messagesJson");
                    int hasMoreIndex = CursorUtils.getColumnIndexOrThrow(cursor, "hasMore");
                    int maxMessageIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "maxMessageId");
                    ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long conversationId = cursor.getLong(conversationIdIndex);
                        String conversationJson = cursor.getString(conversationJsonIndex);
                        String messagesJson = cursor.getString(messagesJsonIndex);
                        boolean hasMore = cursor.getInt(hasMoreIndex) != 0;
                        long maxMessageId = cursor.getLong(maxMessageIdIndex);
                        list.add(new CachedMessagePageEntity(conversationId, conversationJson, messagesJson, hasMore, maxMessageId));
                    }
                    return list;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
            case 3: {
                MinChatDatabase_Impl database = (MinChatDatabase_Impl) this.owner.database;
                SqlStatement query = this.query;
                Cursor cursor = DbQueries.query(database, query);
                try {
                    // Values are read by position, not by name, so the query must put the wanted
                    // long in its first column.
                    ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(Long.valueOf(cursor.getLong(0)));
                    }
                    return list;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
            // Any kind other than 0 to 3 lands here; each row becomes a ChatMessage built from
            // columns 0 and 1, both read as longs.
            default: {
                MinChatDatabase_Impl database = (MinChatDatabase_Impl) this.owner.database;
                SqlStatement query = this.query;
                Cursor cursor = DbQueries.query(database, query);
                try {
                    ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(new ChatMessage(cursor.getLong(0), cursor.getLong(1)));
                    }
                    return list;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }
    }
}

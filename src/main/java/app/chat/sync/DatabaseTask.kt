/*
 * Runs one database operation when called, chosen by kind, and casts owner and argument to what
 * that kind expects: a CacheCoordinator for kinds 0 and 1, a ConversationTask for 2 and 3, and a
 * MarkReadTask for 4 and every other value. Kinds 0 to 4 write. Each write sits between
 * database.c() and a finally-guarded database.j(), and database.o() is reached only when the write
 * did not throw.
 */
package app.chat.sync

import android.database.Cursor
import com.mirafen.data.local.db.CachedMessagePageEntity
import com.mirafen.data.local.db.MinChatDatabase_Impl
import com.mirafen.data.local.db.OutboxEntity
import com.mirafen.data.local.db.PendingMarkReadEntity
import app.chat.message.l_2
import app.support.d_2
import java.util.concurrent.Callable
import o7.p_2

class DatabaseTask(
    val owner: Any?,
    val kind: Int,
    val argument: Any?,
) : Callable<Any?> {
    override fun call(): Any? = when (kind) {
        0 -> {
            val coordinator = owner as CacheCoordinator
            val database = coordinator.database as MinChatDatabase_Impl
            database.c()
            try {
                val upsert = coordinator.headsetListener as j8.a_2
                val list = argument as List<*>
                val st = upsert.a()
                // The statement from upsert.a() is used once per list item and handed back to
                // upsert.m in finally even if an item throws; an empty list writes nothing but
                // still reaches database.o().
                try {
                    for (item in list) {
                        upsert.q(st, item)
                        st.a()
                    }
                } finally {
                    upsert.m(st)
                }
                database.o()
                Unit
            } finally {
                database.j()
            }
        }
        1 -> {
            val coordinator = owner as CacheCoordinator
            val database = coordinator.database as MinChatDatabase_Impl
            database.c()
            try {
                (coordinator.dao as j8.a_2).r(argument as CachedMessagePageEntity)
                database.o()
                Unit
            } finally {
                database.j()
            }
        }
        2 -> {
            val task = owner as ConversationTask
            val database = task.database as MinChatDatabase_Impl
            database.c()
            try {
                (task.insertAdapter as j8.a_2).r(argument as OutboxEntity)
                database.o()
                Unit
            } finally {
                database.j()
            }
        }
        3 -> {
            val task = owner as ConversationTask
            val store = task.updateStatement as j8.e_2
            val database = task.database as MinChatDatabase_Impl
            val statement = store.a()
            statement.h(1, argument as String)
            // The string is bound at position 1 before either try starts. The nested finally
            // blocks run database.j() before the statement goes back to store.m.
            try {
                database.c()
                try {
                    statement.b()
                    database.o()
                    Unit
                } finally {
                    database.j()
                }
            } finally {
                store.m(statement)
            }
        }
        4 -> {
            val task = owner as MarkReadTask
            val database = task.database as MinChatDatabase_Impl
            database.c()
            try {
                (task.insertAdapter as j8.a_2).r(argument as PendingMarkReadEntity)
                database.o()
                Unit
            } finally {
                database.j()
            }
        }
        else -> {
            // Catches every kind other than 0 to 4 and reads without the c()/j() pair. Columns are
            // found by name, and the list is presized from the cursor count. Each row becomes a
            // PendingMarkReadEntity, so an empty cursor gives an empty list. The cursor is closed
            // and the query released in finally, whether the read succeeds or fails.
            val task = owner as MarkReadTask
            val database = task.database as MinChatDatabase_Impl
            val query = argument as p_2
            val dbCursor: Cursor = d_2.D0(database, query)
            try {
                val conversationIdIndex = l_2.p0(dbCursor, "conversationId")
                val enqueuedAtIndex = l_2.p0(dbCursor, "enqueuedAtMs")
                val res = ArrayList<PendingMarkReadEntity>(dbCursor.count)
                while (dbCursor.moveToNext()) {
                    res.add(PendingMarkReadEntity(dbCursor.getLong(conversationIdIndex), dbCursor.getLong(enqueuedAtIndex)))
                }
                res
            } finally {
                dbCursor.close()
                query.release()
            }
        }
    }
}

package localdb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.mirafen.data.local.db.CachedConversationEntity
import com.mirafen.data.local.db.CachedMessagePageEntity

/**
 * The local cache DAO: the chat list (`cached_conversations`) and one message page per chat
 * (`cached_message_pages`). Its generated implementation was merged by the shrinker into
 * app.chat.sync.CacheCoordinator (second constructor), QueryCallable, TransactionCallable,
 * UpdateCallable and DatabaseTask kinds 0 and 1; the SQL strings come from there.
 */
@Dao
interface CacheDao {
    @Query("SELECT * FROM cached_conversations ORDER BY position ASC")
    suspend fun getAllConversations(): List<CachedConversationEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertConversations(list: List<CachedConversationEntity>)

    @Query("DELETE FROM cached_conversations")
    suspend fun deleteAllConversations()

    // One transaction, so readers never see the list half replaced.
    @Transaction
    suspend fun replaceConversations(list: List<CachedConversationEntity>) {
        deleteAllConversations()
        insertConversations(list)
    }

    @Query("SELECT * FROM cached_message_pages WHERE conversationId = :conversationId LIMIT 1")
    suspend fun getPage(conversationId: Long): CachedMessagePageEntity?

    @Query("SELECT * FROM cached_message_pages")
    suspend fun getAllPages(): List<CachedMessagePageEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertPage(page: CachedMessagePageEntity)

    @Query("DELETE FROM cached_message_pages WHERE conversationId = :conversationId")
    suspend fun deletePage(conversationId: Long)

    @Query("SELECT conversationId FROM cached_message_pages")
    suspend fun getPageConversationIds(): List<Long>

    @Query("DELETE FROM cached_message_pages")
    suspend fun deleteAllPages()

    // Messages are kept as one (encrypted) JSON value per page, so SQL can't drop single
    // messages; the caller (MessageSyncRepository) passes the new high-water id, which is
    // recorded here and never lowered.
    @Query("UPDATE cached_message_pages SET maxMessageId = MAX(maxMessageId, :keep) WHERE conversationId = :conversationId")
    suspend fun trimMessages(conversationId: Long, keep: Long)
}

package app.chat.sync

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.mirafen.data.local.db.PendingMarkReadEntity

/**
 * The mark-read queue (table `pending_mark_read`, one row per chat); MarkReadQueue is its user.
 */
@Dao
interface PendingMarkReadDao {
    // Marking the same chat again only refreshes its time.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: PendingMarkReadEntity)

    // Oldest first: MarkReadQueue stops at the first failure and keeps the rest in order.
    @Query("SELECT * FROM pending_mark_read ORDER BY enqueuedAtMs ASC")
    suspend fun getAll(): List<PendingMarkReadEntity>

    @Query("DELETE FROM pending_mark_read WHERE conversationId = :conversationId")
    suspend fun delete(conversationId: Long)
}

package sync

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.mirafen.data.local.db.OutboxEntity

/**
 * The outbox DAO (table `outbox`, keyed by clientId). OutboxRepository holds it under the name
 * DatabaseHolder; the shrinker merged its generated implementation into app.chat.sync
 * (OutboxQueryCallable, OutboxUpdateCallable, DatabaseTask kinds 2 and 3).
 */
@Dao
interface OutboxDao {
    @Query("SELECT * FROM outbox WHERE clientId = :clientId LIMIT 1")
    suspend fun findByClientId(clientId: String): OutboxEntity?

    // Enqueuing the same clientId again replaces the row.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: OutboxEntity)

    // Oldest first, so a flush sends in the order the user wrote.
    @Query("SELECT * FROM outbox ORDER BY createdAtMs ASC")
    suspend fun allOutbox(): List<OutboxEntity>

    @Query("SELECT * FROM outbox WHERE conversationId = :conversationId ORDER BY createdAtMs ASC")
    suspend fun outboxFor(conversationId: Long): List<OutboxEntity>

    @Query("DELETE FROM outbox WHERE clientId = :clientId")
    suspend fun deleteOutbox(clientId: String)

    // Parameter order is the bind order of OutboxUpdateCallable: status, increment, lastError,
    // nextAttemptAtMs, clientId.
    @Query(
        "UPDATE outbox SET status = :status, attemptCount = attemptCount + :attemptIncrement, " +
            "lastError = :lastError, nextAttemptAtMs = :nextAttemptAtMs WHERE clientId = :clientId"
    )
    suspend fun updateOutbox(status: String, attemptIncrement: Int, lastError: String?, nextAttemptAtMs: Long, clientId: String)
}

/*
 * Builds a ChatRepository around one of four executors fetched from a DatabaseHolder, with the
 * integer kind choosing which. provide looks the Executor up under a QualifiedKey that pairs a
 * qualifier class with Executor, then wraps it. The companion instances fix kinds 0 to 3.
 */
package app.executor

import app.chat.sync.DatabaseHolder
import app.chat3.ChatRepository
import ua.ComputeExecutorQualifier
import ua.DiskExecutorQualifier
import ua.IoExecutorQualifier
import ua.MainExecutorQualifier
import va.InstanceFactory
import va.QualifiedKey
import java.util.concurrent.Executor

/**
 * Wraps the executor registered under the qualifier selected by [kind]
 * in a [ChatRepository].
 */
class ExecutorFactory<T : Any>(private val kind: Int) : InstanceFactory<T> {

    @Suppress("UNCHECKED_CAST")
    override fun provide(holder: DatabaseHolder): T {
        // Any kind other than 0, 1 or 2 falls to the disk qualifier, so FOURTH and out-of-range
        // kinds both get the disk executor.
        return when (kind) {
            0 -> ChatRepository(
                holder.get(QualifiedKey(MainExecutorQualifier::class.java, Executor::class.java)) as Executor
            ) as T

            1 -> ChatRepository(
                holder.get(QualifiedKey(IoExecutorQualifier::class.java, Executor::class.java)) as Executor
            ) as T

            2 -> ChatRepository(
                holder.get(QualifiedKey(ComputeExecutorQualifier::class.java, Executor::class.java)) as Executor
            ) as T

            else -> ChatRepository(
                holder.get(QualifiedKey(DiskExecutorQualifier::class.java, Executor::class.java)) as Executor
            ) as T
        }
    }

    /**
     * These shared instances are typed Any, so callers cast what provide returns.
     */
    companion object {
        @JvmField val FIRST = ExecutorFactory<Any>(0)
        @JvmField val SECOND = ExecutorFactory<Any>(1)
        @JvmField val THIRD = ExecutorFactory<Any>(2)
        @JvmField val FOURTH = ExecutorFactory<Any>(3)
    }
}

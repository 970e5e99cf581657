/*
 * Deferred call that sets the auto-delete period to the given days when invoked.
 */
package app.chat

import com.mirafen.data.remote.dto.PeriodBody

internal class PeriodUpdateJob(private val days: Int, private val source: ApiHolder) {
    suspend operator fun invoke() = source.api.setAutoDeletePeriod(PeriodBody(days))
}

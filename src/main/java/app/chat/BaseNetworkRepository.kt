package app.chat

import app.error.ApiResult
import app.error.ErrorMapper
import kotlin.coroutines.cancellation.CancellationException

/** Runs the repositories' API calls so that failures come back as values, not exceptions. */
abstract class BaseNetworkRepository {
    /** The call's result, or an ApiError with the message ErrorMapper gives. */
    protected suspend fun <T> net(block: suspend () -> T): ApiResult<T> = ErrorMapper.safeCall(block)

    /** The call's result, or its failure; cancellation still propagates. */
    protected suspend fun <T> safeCall(block: suspend () -> T): Result<T> = try {
        Result.success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
}

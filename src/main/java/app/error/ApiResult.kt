package app.error

/** Outcome of one API call: [ApiSuccess] with the body, or [ApiError] (ErrorMapper.safeCall). */
sealed interface ApiResult<out T>

data class ApiSuccess<out T>(val data: T) : ApiResult<T>

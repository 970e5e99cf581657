/*
 * Failure result carrying a message, optional HTTP status, retry delay and server error code.
 */
package app.error

data class ApiError(
    val message: String,
    val code: Int?,
    val retryAfter: Int?,
    val errorCode: String?
) : ApiResult<Nothing> {
    override fun toString(): String =
        "Error(message=$message, code=$code, retryAfter=$retryAfter, errorCode=$errorCode)"
}

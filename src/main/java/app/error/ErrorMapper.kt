/*
 * Turns thrown failures into user-facing text and ApiResult values. Both messageFor and safeCall
 * first try a message taken from the JSON error body through serverMessage. If that yields
 * nothing, they fall back to a fixed text for the HTTP status, and an IOException gets a
 * connection text. safeCall also pulls retry_after and code from the same body and logs every
 * failure.
 */
package app.error

import app.locale.StringResources
import logging.Log2
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import retrofit2.HttpException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.ceil

object ErrorMapper {

    private val json = Json { ignoreUnknownKeys = true }

    /**
     * For other exceptions the exception message wins unless blank, then action; the result is
     * null only when both are missing.
     */
    fun messageFor(action: String?, error: Throwable): String? = when (error) {
        is HttpException -> serverMessage(runCatching { error.response()?.errorBody()?.string() }.getOrNull())
            ?: httpStatusMessage(error.code())
        is IOException -> StringResources.localized("Нет соединения с сервером")
        else -> error.message?.takeIf { it.isNotBlank() } ?: action
    }

    /**
     * Statuses 401, 403, 404, 422 and 429 get their own text, and any 5xx shares one. Anything
     * else, such as 418, is put into the format string.
     */
    private fun httpStatusMessage(code: Int): String = when (code) {
        401 -> StringResources.translate("Требуется вход")
        403 -> StringResources.translate("Доступ запрещён")
        404 -> StringResources.translate("Не найдено")
        422 -> StringResources.translate("Ошибка валидации")
        429 -> StringResources.translate("Слишком много запросов, попробуйте позже")
        in 500..599 -> StringResources.translate("Ошибка сервера")
        else -> String.format(StringResources.translate("Ошибка запроса (%s)"), code)
    }

    /**
     * Known "code" values come first, then the first message of the first field under "errors",
     * then "error", then "message". For example, {"errors":{"phone":["bad"]}} gives "bad".
     * Non-JSON input, a non-object root or a non-primitive value makes the whole call return null.
     */
    private fun serverMessage(body: String?): String? {
        if (body.isNullOrBlank()) return null
        return runCatching {
            val root = json.parseToJsonElement(body).jsonObject
            // A JSON null value gives null here, so the lookup moves on to the next source.
            val code = root["code"]?.let { element -> element.jsonPrimitive.contentOrNull }
            when (code) {
                "auth.sms_rate_limited" -> StringResources.localized("Слишком много SMS-кодов. Попробуйте позже.")
                "auth.email_rate_limited" -> StringResources.localized("Слишком много кодов на email. Попробуйте позже.")
                "auth.code_invalid" -> StringResources.localized("Неверный или устаревший код.")
                "auth.ticket_invalid" -> StringResources.localized("Сессия входа устарела. Начните снова.")
                else -> null
            }
                ?: root["errors"]?.let { element ->
                    val obj = element as? JsonObject
                    // The first field in object order is used; a value that is not an array is
                    // skipped.
                    val firstErrors = obj?.values?.firstOrNull() as? JsonArray
                    firstErrors?.firstOrNull()?.let { element -> element.jsonPrimitive.contentOrNull }
                }
                ?: root["error"]?.let { element -> element.jsonPrimitive.contentOrNull }
                ?: root["message"]?.let { element -> element.jsonPrimitive.contentOrNull }
        }.getOrNull()
    }

    /** Runs [block] and wraps its result, turning HTTP, network and other failures into [ApiError]. */
    suspend fun <T> safeCall(block: suspend () -> T): ApiResult<T> = try {
        ApiSuccess(block())
    } catch (e: HttpException) {
        // string() consumes the response body, so it is read once here and the same text is reused
        // by all three lookups below.
        val body = runCatching { e.response()?.errorBody()?.string() }.getOrNull()
        val message = serverMessage(body) ?: httpStatusMessage(e.code())
        Log2.warn("HTTP ${e.code()}: $message", e)
        ApiError(
            message = message,
            code = e.code(),
            retryAfter = body?.takeIf(String::isNotBlank)?.let { raw ->
                runCatching {
                    // retry_after may be a number or a numeric string and is rounded up, so 1.2
                    // becomes 2. Zero, negative or unparsable values become null.
                    json.parseToJsonElement(raw).jsonObject["retry_after"]?.let { element ->
                        element.jsonPrimitive.contentOrNull?.toDoubleOrNull()
                    }
                }.getOrNull()?.let { ceil(it).toInt() }?.takeIf { it > 0 }
            },
            errorCode = body?.takeIf(String::isNotBlank)?.let { raw ->
                runCatching {
                    json.parseToJsonElement(raw).jsonObject["code"]?.let { element -> element.jsonPrimitive.contentOrNull }
                }.getOrNull()
            }
        )
    } catch (e: IOException) {
        Log2.warn("Network error", e)
        ApiError(StringResources.localized("Нет соединения с сервером"), null, null, null)
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation propagates; it must come before the Exception catch,
        // which would otherwise swallow it.
        throw e
    } catch (e: Exception) {
        Log2.error("Unexpected API error", e)
        // A null message falls back to the localized unknown-error text.
        ApiError(e.message ?: StringResources.localized("Неизвестная ошибка"), null, null, null)
    }
}

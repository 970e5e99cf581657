package app.chat

import kotlinx.coroutines.withContext
import l4.b_2
import l4.x_2
import kotlin.coroutines.CoroutineContext

/**
 * If f() throws b_2, value is still null when it is passed to g.
 */
suspend fun x_2.storeCount(): Int {
    var value: Any? = null
    var version = 0
    try {
        value = f()
        version = d().a()
    } catch (e: b_2) {
        // При ошибке записываем прежнее значение заново
        version = g(value, true)
    }
    return version
}

suspend fun x_2.updateValue(context: CoroutineContext, transform: suspend (Any?) -> Any?): Any? {
    // 1. Получаем текущие данные
    val data = c(true)

    // 2. Применяем трансформацию
    val nextValue = withContext(context) { transform(data.b) }

    // 3. Проверяем целостность данных
    if (data.b.hashCode() != data.c) {
        // This runs after the transform, so it fails before any write is made.
        throw IllegalStateException("Data in DataStore was mutated but DataStore is " +
        "only compatible with Immutable types.")
    }

    // 4. Сохраняем изменения только если данные отличаются
    if (data.b != nextValue) {
        g(nextValue, true)
    }

    return nextValue
}

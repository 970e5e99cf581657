package app.chat

import kotlinx.coroutines.withContext
import l4.b_2
import l4.x_2
import kotlin.coroutines.CoroutineContext

/*
 * The two functions of DataStoreOps.kt: the shrinker's copies of androidx.datastore's internal
 * DataStoreImpl read/update steps (`l4.x_2`, `l4.b_2` with obfuscated members `f`, `d`, `g`, `c`).
 * Nothing calls them; the app stores its preferences through the real DataStore. Moved out of
 * DataStoreOps.kt with their text unchanged; listed out of the build.
 */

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

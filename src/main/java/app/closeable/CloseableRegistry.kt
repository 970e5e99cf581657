/*
 * Keeps AutoCloseable objects in a set guarded by lock, while the volatile closed flag is read
 * without the lock so that add closes new objects at once after closing.
 */
package app.closeable

class CloseableRegistry {
    val closeables = mutableSetOf<AutoCloseable>()
    val taggedCloseables = mutableMapOf<String, AutoCloseable>()
    val lock = Any()
    
    @Volatile
    var closed = false
    
    fun add(closeable: AutoCloseable) {
        // Once the registry is closed, late additions are closed right away
        if (closed) {
            closeQuietly(closeable)
        } else {
            synchronized(lock) {
                closeables.add(closeable)
            }
        }
    }
    
    companion object {
        @JvmStatic
        fun closeQuietly(closeable: AutoCloseable?) {
            // A null argument is ignored; an exception thrown by close is rethrown wrapped in a
            // RuntimeException.
            try { closeable?.close() } catch (e: Exception) { throw RuntimeException(e) }
        }
    }
}

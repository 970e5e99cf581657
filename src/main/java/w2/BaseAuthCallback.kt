package w2

import storage.evict
import java.io.File

/** File helper of the media cache: a plain copy replaced by its encrypted one is wiped first. */
object BaseAuthCallback {
    /** Overwrites the file's bytes with zeros, then deletes it; a missing file is left alone. */
    @JvmStatic
    fun wipe(file: File) {
        if (!file.exists()) return
        file.evict()
        file.delete()
    }
}

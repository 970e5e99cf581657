package w2

import java.io.File
import java.io.RandomAccessFile

/** File helper of the media cache: a plain copy replaced by its encrypted one is wiped first. */
object BaseAuthCallback {
    /** Overwrites the file's bytes with zeros, then deletes it; a missing file is left alone. */
    @JvmStatic
    fun wipe(file: File) {
        if (!file.exists()) return
        runCatching {
            RandomAccessFile(file, "rw").use { raf ->
                val zeros = ByteArray(8192)
                var left = raf.length()
                while (left > 0) {
                    val n = minOf(left, zeros.size.toLong()).toInt()
                    raf.write(zeros, 0, n)
                    left -= n
                }
            }
        }
        file.delete()
    }
}

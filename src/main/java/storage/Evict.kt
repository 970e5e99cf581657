package storage

import java.io.File
import java.io.RandomAccessFile

/** Overwrites a plain cached file's bytes with zeros, so that deleting it leaves no readable copy. */
fun File.evict() {
    if (!isFile) return
    runCatching {
        RandomAccessFile(this, "rw").use { raf ->
            val zeros = ByteArray(8192)
            var left = raf.length()
            while (left > 0) {
                val n = minOf(left, zeros.size.toLong()).toInt()
                raf.write(zeros, 0, n)
                left -= n
            }
        }
    }
}

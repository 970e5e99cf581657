package app.clipboard

import android.content.ClipData
import android.net.Uri

/** Clip helpers of the composer's paste (ClipboardTextSource). */
object ClipDataUtils {
    /** The URIs a clip's items carry, in order; none for a missing clip. */
    fun getUris(clip: ClipData?): List<Uri> =
        clip?.let { c -> (0 until c.itemCount).mapNotNull { c.getItemAt(it).uri } }.orEmpty()
}

/*
 * Produces a Coil result for one encrypted media-cache file. A video file is passed by URI to
 * VideoFrameDecoder on the IO dispatcher, and the returned bitmap becomes a drawable. Any other
 * file is handed to Coil as a decrypted byte stream for its image decoders.
 */
package app.media

import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.webkit.MimeTypeMap
import app.chat.ui3.VideoFrameDecoder
import coil.decode.DataSource
import coil.decode.ImageSource
import coil.fetch.DrawableResult
import coil.fetch.FetchResult
import coil.fetch.Fetcher as ImageFetcher
import coil.fetch.SourceResult as ImageSourceResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.buffer
import okio.source
import coil.request.Options as RequestContext
import java.io.File
import java.io.IOException
import java.util.Locale

internal class VideoFrameFetcher(
    private val file: File,
    private val options: RequestContext
): ImageFetcher {

    override suspend fun fetch(): FetchResult {
        val extension = file.extension.lowercase(Locale.ROOT)
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)

        // Either test is enough, so an extension in VIDEO_EXTENSIONS counts as video even when
        // MimeTypeMap gives no type or a non-video type.
        if (mime?.startsWith("video/") == true ||
            extension in VIDEO_EXTENSIONS
        ) {
            val context = options.context

            val uri = Uri.fromFile(file).toString()

            val bitmap = withContext(Dispatchers.IO) {
                VideoFrameDecoder(uri,context)(this)
            } ?: throw IOException("no video frame")

            return DrawableResult(
                drawable = BitmapDrawable(context.resources, bitmap),
                isSampled = true,
                dataSource = DataSource.DISK,
            )
        } else {
            // Non-video files are streamed through the decrypting reader.
            val source = MediaCacheFiles.openDecryptingStream(file, 0L).source().buffer()

            return ImageSourceResult(
                source = ImageSource(
                    source = source,
                    context = options.context
                ),
                mimeType = mime,
                dataSource = DataSource.DISK,
            )
        }
    }

    companion object {
        /**
         * Kept lowercase to match the Locale.ROOT-lowercased extension it is compared with.
         */
        @JvmField val VIDEO_EXTENSIONS = setOf(
            "mp4",
            "mov",
            "webm",
            "m4v",
            "3gp",
            "mkv"
        )
    }
}

/*
 * A Coil fetcher factory that claims only encrypted files in the media cache and hands them to
 * VideoFrameFetcher. It returns null for everything else, so Coil falls back to its other
 * fetchers. Type 0 expects File data; any other type expects a Uri and accepts only the file
 * scheme.
 */
package app.media

import android.net.Uri
import coil.ImageLoader as ImageLoaderHost
import coil.fetch.Fetcher as ImageFetcher
import coil.fetch.Fetcher.Factory as ImageFetcherFactory
import coil.request.Options as RequestContext
import java.io.File

class VideoFetcherFactory(val type: Int) : ImageFetcherFactory<Any> {
    override fun create(data: Any, options: RequestContext, imageLoader: ImageLoaderHost): ImageFetcher? =
        when (type) {
            0 -> {
                // The cast throws ClassCastException if data does not match what the type value
                // requires.
                data as File
                if (MediaCacheFiles.isInMediaCache(data) && MediaCrypto.isEncrypted(data)) {
                    VideoFrameFetcher(data, options)
                } else {
                    null
                }
            }
            else -> {
                data as Uri
                val file = if (data.scheme == "file") {
                    data.path?.let { File(it) }
                } else {
                    null
                }?.takeIf {
                    MediaCacheFiles.isInMediaCache(it)
                }?.takeIf {
                    MediaCrypto.isEncrypted(it)
                }

                file?.let { VideoFrameFetcher(it, options) }
            }
        }
}

package app.media

import android.net.Uri
import app.folder.encoded
import app.imagefetch.ImageFetcher
import app.imagefetch.ImageFetcherFactory
import app.imageloader.ImageLoaderHost
import request.RequestContext
import java.io.File

class VideoFetcherFactory(val type: Int) : ImageFetcherFactory {
    override fun create(data: Any, options: RequestContext, imageLoader: ImageLoaderHost): ImageFetcher? =
        when (type) {
            // Type 0 receives File data and any other type a Uri. The cast throws if data is the
            // other kind.
            0 -> {
                data as File
                if (data.isInMediaCache && data.encoded) {
                    VideoFrameFetcher(data, options)
                } else {
                    // Null lets other fetchers handle files that are not encoded media-cache
                    // entries.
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
                    it.isInMediaCache
                }?.takeIf {
                    it.encoded
                }

                file?.let { VideoFrameFetcher(it, options) }
            }
        }
}

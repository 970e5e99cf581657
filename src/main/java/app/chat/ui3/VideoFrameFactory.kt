/*
 * Coil fetcher factory that turns an OrientedVideo into a frame-decoding fetcher for its URI.
 */
package app.chat.ui3

import coil.ImageLoader
import coil.fetch.Fetcher
import coil.request.Options

class VideoFrameFactory : Fetcher.Factory<OrientedVideo> {
    override fun create(data: OrientedVideo, options: Options, imageLoader: ImageLoader): Fetcher {
        return VideoFrameFetcher(options.context, data.uri)
    }
}

// DrawableUtils is internal to coil
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat.ui3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import coil.decode.DataSource
import coil.decode.ImageSource
import coil.fetch.DrawableResult
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.fetch.SourceResult
import coil.request.Options
import coil.util.DrawableUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.Buffer
import java.io.IOException
import java.nio.ByteBuffer

/**
 * One coil Fetcher with four behaviours picked by kind. input and options are untyped slots whose
 * real types depend on kind, and fetch casts them back, so a mismatched kind fails with a
 * ClassCastException.
 */
class VideoFrameFetcher private constructor(val kind: Int, val input: Any, val options: Any) :
    Fetcher {

    constructor(input: Any, options: Options, kind: Int) : this(kind, input, options)

    /**
     * For kind 0 the options slot holds the video URI string rather than coil Options, and input
     * holds the context.
     */
    constructor(context: Context, uri: String) : this(0, context, uri)

    override suspend fun fetch(): FetchResult? {
        when (kind) {
            0 -> {
                val context = input as Context
                val source = options as String
                // Decoding runs on the IO dispatcher, and a null frame becomes an IOException so
                // coil reports a failed load rather than an empty result.
                val frame = withContext(Dispatchers.IO, VideoFrameDecoder(source, context))
                    ?: throw IOException("no video frame")
                val drawable = BitmapDrawable((input as Context).resources, frame)
                return DrawableResult(drawable, true, DataSource.DISK)
            }
            1 -> {
                val frame2 = input as Bitmap
                val resources = (options as Options).context.resources
                val drawable2 = BitmapDrawable(resources, frame2)
                return DrawableResult(drawable2, false, DataSource.MEMORY)
            }
            2 -> {
                val original = input as ByteBuffer
                val result: Buffer
                try {
                    result = Buffer()
                    // Writing drains the ByteBuffer from its position to its limit; the finally
                    // block sets the position back to 0 so the same buffer can be read again, even
                    // if the copy fails.
                    result.write(original)
                } finally {
                    original.position(0)
                }
                val context2 = (options as Options).context
                return SourceResult(ImageSource(result, context2), null, DataSource.MEMORY)
            }
            else -> {
                val options2 = options as Options
                var drawable3 = input as Drawable
                // Vector drawables are rasterized at the requested config, size and scale, and
                // isVector then marks the result as sampled; any other drawable is returned
                // unchanged and unsampled.
                val isVector = drawable3 is VectorDrawable || drawable3 is VectorDrawableCompat
                if (isVector) {
                    val bitmap = DrawableUtils.convertToBitmap(
                        drawable3,
                        options2.config,
                        options2.size,
                        options2.scale,
                        options2.allowInexactSize
                    )
                    drawable3 = BitmapDrawable(options2.context.resources, bitmap)
                }
                return DrawableResult(drawable3, isVector, DataSource.MEMORY)
            }
        }
    }
}

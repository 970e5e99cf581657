/*
 * Bundles unrelated small callbacks into one function object: the constructor's case picks the
 * branch that invoke runs, and target is cast to the type that branch needs, so a mismatched pair
 * throws ClassCastException. Branches return a value (a stored token, a size, a ratio, a decoded
 * drawable, a descriptor, a configured client) or Unit after a side effect such as resetting
 * state, adjusting a window, refreshing a cache or starting an update check. Cases 0 to 15 each
 * have a branch, and every other value falls through to the SettingsViewModel branch.
 */
package app.conversation

import android.graphics.Bitmap
import android.graphics.Movie
import android.view.View
import androidx.lifecycle.viewModelScope
import app.call.ui.CallbackDispatcher
import app.chat5.ConversationListViewModel
import app.di.AppEntryPoint
import app.di.SingletonComponentImpl
import app.emoji.sync.MediaCache
import app.settings.SettingsSyncLambda
import app.settings.SettingsViewModel
import com.mirafen.MiraFen
import dagger.hilt.android.EntryPointAccessors
import kotlin.jvm.internal.Ref
import kotlinx.serialization.descriptors.SerialDescriptor
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Runs one of several small callbacks, selected by [case], against [target].
 */
class SwitchTask(
    @JvmField val case: Int,
    @JvmField val target: Any,
) : ng.a_2<Any?> {
    override fun invoke(): Any? {
        when (this.case) {
            0 -> {
                val helper = this.target as NotificationHelper
                val prefs = helper.appContext.getSharedPreferences(
                    "minchat_intent_auth", 0)
                // Case 0 reads a token from shared preferences and, on first use, stores a random
                // UUID string, so later calls return that same string.
                var cachedToken = prefs.getString("token", null)
                if (cachedToken == null) {
                    cachedToken = UUID.randomUUID().toString()
                    prefs.edit().putString("token", cachedToken).apply()
                }
                return cachedToken
            }

            1 -> return (this.target as List<*>).size

            2 -> {
                val progressive = this.target as f1.a1_2
                val k = progressive.k()
                // Divides by 100, so a value of 45 yields 0.45.
                return k.toFloat() / 100.0f
            }

            3 -> {
                val hasError = this.target as p8.k_2
                return hasError.G.value as z8.i_2
            }

            4 -> {
                val asImageResult = this.target as q8.e_2
                return q8.e_2.b(asImageResult)
            }

            5 -> {
                val pair = this.target as q8.t_2
                val data = pair.a
                val request = pair.b
                // Case 5 decodes the data as a Movie; a null result or a zero width or height ends
                // in the exception below.
                val bufferedSource = ok.b_2.c(q8.q_2(data.d()))
                val movie: Movie? = bufferedSource.use { Movie.decodeStream(it.Q()) }
                if (movie != null && movie.width() > 0 && movie.height() > 0) {
                    // An opaque movie uses RGB_565 when request.g is true; otherwise ARGB_8888 is
                    // used when e9.a_2.g returns true for request.b, else request.b is kept.
                    val bitmapConfig = if (movie.isOpaque() && request.g) {
                        Bitmap.Config.RGB_565
                    } else if (e9.a_2.g(request.b)) {
                        Bitmap.Config.ARGB_8888
                    } else {
                        request.b
                    }
                    val drawable = s8.b_2(movie, bitmapConfig, request.e)
                    val style = request.l
                    // The values looked up under these keys are discarded, and the drawable gets
                    // fixed values instead; invalidateSelf then requests a redraw with them.
                    style.e("coil#repeat_count")
                    drawable.D = -1
                    style.e("coil#animation_start_callback")
                    style.e("coil#animation_end_callback")
                    style.e("coil#animated_transformation")
                    drawable.G = null
                    drawable.H = c9.a_2.UNCHANGED
                    drawable.J = false
                    drawable.invalidateSelf()
                    return q8.h_2(drawable, false)
                }
                throw IllegalStateException("Failed to decode GIF.")
            }

            6 -> {
                val serializer = this.target as qj.e_2
                // Case 6 builds a descriptor named kotlinx.serialization.Polymorphic with no
                // element descriptors and a case-6 CallbackDispatcher over the serializer, then
                // pairs it with serializer.a.
                val deferredDescriptor = cl.e_2.q(
                    "kotlinx.serialization.Polymorphic", sj.c_2.j, arrayOf<SerialDescriptor>(),
                    CallbackDispatcher(6, serializer))
                val context = serializer.a
                return sj.b_2(deferredDescriptor, context)
            }

            7 -> {
                (this.target as Ref.FloatRef).element = 0.0f
                return Unit
            }

            8 -> {
                (this.target as p1.p_2<String>).add("")
                return Unit
            }

            9 -> {
                // Case 9 returns the target unchanged; the cast fails for anything that is not a
                // Float.
                val descriptor = this.target as Float
                return descriptor
            }

            10 -> {
                val it = this.target as f2.a_2
                val appCompatDelegateImpl = it as f2.b_2
                appCompatDelegateImpl.a(9)
                return Unit
            }

            11 -> {
                val view = this.target as View
                val parent = view.getParent()
                // The safe cast means a view whose parent is not an o3.p_2 is left untouched;
                // otherwise dimming is removed, window animations are turned off, and -1 makes the
                // window match its parent in both dimensions.
                val p = parent as? o3.p_2
                var window = p?.getWindow_2()
                if (window != null) {
                    window.setDimAmount(0.0f)
                    window.setWindowAnimations(0)
                    window.setLayout(-1, -1)
                }
                return Unit
            }

            12 -> {
                (this.target as ConversationListViewModel).setSearchQuery("")
                return Unit
            }

            13 -> {
                val sealedDescriptor = this.target as sj.g_2
                val elementName = sealedDescriptor.j
                return uj.r0_2.e(sealedDescriptor, elementName)
            }

            14 -> {
                val unresolvedEntry = this.target as MiraFen
                val companion = MiraFen.initState
                val singletonComponentImpl =
                    EntryPointAccessors.fromApplication(unresolvedEntry, AppEntryPoint::class.java) as
                            SingletonComponentImpl
                val httpClient =
                    ((singletonComponentImpl.httpClientProvider.get() as zj.y_2)).a()
                httpClient.x = ak.b_2.b(30L, TimeUnit.SECONDS)
                httpClient.y = ak.b_2.b(30L, TimeUnit.SECONDS)
                httpClient.v = ak.b_2.b(60L, TimeUnit.SECONDS)
                return zj.y_2(httpClient)
            }

            15 -> {
                val cache = this.target as MediaCache
                // Any exception from refresh is swallowed, so this branch always returns Unit.
                runCatching {
                    cache.refresh()
                }
                return Unit
            }

            else -> {
                val vm = this.target as SettingsViewModel
                val uiState = vm.uiState
                // The update check starts only when none is already flagged; the compareAndSet
                // loop retries on interleaved writes so other fields changed concurrently are
                // kept.
                if (!uiState.value.checkingUpdate) {
                    while (true) {
                        val prev = uiState.value
                        val nextValue = prev.copy(checkingUpdate = true)
                        if (uiState.compareAndSet(prev, nextValue)) {
                            break
                        }
                    }
                    val scope = vm.viewModelScope
                    // The sync work runs in viewModelScope, so it is cancelled when the view model
                    // is cleared.
                    gj.b0_2.u(scope, null, null, SettingsSyncLambda(vm, null, 5),
                        3)
                }
                return Unit
            }
        }
    }
}

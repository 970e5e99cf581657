/*
 * Holds four unrelated one-argument callbacks chosen by kind: a call permission-result handler, a
 * graphics-layer block for drag-to-dismiss, a tap handler that toggles zoom, and a lazy-list
 * builder. Five untyped slots are cast per branch, so each kind needs its own argument order; the
 * secondary constructor fixes that order for the list builder.
 */
package app.call.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import app.call.CallState
import app.call.CallViewModel
import app.chat.ui3.PlayerScreenKt
import app.chat2.ToastController
import app.items.ItemRowContent
import app.locale.StringResolver
import app.locale.StringResources
import app.navigation.NavigationLambdas

class ContentLambda(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val arg4: MutableState<Any?>,
    val arg5: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Puts items, text, firstState, secondState and callback into slots 1 to 5, in that order, and
     * selects kind 3, which is the else branch.
     */
    constructor(
        items: List<Any?>,
        text: String,
        callback: Function1<Any?, Any?>,
        firstState: MutableState<Any?>,
        secondState: MutableState<Any?>,
    ) : this(items, text, firstState, secondState, callback, 3)

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val viewModel = arg1 as CallViewModel
                val toastController = arg2 as ToastController
                val permissionRequestPending = arg3 as MutableState<Any?>
                val context = arg5 as Context
                val permissions = p1 as Map<*, *>
                // Results count only while the pending flag is set, and the flag is cleared first,
                // so a repeated result does nothing.
                if (permissionRequestPending.value as Boolean) {
                    permissionRequestPending.value = false
                    for (permission in requiredPermissions((arg4.value as CallState).isVideoCall)) {
                        // A permission is missing only when the map lacks true for it and the
                        // context check also returns nonzero. The first missing one shows a toast
                        // and returns, so onPermissionsGranted runs only when none is missing.
                        if (permissions[permission] != true && s3.g_2.a(context, permission) != 0) {
                            val message = if ((arg4.value as CallState).isVideoCall) {
                                StringResources.LocalStrings
                                StringResolver.localize(
                                    StringResolver.currentLanguage(),
                                    "\u041d\u0443\u0436\u0435\u043d \u0434\u043e\u0441\u0442\u0443\u043f \u043a \u043c\u0438\u043a\u0440\u043e\u0444\u043e\u043d\u0443 \u0438 \u043a\u0430\u043c\u0435\u0440\u0435",
                                )
                            } else {
                                StringResources.LocalStrings
                                StringResolver.localize(
                                    StringResolver.currentLanguage(),
                                    "\u041d\u0443\u0436\u0435\u043d \u0434\u043e\u0441\u0442\u0443\u043f \u043a \u043c\u0438\u043a\u0440\u043e\u0444\u043e\u043d\u0443",
                                )
                            }
                            ToastController.show(toastController, message)
                            return Unit
                        }
                    }
                    viewModel.onPermissionsGranted()
                }
                Unit
            }
            1 -> {
                val scale = arg1 as MutableFloatState
                val alpha = arg2 as MutableFloatState
                val baseOffset = arg3 as MutableFloatState
                val dragOffset = arg4 as MutableFloatState
                val dismissDistance = arg5 as MutableFloatState
                val s = p1 as GraphicsLayerScope
                s.g(scale.floatValue)
                s.h(scale.floatValue)
                s.o(alpha.floatValue)
                val base = baseOffset.floatValue
                s.q(dragOffset.floatValue + base)
                // Progress is the drag's share of the dismiss distance, clamped to 0..1: drag 150
                // over 300 gives 0.5 and shrink 0.925, and shrink never drops below 0.85. Only a
                // positive drag rescales.
                val progress = (dragOffset.floatValue / dismissDistance.floatValue).coerceIn(0f, 1f)
                val shrink = 1f - progress * 0.15f
                if (dragOffset.floatValue > 0f) { s.g(scale.floatValue * shrink); s.h(scale.floatValue * shrink) }
                Unit
            }
            2 -> {
                val container = arg1 as j2.c0_2
                val zoom = arg2 as MutableFloatState
                val scope = arg3 as lj.c_2
                val panX = arg4 as MutableFloatState
                val panY = arg5 as MutableFloatState
                val g = p1 as Offset
                // Above 1.05 the view counts as zoomed and animates back to zoom 1 with no pan;
                // otherwise it zooms to 2.5 toward the tap.
                if (zoom.floatValue > 1.05f) PlayerScreenKt.animateThreeValues(scope, zoom, panX, panY, 1f, 0f, 0f)
                else {
                    // The high 32 bits of container.P give the horizontal extent and the low 32
                    // bits the vertical. With extent 1000 and tap coordinate 300, the pan target
                    // is (500 - 300) * 1.5 = 300, and clampOffset then limits it for zoom 2.5.
                    val mx = ((container.P shr 32).toInt() / 2f - Offset.e(g.packedValue)) * 1.5f
                    val my = ((container.P and 0xFFFFFFFFL).toInt() / 2f - Offset.f(g.packedValue)) * 1.5f
                    PlayerScreenKt.animateThreeValues(scope, zoom, panX, panY, 2.5f, PlayerScreenKt.clampOffset(mx, 2.5f, (container.P shr 32).toInt()), PlayerScreenKt.clampOffset(my, 2.5f, (container.P and 0xFFFFFFFFL).toInt()))
                }
                Unit
            }
            else -> {
                val items = arg1 as List<Any?>
                val text = arg2 as String
                val callback = arg5 as Function1<Any?, Any?>
                val state = arg3 as MutableState<Any?>
                val grid = p1 as LazyListScope
                val keySelector = NavigationLambdas(28)
                val size = items.size
                val keyFactory = r0.n1_2(keySelector, items, 4)
                // Kind 9 reads the item at the index and returns null, so every row gets a null
                // content type.
                val contentTypeFactory = ItemLookupAction(items, 9)
                val rowContent = ItemRowContent(items, text, callback, state, arg4)
                grid.items(size, keyFactory, contentTypeFactory, n1.a_2(-632812321, rowContent, true))
                Unit
            }
        }
    }
}

/*
 * Runs one of many small callbacks chosen by caseIndex; each branch casts capturedA, capturedB and
 * the argument to the types it expects. Branches given an EffectScope register something and
 * return a DisposeAction (or EmptyDisposable) as the effect's result. Others return a value: a
 * TextureView, a Boolean, an updated message list or the folder-icon load's result. All remaining
 * branches fall through to Unit. Branch 13 shares the process-wide ConversationCache.aspectRatios
 * map with every caller.
 */
package calls

import android.content.ClipData
import android.content.Context
import android.view.TextureView
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.fragment.app.f0_2
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import app.call.CallManager
import app.call.CallViewModel
import app.call.tasks.StartCameraTask
import app.call.ui.EmptyDisposable
import app.chat.ConversationActionCoroutine
import app.chat.sync.CacheCoordinator
import app.chat.ui.DelayedTask
import app.chat.ui3.MediaItem
import app.chat.ui4.ChatSearchViewModel
import app.chat2.ToastController
import app.chat3.CoroutineLauncher
import app.chat4.ConversationCache
import app.chat4.ConversationViewModel
import app.chat5.ConversationListViewModel
import app.emoji.sync.MediaCache
import app.jobs.DisposeAction
import app.settings.actions.AuthWebViewClient
import app.settings.actions.GoogleAuthViewModel
import com.mirafen.data.remote.dto.AttachmentDto
import com.mirafen.data.remote.dto.MemberDto
import coroutines.Continuation
import drawing.CanvasScope
import functions.Function0
import functions.Function1
import functions.Function2
import geometry.GestureEvent
import geometry.Sizes
import hosts.ListenerHost
import icons.FolderIcons
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.track.VideoTrack
import layout.MeasuredItem
import layout.PlaceScope
import model.applyEvent
import observers.LifecycleCallbackObserver
import player.PlayerImpl
import realtime.CallEvent
import realtime.MessageReactionUpdated
import runtime.EffectScope
import runtime.FloatState
import runtime.MutableState
import text.TextLayout
import toasts.Toasts
import units.PackedSize
import viewlisteners.TextureLayoutListener

/*
 * The kinds of [CallbackLambda] that nothing in this app builds, moved out of CallbackLambda.kt:
 * bodies written for another version's classes (call renderers, media, chat search, paste
 * filtering, toasts, gestures, a folder-icon loader) that are not in this tree. The Google sign-in
 * web view builds kind 18 and the call screen kind 4 (its audio route), so this file stays out of the build (build/excluded-sources.txt).
 */
internal class UnlaunchedCallbackLambdaKinds(
	val capturedA: Any?,
	val caseIndex: Int,
	val capturedB: Any?,
) : Function1<Any?, Any?> {
	/**
	 * Every cast is unchecked, so a branch reached with values of other types throws
	 * ClassCastException. Any caseIndex without its own branch takes the else branch.
	 */
	override fun invoke(arg: Any?): Any? {
		when (caseIndex) {
			// Removes the DelayedTask from the scheduler's handler so it never runs; the Throwable
			// does not change what happens.
			0 -> {
				val capturedA = capturedA as TaskScheduler
				val capturedB = capturedB as DelayedTask
				val throwable = arg as Throwable?
				(capturedA as TaskScheduler).handler.removeCallbacks(capturedB)
			}

			1 -> {
				val capturedA = capturedA as ListenerHost?
				val capturedB = capturedB as MutableState<Any?>
				val effectScope = arg as EffectScope
				// A null host still has to give the effect something to dispose, hence
				// EmptyDisposable.
				return if (capturedA == null) {
					EmptyDisposable()
				} else {
					val listener = f0_2(2, capturedB)
					capturedA.addListener(listener)
					DisposeAction(capturedA, 6, listener)
				}
			}

			// Attaches the renderer to the track; the returned DisposeAction (kind 5) holds both.
			2 -> {
				val capturedA = capturedA as VideoTrack
				val capturedB = capturedB as TextureViewRenderer
				val effectScope = arg as EffectScope
				(capturedA as VideoTrack).addRenderer(capturedB)
				return DisposeAction(capturedA, 5, capturedB)
			}

			3 -> {
				val capturedA = capturedA as CallViewModel
				val capturedB = capturedB as ToastController
				val granted = arg as Boolean
				// Granted with no room does nothing. Granted with a room starts the camera on the
				// call manager's scope. Denied shows the settings hint.
				if (granted) {
					val callManager = capturedA.callManager
					val room = callManager.room
					if (room != null) {
						CoroutineLauncher.launch(callManager.scope, null, null, StartCameraTask(callManager, room, null), 3)
					}
				} else {
					Toasts.show(
						capturedB,
						"Нет доступа к камере. Разрешите её в настройках приложения.",
					)
				}
			}

			5 -> {
				val capturedA = capturedA as Function0<Unit>
				val capturedB = capturedB as MutableState<Any?>
				val it = arg as GestureEvent
				// A true flag swallows exactly one gesture: flag true gives no call and resets to
				// false, so the next gesture calls capturedA.
				if (!(capturedB.getValue() as Boolean)) {
					capturedA.invoke()
				}
				capturedB.setValue(false)
			}

			// Creates the TextureView in the given context and stores it in the state. It is bound
			// to the player and gets a layout listener before being returned as the view.
			6 -> {
				val capturedA = capturedA as ExoPlayer
				val capturedB = capturedB as MutableState<Any?>
				val resizeViewContext = arg as Context
				val resizeTextureView = TextureView(resizeViewContext)
				capturedB.setValue(resizeTextureView)
				val player = capturedA as PlayerImpl
				player.setTextureView(resizeTextureView)
				resizeTextureView.addOnLayoutChangeListener(TextureLayoutListener(2, player))
				return resizeTextureView
			}

			7 -> {
				val capturedA = capturedA as Function1<Float, Unit>?
				val capturedB = capturedB as MutableState<Any?>
				val result = arg as TextLayout
				capturedB.setValue(result)
				if (capturedA != null) {
					val count = result.paragraph.lineCount
					// Reports the bottom of the last line. For 3 lines that is lineBottom(2); with
					// no lines it reports 0f.
					val maxProgress = if (count > 0) result.lineBottom(count - 1) else 0f
					capturedA.invoke(maxProgress)
				}
			}

			8 -> {
				val capturedA = capturedA as FloatState
				val capturedB = capturedB as FloatState
				val size = arg as PackedSize
				// The high 32 bits hold the width, the low 32 bits the height
				capturedA.setFloatValue(
					(size.packedValue shr 32)
						.toInt()
						.toFloat()
						.let { width ->
							if (width < 1f) 1f else width
						},
				)
				// The low half goes through toInt, so values of 2^31 and above turn negative and
				// clamp to 1. A packed size with width 320 and height 0 stores 320 and 1.
				capturedB.setFloatValue(
					(size.packedValue and 0xffffffffL)
						.toInt()
						.toFloat()
						.let { height ->
							if (height < 1f) {
								1f
							} else {
								height
							}
						},
				)
			}

			9 -> {
				val capturedA = capturedA as MediaCache
				val capturedB = capturedB as MediaItem?
				val effectScope = arg as EffectScope
				// Pins the item's id, or null when there is no item; the DisposeAction (kind 10)
				// keeps the cache and item.
				capturedA.pin(capturedB?.id)
				return DisposeAction(capturedA, 10, capturedB)
			}

			10 -> {
				val capturedA = capturedA as ArrayList<Any?>?
				val capturedB = capturedB as ArrayList<Any?>?
				val item = arg as ClipData.Item
				val uri = item.uri
				val clipText = item.text?.toString()
				val isText = clipText != null
				// A uri wins over text, so an item with both adds only the uri. Blank text is
				// rejected. The list a branch writes to must be non-null, or !! throws.
				if (uri != null) {
					capturedA!!.add(uri)
					return true
				} else if (isText && !clipText.isNullOrBlank()) {
					capturedB!!.add(clipText)
					return true
				}
				return false
			}

			11 -> {
				val capturedA = capturedA as CallEvent?
				val capturedB = capturedB as ConversationViewModel
				val messages = arg as List<Any?>
				// Returns the list with the call event applied, as seen by the current user.
				return messages.applyEvent(capturedA, capturedB.currentUserStore.current())
			}

			12 -> {
				val capturedA = capturedA as MeasuredItem
				val capturedB = capturedB as MeasuredItem?
				val placementScope = arg as PlaceScope
				// Places capturedB directly under capturedA; if capturedA is 48 high, capturedB
				// goes at y 48.
				PlaceScope.place(placementScope, capturedA, 0, 0)
				if (capturedB != null) {
					PlaceScope.place(placementScope, capturedB, 0, capturedA.height)
				}
			}

			13 -> {
				val capturedA = capturedA as AttachmentDto?
				val capturedB = capturedB as MutableState<Any?>
				val canvasDrawScope = arg as CanvasScope
				val canvasSize = canvasDrawScope.drawContext.size()
				if (Sizes.width(
						canvasSize,
					) > 0f &&
					Sizes.height(canvasSize) > 0f
				) {
					// Zero, infinite or NaN sizes change nothing, which avoids a division by zero
					// or a non-finite ratio.
					val width = Sizes.width(canvasSize)
					if (width.isInfinite().not() && width.isNaN().not()) {
						val height = Sizes.height(canvasSize)
						if (height.isInfinite().not() && height.isNaN().not()) {
							val effectiveAspectRatio =
								Sizes
									.width(canvasSize) /
									Sizes
										.height(canvasSize)
							// A null attachment throws here. The whole cache is emptied once it
							// holds more than 2000 entries, so it tops out at 2001 before the
							// clear. For 1600×900 the ratio stored is about 1.78.
							capturedA!!.id?.let { id ->
								if (ConversationCache.aspectRatios.size >
									2000
								) {
									ConversationCache.aspectRatios.clear()
								}
								ConversationCache.aspectRatios[id] =
									effectiveAspectRatio
							}
							// The state is written only on change, so an identical ratio does not
							// re-notify readers.
							if (capturedB.getValue() != effectiveAspectRatio) {
								capturedB.setValue(effectiveAspectRatio)
							}
						}
					}
				}
			}

			14 -> {
				val capturedA = capturedA as ConversationListViewModel
				val capturedB = capturedB as Function1<Any?, Any?>
				val selectedId = arg as Long
				// Runs the conversation action for the chosen id in the view model's scope,
				// handing it the callback.
				CoroutineLauncher.launch(
					capturedA.viewModelScope,
					null,
					null,
					ConversationActionCoroutine(capturedA, selectedId, capturedB, null, 6),
					3,
				)
			}

			15 -> {
				val capturedA = capturedA as MessageReactionUpdated?
				val capturedB = capturedB as ConversationListViewModel
				val messages = arg as List<Any?>
				// Same as branch 11, but for a reaction update and the conversation list's current
				// user.
				return messages.applyEvent(capturedA, capturedB.currentUserStore.current())
			}

			16 -> {
				val capturedA = capturedA as Function2<MemberDto?, String, Unit>
				val capturedB = capturedB as MemberDto?
				capturedA.invoke(capturedB, arg as String)
			}

			17 -> {
				val capturedA = capturedA as ChatSearchViewModel
				val capturedB = capturedB as Function0<Unit>
				val nextResultIndex = arg as Long?
				nextResultIndex.let { index ->
					if (index != null && index > 0L) {
						capturedA.positionStore.save(capturedA.chatId, index)
					}
				}
				capturedB.invoke()
			}

			19 -> {
				val capturedA = capturedA as LifecycleOwner
				val capturedB = capturedB as Function0<Unit>
				val effectScope = arg as EffectScope
				// The observer wraps the callback; the returned DisposeAction (kind 15) holds the
				// owner and observer.
				val obs = LifecycleCallbackObserver(2, capturedB)
				(capturedA as LifecycleOwner).lifecycle.addObserver(obs)
				return DisposeAction(capturedA, 15, obs)
			}

			else -> {
				val capturedA = capturedA as CacheCoordinator?
				val capturedB = capturedB as ArrayList<Any?>?
				return FolderIcons.load(capturedA, capturedB, arg as Continuation<Unit>?)
			}
		}
		// Branches that register nothing and compute nothing to hand back end here with Unit.
		return Unit
	}
}

/*
 * Composes a full-screen media viewer over mediaList inside one box: a horizontal pager of
 * MediaPage items on a black backdrop, with a back button, page counter, action row and caption
 * block layered on top. The pager state is built from initialPage clamped into range plus a
 * page-count provider, and PageSyncEffect is registered with the list size and initialPage. The
 * item at the pager's current index drives the rest: its key is handed with a DisposableCallback
 * on chatActions, and it feeds the action row and caption. One float state holding drag progress
 * is shared by MediaPage, the backdrop alpha and the back button's GraphicsLayerBlock.
 */
package app.chat.ui3

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import app.common.ValueProvider
import app.effects.DisposableCallback
import app.format.FileSizeFormatter
import app.graphics.GraphicsLayerBlock
import app.emoji.sync.MediaCache
import app.result.ResultCallback
import app.scope.CallScope
import app.chat2.ToastController

/**
 * The f1.w0_2 fields are handed on to MediaPage, OfflineSave, MediaStateCallback and
 * MediaActionClick; only hasError is read directly here, to choose between the action button and
 * the 24-size indicator.
 */
public class MediaPagerContent2(
    public val initialPage: Int,
    public val mediaList: List<MediaItem>,
    public val chatActions: MediaCache,
    public val onBack: () -> Unit,
    public val isGroup: Boolean,
    public val selectedState: f1.w0_2<String?>,
    public val currentState: f1.w0_2<MediaItem?>,
    public val mutedState: f1.w0_2<Boolean?>,
    public val callbacks: CallScope,
    public val sessionStore: MessageUpdatedEvent,
    public val network: ToastController,
    public val context: Context,
    public val imageLoader: ResultCallback,
    public val hasError: f1.w0_2<Boolean>,
    public val retryState: f1.w0_2<Int?>,
) : Function2<f1.p_2, Int, Unit> {

  public override fun invoke(composer: f1.p_2, changed: Int) {
    // This is the same gate as in the banner: low bits equal to 2 together with composer.G() lead
    // to composer.U() alone.
    if (changed and 3 == 2 && composer.G()) {
      composer.U()
    } else {
      val mediaList = this.mediaList
      // Clamps the start page into the list, so initialPage 7 with three items gives 2 and -1
      // gives 0. mediaList must hold at least one item, because coerceIn(0, -1) throws
      // IllegalArgumentException.
      val validIndex = initialPage.coerceIn(0, mediaList.lastIndex)
      composer.a0(1297048297)
      val listChanged = composer.h(mediaList)
      var pageCountSlot = composer.P()
      val empty = f1.l_2.a
      // The page-count provider is rebuilt only when h(mediaList) reports true or the slot still
      // holds f1.l_2.a; otherwise the stored instance is reused.
      if (listChanged || pageCountSlot === empty) {
        pageCountSlot = ValueProvider(1, mediaList)
        composer.k0(pageCountSlot)
      }
      @Suppress("UNCHECKED_CAST")
      val pageCount = pageCountSlot as Function0<Int>
      composer.q(false)
      val saver = n0.e_2.H
      // The Boolean or operator does not short-circuit, so d, c and f all run on every composition
      // before the initializer is rebuilt or reused.
      val stateInputsChanged = composer.d(validIndex) or composer.c(0.0f) or composer.f(pageCount)
      var stateInitSlot = composer.P()
      if (stateInputsChanged || stateInitSlot === empty) {
        stateInitSlot = n0.d0_2(validIndex, pageCount)
        composer.k0(stateInitSlot)
      }
      val pagerState = eb.t1_2.M(arrayOf<Any>(), saver, stateInitSlot as Function0<*>, composer, 0, 4) as n0.e_2
      // The provider is written into pagerState.G on every composition, not only when the
      // initializer runs, so G holds the current provider even when M returns an existing state.
      pagerState.G.setValue(pageCount)
      val pageCountKey = mediaList.size
      val initialPageKey = initialPage
      composer.a0(1297050826)
      val effectChanged = composer.d(initialPage) or composer.h(mediaList) or composer.f(pagerState)
      var pageSyncSlot = composer.P()
      if (effectChanged || pageSyncSlot === empty) {
        pageSyncSlot = PageSyncEffect(initialPage, mediaList, pagerState, null)
        composer.k0(pageSyncSlot)
      }
      val pageSync = pageSyncSlot as Function2<*, *, *>
      composer.q(false)
      // PageSyncEffect is handed to f1.d_2.h with the list size and initialPage. The lambda itself
      // is rebuilt when initialPage, mediaList or pagerState change.
      f1.d_2.h(pageCountKey, initialPageKey, pageSync, composer)
      // getOrNull yields null when the pager index j() falls outside mediaList, and a null item
      // hides the action row and caption below.
      val currentItem = mediaList.getOrNull(pagerState.j())
      composer.a0(1297060287)
      var progressSlot = composer.P()
      // Only the f1.l_2.a check guards this slot, so the drag state is created once with 0.0f, and
      // the same object later reaches MediaPage and GraphicsLayerBlock.
      if (progressSlot === empty) {
        progressSlot = f1.d_2.M(0.0f)
        composer.k0(progressSlot)
      }
      val dragProgress = progressSlot as f1.z0
      composer.q(false)
      val itemKey = currentItem?.key
      composer.a0(1297062758)
      val chatActions = this.chatActions
      val disposeChanged = composer.h(chatActions) or composer.f(currentItem)
      var disposeSlot = composer.P()
      if (disposeChanged || disposeSlot === empty) {
        // The callback is rebuilt when chatActions or currentItem changes, and f1.d_2.d receives
        // the item's key, which is null when no item is current.
        disposeSlot = DisposableCallback(chatActions, 9, currentItem)
        composer.k0(disposeSlot)
      }
      val disposeEffect = disposeSlot as Function1<*, *>
      composer.q(false)
      f1.d_2.d(itemKey, disposeEffect, composer)

      // Black background whose alpha drops as the drag progress grows.
      val fillMaxSize: FillElement = androidx.compose.foundation.layout.d_2.c
      val black = y1.w.b
      // Alpha is 1.0 at progress 0, 0.6 at 0.5 and 0.2 at 1.0, so some black stays visible at full
      // progress.
      val backgroundModifier = androidx.compose.foundation.a_2.b(
        fillMaxSize,
        y1.w.b(1.0f - dragProgress.k() * 0.8f, black),
        y1.m0_2.a,
      )
      val topStart = r1.b_2.m
      val boxPolicy = j0.n_2.e(topStart, false)
      val boxKeyHash = composer.P
      val boxLocalMap = composer.m()
      val boxModifier = r1.a_2.c(composer, backgroundModifier)
      val nodeFactory = p2.j_2.b
      composer.e0()
      if (composer.O) {
        composer.l(nodeFactory)
      } else {
        composer.n0()
      }
      val setMeasurePolicy = p2.j_2.f
      f1.d_2.X(composer, boxPolicy, setMeasurePolicy)
      val setLocalMap = p2.j_2.e
      f1.d_2.X(composer, boxLocalMap, setLocalMap)
      val setKeyHash = p2.j_2.g
      if (composer.O || composer.P() != boxKeyHash) {
        a0.a_2.H(boxKeyHash, composer, boxKeyHash, setKeyHash)
      }
      val setModifier = p2.j_2.d
      f1.d_2.X(composer, boxModifier, setModifier)

      val pagerModifier = androidx.compose.ui.platform.a_2.a(fillMaxSize, "media-pager")
      // MediaPage receives the same pagerState and dragProgress objects that the backdrop, counter
      // and back button read.
      val pageContent = n1.f_2.c(
        -1888945014,
        MediaPage(mediaList, pagerState, isGroup, chatActions, selectedState, onBack, currentState, mutedState, dragProgress),
        composer,
      )
      val largeSpacing = 12f
      hk.d_2.g(pagerState, pagerModifier, null, null, 1, largeSpacing, null, null, false, null, null, pageContent, composer, 221232)

      // Each overlay child is placed through boxScope.a with its own r1.b_2 value: topStart for
      // the back button, then n, o and s for the counter, action row and caption.
      val boxScope = androidx.compose.foundation.layout.b_2.a
      val modifier = r1.n_2.m
      val edgePadding = 8f
      val backModifier = androidx.compose.foundation.layout.a_2.k(boxScope.a(modifier, topStart), edgePadding)
      composer.a0(-1021006753)
      var layerSlot = composer.P()
      // The layer block is created once and holds the shared dragProgress state rather than a
      // copied value.
      if (layerSlot === empty) {
        layerSlot = GraphicsLayerBlock(dragProgress, 5)
        composer.k0(layerSlot)
      }
      val layerBlock = layerSlot as Function1<*, *>
      composer.q(false)
      b1.f3_2.e(
        onBack,
        androidx.compose.ui.graphics.a_2.a(backModifier, layerBlock),
        false,
        null,
        MediaPagerSingletons.backButtonContent,
        composer,
        196608,
        28,
      )

      // The a0 call sits before the size check and q(false) after it, so the pair runs whether or
      // not the counter is drawn; the action-row and caption blocks follow the same pattern.
      composer.a0(-1021000572)
      if (mediaList.size > 1) {
        // j() is zero-based, so the first of five pages reads 1/5; a single-item list draws no
        // counter.
        val counter = "${pagerState.j() + 1}/${mediaList.size}"
        val white = y1.w.d
        val counterStyle = (composer.k(b1.t8_2.a) as b1.s8_2).m
        b1.c8_2.b(
          counter,
          androidx.compose.foundation.layout.a_2.o(boxScope.a(modifier, r1.b_2.n), 0.0f, 16f, 0.0f, 0.0f, 13),
          white, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, counterStyle,
          composer, 384, 0, 65528,
        )
      }
      composer.q(false)

      composer.a0(-1020986135)
      if (currentItem != null) {
        val rowModifier = androidx.compose.foundation.layout.a_2.k(boxScope.a(modifier, r1.b_2.o), edgePadding)
        val centerVertically = r1.b_2.w
        val rowPolicy = j0.j1_2.b(j0.i_2.a, centerVertically, composer, 48)
        val rowKeyHash = composer.P
        val rowLocalMap = composer.m()
        val rowNodeModifier = r1.a_2.c(composer, rowModifier)
        composer.e0()
        if (composer.O) {
          composer.l(nodeFactory)
        } else {
          composer.n0()
        }
        f1.d_2.X(composer, rowPolicy, setMeasurePolicy)
        f1.d_2.X(composer, rowLocalMap, setLocalMap)
        if (composer.O || composer.P() != rowKeyHash) {
          a0.a_2.H(rowKeyHash, composer, rowKeyHash, setKeyHash)
        }
        f1.d_2.X(composer, rowNodeModifier, setModifier)
        composer.a0(1502038600)
        // Only video items get the SaveOfflineChip; its label comes from OfflineSave.saveLabel,
        // and its callback is rebuilt whenever currentItem changes.
        if (currentItem.isVideo) {
          val saveLabel = OfflineSave.saveLabel(chatActions, currentState, currentItem)
          composer.a0(1502046301)
          val itemChanged = composer.f(currentItem)
          var stateCallbackSlot = composer.P()
          if (itemChanged || stateCallbackSlot === empty) {
            stateCallbackSlot = MediaStateCallback(currentItem, currentState, 0)
            composer.k0(stateCallbackSlot)
          }
          val stateCallback = stateCallbackSlot as Function1<*, *>
          composer.q(false)
          OfflineSave.SaveOfflineChip(currentItem, saveLabel, chatActions, stateCallback, composer, 512)
        }
        composer.q(false)
        val hasError = this.hasError
        // While hasError holds true, a 24-size e5_2.b element with a white 2f stroke takes the
        // place of the action button.
        if (hasError.getValue()) {
          composer.a0(-680985257)
          val white = y1.w.d
          b1.e5_2.b(
            androidx.compose.foundation.layout.d_2.m(androidx.compose.foundation.layout.a_2.k(modifier, largeSpacing), 24f),
            white, 2f, 0L, 0, composer, 438, 24,
          )
          composer.q(false)
        } else {
          composer.a0(-680641963)
          composer.a0(1502065613)
          // The click handler is rebuilt when any of the seven checked inputs changes; the state
          // holders hasError, currentState and retryState are passed in as they are.
          val actionChanged = composer.h(callbacks) or composer.h(chatActions) or composer.h(sessionStore) or
            composer.h(network) or composer.h(context) or composer.h(imageLoader) or composer.f(currentItem)
          var actionSlot = composer.P()
          if (actionChanged || actionSlot === empty) {
            actionSlot = MediaActionClick(
              currentItem, context, imageLoader, callbacks, hasError,
              sessionStore, network, chatActions, currentState, retryState,
            )
            composer.k0(actionSlot)
          }
          val onAction = actionSlot as Function0<*>
          composer.q(false)
          b1.f3_2.e(onAction, null, false, null, MediaPagerSingletons.actionButtonContent, composer, 196608, 30)
          composer.q(false)
        }
        composer.q(true)
      }
      composer.q(false)

      composer.a0(-1020938092)
      if (currentItem != null) {
        // A blank or null msgId becomes null here, so "  " produces no caption line.
        var caption: String? = currentItem.msgId
        if (caption == null || caption.isBlank()) {
          caption = null
        }
        // A null size or one at or below zero produces no size line; a size of 2048, for example,
        // goes through FileSizeFormatter.
        val sizeText = currentItem.size
          ?.takeIf { it.toLong() > 0L }
          ?.let { FileSizeFormatter.formatFileSize(it.toLong()) }
        // listOfNotNull keeps order, so a caption always comes first; with only a size, the size
        // takes the first line's style, and with neither the column is skipped.
        val lines = listOfNotNull(caption, sizeText)
        composer.a0(-1020929984)
        if (!lines.isEmpty()) {
          val columnModifier = androidx.compose.foundation.layout.a_2.k(boxScope.a(modifier, r1.b_2.s), 16f)
          val columnPolicy = j0.q_2.a(j0.i_2.c, r1.b_2.y, composer, 0)
          val columnKeyHash = composer.P
          val columnLocalMap = composer.m()
          val columnNodeModifier = r1.a_2.c(composer, columnModifier)
          composer.e0()
          if (composer.O) {
            composer.l(nodeFactory)
          } else {
            composer.n0()
          }
          f1.d_2.X(composer, columnPolicy, setMeasurePolicy)
          f1.d_2.X(composer, columnLocalMap, setLocalMap)
          if (composer.O || composer.P() != columnKeyHash) {
            a0.a_2.H(columnKeyHash, composer, columnKeyHash, setKeyHash)
          }
          f1.d_2.X(composer, columnNodeModifier, setModifier)
          val text = lines.first()
          val white = y1.w.d
          val typography = b1.t8_2.a
          b1.c8_2.b(
            text, null, white, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0,
            (composer.k(typography) as b1.s8_2).k,
            composer, 384, 3120, 55290,
          )
          // A second line exists only when both caption and size are present, and it is drawn in
          // white at 0.7 alpha.
          val secondLine = lines.getOrNull(1)
          composer.a0(1502105879)
          if (secondLine != null) {
            b1.c8_2.b(
              secondLine, null, y1.w.b(0.7f, white), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
              (composer.k(typography) as b1.s8_2).o,
              composer, 384, 0, 65530,
            )
          }
          composer.q(false)
          composer.q(true)
        }
        composer.q(false)
      }
      composer.q(false)
      composer.q(true)
    }
  }
}

/*
 * Acts as a composable body whose content depends on `kind`. Kinds 0 and 1 re-invoke a composable,
 * using the stored `index` as its change flags. The remaining kinds render one item of an
 * interval-based list: they map the global `index` to the interval that contains it and call that
 * interval's item lambda with the position inside the interval. Kinds 2 and above skip the whole
 * group when the incoming flags report no change and the composer allows skipping.
 */
package app.ui

import buttons.IconButton
import functions.Function2
import maps.MapItemScope
import maps.MapSlot
import maps.MapState
import messages.ChatState
import messages.MessageBody
import runtime.Composer
import runtime.ComposerUtils
import settings.SettingContent
import settings.SettingItem
import settings.SettingScope
import ui.Modifier

class IndexedSlotLambda(
    private val owner: Any?,
    private val index: Int,
    private val kind: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                val content = owner as Function2<Composer, Int, Unit>
                InsecurePropertyBadge(
                    content,
                    composer,
                    ComposerUtils.updateChangedFlags(index or 1),
                )
            }
            1 -> {
                val modifier = owner as Modifier
                // Same flag handling as kind 0, applied to the stored modifier.
                IconButton(
                    modifier, composer, ComposerUtils.updateChangedFlags(index or 1)
                )
            }
            2 -> {
                // Skips the group when nothing changed and the composer allows skipping.
                if ((changed and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val body = owner as MessageBody
                    // `intervalAt` yields the interval holding the global index, and subtracting
                    // its `startIndex` gives the offset inside it; for example, an interval
                    // starting at 10 with index 13 gives local index 3.
                    val message = body.intervalContent.intervals.intervalAt(index)
                    val localIndex = index - message.startIndex
                    val source =
                        message.value as ChatState
                    // The item content receives the body's own item scope and change flags of 0.
                    source.item.invoke(
                        body.itemScope,
                        localIndex,
                        composer,
                        0,
                    )
                }
            }
            3 -> {
                if ((changed and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val map = owner as MapState
                    val entry = map.intervalContent.intervals.intervalAt(index)
                    val localIndex = index - entry.startIndex
                    // The slot's item lambda is called with the shared default scope and change
                    // flags of 6, unlike the 0 that kinds 2 and 4 pass.
                    val item = (entry.value as MapSlot).item
                    item.invoke(
                        MapItemScope.DEFAULT,
                        localIndex,
                        composer,
                        6,
                    )
                }
            }
            else -> {
                if ((changed and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val setting = owner as SettingItem
                    // Intervals are obtained through a call here rather than a property, but the
                    // lookup and offset arithmetic match the other list kinds.
                    val detail = setting.intervalContent.intervals().intervalAt(index)
                    val localIndex = index - detail.startIndex
                    val layer =
                        (detail.value as SettingContent).item
                    layer.invoke(
                        SettingScope.DEFAULT,
                        localIndex,
                        composer,
                        0,
                    )
                }
            }
        }
    }
}

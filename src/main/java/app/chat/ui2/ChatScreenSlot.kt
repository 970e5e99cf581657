/*
 * Renders the chat screen header as a Compose lambda that takes a Composer and a changed-flags
 * mask. Only type 2 draws anything. It reads the ChatUiState from uiState, picks a title and
 * subtitle from the conversation and the typing, recording and presence lists, and hands them with
 * onManageMembers to ChatHeader.
 */
package app.chat.ui2

import ag.r_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import app.attachment3.LastSeenFormatter
import app.chat.header.ChatHeader
import app.chat4.ChatUiState
import app.locale.StringResolver
import app.locale.StringResources

class ChatScreenSlot(
	val onManageMembers: () -> Unit,
	val uiState: State<*>,
	val type: Int,
) : (Composer, Int) -> Unit {

	@OptIn(androidx.compose.runtime.InternalComposeApi::class)
	override fun invoke(composer: Composer, changed: Int) {
		// Any type other than 2 emits nothing.
		when (type) {
			2 -> {
				// When the low two bits of changed equal 2, no input changed, so the group is
				// reused if the composer allows skipping.
				if ((changed and 3) == 2 && composer.skipping) {
					composer.skipToGroupEnd()
				} else {
					val state = uiState.value as ChatUiState
					val conversation = state.conversation
					val avatar = conversation?.avatar
					val reminderMessage = state.reminderMessage
					val shadowed = state.isPeerOnline
					val title: String
					if (conversation?.type == "saved") {
						// Each title branch has its own replace group with a distinct key, so
						// switching between saved and named conversations swaps groups instead of
						// mismatching slots.
						composer.startReplaceGroup(-262450865)
						title = StringResources.localized("Избранное", composer)
						composer.endReplaceGroup()
					} else {
						composer.startReplaceGroup(454010138)
						title = conversation?.name ?: StringResources.localized("Беседа", composer)
						composer.endReplaceGroup()
					}

					val locale = composer.consume(StringResolver.LocalLanguage)
					val recordingNames = state.recordingNames
					val typingNames = state.typingNames
					val isEnglish = locale == "en"
					// Subtitle: voice recording, typing, last seen, or the conversation kind
					val subtitle = if (recordingNames.size == 1) {
						if (isEnglish) {
							"${r_2.O0(recordingNames)} is recording a voice message"
						} else {
							"${r_2.O0(recordingNames)} записывает голосовое"
						}
					} else if (recordingNames.size > 1) {
						if (isEnglish) {
							"${recordingNames.size} are recording voice messages"
						} else {
							"${recordingNames.size} записывают голосовые"
						}
					} else if (typingNames.size == 1) {
						if (isEnglish) {
							"${r_2.O0(typingNames)} is typing…"
						} else {
							"${r_2.O0(typingNames)} печатает…"
						}
					} else if (typingNames.size > 1) {
						if (isEnglish) {
							"${typingNames.size} are typing…"
						} else {
							"${typingNames.size} печатают…"
						}
					} else if (conversation?.type == "private") {
						val lastSeen = LastSeenFormatter.formatLastSeen(state.nowMs, state.peerLastSeenAt, conversation?.peerLastSeenBucket)
						// A last-seen result made only of whitespace becomes an empty subtitle.
						if (lastSeen.isBlank()) "" else lastSeen
					} else {
						when (conversation?.type) {
							"channel" -> StringResources.translate(StringResources.currentLanguage(), "Канал")
							"group" -> StringResources.translate(StringResources.currentLanguage(), "Группа")
							"private" -> ""
							else -> ""
						}
					}

					// The hint is on while anyone types or records or the peer is online,
					// whichever subtitle was chosen.
					val showTypingHint = state.typingNames.isNotEmpty() || state.recordingNames.isNotEmpty() || state.isPeerOnline
					ChatHeader(avatar, reminderMessage, shadowed, title, subtitle, showTypingHint, onManageMembers, composer, 0)
				}
			}
		}
	}
}

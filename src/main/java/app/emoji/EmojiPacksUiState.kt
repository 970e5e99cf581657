package app.emoji

import com.mirafen.data.remote.dto.EmojiCardDto
import com.mirafen.data.remote.dto.EmojiSetDto

/**
 * State of the emoji packs screen. email and code are the create form's title and optional slug:
 * the form's handlers write them under those names.
 */
data class EmojiPacksUiState(
    val sets: List<EmojiSetDto> = emptyList(),
    val recent: List<EmojiCardDto> = emptyList(),
    val userId: Long? = null,
    val loading: Boolean = false,
    val creating: Boolean = false,
    val email: String = "",
    val code: String = "",
    val error: String? = null,
) {
    /** Sets I authored: the ones I may rename, fill, empty or delete. */
    val mySets: List<EmojiSetDto>
        get() = sets.filter { isMine(it) }

    /** Other people's and system sets that I have installed. */
    val installedSets: List<EmojiSetDto>
        get() = sets.filter { !isMine(it) && it.installed }

    /** Sets I could add. */
    val discoverSets: List<EmojiSetDto>
        get() = sets.filter { !isMine(it) && !it.installed }

    // A set without an author, or a signed-out user, is never mine.
    fun isMine(set: EmojiSetDto): Boolean = userId != null && set.author?.id == userId
}

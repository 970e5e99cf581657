package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * A poll rendered inline above a message bubble. Carried inside
 * [MessageCardDto].
 */
@Serializable
data class PollCardDto(
    val question: String = "",
    val options: List<String> = emptyList(),
    /** True = multiple option picks per voter. */
    val multiple: Boolean = false,
    /** True = quiz mode; the right answers are the indices in [correct]. */
    val quiz: Boolean = false,
    /** Explicit "closed" flag. */
    val closed: Boolean = false,
    /** Quiz correct-answer indices. Empty for regular polls. */
    val correct: List<Int> = emptyList(),
    /**
     * Voters per option. Key = option index (stringified); value = list of
     * voter ids.
     */
    @Serializable(with = IdListMapSerializer::class)
    val votes: Map<String, List<Long>> = emptyMap(),
    /** Anonymous-votes flag; null when absent. */
    val anonymous: Boolean? = null,
    /** Per-recipient token used to find this client's own picks in [votes]. */
    @SerialName("me_token")
    val meToken: Long? = null,
    /**
     * Per-option voter metadata. Key = option index (stringified),
     * value = lenient JSON per key. Null when absent.
     */
    @Serializable(with = LenientMetaMapSerializer::class)
    val voters: Map<String, kotlinx.serialization.json.JsonElement>? = null,
)

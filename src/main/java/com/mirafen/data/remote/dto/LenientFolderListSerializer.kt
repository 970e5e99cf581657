/*
 * Decodes a JSON array of folder objects into ChatFolderDto values, tolerating several shapes for
 * title, peers and pinned and skipping entries without a numeric id. Non-JSON decoders and
 * encoders go straight to the generated list serializer, which also supplies the descriptor. In
 * JSON mode each folder is written with ChatFolderDto's own serializer.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.longOrNull

/**
 * Лояльная десериализация списка папок. `title` принимается как строка или как объект
 * с полем `text`, `peers` — как числа или объекты с `id` / `user_id`, `pinned` — как
 * положительные числа. Элементы без числового `id` и нераспознанные значения тихо
 * отбрасываются; если корень не массив — возвращается пустой список.
 */
object LenientFolderListSerializer : KSerializer<List<ChatFolderDto>> {

    private val delegate = ListSerializer(ChatFolderDto.serializer())

    override val descriptor: SerialDescriptor = delegate.descriptor

    override fun deserialize(decoder: Decoder): List<ChatFolderDto> {
        // Non-JSON decoders expose no raw elements, so they fall back to the strict generated list
        // format.
        if (decoder !is JsonDecoder) return decoder.decodeSerializableValue(delegate)
        val root = decoder.decodeJsonElement()
        // A root that is null, an object or a primitive yields an empty list instead of throwing.
        if (root !is JsonArray) return emptyList()

        return root.mapNotNull { elem ->
            val obj = elem as? JsonObject ?: return@mapNotNull null
            // longOrNull reads the primitive's content, so both 12 and "12" parse, while a
            // missing, null or non-numeric id drops the entry.
            val id = (obj["id"] as? JsonPrimitive)?.longOrNull ?: return@mapNotNull null

            // Both "Work" and {"text": "Work"} give "Work", while null, an array or an object
            // without text give "".
            val titleStr = when (val t = obj["title"]) {
                is JsonPrimitive -> t.contentOrNull ?: ""
                is JsonObject -> (t["text"] as? JsonPrimitive)?.contentOrNull ?: ""
                else -> ""
            }

            // For example, [5, {"id": 7}, {"user_id": 9}, "x"] becomes [5, 7, 9], and id wins over
            // user_id when both are present.
            val peerIds: List<Long> = (obj["peers"] as? JsonArray)
                ?.mapNotNull { p ->
                    when (p) {
                        is JsonPrimitive -> p.longOrNull
                        is JsonObject -> (p["id"] as? JsonPrimitive)?.longOrNull
                            ?: (p["user_id"] as? JsonPrimitive)?.longOrNull
                        else -> null
                    }
                }
                ?: emptyList()

            // Zero, negative and non-numeric entries are dropped, so [3, 0, -1] becomes [3].
            val pinnedIds: List<Long> = (obj["pinned"] as? JsonArray)
                ?.mapNotNull { p -> (p as? JsonPrimitive)?.longOrNull?.takeIf { it > 0 } }
                ?: emptyList()

            // The "_" field sets kind, and it falls back to "dialogFilter" when it is absent or
            // null.
            val constructor = (obj["_"] as? JsonPrimitive)?.contentOrNull ?: "dialogFilter"

            ChatFolderDto(
                id = id,
                kind = constructor,
                title = FolderTitleDto(titleStr),
                peers = peerIds,
                pinned = pinnedIds,
            )
        }
    }

    override fun serialize(encoder: Encoder, value: List<ChatFolderDto>) {
        if (encoder !is JsonEncoder) {
            encoder.encodeSerializableValue(delegate, value)
            return
        }
        // Each folder goes through encoder.json, so the active Json configuration applies to it.
        val arr = JsonArray(value.map { encoder.json.encodeToJsonElement(ChatFolderDto.serializer(), it) })
        encoder.encodeJsonElement(arr)
    }
}

package com.mirafen.data.remote.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.longOrNull

/**
 * Лояльная десериализация списков `never_users` / `always_users` (privacy настройки).
 * Элементы массива могут быть разной формы — этот serializer принимает:
 *   - primitive с положительным числом → PrivacyUserRef(userId)
 *   - JsonObject → PrivacyUserRef от декода тела
 * Бесполезные/неизвестные элементы тихо отбрасываются; если корень не массив —
 * возвращается пустой список.
 */
object LenientPrivacyUsersSerializer : KSerializer<List<PrivacyUserRef>> {

    private val delegate = ListSerializer(PrivacyUserRef.serializer())

    override val descriptor: SerialDescriptor = delegate.descriptor

    override fun deserialize(decoder: Decoder): List<PrivacyUserRef> {
        // Outside JSON, decoding is strict and an odd element fails the whole list.
        if (decoder !is JsonDecoder) return decoder.decodeSerializableValue(delegate)
        val arr = decoder.decodeJsonElement()
        if (arr !is JsonArray) return emptyList()
        return arr.mapNotNull { elem ->
            when (elem) {
                is JsonPrimitive -> elem.longOrNull?.takeIf { it > 0 }?.let { PrivacyUserRef(userId = it) }
                is JsonObject -> runCatching {
                    // This decodes with the caller's Json instance, so its settings apply to each
                    // element.
                    decoder.json.decodeFromJsonElement(PrivacyUserRef.serializer(), elem)
                }.getOrNull()
                else -> null
            }
        }
    }

    override fun serialize(encoder: Encoder, value: List<PrivacyUserRef>) {
        // Encoding is always strict, using the delegate list form whatever shape was read.
        encoder.encodeSerializableValue(delegate, value)
    }
}

/*
 * Decodes a metadata map leniently in JSON mode: an object is returned as is, any array becomes an
 * empty map, and null or a primitive becomes null. Encoding writes null as JSON null and otherwise
 * rebuilds the object. Other formats use the plain string-to-element map serializer.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject

/**
 * Лояльный serializer для метадата-словарей вида `metadata: map[string, any]`.
 * Принимает несколько вариантов: `{}` → map как есть, `[]` → empty map, `null` и
 * прочие значения → null.
 */
object LenientMetaMapSerializer : KSerializer<Map<String, JsonElement>?> {

    private val mapSerializer = MapSerializer(String.serializer(), JsonElement.serializer())

    /**
     * Sharing the map descriptor keeps the schema identical to a plain Map<String, JsonElement>.
     */
    override val descriptor: SerialDescriptor = mapSerializer.descriptor

    override fun deserialize(decoder: Decoder): Map<String, JsonElement>? {
        if (decoder !is JsonDecoder) {
            // Не в JSON-режиме — пробуем штатно
            return mapSerializer.deserialize(decoder)
        }
        val root = decoder.decodeJsonElement()
        // Any array maps to empty, not only [], so [1, 2] also yields an empty map.
        return when (root) {
            is kotlinx.serialization.json.JsonNull -> null
            is JsonObject -> root
            is JsonArray -> emptyMap()    // пустой массив → пустая карта
            else -> null
        }
    }

    override fun serialize(encoder: Encoder, value: Map<String, JsonElement>?) {
        if (encoder is JsonEncoder) {
            val elem: JsonElement = if (value == null) kotlinx.serialization.json.JsonNull
                else buildJsonObject { value.forEach { (key, element) -> put(key, element) } }
            encoder.encodeJsonElement(elem)
        } else if (value != null) {
            mapSerializer.serialize(encoder, value)
        }
    }
}

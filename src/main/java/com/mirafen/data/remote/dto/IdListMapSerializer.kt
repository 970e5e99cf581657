package com.mirafen.data.remote.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.longOrNull

/**
 * Decodes a `Map<String, List<Long>>` that may arrive in either of two shapes:
 * `{"1": [2,5]}` (an object of id lists) or `[[2,5],[3]]` (an array of arrays,
 * where each inner list's positional index becomes its key). Both normalize to
 * the same `Map<String, List<Long>>`, so callers see one shape. Encoding always
 * writes the object shape.
 */
object IdListMapSerializer : KSerializer<Map<String, List<Long>>> {
    private val mapSerializer = MapSerializer(String.serializer(), ListSerializer(Long.serializer()))
    /**
     * Sharing the plain map descriptor means non-JSON formats see an ordinary string-to-list map.
     */
    override val descriptor: SerialDescriptor = mapSerializer.descriptor

    /**
     * Non-array input gives an empty list; elements that do not parse as Long are dropped, but
     * quoted numbers count, so [2,"5",null,"x"] gives [2,5].
     */
    private fun longList(value: JsonElement): List<Long> =
        (value as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.let { p -> p.longOrNull ?: p.content.toLongOrNull() } }
            ?: emptyList()

    override fun deserialize(decoder: Decoder): Map<String, List<Long>> {
        // Without a JSON decoder only the plain map shape can be read.
        val json = decoder as? JsonDecoder ?: return mapSerializer.deserialize(decoder)
        return when (val el = json.decodeJsonElement()) {
            // object shape: {"<key>": [ids]}
            is JsonObject -> el.mapValues { (_, v) -> longList(v) }
            // array shape: [[ids at index 0], [ids at index 1], ...]
            is JsonArray -> el.mapIndexedNotNull { index, item ->
                (item as? JsonArray)?.let { index.toString() to longList(it) }
            }.toMap()
            // anything else (null, primitives) → empty map
            else -> emptyMap()
        }
    }

    override fun serialize(encoder: Encoder, value: Map<String, List<Long>>) {
        // Non-JSON encoders write through the plain map serializer.
        val json = encoder as? JsonEncoder ?: return mapSerializer.serialize(encoder, value)
        json.encodeJsonElement(
            JsonObject(value.mapValues { (_, v) -> JsonArray(v.map { JsonPrimitive(it) }) })
        )
    }
}

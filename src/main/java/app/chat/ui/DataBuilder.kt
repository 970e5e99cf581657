/*
 * Collects named values of a fixed set of types, plus processors, in one map. Processors sit under
 * ProcessorKey keys, values under String keys. put accepts null, boxed primitives, String and
 * their boxed arrays. It converts primitive arrays to boxed copies and rejects every other runtime
 * class.
 */
package app.chat.ui

import handlers.Processor
import identity.ProcessorId
import processing.ProcessorKey
import processing.ProcessorType

/**
 * Mutable map of named values and registered processors.
 */
public class DataBuilder(kind: Int) {

    // Every kind starts with an empty map.
    private val map: HashMap<Any?, Any?> = when (kind) {
        1 -> HashMap()
        else -> HashMap()
    }

    /**
     * Registers the [processor] for the given [type] and [id].
     */
    public fun registerProcessor(
        type: ProcessorType?,
        id: ProcessorId?,
        processor: Processor
    ) {
        // A later registration under an equal key replaces the earlier processor.
        map.put(ProcessorKey(type, id), processor)
    }

    /**
     * Adds the [value] for the [key]. Primitive arrays are stored as boxed arrays.
     */
    public fun put(
        value: Any?,
        key: String
    ) {
        // Null is stored explicitly, so the key is present with a null value.
        if (value == null) {
            map.put(key, null)
            return
        }
        // The match is on the exact runtime class, so Short, Char, lists or nested arrays throw.
        // For example, 'c' is rejected, while intArrayOf(1, 2) is stored as Array<Int> [1, 2].
        val valueType: Class<*> = value.javaClass
        when (valueType) {
            Boolean::class.javaObjectType,
            Byte::class.javaObjectType,
            Int::class.javaObjectType,
            Long::class.javaObjectType,
            Float::class.javaObjectType,
            Double::class.javaObjectType,
            String::class.java,
            Array<Boolean>::class.java,
            Array<Byte>::class.java,
            Array<Int>::class.java,
            Array<Long>::class.java,
            Array<Float>::class.java,
            Array<Double>::class.java,
            Array<String>::class.java -> map.put(key, value)
            // toTypedArray makes a new array, so later changes to the caller's array are not seen.
            BooleanArray::class.java -> map.put(key, (value as BooleanArray).toTypedArray())
            ByteArray::class.java -> map.put(key, (value as ByteArray).toTypedArray())
            IntArray::class.java -> map.put(key, (value as IntArray).toTypedArray())
            LongArray::class.java -> map.put(key, (value as LongArray).toTypedArray())
            FloatArray::class.java -> map.put(key, (value as FloatArray).toTypedArray())
            DoubleArray::class.java -> map.put(key, (value as DoubleArray).toTypedArray())
            else -> throw IllegalArgumentException("Key $key has invalid type $valueType")
        }
    }

    /**
     * Adds every entry of [values].
     */
    public fun putAll(values: HashMap<String, Any?>) {
        // If an entry throws partway through, the entries already put stay stored.
        for ((key, value) in values) {
            put(value, key)
        }
    }
}

/*
 * Identifies a class by its Java class and pairs it with its metadata.
 */
package classes

import metadata.ClassMetadata

class ClassKey(val javaClass: Class<*>, val type: ClassMetadata) {
    val resourceName: String get() = javaClass.name.replace('.', '/') + ".class"

    /**
     * Equality and hashing ignore type, so two keys for one class with different metadata count as
     * equal.
     */
    override fun equals(other: Any?): Boolean = other is ClassKey && javaClass == other.javaClass

    override fun hashCode(): Int = javaClass.hashCode()

    override fun toString(): String = "${ClassKey::class.java.name}: $javaClass"
}

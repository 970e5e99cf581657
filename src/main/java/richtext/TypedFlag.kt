/*
 * Holds a KotlinType together with a boolean flag as two read-only properties.
 */
package richtext

import ri.KotlinType

class TypedFlag(val type: KotlinType, val flag: Boolean)

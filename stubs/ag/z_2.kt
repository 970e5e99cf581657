package ag

/** Adapter for kotlin.collections.EmptyList (kotlin-stdlib; internal to Kotlin callers): field m = the instance. */
object z_2 {
    @JvmField
    val m: List<Nothing> = emptyList()
}

package fg

/**
 * Adapter for kotlin.coroutines.intrinsics.CoroutineSingletons (kotlin-stdlib; internal to Kotlin callers):
 * COROUTINE_SUSPENDED, the marker a suspending call returns.
 */
object a_2 {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}

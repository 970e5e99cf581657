package uploads

/** The upload bar's progress (kind 9): the message's upload fraction. */
class ProgressProvider(val kind: Int, val progress: Float) : () -> Any? {
    override fun invoke(): Any? = progress
}

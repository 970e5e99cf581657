package clicks

/** A bubble line's tap (kind 5: the "forwarded from" line) calling its optional handler. */
class ClickAction(val kind: Int, val onClick: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        onClick?.invoke()
    }
}

package app.chat4

import app.chat5.ConversationListViewModel
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * A bound reference to a no-argument member of the chat list's view model, as the compiler makes
 * for `viewModel::dismissInvitePreview`; [kind] selects the member (4 and 6, the ones the preview
 * dialogs' dismiss buttons take).
 */
class ActionDispatcher2(
    arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int,
    val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?>, FunctionAdapter {
    override fun invoke(): Any? {
        val viewModel = boundReceiver as ConversationListViewModel
        when (kind) {
            4 -> viewModel.dismissInvitePreview()
            else -> viewModel.dismissChannelPreview()
        }
        return Unit
    }

    override fun getFunctionDelegate(): Function<*> = this
}

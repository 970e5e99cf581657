package app.call.ui

import app.chat.ui4.ChatSearchViewModel
import com.mirafen.data.remote.dto.MemberDto

/**
 * A one-argument call on a view model, selected by [kind]. Kind 12 (the conversation info screen,
 * ManageContent): tapping a member row hands the member to the view model's manageMember (the next
 * role, for those who may change it).
 */
class ViewModelAction(private val kind: Int, private val viewModel: Any?) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            12 -> (viewModel as ChatSearchViewModel).manageMember(value as MemberDto)
        }
    }
}

package app.chat

import com.mirafen.data.remote.dto.DeleteAccountRequest
import com.mirafen.data.remote.dto.EmailChangeRequest

/** Fan-out смены почты / удаления аккаунта. */
internal class AccountChangeCall(
    private val caseIndex: Int,
    private val repository: AccountRepository,
    private val password: String?,
    private val email: String?,
) {
    /** 0 — удаление аккаунта, иначе — запрос смены email. */
    suspend operator fun invoke(): Any? {
        // 0) Удаление аккаунта + сброс кэшей.
        if (caseIndex == 0) {
            // Blank password or confirmation code (email) is sent as null.
            repository.api.deleteAccount(
                DeleteAccountRequest(
                    password = password?.takeIf { it.isNotBlank() },
                    confirmation = email?.takeIf { it.isNotBlank() },
                )
            )
            // Local state is wiped only after deleteAccount returns; if it throws, tokens and
            // caches stay. The version is bumped before entries are cleared.
            repository.pageMemory.clear()
            repository.tokenStore.clearToken()
            repository.currentUserStore.clear()
            repository.offlineCache.clearAll()
            return Unit
        }
        // This request sends password and email unfiltered, blanks included.
        return repository.api.requestEmailChange(EmailChangeRequest(email.orEmpty(), password))
    }
}

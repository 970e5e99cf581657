package app.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.call.ui.ProfileContent
import app.invite.ui.InviteActionLambda
import qr.QrCodes

/**
 * The settings screen's contact-link card ("Моя ссылка и QR-код") under the name SettingsBodyLambda
 * calls (its compiled entry is lost): the recovered card body (ProfileContent mode 2) with the link's
 * QR code, and the question before a reset (BotSettingsLambdas' warning and buttons).
 */
object ContactLinkCardKt {
    @JvmStatic
    fun ContactLinkCard(viewModel: ContactLinkViewModel, composer: f1.p_2, changed: Int) {
        val content: @Composable () -> Unit = {
            val current = viewModel.uiState.collectAsState().value
            // The card body reads the state through one MutableState.
            val state = remember { mutableStateOf(current) }.apply { value = current }
            val confirmReset = remember { mutableStateOf(false) }
            val link = current.url
            val qrBitmap = if (link != null) QrCodes.rememberQrBitmap(link, f1.p_2.wrap(currentComposer), 0) else null
            Card(modifier = Modifier.fillMaxWidth()) {
                ProfileContent(qrBitmap, link, LocalContext.current, state, confirmReset).invoke(currentComposer, 0)
            }
            if (confirmReset.value) {
                AlertDialog(
                    onDismissRequest = { confirmReset.value = false },
                    text = { BotSettingsLambdas.settingsSaveLambda.invoke(currentComposer, 0) },
                    confirmButton = {
                        TextButton(onClick = InviteActionLambda(viewModel, 5, confirmReset)) {
                            BotSettingsLambdas.settingsDividerLambda.invoke(this, currentComposer, 0)
                        }
                    },
                    dismissButton = {
                        TextButton(onClick = { confirmReset.value = false }) {
                            BotSettingsLambdas.settingsFooterLambda.invoke(this, currentComposer, 0)
                        }
                    },
                )
            }
        }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer.real, changed)
    }
}

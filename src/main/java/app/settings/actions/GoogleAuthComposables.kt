package app.settings.actions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.hilt.navigation.compose.hiltViewModel
import app.chat.ui2.ChatScreenContent2

object GoogleAuthComposables {
    // Icon caches the shrunk build kept in this class (Filled.KeyboardArrowUp, Filled.Settings): the
    // drawing code (ChatActionLambda2, ChatFolderComposables) builds each icon once and stores it here.
    @JvmField var cachedIconE: ImageVector? = null
    @JvmField var settingsIcon: ImageVector? = null

    /**
     * The google_auth?url= route's screen, given the composer the route body runs in: the web view
     * (ChatScreenContent2 variant 5) loads the url under a bar with "Назад" (onCancel); once the
     * view model has exchanged the web session for the app's token, onSuccess. A null view model
     * takes the route's own from the app's Hilt view-model factory.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun UrlScreen(url: String, onSuccess: ng.a_2, onCancel: ng.a_2, viewModel: GoogleAuthViewModel?, composer: f1.p_2, changed: Int) {
        val content: @Composable () -> Unit = {
            val vm = viewModel ?: hiltViewModel<GoogleAuthViewModel>()
            val state = vm.uiStateFlow.collectAsStateWithLifecycle()
            LaunchedEffect(state.value.success) {
                if (state.value.success) onSuccess()
            }
            val body = remember(vm, state, url) { ChatScreenContent2(vm, state, url, 5) }
            Scaffold(
                topBar = {
                    Row {
                        TextButton(onClick = { onCancel() }) {
                            Text(text = "Назад")
                        }
                        Text(text = "Вход через Google")
                    }
                },
                content = { padding -> body(padding) }
            )
        }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        (content as (Composer, Int) -> Unit)(composer.real, changed)
    }

    @Composable
    fun GoogleAuthScreen(
        idToken: String,
        onSuccess: () -> Unit,
        onCancel: () -> Unit,
        viewModel: GoogleAuthViewModel = hiltViewModel()
    ) {
        val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()
        // Keyed on success, so onSuccess fires once when it turns true. It fires again only if
        // success drops to false and returns to true, not on every recomposition.
        LaunchedEffect(uiState.success) {
            if (uiState.success) {
                onSuccess()
            }
        }
        Scaffold(
            topBar = {
                Row {
                    TextButton(onClick = onCancel) {
                        Text(text = "Назад")
                    }
                    Text(text = "Вход через Google")
                }
            },
            content = { padding ->
                Column(modifier = Modifier.padding(padding).fillMaxWidth()) {
                    if (uiState.error != null) {
                        // The fallback is needed because a delegated property cannot be
                        // smart-cast, even after the null check.
                        Text(
                            text = uiState.error ?: "",
                            color = MaterialTheme.colorScheme.error
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                    // Shown in every state, including alongside an error.
                    Text(
                        text = "Обмениваем Google аккаунт на сессию приложения...",
                        style = MaterialTheme.typography.bodySmall
                    )
                    // The spacer sits inside the check, so no gap is left when the bar is hidden.
                    if (uiState.exchanging) {
                        Spacer(modifier = Modifier.height(8.dp))
                        LinearProgressIndicator()
                    }
                }
            }
        )
    }
}

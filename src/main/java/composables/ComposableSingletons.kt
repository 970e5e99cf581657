package composables

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.locale.StringResources

/** Shared composable lambdas of app.chat2.ChatContentLambda, made once as the compiler makes them. */
object ComposableSingletons {
    private val placeholder: @Composable () -> Unit = { Text(StringResources.localized("Поиск чатов")) }

    /** The chat search field's placeholder. */
    @JvmField
    val searchPlaceholder: ComposableLambda = composableLambdaInstance(-1207346519, false, placeholder)
}

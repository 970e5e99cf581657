/*
 * Checks that lambdas and an image vector produced through the n1, e2, y1 and tk objects render
 * inside standard Material 3 components under Robolectric. The host rule registers
 * ComponentActivity with the shadow package manager before the compose rule, which is why the two
 * rules carry explicit orders. Each test casts what the objects return to a composable function
 * type, sets it as content and then finds the resulting nodes by text or content description. The
 * icon test also checks that the built vector equals Icons.Filled.Delete.
 */
package app.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import app.locale.StringResources
import app.invite.ui.LabeledBottomSheetLambda
import app.settings.actions.AuthButtonContents
import com.mirafen.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Recovered composables (composer taken as f1.p_2) run on the real Compose through the n1/f1 adapters. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ComposeAdaptersTest {
    /** The compose rule's host activity, which the app's manifest doesn't declare. */
    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        // Adding ComponentActivity with a MAIN/LAUNCHER filter lets the compose rule's launch of
        // that activity resolve under Robolectric, and addActivityIfNotPresent avoids registering
        // it twice.
        override fun before() {
            val context = ApplicationProvider.getApplicationContext<Context>()
            val activity = ComponentName(context, ComponentActivity::class.java)
            shadowOf(context.packageManager).addActivityIfNotPresent(activity)
            shadowOf(context.packageManager).addIntentFilterForActivity(activity,
                IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
    }

    /**
     * Order 1 nests this rule inside host, so the activity is already registered when the compose
     * rule launches it.
     */
    @get:Rule(order = 1)
    val rule = createComposeRule()

    /**
     * The cast is unchecked because only the function's arity can be checked at runtime. A lambda
     * with the wrong parameters would fail only when TextButton invokes it, not here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun label(block: AuthButtonContents) = n1.a_2(0, block, true) as @Composable RowScope.() -> Unit

    @Test
    fun authButtonLabelsInsideMaterialTextButtons() {
        // Both labels are built outside composition and only invoked once TextButton composes its
        // RowScope content.
        val sendCode = label(AuthButtonContents.SEND_CODE_BUTTON)
        val forgotPassword = label(AuthButtonContents.FORGOT_PASSWORD_BUTTON)
        rule.setContent {
            Column {
                TextButton(onClick = {}, content = sendCode)
                TextButton(onClick = {}, content = forgotPassword)
            }
        }
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The two labels are looked up through different sources: the first through
        // StringResources.localized, the second through the Android string resource. Each
        // assertion therefore matches the source its label is read from.
        rule.onNodeWithText(StringResources.localized("Отправить код")).assertExists()
        rule.onNodeWithText(context.getString(R.string.forgot_password)).assertExists()
    }

    @Test
    fun javaInviteLabelAndBackIcon() {
        val invitations = n1.a_2(1, LabeledBottomSheetLambda.invitationsLambda, false) as @Composable () -> Unit
        val back = n1.a_2(2, LabeledBottomSheetLambda.backLambda, false) as @Composable () -> Unit
        rule.setContent {
            Column {
                invitations()
                IconButton(onClick = {}, content = back)
            }
        }
        // Unlike the button test, StringResources.get is used here, for both the label text and
        // the back icon's content description.
        rule.onNodeWithText(StringResources.get("Приглашения")).assertExists()
        rule.onNodeWithContentDescription(StringResources.get("Назад")).assertExists()
    }

    /** Filled.Delete as the recovered icon getters build it (AuthScreenKt.getDeleteIcon) through the e2/y1/tk adapters. */
    private fun recoveredDeleteIcon(): e2.e_2 {
        // The vector is named "Filled.Delete" because the equality check below compares the name
        // as well as the path data.
        val builder = e2.d_2("Filled.Delete", false)
        val path = tk.a_2.g(6f, 19f)
        path.e(0f, 1.1f, 0.9f, 2f, 2f, 2f); path.g(8f); path.e(1.1f, 0f, 2f, -0.9f, 2f, -2f); path.m(7f); path.f(6f)
        path.n(12f); path.c(); path.j(19f, 4f); path.g(-3.5f); path.i(-1f, -1f); path.g(-5f); path.i(-1f, 1f)
        path.f(5f); path.n(2f); path.g(14f); path.m(4f); path.c()
        // The finished path is attached to the builder before b() builds the vector. Every number
        // in the path calls above feeds that equality, so changing any of them makes the check
        // fail.
        e2.d_2.a(builder, path.a, e2.b0_2.a, y1.t0_2(y1.w.b))
        return builder.b()
    }

    @Test
    fun recoveredIconEqualsMaterialIconAndDraws() {
        val icon = recoveredDeleteIcon()
        // ImageVector equality is structural, so this passes only if the name, sizes and every
        // path node match the Material icon.
        assertEquals(Icons.Filled.Delete, icon)
        // Drawing the vector as well shows that it is usable by Icon, not merely equal in data.
        rule.setContent { Icon(icon, "recovered delete") }
        rule.onNodeWithContentDescription("recovered delete").assertExists()
    }
}

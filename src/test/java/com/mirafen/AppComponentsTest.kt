/*
 * Launches MainActivity under Robolectric and asks the activity's ViewModelProvider for each of 17
 * view-model classes, checking that every returned instance has the requested type. It first
 * checks that the application object is MiraFen. The launch intent carries a conversationId extra
 * for the view models that read it from saved state.
 */
package com.mirafen

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.call.CallViewModel
import app.chat.ui2.FolderStoreViewModel
import app.chat.ui4.ChatSearchViewModel
import app.chat.ui4.MessageHistoryViewModel
import app.chat4.ConversationViewModel
import app.chat5.ConversationListViewModel
import app.chat6.ChatViewModel
import app.core.MainViewModel
import app.emoji.EmailChangeViewModel
import app.invite.ui.PhoneViewModel
import app.settings.BotsViewModel
import app.settings.ChatPrefsViewModel
import app.settings.ContactLinkViewModel
import app.settings.PrivacySettingsViewModel
import app.settings.SettingsViewModel
import app.settings.actions.GoogleAuthViewModel
import app.settings.actions.ProfileEditViewModel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's Application starts MainActivity, whose view-model factory builds all 17 through the app's components. */
@RunWith(RobolectricTestRunner::class)
class AppComponentsTest {
    @Test
    fun startsAndBuildsEachViewModel() {
        // If the application class is not MiraFen, the test stops here, before any activity is
        // launched.
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        assertTrue(app is MiraFen)
        // The chat thread and conversation info read their conversation from the saved state.
        val intent = Intent(app, MainActivity::class.java).putExtra("conversationId", 1L)
        // use closes the scenario when the block ends, even if an assertion inside it throws.
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                val provider = ViewModelProvider(activity)
                // Each lookup goes through the activity's default factory. The unchecked cast to
                // Class<ViewModel> lets one list of different classes use the typed get, and
                // isInstance confirms the factory returned the requested class rather than some
                // other ViewModel.
                listOf(
                    FolderStoreViewModel::class, BotsViewModel::class, CallViewModel::class, MessageHistoryViewModel::class,
                    ChatPrefsViewModel::class, ConversationViewModel::class, ContactLinkViewModel::class,
                    ChatSearchViewModel::class, ConversationListViewModel::class, ChatViewModel::class,
                    EmailChangeViewModel::class, GoogleAuthViewModel::class, PhoneViewModel::class,
                    ProfileEditViewModel::class, MainViewModel::class, PrivacySettingsViewModel::class, SettingsViewModel::class,
                ).forEach { type -> assertTrue(type.java.isInstance(provider[type.java as Class<ViewModel>])) }
            }
        }
    }
}

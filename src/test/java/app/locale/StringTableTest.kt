/*
 * Checks that every id-to-text pair in StringTable resolves to the same text through Android
 * resources and that the table has exactly 766 entries.
 */
package app.locale

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// Resources only: the app's own Application is not needed here
@Config(application = android.app.Application::class)
class StringTableTest {
    @Test
    fun everyIdResolvesToItsTextThroughTheLinkedResources() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Fails whenever the table gains or loses entries.
        assertEquals(766, StringTable.strings.size)
        for ((id, text) in StringTable.strings) {
            // Each id is cast to Int, so a non-Int id throws a ClassCastException.
            assertEquals(text, context.getString(id as Int))
        }
    }
}

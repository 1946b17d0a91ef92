/*
 * Checks under Robolectric that LocalDataStorage's last deprecation warning time reads 0 before
 * anything is stored, is no earlier than just before the setting call once set, and reads 0 again
 * after clear().
 */
package uk.co.valroro.feature.account.data.onboarding

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocalDataStorageTest {

    @Test
    fun deprecationWarningTimeIsStoredUntilCleared() {
        val storage = LocalDataStorage(RuntimeEnvironment.getApplication())
        assertEquals(0L, storage.getLastDeprecationWarningTime())

        // Only a lower bound is checked, so time passing between calls cannot fail the test.
        val before = System.currentTimeMillis()
        storage.setLastDeprecationWarningTime()
        assertTrue(storage.getLastDeprecationWarningTime() >= before)

        storage.clear()
        assertEquals(0L, storage.getLastDeprecationWarningTime())
    }
}

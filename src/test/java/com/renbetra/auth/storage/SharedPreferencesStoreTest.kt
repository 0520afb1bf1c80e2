/*
 * Writes values through one SharedPreferencesStore over the Robolectric application and reads them
 * back through a new store on the same context. This shows the values are kept in the shared
 * storage, not just held by the instance. The tests cover the login fields, clearing, per-tab
 * watchlist settings, the custom-tab flag and linked broker accounts.
 */
package com.renbetra.auth.storage

import com.google.gson.Gson
import com.renbetra.model.data.DefaultUser
import com.renbetra.ui.watchlist.singlewatchlist.SettingsModel
import com.renbetra.ui.watchlist.singlewatchlist.SortOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SharedPreferencesStoreTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Returns the store it filled, so a test can chain a call such as clear() onto it.
     */
    private fun rememberLogin() = SharedPreferencesStore(context).apply {
        email = "trader@mail.example"
        password = "secret"
        isRememberUser = true
        recurlyAccountId = "acct-1"
        isRegisteredContact = true
        holidays = listOf("2024-12-25", "2025-01-01")
    }

    @Test
    fun loginValuesAreReadBackByAnotherStore() {
        rememberLogin()
        // Read through the Preferences type, so the holidays come back via getMarketHolidays in
        // the order they were written.
        val store: Preferences = SharedPreferencesStore(context)
        assertEquals("trader@mail.example", store.email)
        assertEquals("secret", store.password)
        assertTrue(store.isRememberUser)
        assertEquals("acct-1", store.recurlyAccountId)
        assertTrue(store.isRegisteredContact)
        assertEquals(listOf("2024-12-25", "2025-01-01"), store.getMarketHolidays())
    }

    @Test
    fun clearForgetsTheLogin() {
        rememberLogin().clear()
        val store = SharedPreferencesStore(context)
        // After clear the email reads as the empty string, not null, and the remember flag and
        // holidays are reset too.
        assertEquals("", store.email)
        assertFalse(store.isRememberUser)
        assertTrue(store.holidays.isEmpty())
    }

    @Test
    fun watchlistSettingsAreKeptPerTab() {
        val store = SharedPreferencesStore(context)
        val tech = SettingsModel("Tech", true, true, false, SortOrder(true, false, true))
        store.setWatchlistSettings("Tech", Gson().toJson(tech))
        assertEquals(tech, SharedPreferencesStore(context).getWatchlistSettings("Tech"))
        // A tab that was never saved yields defaults carrying its own name: false, false, true and
        // a default SortOrder.
        val defaults = SettingsModel("Other", false, false, true, SortOrder())
        assertEquals(defaults, store.getWatchlistSettings("Other"))
        store.clearWatchlistSettings("Tech")
        // Clearing a tab's settings makes it read back the same defaults as a tab that was never
        // saved.
        assertEquals(SettingsModel("Tech", false, false, true, SortOrder()), store.getWatchlistSettings("Tech"))
    }

    @Test
    fun customTabOpenedCountsAsBrowsed() {
        SharedPreferencesStore(context).setCustomTabOpened(true)
        assertTrue(SharedPreferencesStore(context).isOpenBrowsed())
    }

    @Test
    fun removingALinkedBrokerClearsOnlyItsDefaultAccount() {
        val store = SharedPreferencesStore(context)
        store.setDefaultLinkedAccount(DefaultUser("A-1", "user-1").toJson())
        // The default account belongs to user-1, so removing user-2 leaves it, while removing
        // user-1 empties it to "".
        store.removeLinkedBrokerAccount("user-2")
        assertEquals("A-1", DefaultUser.fromJson(store.defaultLinkedAccount).account)
        store.removeLinkedBrokerAccount("user-1")
        assertEquals("", store.defaultLinkedAccount)
    }
}

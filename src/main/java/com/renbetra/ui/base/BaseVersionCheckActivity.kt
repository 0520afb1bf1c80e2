/*
 * Asks the user to update the app once for each newly published version, and sends them to a store
 * page if they agree. onCreate takes remoteConfig from the application component. appCache is not
 * assigned here and must be set before promptUpdateIfNeeded runs, or the lateinit access throws.
 * The prompt method compares the remote version with the one last saved in appCache, saves the new
 * value, and shows a confirm dialog. The dialog's yes action tries StoreLauncher first and falls
 * back to a web URL.
 */
package com.renbetra.ui.base

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import com.renbetra.R
import com.renbetra.auth.storage.Preferences
import com.renbetra.di.AppConfig
import com.renbetra.install.store.StoreLauncher
import com.renbetra.provider.RemoteConfigManager

abstract class BaseVersionCheckActivity : BaseFragmentActivity() {
    private lateinit var remoteConfig: RemoteConfigManager
    lateinit var appContainer: AppConfig
    lateinit var appCache: Preferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = mainApplication
        remoteConfig = app.appComponent.analytics
    }

    /**
     * Returns true only when the dialog was shown. Example: with 85 stored and a remote value of
     * 90, 90 is saved and the dialog appears; a second call then reads 90 and returns false. A
     * remote value at or below the floor saves the floor and never prompts.
     */
    fun promptUpdateIfNeeded(): Boolean {
        val lastCheckedVersion = appCache.checkedVersionWhenOpenApp
        val currentVersion = remoteConfig.latestVersionCode
        // Minimum version code is 80
        val minVersionCode = 80.0
        appCache.checkedVersionWhenOpenApp = if (currentVersion > minVersionCode) currentVersion else minVersionCode
        // The test uses the value read before the write above. It is skipped while a fragment
        // tagged SimpleAlertDialog is present.
        if (currentVersion > lastCheckedVersion
            && currentVersion > minVersionCode && findFragment("SimpleAlertDialog") == null
        ) {
            showConfirmDialog(
                R.string.remind_update_app_message,
                R.string.yes,
                R.string.no, object : () -> Unit {
                    override fun invoke() {
                        try {
                            // Open the store page for the current package
                            StoreLauncher.launch(this@BaseVersionCheckActivity, packageName)
                        } catch (ex: android.content.ActivityNotFoundException) {
                            // Fall back to the web store page if no app store can handle it
                            openPlayStoreFor(this@BaseVersionCheckActivity)
                        }

                    }
                })
            return true
        }
        return false
    }

    companion object {
        /**
         * Builds a web URL from the receiver's package name and opens it with ACTION_VIEW. If no
         * activity can handle it, a toast on the given context reports that there is no browser.
         */
        private fun BaseVersionCheckActivity.openPlayStoreFor(context: BaseVersionCheckActivity) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                val url = "https://play.google.com/store/apps/details?id=$packageName"
                intent.data = Uri.parse(url)
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                Toast.makeText(context, getString(R.string.no_web_browser), Toast.LENGTH_LONG).show()
            }

        }
    }
}

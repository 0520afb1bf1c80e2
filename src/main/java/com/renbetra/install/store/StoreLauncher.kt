package com.renbetra.install.store

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Opens the app store's page of a package. Throws ActivityNotFoundException when no store app
 * handles it.
 */
object StoreLauncher {
    fun launch(activity: Activity, packageName: String) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    }
}

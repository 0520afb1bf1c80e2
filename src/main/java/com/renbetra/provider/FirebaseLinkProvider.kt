package com.renbetra.provider

import android.content.Context
import android.net.Uri

object FirebaseLinkProvider {
    /** Dynamic Links are not served here, so there is none: callers use the bundled app link. */
    fun getDynamicLink(context: Context): Uri? = null
}

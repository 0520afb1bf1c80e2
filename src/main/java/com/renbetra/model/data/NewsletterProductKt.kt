/*
 * Channel names the newsletter push checks match, visible within the module only.
 */
package com.renbetra.model.data

internal const val PUSH_CHANNEL_ANDROID = "android-push"
internal const val PUSH_CHANNEL = "push"

/*
 * Message with an optional timeout that stays null unless given.
 */
package com.renbetra.model.data

data class Subscription(val message: String, val timeout: Long? = null)

/*
 * Wraps an exchange name, which is null when the JSON omits it.
 */
package com.renbetra.model.response

data class Key(
    val exchange: String?)

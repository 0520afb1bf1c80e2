/*
 * Wraps optional Details; callers must null-check before reading it.
 */
package com.renbetra.model.response

data class Profile (
        val details : Details?
)

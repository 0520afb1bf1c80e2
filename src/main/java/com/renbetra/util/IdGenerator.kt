/*
 * Builds string identifiers: a hex id and a random UUID.
 */
package com.renbetra.util

import java.util.UUID

object IdGenerator {
    fun getHexId(): String {
        return HashUtil.md5Now().map {
            // Adding 0x100 forces three hex digits and substring drops the leading 1, so byte 0x0A
            // gives "0a".
            val i = (it.toInt() and 0xFF) + 0x100
            i.toString(16).substring(1)
        }.joinToString("")
    }

    fun generateUuid(): String {
        return UUID.randomUUID().toString()
    }
}

/*
 * Holds an account and user ID and converts them to and from JSON with Gson.
 */
package com.renbetra.model.data

import com.google.gson.Gson

class DefaultUser(var account: String,
                  var userId: String) {

    fun toJson(): String {
        return Gson().toJson(this, DefaultUser::class.java)
    }

    companion object {
        /**
         * Gson maps keys to fields by their names.
         */
        fun fromJson(value: String): DefaultUser {

            return Gson().fromJson(value, DefaultUser::class.java)
        }
    }
}

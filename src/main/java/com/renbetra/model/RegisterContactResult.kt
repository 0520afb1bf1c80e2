/*
 * Maps a Firebase Realtime Database record onto Kotlin properties, with PropertyName on each
 * getter and setter pairing snake_case keys such as email_code with camelCase names. Default
 * values on every parameter give the no-argument constructor Firebase needs to build instances.
 */
package com.renbetra.model

import androidx.annotation.Keep
import com.google.firebase.database.PropertyName

@Keep
data class RegisterContactResult(
    @get:PropertyName(value = "deep_link")
    @set:PropertyName(value = "deep_link")
    var deepLink: String = "",

    var email: String = "",

    @get:PropertyName(value = "email_code")
    @set:PropertyName(value = "email_code")
    var emailCode: Int? = null,

    @get:PropertyName(value = "email_sent")
    @set:PropertyName(value = "email_sent")
    var isEmailSent: Boolean? = null,

    var name: String? = null,

    var verified: Boolean = false,

    @get:PropertyName(value = "error_code")
    @set:PropertyName(value = "error_code")
    var errorCode: Int? = null

)

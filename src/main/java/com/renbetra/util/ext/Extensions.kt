package com.renbetra.util.ext

// Kotlin extension forms of the Java facades in this package, for the Kotlin callers that import them.

fun String.splitCamelCase(): String = StringExtensionsKt.splitCamelCase(this)
fun postDelayed(callback: () -> Unit, delay: Long) = ContextExtensionsKt.postDelayed2(callback, delay)

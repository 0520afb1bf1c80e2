/*
 * Carries a success flag and a message, both as strings.
 */
package com.renbetra.model.response

data class SimpleResponse(val success:String,val message:String)

package com.renbetra.model.response

import com.google.gson.u.c

/**
 * Long holds values above Int's 2,147,483,647 limit; null when unknown.
 */
data class Details(@c("marketcap") val marketCap: Long?)
